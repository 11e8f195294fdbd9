/*
 * Shows a paged list of the user's prizes, filtered by a type passed in the arguments under
 * "value_1". The base refresh-and-loading fragment calls loadData with a page number, and the
 * request goes through PersonPresenter. The reply arrives in handleMessage, which clears mItems on
 * page 1, appends otherwise, and tells the base whether more pages exist. Each row shows prize,
 * deadline and source, and tapping a row opens MyAwardActivity with the prize id.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.adapter.BaseItemAdapter;
import com.calratra.radiopeanut.base.ui.adapter.CommonHolder;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.base.ui.fragment.BaseStateRefreshLoadingFragment;
import com.calratra.radiopeanut.mvp.modle.mine.MyAward;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MyAwardActivity;
import com.calratra.radiopeanut.util.CommonUtil;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * <p>描述：我的抽奖</p>
 */

public class LotteryFragment extends BaseStateRefreshLoadingFragment<MyAward, PersonPresenter> {
    private int type;

    public static LotteryFragment getInstance(int type) {
        LotteryFragment fragment = new LotteryFragment();
        Bundle args = new Bundle();
        args.putInt("value_1", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        // Reads the filter type from the arguments while returning the layout; loadData sends it
        // with every page request.
        type = getArguments().getInt("value_1");
        return R.layout.fragment_lottery;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData(int page) {
        getPresenter().getMyAwardList(Message.obtain(this), page, type);
    }

    @Override
    protected MultiItemTypeAdapter<MyAward> getAdapter() {
        // The adapter is built over mItems itself, so handleMessage changes that list instead of
        // giving the adapter a new one.
        return new BaseItemAdapter<MyAward>(mContext, R.layout.item_lottery, mItems) {
            @Override
            protected void convert(CommonHolder holder, MyAward bean, int position) {
                holder.setTextNotHide(R.id.tv_title, bean.prize);
                holder.setTextNotHide(R.id.tv_time, String.format("领取截止时间：%s", bean.end_time));
                TextView tvSource = (TextView) holder.getView(R.id.tv_source);
                tvSource.setText(String.format("来自于：%s", bean.title));
            }
        };
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, MyAward bean, int position) {
        super.onItemClick(view, holder, bean, position);
        // Rapid repeat taps are dropped after the base click handling has run.
        if (beFastClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("value_1", bean.id);
        startActivity(MyAwardActivity.class, bundle);
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Any what other than 1001 is reported to the base as a failed load.
        if (msg.what == 1001) {
            List<MyAward> list = (List<MyAward>) msg.obj;
            // Page 1 replaces the old rows; later pages are appended after them.
            if (mCurrPage == 1) {
                mItems.clear();
            }
            if (CommonUtil.isNotEmpty(list)) {
                mItems.addAll(list);
            }
            // CommonUtil.isPageMore judges from the returned list whether another page can be
            // requested; a list that isNotEmpty rejects adds no rows.
            loadingComplete(true, CommonUtil.isPageMore(list));
        } else {
            loadingComplete(false);
        }
    }
}
