/*
 * Popup that splits a run of total items into pages of pageSize and shows each page's range as a
 * cell in a GridView. setData builds the range labels and hands them to the inner
 * PeriodizationAdapter, which marks one cell as chosen. Tapping a cell marks it, reports its page
 * number and label to the ChooseItemLisener, and closes the popup. The showCommentTv view closes
 * the popup without choosing anything.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.PixelUtil;

public class PeriodizationPopWindow extends PopupWindow {

    private GridView commentRv;
    private View mPopView;
    private PeriodizationAdapter adapter;
    private Context context;
    private ChooseItemLisener listener;


    public PeriodizationPopWindow(Context context, int totalSizeL, int pageSize) {
        init(context, totalSizeL, pageSize);
    }


    private void init(Context context, int totalSizeL, int pageSize) {
        this.context = context;
        adapter = new PeriodizationAdapter(context);
        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_bottom_periodzation, null);
        commentRv = mPopView.findViewById(R.id.commentRv);
        commentRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Tracker.onItemClick(parent, view, i, id);
                // Marking happens before dismiss, so the same popup shows this cell as chosen when
                // it is opened again.
                adapter.setchoosed(i);
                if (listener != null) {
                    // i is zero-based, so the first cell is reported as page 1, together with its
                    // label such as 1—50.
                    listener.choose(i + 1, adapter.getItem(i));
                }
                dismiss();
            }
        });
        commentRv.setAdapter(adapter);
        mPopView.findViewById(R.id.showCommentTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
        setContentView(mPopView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setFocusable(true);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup fills the screen height minus 200dp.
        setHeight(PixelUtil.getScreenHeight(context) - PixelUtil.dp2px(200));
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes outside touches before the popup's own handling sees them; all other
                // touches pass through.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        // Builds the initial labels, so the grid is filled as soon as the popup is constructed.
        setData(totalSizeL, pageSize);
    }

    public void setData(int total, int pageSize) {
        // A zero page size becomes 50, so the division below never divides by zero.
        if (pageSize == 0)
            pageSize = 50;
        List<String> stringList = new ArrayList<>();
        if (total == 0 || pageSize == 0) {
            adapter.setData(stringList);
        } else {
            // Ceiling division: total 120 with pageSize 50 gives 2 full pages, plus 1 for the
            // remainder of 20, so 3 cells.
            int maxSize = total / pageSize;
            if (total % pageSize > 0)
                maxSize += 1;
            for (int i = 0; i < maxSize; i++) {
                // Only the last range ends at total instead of a multiple of pageSize: for 120 and
                // 50 the labels are 1—50, 51—100 and 101—120.
                if (i == maxSize - 1) {
                    stringList.add(i * pageSize + 1 + "—" + total);
                } else {
                    stringList.add(i * pageSize + 1 + "—" + (i + 1) * pageSize);
                }
            }
        }
        adapter.setData(stringList);
    }

    public interface ChooseItemLisener {
        void choose(int pos, String key);
    }

    public void setOnChooseItemListener(ChooseItemLisener listener) {
        this.listener = listener;
    }

    class PeriodizationAdapter extends BaseAdapter {
        private Context mContext;
        private List<String> mData;
        /**
         * Starts at 0, so the first range is marked before any tap, and it is not reset when the
         * data changes.
         */
        private int pos = 0;

        public PeriodizationAdapter(Context context) {
            this.mContext = context;
        }


        public void setchoosed(int pose) {
            this.pos = pose;
            notifyDataSetChanged();
        }

        public void setData(List<String> recommendDataList) {
            // Passing the list already held does nothing, and a null list leaves the current data
            // unchanged.
            if (mData == recommendDataList)
                return;
            if (mData == null)
                mData = new ArrayList<>();
            if (recommendDataList == null)
                return;
            if (mData.size() > 0)
                mData.clear();
            // Copies the entries into the adapter's own list, so later changes to the caller's
            // list do not show until setData is called again.
            mData.addAll(recommendDataList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (mData != null) {
                return mData.size();
            }
            return 0;
        }

        @Override
        public String getItem(int position) {
            // A position past the end returns null instead of throwing.
            if (position < mData.size()) {
                return mData.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ServerViewHolder holde = null;
            // A recycled row is reused only if its tag is this holder type; otherwise a new row is
            // inflated and tagged.
            if (convertView != null && convertView.getTag() instanceof ServerViewHolder) {
                holde = (ServerViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_item_periodization, parent, false);
                holde = new ServerViewHolder(convertView);
                convertView.setTag(holde);
            }
            final String infos = getItem(position);
            // Both colour and background are set on every bind because rows are recycled: the
            // chosen cell gets white text on bg_unattention, and the others get dark text on
            // bg_attentioned.
            if (position == pos) {
                holde.name.setTextColor(Color.parseColor("#FFFFFF"));
                holde.name.setBackgroundResource(R.drawable.bg_unattention);
            } else {
                holde.name.setTextColor(Color.parseColor("#222222"));
                holde.name.setBackgroundResource(R.drawable.bg_attentioned);
            }
            holde.name.setText(infos + "集");
            return convertView;
        }


        /**
         * Keeps the row's views so recycled rows skip findViewById.
         */
        class ServerViewHolder {

            LinearLayout mContainer;
            TextView name;

            public ServerViewHolder(View view) {
                mContainer = (LinearLayout) view.findViewById(R.id.ll_container);
                name = (TextView) view.findViewById(R.id.nameTv);
            }
        }

    }
}
