/*
 * Shows one category of activity entries, fetched through the presenter and opened in a web page
 * when tapped. newInstance stores the category in the arguments, getContentViewId reads it back,
 * and loadData sends it to the presenter with the page number. The reply comes back through
 * handleMessage. On page one it replaces the list, on later pages it appends, and then it tells
 * the base class that loading has finished. Load-more is switched off in initView.
 */
package com.calratra.radiopeanut.mvp.ui.fragment.interactive.active;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.base.ui.adapter.itemDecoration.HorizontalDividerItemDecoration;
import com.calratra.radiopeanut.base.ui.fragment.BaseStateRefreshLoadingFragment;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.mvp.modle.interaction.ActiveEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.ActiveRspEntity;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.activity.ActivityWebActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.ActiveAdapter;
import com.calratra.radiopeanut.util.CommonUtil;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class ActiveListFragment extends BaseStateRefreshLoadingFragment<ActiveEntity, InteractivePresent> {


    /**
     * Category code sent to the presenter and the click tracker; it is set from the arguments in
     * getContentViewId, so it stays 0 until then.
     */
    private int  type;
    /**
     * Order value taken from the latest successful response; it is overwritten on every reply with
     * what 1001.
     */
    private String orderurl;


    /**
     * Stores the category under "value_1" in the arguments bundle, which Android keeps when it
     * re-creates the fragment.
     */
    public static ActiveListFragment newInstance(int type) {
        ActiveListFragment fragment = new ActiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("value_1", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        // Reading the category here assumes the fragment was built through newInstance, because
        // getArguments() returns null otherwise.
        this.type = getArguments().getInt("value_1");
        return R.layout.fragment_active_list;
    }

    @Override
    protected void initView() {
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void setDivider() {
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .colorResId(R.color.transparent)
                        .sizeResId(R.dimen.dp_16)
                        .build());
    }

    @Override
    protected void loadData(int page) {
        // Message.obtain(this) makes the presenter's reply arrive in this fragment's
        // handleMessage.
        getPresenter().getActiveList(Message.obtain(this), type, page);
    }

    @Override
    protected MultiItemTypeAdapter<ActiveEntity> getAdapter() {
        return new ActiveAdapter(mContext, mItems);
    }


    @Override
    public void handleMessage(Message message) {

        switch (message.what) {
            // 1001 marks a successful reply whose obj is an ActiveRspEntity.
            case 1001:
                ActiveRspEntity responseData = (ActiveRspEntity) message.obj;
                List<ActiveEntity> items = responseData.data;
                this.orderurl=responseData.order;

                // On the first page the old entries are dropped, so a refresh replaces the list
                // instead of duplicating it; an empty or null data list then leaves the list
                // empty.
                if (mCurrPage == 1) {
                    mItems.clear();
                }
                if (CommonUtil.isNotEmpty(items)) {
                    mItems.addAll(items);
                }
                // The second argument false reports that no further page exists.
                loadingComplete(true, false);
                break;
            default:
                // Any what other than 1001 is treated as a failed load.
                loadingComplete(false);
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, ActiveEntity data, int position) {
        super.onItemClick(view, viewHolder, data, position);
        // Repeated taps in quick succession are ignored, so only one web page opens.
        if (beFastClick())
            return;
        // The click is logged with source code 16, the entry, the category and its position before
        // the web page opens.
        InteractiveTracker.trackActiveClick(16, data, type, position);
        ActivityWebActivity.launch(getActivity(), data.getActivity_id() + "", data.getUrl());

    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(mContext));
    }
}
