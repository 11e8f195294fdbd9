/*
 * Shows a popup for picking a birth year from a list that runs from 200 years before the current
 * year up to the current year. The constructor builds the year strings, wires the adapter and sets
 * the window's size and touch behaviour. Tapping a row saves its index under "birth" and passes
 * the year text and index to the listener given to setOnTimeChoose.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.adapter.TimeAdapter;
import com.calratra.radiopeanut.util.SPUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.jessyan.art.utils.PixelUtil;

public class TimePop extends PopupWindow {

    private RecyclerView timeRv;
    TimeAdapter timeAdapter;

    onTimeChoose onTimeChoose;

    public TimePop(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_time, null);
        view.findViewById(R.id.closeImg).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        timeRv = view.findViewById(R.id.city_recyclerview);
        TextView textView = view.findViewById(R.id.cityname_tv);
        textView.setText("请选择出生年份");

        timeRv.setLayoutManager(new LinearLayoutManager(context));
        Calendar date = Calendar.getInstance();
        date.clear();
        date.setTimeInMillis(System.currentTimeMillis());
        int myear = date.get(Calendar.YEAR);
        List<String> dataList = new ArrayList<>();
        // Gives 201 entries: index 0 holds the current year minus 200 and index 200 the current
        // year.
        for (int i = myear - 200; i < myear + 1; i++) {
            dataList.add(i + "");
        }

        timeAdapter = new TimeAdapter(context, dataList);
        timeRv.setAdapter(timeAdapter);
        timeAdapter.setOnItemClickListener((view1, pos) -> {
            // Saves the row index, not the year, so turning it back into a year depends on the
            // current year when the list is rebuilt.
            SPUtils.putAnyCommit("birth",pos);
            if (onTimeChoose != null)
                onTimeChoose.onTImeChoose(timeAdapter.getItem(pos), pos);
        });

        // Index 180 is the year twenty years before the current one.
        timeRv.scrollToPosition(180);
        setContentView(view);
        setSoftInputMode(0x20);
        setFocusable(true);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(PixelUtil.getScreenHeight(context) * 2 / 3);

        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes outside touches before the window's own handling, so
                // tapping outside does not dismiss; the close image does.
                return event.getAction() == MotionEvent.ACTION_OUTSIDE;
            }
        });
    }

    /**
     * pos is an index into the year list, the same index the callback reports.
     */
    public void setPosition(int pos) {
        if (timeAdapter != null)
            timeAdapter.setChoosePos(pos);
    }

    public void setOnTimeChoose(com.calratra.radiopeanut.widget.TimePop.onTimeChoose onTimeChoose) {
        this.onTimeChoose = onTimeChoose;
    }


    public interface onTimeChoose {
        void onTImeChoose(String year, int pos);
    }
}
