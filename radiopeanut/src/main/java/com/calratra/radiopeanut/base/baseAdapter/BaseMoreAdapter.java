/*
 * Adds one footer row after the data rows that shows loading, "load more" or "no more" text.
 * getCount adds that row only for non-empty data, and only when mHaveMore or mShowNoData is set.
 * getView treats position == data size as the footer: it inflates the footer once, then restyles
 * it on every call from mIsAdding, mHaveMore and moreDataMsg. The flag setters do not notify, so
 * the new state shows on the next getView.
 */
package com.calratra.radiopeanut.base.baseAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calratra.radiopeanut.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMoreAdapter<T> extends BaseListAdapter<T> {

    protected boolean mIsAdding = false;
    protected boolean mHaveMore = false;
    protected boolean mShowNoData = true;
    private String moreDataMsg;

    public BaseMoreAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getCount() {
        int size = 0;
        if (mData != null && !mData.isEmpty()) {
            size = mData.size();
            // With 10 items and mHaveMore true, the count is 11. Empty or null data gives 0, so no
            // footer appears even when the flags are set.
            if(mHaveMore || mShowNoData){
                size++;
            }
        }
        return size;
    }

    @Override
    public void clear() {
        super.clear();
        // Resets the paging flags along with the data; like the inherited clear, it does not
        // notify.
        mIsAdding = false;
        mHaveMore = false;
    }

    public boolean IsAdding() {
        return mIsAdding;
    }

    public void setAdding(boolean adding) {
        mIsAdding = adding;
        // Updates the footer at once only after it exists; otherwise updateProgressStatus applies
        // the state when the footer is first drawn.
        if (adding && mFooterView != null) {

            mFooterProgress.setVisibility(View.VISIBLE);//显示进度框
            mFooterTxt.setText(R.string.loading_text);
        }
    }

    public void setShowNoData(boolean showNoData) {
        mShowNoData = showNoData;
    }

    public void setMoreDataMsg(String moreDataMsg){
        this.moreDataMsg = moreDataMsg;
    }

    protected View mFooterView;
    private View mFooterProgress;
    protected TextView mFooterTxt;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Assumes mData is non-null, which holds whenever getCount was above 0. The index one past
        // the last item is the footer.
        if (position == mData.size()) {
            if (mFooterView == null) {
                // Inflated once and reused on later calls, ignoring convertView.
                initLoadMoreView(parent);
            }
            updateProgressStatus();
            updateFooterViewTheme();
            return mFooterView;
        }
        return getItemView(position, convertView, parent);
    }

    /**
     * Empty hook run on every footer draw; subclasses can restyle the footer here.
     */
    protected void updateFooterViewTheme() {

    }

    private void initLoadMoreView(ViewGroup parent) {
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.vw_load_more,
                parent, false);
        mFooterProgress = mFooterView
                .findViewById(R.id.load_more_progress);
        mFooterTxt = (TextView) mFooterView
                .findViewById(R.id.load_more_text);
    }

    /**
     * Picks the footer state in this order. While adding, it shows the spinner with loading text.
     * Otherwise, with more pages it shows moreDataMsg, or the default text when that is empty.
     * With no more pages and mShowNoData set it shows the no-more text; failing both, it hides the
     * footer.
     */
    private void updateProgressStatus() {
        if (!mIsAdding) {
            mFooterProgress.setVisibility(View.GONE);//隐藏进度框
            if (mHaveMore) {
                if(TextUtils.isEmpty(moreDataMsg)){
                    mFooterTxt.setText(R.string.load_more);
                }else {
                    mFooterTxt.setText(moreDataMsg);
                }
            }else if(mShowNoData){
                mFooterTxt.setText(R.string.load_no_more);
            }else{
                mFooterView.setVisibility(View.GONE);
            }
        }else{
            mFooterProgress.setVisibility(View.VISIBLE);
            mFooterTxt.setText(R.string.loading_text);
        }
    }

    private void updateProgressStatus1() {
        if (!mIsAdding) {
            mFooterProgress.setVisibility(View.GONE);//隐藏进度框
            if (mHaveMore) {
                if(TextUtils.isEmpty(moreDataMsg)){
                    mFooterTxt.setText(R.string.load_more);
                }else {
                    mFooterTxt.setText(moreDataMsg);
                }
            }else if(mShowNoData){
                mFooterTxt.setText(R.string.load_no_more);
            }
        }else {
            mFooterProgress.setVisibility(View.VISIBLE);
            mFooterTxt.setText(R.string.loading_text);
        }
    }

    public boolean isAdding() {
        return mIsAdding;
    }

    public boolean isHaveMore() {
        return mHaveMore;
    }

    public void setHaveMore(boolean mHaveMore) {
        this.mHaveMore = mHaveMore;
    }

    public void setFooterView(View mFooterView) {
        this.mFooterView = mFooterView;
    }

    @Override
    protected List<T> createList() {
        return new ArrayList<T>();
    }

    /**
     * Builds rows only for positions below the data size; the footer never reaches it.
     */
    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

}
