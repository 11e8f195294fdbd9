/*
 * Runs the tag-choice step of the profile-completion flow. It shows, in a three-column grid, the
 * tags from the PerfectInfoEntity that the first step stored on PerfectInfoActivity, lets the user
 * toggle them and saves the chosen ids. loadData reads the entity in a callback posted 100 ms
 * later on the Next button, and obtainPresenter returns null. Next is enabled while at least one
 * tag is selected; tapping it joins the selected ids with commas, saves them as "tag" and moves to
 * step 2, and back returns to step 0.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.adapter.BaseItemAdapter;
import com.calratra.radiopeanut.base.ui.adapter.CommonHolder;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.base.ui.fragment.BaseStateRefreshLoadingFragment;
import com.calratra.radiopeanut.mvp.modle.mine.PerfectInfoEntity;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.PerfectInfoActivity;
import com.calratra.radiopeanut.util.CommonUtil;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PixelUtil;

public class PerfectInfoSecFragment extends BaseStateRefreshLoadingFragment<PerfectInfoEntity.TagsBean, IndexPresent> {
    @BindView(R.id.tv_next)
    TextView tvNext;
    private PerfectInfoEntity infoEntity;
    private PerfectInfoActivity mActivity;

    @Override
    protected void loadData(int page) {
        // The activity and its entity are read inside a callback posted 100 ms later on the Next
        // button's queue, not at call time.
        tvNext.postDelayed(() -> {
            mActivity = (PerfectInfoActivity) getActivity();
            infoEntity = mActivity.getInfoEntity();
            // An empty tag list completes loading with false and leaves the grid empty.
            if (CommonUtil.isEmpty(infoEntity.getTags())) {
                loadingComplete(false);
            } else {
                mItems.addAll(infoEntity.getTags());
                loadingComplete(true, false);
            }
        }, 100L);
    }

    @Override
    protected void initView() {
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public IndexPresent obtainPresenter() {
        return null;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected MultiItemTypeAdapter<PerfectInfoEntity.TagsBean> getAdapter() {
        return new BaseItemAdapter<PerfectInfoEntity.TagsBean>(mContext, R.layout.item_info_tag, mItems) {
            @Override
            protected void convert(CommonHolder holder, PerfectInfoEntity.TagsBean bean, int position) {
                holder.setTextNotHide(R.id.tv_title, bean.getName());
                holder.setImage(R.id.img_cover, PixelUtil.dp2px(6f), bean.getImage());
                holder.setSelected(R.id.fl_content, bean.isSelected());
            }
        };
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, PerfectInfoEntity.TagsBean tagsBean, int position) {
        super.onItemClick(view, holder, tagsBean, position);
        // Toggles the tapped tag and redraws only its cell. Next is then enabled at the first
        // selected tag found, or disabled when none is selected.
        tagsBean.setSelected(!tagsBean.isSelected());
        mAdapter.notifyItemChanged(position);
        for (PerfectInfoEntity.TagsBean bean : mItems) {
            if (bean.isSelected()) {
                tvNext.setEnabled(true);
                return;
            }
        }
        tvNext.setEnabled(false);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(mContext, 3);
    }

    @OnClick({R.id.pre_v_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                // mActivity is assigned in the loadData callback; back goes to step 0.
                mActivity.nextStep(0);
                break;
            case R.id.tv_next:
                // Example: selected ids 3 and 8 build "3,8,", and the trailing comma is cut so
                // "3,8" is saved.
                StringBuffer stringBuffer = new StringBuffer("");
                for (PerfectInfoEntity.TagsBean bean : mItems) {
                    if (bean.isSelected()) {
                        stringBuffer.append(String.format("%s,", bean.getId()));
                    }
                }
                mActivity.savaValues("tag", stringBuffer.toString().substring(0, stringBuffer.length() - 1));
                mActivity.nextStep(2);
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_perfectinfo_second;
    }
}
