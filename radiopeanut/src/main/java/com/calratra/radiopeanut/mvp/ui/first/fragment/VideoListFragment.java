/*
 * Shows a paged list of the videos in one album and a resume bar for the last watched video.
 * loadData sends the album id, page number and sort order through the presenter, and the reply
 * comes back to handleMessage. handleMessage either replaces the list (after pull-to-refresh, a
 * sort toggle or a range picked in the pop-up) or appends to it (load-more), then updates curPage.
 * setData may arrive before initData has created the adapter, so it parks the detail and initData
 * applies it later. The resume bar is read from the local database at setup and again whenever a
 * Video event is posted on the event bus.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.info.detail.Video;
import com.calratra.radiopeanut.mvp.modle.info.detail.VideoAlbumDetail;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoVerticalDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VideoItemAdapter;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.widget.PeriodizationPopWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

public class VideoListFragment extends SimpleFragment<IndexPresent>
        implements BaseQuickAdapter.RequestLoadMoreListener,
        PeriodizationPopWindow.ChooseItemLisener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.expireTv)
    TextView expireTv;
    @BindView(R.id.sortImg)
    ImageView sortImg;
    @BindView(R.id.dowmImg)
    ImageView dowmImg;
    @BindView(R.id.playTv)
    TextView playTv;
    @BindView(R.id.playLayout)
    RelativeLayout playLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.playIcon)
    View playIcon;
    Video video1;
    @BindView(R.id.animImg)
    LottieAnimationView animImg;

    /**
     * Packs the album id and video type into the arguments under the same keys that initVariables
     * reads back.
     */
    public static VideoListFragment newInstance(String id, int videoType) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        bundle.putInt("extra_type", videoType);
        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_videolist, container, false);
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    /**
     * Pulling down reloads the page before the last one loaded, never going below 1: with curPage
     * 4 it requests page 3, and with curPage 0 or 1 it requests page 1. isRefresh makes
     * handleMessage replace the list rather than append to it.
     */
    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                if (curPage <= 1) {
                    mPage = 1;
                } else {
                    mPage = curPage - 1;
                }
                loadData();
            }
        });
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * If the adapter does not exist yet or the fragment is not visible, the detail is stored and
     * sholudSetData tells initData to apply it. Otherwise the period count, per-page count and
     * first list are shown at once.
     */
    @Override
    public void setData(Object data) {
        detail = (VideoAlbumDetail) data;
        if (adapter != null && isFragmentVisible()) {
            expireTv.setText(detail.sum + "期");
            count = detail.sum;
            perCount = detail.pcount;
            stateMain();
            adapter.setNewData(detail.extend);

        } else {
            sholudSetData = true;
        }
    }

    private int videoType;
    private String id;

    /**
     * videoType is passed to VideoItemAdapter and also decides which detail screen opens on a
     * click.
     */
    @Override
    public void initVariables(Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        videoType = savedInstanceState.getInt("extra_type");
        id = savedInstanceState.getString("extra_id");
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter must exist before the deferred detail below is applied and before load-more
        // is wired to the list.
        adapter = new VideoItemAdapter(videoType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        if (sholudSetData) {
            expireTv.setText(detail.sum + "期");
            count = detail.sum;
            perCount = detail.pcount;
            stateMain();
            adapter.setNewData(detail.extend);
        }
        adapter.setOnItemClickListener(this);
        initRefresh();
        // The resume bar appears only when a stored video exists and its contentid equals this
        // album's numeric id. Because of the short-circuit order, Integer.valueOf(id) runs only
        // after id is known to be non-empty.
        video1 = DaoUtils.getDbVideoManager().querySingleData(id);
        if (video1 == null||TextUtils.isEmpty(id)||video1.contentid!=Integer.valueOf(id)) {
            playLayout.setVisibility(View.GONE);
        } else {
            playLayout.setVisibility(View.VISIBLE);
            playTv.setText("继续播放：" + video1.title);
            playIcon.setVisibility(View.VISIBLE);
        }
        // For videoType 1, resuming opens the vertical player with the stored video id, the
        // current sort and the album id. Any other type opens the regular detail screen with the
        // stored video's own sort and the current list sort.
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (video1 != null) {
                    if (videoType==1){
                        VideoVerticalDetailActivity.launch(getActivity(), (int) video1.id, sort, Integer.valueOf(id));
                        return;
                    }
                    VideoDetailActivity.launchActivity(getActivity(), "" + video1.contentid, "" + video1.id, video1.sort, sort);
                }
            }
        });
    }

    VideoAlbumDetail detail;
    private VideoItemAdapter adapter;
    private boolean sholudSetData;

    private int sort;

    /**
     * Every reply first ends the refresh spinner, and only replies with arg1 set to 1, the kind
     * loadData sends, are handled. A non-empty page sets curPage to the requested page and lets
     * loading continue. An empty page sets curPage to one below the request and marks the list
     * fully loaded; for example, requesting page 5 and getting nothing leaves curPage at 4.
     */
    @Override
    public void handleMessage(Message msg) {
        finishRefresh();
        if (msg.arg1 == 1) {
            VideoAlbumDetail albumDetail = (VideoAlbumDetail) msg.obj;
            List<Video> videoList = adapter.getData();
            // A refresh, a sort toggle or a chosen range replaces the list, while a plain
            // load-more appends the new page.
            if (isRefresh || choosePage) {
                choosePage = false;
                isRefresh = false;
                adapter.setNewData(albumDetail.extend);
                if (videoList != null && mPage < curPage && isRefresh) {
                    adapter.addData(videoList);
                }
            } else {
                adapter.addData(albumDetail.extend);
            }
            if (albumDetail.extend != null && albumDetail.extend.size() > 0) {
                curPage = mPage;
                adapter.loadMoreComplete();
            } else {
                curPage = mPage - 1;
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * The message target routes the reply back to this fragment's handleMessage. Nothing is
     * requested if the presenter has not been created yet.
     */
    private void loadData() {
        Message msg = Message.obtain(this);
        msg.arg1 = 1;
        CommonParam param = new CommonParam();
        param.put("cid", id);
        param.put("page", mPage);
        param.put("sort", sort);
        if (mPresenter != null)
            mPresenter.getVideoAlbumDetail(msg, param);
    }

    private int mPage = 1;
    private PeriodizationPopWindow popWindow;
    private int count;
    private int perCount;
    private int curPage;

    /**
     * Advances to the next page; if that page comes back empty, handleMessage stops further
     * load-more requests.
     */
    @Override
    public void onLoadMoreRequested() {
        mPage++;
        loadData();
    }

    /**
     * @param alpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    private void bgAlpha(float alpha) {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().setAttributes(params);
    }

    /**
     * The pop-up is built once with the period count and per-page count known at that moment, and
     * it is not rebuilt when those counts change later. The window is dimmed to 0.6 while the
     * pop-up shows, and the dismiss listener restores full opacity.
     */
    private void showPop() {
        if (popWindow == null) {
            popWindow = new PeriodizationPopWindow(getActivity(), count, perCount);
        }
        popWindow.setOnChooseItemListener(this);
        popWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        bgAlpha(0.6f);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    private boolean isRefresh;
    private boolean choosePage;

    /**
     * Called by the pop-up with the chosen page and its label; choosePage makes handleMessage
     * replace the list with that page.
     */
    @Override
    public void choose(int page, String expStr) {
        expireTv.setText(expStr);
        choosePage = true;
        mPage = page;
        loadData();
    }

    /**
     * Toggles the sort between 0 and 1, turning the arrow 180 degrees for 1, then reloads from
     * page 1 and replaces the list.
     */
    @OnClick(R.id.sortImg)
    public void sort() {
        sort = sort == 1 ? 0 : 1;
        if (sort == 0) {
            sortImg.setRotation(0);
        } else {
            sortImg.setRotation(180);
        }
        mPage = 1;
        isRefresh = true;
        loadData();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @OnClick(R.id.expireTv)
    public void chooseExpire() {
        showPop();
    }

    /**
     * Any exception from tracking is caught and printed, so navigation still happens. For
     * videoType 1 the vertical player opens. Otherwise, if the tapped item is the stored
     * last-watched video, it opens with that video's stored details, including its saved sort; any
     * other item opens with the album id and the tapped item's id.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Video item = this.adapter.getItem(position);
        try {
            AliQtTracker.trackProgramClick(Constants.currentActivity, "" + video1.id, video1.albumName, "" + item.contentid, item.title, "视频", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (videoType == 1) {
            VideoVerticalDetailActivity.launch(getActivity(), (int) item.id, sort, Integer.valueOf(id));
            return;
        }
        if (video1 != null&&video1.id==item.id) {
            VideoDetailActivity.launchActivity(getActivity(), "" + video1.contentid, "" + video1.id, video1.sort, sort);
        }else{
            VideoDetailActivity.launchActivity(getActivity(), id, "" + item.id, sort);

        }
    }

    /**
     * Every posted Video event triggers a fresh database read and redraws the resume bar; the
     * event's own payload is not used.
     */
    @Subscriber
    public void onEvent(Video video) {
        video1 = DaoUtils.getDbVideoManager().querySingleData(id);
        if (video1 == null||TextUtils.isEmpty(id)||video1.contentid!=Integer.valueOf(id)) {
            playLayout.setVisibility(View.GONE);
        } else {
            playLayout.setVisibility(View.VISIBLE);
            playTv.setText("继续播放：" + video1.title);
            playIcon.setVisibility(View.VISIBLE);
        }
    }
}
