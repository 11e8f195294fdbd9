/*
 * Lists activities that match a search keyword, paging through the presenter's activeSearch
 * results with both a page number and a last-id cursor. Nothing loads until setData supplies a new
 * non-empty keyword, which restarts from the first page through onRefresh. handleMessage replaces
 * the list on page 1, appends on later pages and moves the cursor forward. Item taps record
 * search-click tracking and open the activity's web page.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.base.ui.adapter.itemDecoration.HorizontalDividerItemDecoration;
import com.calratra.radiopeanut.base.ui.fragment.BaseStateRefreshLoadingFragment;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.mvp.modle.interaction.ActiveEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.ActiveRspEntity;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.ActivityWebActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.ActiveAdapter;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.TinyPref;

public class SearchActiveFragmet extends BaseStateRefreshLoadingFragment<ActiveEntity, IndexPresent> {
    /**
     * Changed only by setData; handed to the adapter with each successful reply.
     */
    String keyWord;
    /**
     * Cursor sent as last_id: 0 on a fresh search or after an empty page, otherwise the id of the
     * last item received.
     */
    private Long mLastId = 0L;


    @Override
    protected MultiItemTypeAdapter<ActiveEntity> getAdapter() {
        return new ActiveAdapter(mContext, mItems);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, ActiveEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        // When beFastClick reports true, the tap is dropped before any tracking or navigation.
        if (beFastClick()) return;
        // The search category comes from preferences, with a default when none is stored.
        BytedanceTracker.trackSearchClickResults(TinyPref.getInstance().getString("key_click_classfy","综合"),position+"", item.getTitle(), item.getId() + "");
        InteractiveTracker.trackActiveClick(TrackParamUtil.findPageParams(view).getSource(), item,0, position);
        ActivityWebActivity.launch(getActivity(), item.getActivity_id()+ "", item.getUrl());
    }

    @Override
    protected void loadData(int page) {
        CommonParam commonParam = new CommonParam();
        // Each request asks for 20 items and carries both the cursor and the page number.
        commonParam.put("last_id", mLastId.longValue());
        commonParam.put("pcount", "20");
        commonParam.put("page", page+"");
        commonParam.put("keyword", keyWord);
        // Only follow-up pages count as a load-more event for tracking.
        if (page > 1) {
            BytedanceTracker.trackSearchMoreResults(TinyPref.getInstance().getString("key_click_classfy","综合"));

        }
        getPresenter().activeSearch(Message.obtain(this), commonParam);

    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        String query = (String) data;
        // An empty or unchanged keyword is ignored, so repeating the same text triggers no reload.
        if (!TextUtils.isEmpty(query) && !query.equals(keyWord)) {
            keyWord = query;
            onRefresh();
        }

    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 1001) {
            ActiveRspEntity activeRspEntity = (ActiveRspEntity) msg.obj;
            List<ActiveEntity> items = activeRspEntity.data;
            ((ActiveAdapter) mAdapter).setKeyWord(keyWord);
            // Page 1 replaces the list; later pages append to it.
            if (mCurrPage == 1) {
                mItems.clear();
            }
            if (CommonUtil.isNotEmpty(items)) {
                mItems.addAll(items);
                // The last item's id is the cursor for the next page.
                mLastId = (long) items.get(items.size() - 1).getId();
            } else {
                // An empty or missing page resets the cursor to 0.
                mLastId = 0L;
            }
            // Whether more pages exist is judged by CommonUtil.isPageMore from this page's items
            // alone.
            loadingComplete(true, CommonUtil.isPageMore(items));
        } else {
            // Any message other than 1001 ends loading as a failure.
            loadingComplete(false);
        }
    }

    @Override
    protected void setDivider() {
        // Separates items with a transparent 16dp divider.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.transparent)
                .sizeResId(R.dimen.dp_16)
                .build());
    }

    @Override
    public void onRefresh() {
        // The cursor is reset first so that a restart does not carry over the last_id of the
        // previous search.
        mLastId = 0L;
        super.onRefresh();
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }


    @Override
    public int getContentViewId() {
        return R.layout.layout_base_state_recycle;
    }

    @Override
    protected void initView() {

    }

    @Override
    public boolean isAutoRefresh() {
        return false;
    }
}
