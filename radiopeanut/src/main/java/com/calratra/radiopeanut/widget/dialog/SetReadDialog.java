/*
 * Bottom dialog offering a male and a female read option. Picking one highlights its label and
 * reports "m" or "f" to the listener, and cancel closes the dialog. The views are inflated and
 * wired only in the themed constructor that create() uses.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;

import me.jessyan.art.utils.PixelUtil;

public class SetReadDialog extends Dialog {


    public static SetReadDialog create(Context context) {
        // Goes through the private constructor, which inflates the layout and wires its clicks.
        return new SetReadDialog(context, R.style.dialog_match_parent);
    }

    public SetReadDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes the window to the full screen width and docks it at the bottom; outside touches
        // cancel it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(getContext());
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    private SetReadDialog(Context context, int themeResId) {
        super(context, themeResId);

        View view = getLayoutInflater().inflate(R.layout.dialog_setread, null);
        manReadImg=view.findViewById(R.id.manReadImg);
        womanReadImg=view.findViewById(R.id.womanReadImg);
        manReadTv=view.findViewById(R.id.manReadTv);
        womanReadTv=view.findViewById(R.id.womanReadTv);
        // The male option starts selected, and the listener is not called for this default.
        manReadTv.setSelected(true);
        // The two options exclude each other. Each click selects its own label, clears the other,
        // then calls the listener if one is set, and the dialog stays open.
        view.findViewById(R.id.manReadLayout).setOnClickListener(v -> {
            Tracker.onClick(v);
            manReadTv.setSelected(true);
            womanReadTv.setSelected(false);
            if(lister!=null)lister.setRead("m");
        });
        view.findViewById(R.id.womanReadLayout).setOnClickListener(v -> {
            Tracker.onClick(v);
            womanReadTv.setSelected(true);
            manReadTv.setSelected(false);
            if(lister!=null)lister.setRead("f");
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        setContentView(view);
    }

    View manReadImg,womanReadImg;

    View manReadTv,womanReadTv;
    /**
     * Optional and set through setLister; clicks before it is set only change the highlight.
     */
    private onReadSexChooseLister lister;
    public void setLister(onReadSexChooseLister lister) {
        this.lister = lister;
    }

    public interface onReadSexChooseLister{
        void setRead(String sex);
    }
}
