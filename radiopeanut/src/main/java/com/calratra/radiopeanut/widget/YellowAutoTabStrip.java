/*
 * Tab strip for a view pager that draws a full-width underline, a pill-shaped indicator under the
 * selected tab sized from its text length, and optional dividers between tabs. It relies on state
 * kept by PagerSlidingTabStrip, such as currentPosition, currentPositionOffset and the clear flag.
 * When clear is set, the indicator is transparent, the underline and dividers are white, and the
 * selected tab keeps the normal text color. Clicking a tab resets clear, moves the pager and
 * notifies onTabClickListener. When tabs expand, each tab's layout weight comes from its text
 * length through getTextWith.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.base.ui.view.PagerSlidingTabStrip;
import com.calratra.radiopeanut.event.PositionEvent;
import com.calratra.radiopeanut.util.SPUtils;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.PixelUtil;

public class YellowAutoTabStrip extends PagerSlidingTabStrip {

    /**
     * Inset of the indicator from each end of the estimated text width; set to 6 dp on the first
     * draw.
     */
    private int         indicatorWith          = 0;
    /**
     * When nonzero, getTextWith returns this value for every tab instead of the length-based
     * weight.
     */
    private int defaultWidth;
    private boolean isFrist = true;

    public YellowAutoTabStrip(Context context) {
        super(context);
    }

    public YellowAutoTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YellowAutoTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

   @Override
    protected void drawSelf(Canvas canvas) {
        // Nothing is drawn in the layout editor or before tabs exist, because
        // getChildAt(currentPosition) would return null.
        if (isInEditMode() || tabCount == 0) return;

        int height = this.getHeight();
        if(indicatorWith == 0){
            indicatorWith = PixelUtil.dp2px(6);
        }
        // draw bottom between tab
        if(clear){
            rectPaint.setColor(Color.WHITE);
        }else{
            rectPaint.setColor(underlineColor);
        }
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        if(clear){
            rectPaint.setColor(Color.TRANSPARENT);
        }else{
            rectPaint.setColor(indicatorColor);
        }
        // The cast assumes every tab is a TextView.
        TextView currentTab = (TextView) tabsContainer.getChildAt(currentPosition);
        // Text width is estimated as character count times text size in px. For example, a tab
        // from 100 to 300 with 4 characters at size 30 and indicatorWith 12 gives sum 120,
        // lineLeft (200 - 120) / 2 + 100 + 12 = 152, and lineRight 152 + 120 - 24 = 248.
        int sum = currentTab.getText().length() * tabTextSize;
        float lineLeft = (currentTab.getRight()-currentTab.getLeft()-sum)/2 + currentTab.getLeft() + indicatorWith;
        float lineRight = lineLeft + sum - (indicatorWith*2);
            // Whenever SPUtils yields true for this key, every draw posts the selected tab's
            // position and estimated text width on the event bus.
            if(SPUtils.getAnyByKey("foshan_float_interactive",true)){
                EventBusManager.getInstance().post(new PositionEvent(currentTab.getLeft(),currentTab.getTop(),sum,currentTab.getMaxHeight()));
            }

        // While the pager is between pages, the indicator ends move linearly toward the next tab:
        // at offset 0.25, each end is a quarter of the way there. The next tab's target reuses the
        // current tab's text width with a 4 dp inset per side, or uses its full edges in
        // ITEM_MATCH mode.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            float nextTabLeft = (nextTab.getRight()-nextTab.getLeft()-sum)/2 + PixelUtil.dp2px(4) + nextTab.getLeft();
            float nextTabRight = nextTabLeft + sum - (PixelUtil.dp2px(4)*2);
            if(tabAddWay == TabAddWay.ITEM_MATCH){
                nextTabLeft = nextTab.getLeft();
                nextTabRight = nextTab.getRight();
            }
            lineLeft = currentPositionOffset * nextTabLeft + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTabRight + (1f - currentPositionOffset) * lineRight;
        }
        RectF rectF = new RectF(lineLeft, height - indicatorHeight, lineRight, height);
        // A corner radius of half the width fully rounds both ends.
        canvas.drawRoundRect(rectF, (lineRight - lineLeft)/2, (lineRight - lineLeft)/2, rectPaint);

        // draw divider
        if(clear){
            dividerPaint.setColor(Color.WHITE);
        }else{
            dividerPaint.setColor(dividerColor);
        }

        if (isDrawDivider) {
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
            }
        }
    }

    @Override
    protected void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {

            View v = tabsContainer.getChildAt(i);

            v.setBackgroundResource(tabBackgroundResId);

            if (v instanceof TextView) {

                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab.setTypeface(tabTypeface, Typeface.NORMAL);
                tab.setTextColor(tabTextColor);

                // setAllCaps() is only available from API 14, so the upper case
                // is made manually if we are on a pre-ICS-build
                if (textAllCaps) {
                    if (Build.VERSION.SDK_INT >= 14) {
                        tab.setAllCaps(true);
                    } else {
                        tab.setText(tab.getText().toString().toUpperCase(locale));
                    }
                }
                // The selected color is applied after the normal color, so it overrides it for
                // that one tab.
                if(i == selectedPosition && !clear){
                    tab.setTextColor(selectedTabTextColor);
                }
            }
        }
    }

    @Override
    protected void addTab(final int position, View tabView) {

        tabView.setFocusable(true);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // A click ends the clear state, so the next draw shows the indicator and the
                // selected color again.
                clear = false;
                pager.setCurrentItem(position);
                if(onTabClickListener != null){
                    onTabClickListener.onClick(position);
                }
            }
        });

        tabView.setPadding(tabPadding, 0, tabPadding, 0);
        // With shouldExpand, width is 0 and the weight decides each tab's share of the space,
        // which requires a TextView tab for the cast. The text is trimmed before counting.
        tabsContainer.addView(tabView, position, shouldExpand ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, getTextWith(((TextView)tabView).getText().toString().trim())) : expandedTabLayoutParams);
    }

    /**
     * Maps text length to a weight: 3 or 4 characters give 2, 5 or 6 give 3, and any other length
     * gives 1. So "abcd" gets twice the share of "ab".
     */
    public int getTextWith(String text){

        if(this.defaultWidth != 0){
            return defaultWidth;
        }
        switch (text.length()){
            case 3:
            case 4:
                return 2;
            case 5:
            case 6:
                return 3;
            default:
                return 1;
        }
    }

    public void setDefaultWidth(int defaultWidth) {

        this.defaultWidth = defaultWidth;
    }
}
