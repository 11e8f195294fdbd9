/*
 * Shows a paged reward or anchor ranking. The top entry is taken out of the first page and shown
 * in a separate header, and the rest go into a list. The arguments choose the request: type 3
 * fetches an anchor ranking by period, and any other type fetches the reward ranking of one item
 * and host. Replies come back through handleMessage, which fills the header via initFirst and
 * feeds the adapter; mPage ties refresh, load-more and reply handling together. Taps on the header
 * or on a row open that person's home page.
 */
package com.calratra.radiopeanut.mvp.ui.second.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.YDZBRewardRankAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RewardRankInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RewardRankList;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class RankListFragment extends SimpleFragment<YDZBPresenter> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.headImg)
    ImageView headImg;
    @BindView(R.id.rewardImg)
    ImageView rewardImg;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.scoreLayout)
    View scoreLayout;
    @BindView(R.id.user_reward)
    TextView scoreTv;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.headLayout)
    View headLayout;
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tip)
    View tip;
    /**
     * Created with stype, so the unit shown in the rows follows the same flag as the header icon.
     */
    private YDZBRewardRankAdapter mAdapter;
    private ImageManager imageManager;
    /**
     * One-based page number; refresh resets it to 1, and load-more raises it before each request.
     */
    private int mPage = 1;
    String liveId;
    String hostId;
    /**
     * Sent as rg_type in both request forms and passed to the adapter; it also picks the header
     * icon.
     */
    private int stype;//1:bean  其他:score
    /**
     * Only the value 3 switches reqData to the anchor ranking request; any other value is sent as
     * type.
     */
    private int type;//3:日周月次榜
    private int itemType;
    /**
     * Parts of the empty view, kept so that a single-entry first page can change its look.
     */
    View emtpyImg;
    TextView emptyTv;
    /**
     * Sent as datetype for the anchor ranking and as item_type for the reward ranking; 0 when not
     * given.
     */
    private int dateType;

    /**
     * Leaves dateType out, so initVariables uses 0.
     */
    public static RankListFragment newInstance(String liveId, String hostId, int type, int otherType) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", liveId);
        bundle.putString("hostId", hostId);
        bundle.putInt("extra_type", type);
        bundle.putInt("othertype", otherType);
        RankListFragment fragment = new RankListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static RankListFragment newInstance(String liveId, String hostId,
                                               int anInt,int  otherType, int extra_typeDate) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", liveId);
        bundle.putString("hostId", hostId);
        bundle.putInt("extra_type", anInt);
        bundle.putInt("othertype", otherType);
        bundle.putInt("dateType", extra_typeDate);
        RankListFragment fragment = new RankListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        liveId = savedInstanceState.getString("extra_id");
        hostId = savedInstanceState.getString("hostId");
        // type and stype default to 1 and dateType defaults to 0; liveId and hostId stay null when
        // absent.
        type = savedInstanceState.getInt("extra_type", 1);
        stype = savedInstanceState.getInt("othertype", 1);
        dateType = savedInstanceState.getInt("dateType", 0);
    }

    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                reqData();
            }
        });
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void initData() {
        super.initData();
        initRefresh();
        mAdapter = new YDZBRewardRankAdapter(stype);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The adapter keeps this view and shows it whenever the list has no rows.
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_center, null);
        emptyTv = empty.findViewById(R.id.empty_text);
        emtpyImg = empty.findViewById(R.id.emptyImg);
        mAdapter.setEmptyView(empty);
        mAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        imageManager = new ImageManager();
        // Loading state until the first reply calls stateMain or stateError.
        stateLoading();
        reqData();

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ranklist, container, false);
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public YDZBPresenter obtainPresenter() {
        return new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (1001 == msg.what) {
            if (1 == msg.arg1) {
                finishRefresh();
                RewardRankList rewardRankList = (RewardRankList) msg.obj;
                // A null page-1 list is treated as an empty one.
                List<RewardRankInfo> rewardRankList1 = rewardRankList.data;
                if (mPage == 1) {
                    if (rewardRankList1 == null) rewardRankList1 = new ArrayList<>();
                    stateMain();
                    // With exactly one entry, that entry moves to the header and the list is left
                    // empty. The empty view then hides its image and shows a no-more-data text.
                    if (rewardRankList1.size() == 1) {
                        emtpyImg.setVisibility(View.GONE);
                        emptyTv.setText("没有更多数据了");
                        emptyTv.setVisibility(View.VISIBLE);
                    }
                    // 第一名单独显示在头部
                    if (rewardRankList1.size() > 0) {
                        // Removing the first entry before setNewData keeps the leader out of the
                        // list; for example, 20 rows give one header entry and 19 list rows.
                        RewardRankInfo rewardRankInfo = rewardRankList1.remove(0);
                        initFirst(rewardRankInfo);
                    } else {
                        // An empty first page hides the header score.
                        scoreTv.setVisibility(View.INVISIBLE);
                    }
                    mAdapter.setNewData(rewardRankList1);
                } else {
                    // Later pages are appended whole; only page 1 gives up its first row to the
                    // header.
                    if (rewardRankList1 != null && rewardRankList1.size() > 0)
                        mAdapter.addData(rewardRankList1);
                }
                // Decided on the list after the removal. A first page of one row therefore ends
                // load-more, while 20 rows (19 left) keep it open.
                if (rewardRankList1 != null && rewardRankList1.size() > 0) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        } else {
            // Only a failed first page changes the screen: it shows the error state and stops the
            // refresh animation.
            if (1 == msg.arg1 && mPage == 1) {
                stateError();
                finishRefresh();
            }
        }
    }

    private void initFirst(final RewardRankInfo rewardRankInfo) {
        // Without user info, the header's score and icon are hidden and no tap handler is set.
        if (rewardRankInfo.uid_info != null) {
            imageManager.showCircleImage(rewardRankInfo.uid_info.image, headImg);
            nameTv.setText(rewardRankInfo.uid_info.nickname);
            scoreTv.setText(rewardRankInfo.all_total);
            scoreLayout.setVisibility(View.VISIBLE);
            rewardImg.setVisibility(View.VISIBLE);
            // The listener captures this entry, so a tap on tip opens the profile of the entry
            // that was shown when it was set.
            tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    long userId;
                    try {
                        userId = Long.valueOf(rewardRankInfo.uid_info.userid);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Tracking parameters are looked up from the tapped view and forwarded to the
                    // profile screen.
                    PageTrackParams parent = TrackParamUtil.findPageParams(view);
                    InteractiveTracker.trackUserEnter(parent.getSource(), rewardRankInfo.uid_info);
                    // An empty or non-numeric userid makes the tap do nothing.
                    PersonHomeActivity.launch(getContext(), userId, parent.toBundle());
                }
            });
            // Matches the unit of the rows: 1 shows the bean icon, and any other value shows the
            // score icon.
            if (stype != 1) {
                rewardImg.setImageResource(R.mipmap.icon_score_white);
            } else {
                rewardImg.setImageResource(R.mipmap.icon_bean_white);
            }
        } else {
            scoreLayout.setVisibility(View.INVISIBLE);
            rewardImg.setVisibility(View.INVISIBLE);
        }
    }

    private void reqData() {
        // Anchor ranking filters only by period and rg_type, with no item or host.
        if (type == 3) {
            //主播周榜，月榜，日榜
            Message obtain = Message.obtain(this);
            obtain.arg1 = 1;
            CommonParam commonParam = new CommonParam();
            commonParam.put("datetype", dateType);
            commonParam.put("rg_type", stype);
            commonParam.put("page", mPage);
            commonParam.put("pcount", 20);
            if (mPresenter != null)
                mPresenter.getAnchorRankList(obtain, commonParam);
            return;
        }
        // Reward ranking for one item and host; here dateType is sent as item_type.
        Message message = Message.obtain(this);
        message.arg1 = 1;
        CommonParam commonParam = new CommonParam();
        commonParam.put("type", type);
        commonParam.put("rg_type", stype);
        commonParam.put("item_id", liveId);
        commonParam.put("host_userid", hostId);
        commonParam.put("page", mPage);
        commonParam.put("item_type", dateType);
        // Both request forms ask for 20 rows per page.
        commonParam.put("pcount", 20);
        // If there is no presenter yet, nothing is requested.
        if (mPresenter != null)
            mPresenter.getRewardRankList(message, commonParam);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RewardRankInfo rewardRankInfo = mAdapter.getItem(position);
        // Rows without user info or with an empty userid ignore the tap.
        if (rewardRankInfo.uid_info != null && !TextUtils.isEmpty(rewardRankInfo.uid_info.userid)) {
            PageTrackParams parent = TrackParamUtil.findPageParams(view);
            InteractiveTracker.trackUserEnter(parent.getSource(), rewardRankInfo.uid_info);
            PersonHomeActivity.launch(getActivity(), Long.valueOf(rewardRankInfo.uid_info.userid), parent.toBundle());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The reply takes the append path because mPage is now above 1.
        mPage++;
        reqData();
    }
}
