/*
 * Lays out an adapter's item views as a grid made of LinearLayouts: this vertical layout holds
 * horizontal rows, each with up to columnNum equally weighted items. setAdapter registers a change
 * observer and builds the grid. Each later change notification rebuilds it by removing all rows
 * and asking the adapter for new views. Column count and spacing come from XML, defaulting to one
 * column and 4dp, and setColumnNum takes effect only at the next rebuild.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;

public class LinearLayoutGridView extends LinearLayout {
    private final DataSetObserver dataSetObserver = new AdapterDataSetObserver();
    /**
     * Must be positive, because refreshList divides by it.
     */
    private int columnNum;
    private BaseAdapter adapter;
    private OnItemClickListener itemClickListener;
    private int spacing;

    public LinearLayoutGridView(Context context) {
        this(context, null);
    }

    public LinearLayoutGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        int spacingInDP = 4;
        int defaultPxSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                spacingInDP, getResources().getDisplayMetrics());
        TypedArray customAttr = context.obtainStyledAttributes(attrs, R.styleable.LinearLayoutGridView, 0, 0);
        // Read by index: 0 is the column count and 1 is the spacing.
        this.columnNum = customAttr.getInt(0, 1);
        this.spacing = (int) customAttr.getDimension(1, defaultPxSpacing);
        customAttr.recycle();
    }

    public void setColumnNum(int columnNum) {
        this.columnNum = columnNum;
    }

    public void setAdapter(BaseAdapter adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException("Adapter may not be null");
        }
        // Unregistering from the previous adapter keeps its notifications from rebuilding this
        // grid.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataSetObserver);

        resetList();
        refreshList();
    }

    private void refreshList() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {

            // Item i sits in row i / columnNum and column i % columnNum; with 3 columns, item 7
            // goes to row 2, column 1.
            int i1 = i / columnNum;
            int i2 = i % columnNum;

            LinearLayout group = (LinearLayout) getChildAt(i1);
            // resetList removed every row, so the first item of each row creates that row; rows
            // after the first get the spacing as top padding.
            if (group == null) {
                group = new LinearLayout(getContext());
                group.setOrientation(LinearLayout.HORIZONTAL);
                if (i1 > 0) {
                    group.setPadding(0, spacing, 0, 0);
                }
                addView(group);
            }

            View view = adapter.getView(i, null, this);
            group.setWeightSum(columnNum);
            // Width 0 with weight 1 against a weight sum of columnNum gives every cell an equal
            // share, so a short last row keeps full-size cells; columns after the first get a left
            // margin of spacing.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            if (i2 > 0 && spacing > 0) {
                layoutParams.setMargins(spacing, 0, 0, 0);
            }
            view.setLayoutParams(layoutParams);

            final LinearLayout finalGroup = group;
            final int position = i;

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);

                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(finalGroup, v, position);
                    }
                }
            });

            group.addView(view);

        }
    }

    private void resetList() {
        removeAllViews();
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        itemClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(LinearLayout parent, View view, int position);
    }

    class AdapterDataSetObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            resetList();
            refreshList();
        }

    }
}
