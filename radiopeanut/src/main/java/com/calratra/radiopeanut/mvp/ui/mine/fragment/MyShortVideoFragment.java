/*
 * Shows a paged, two-column staggered grid of short videos for one uid, in one of three modes
 * chosen by the "type" argument. reqData builds a request from mPage, COUNT and mUid and hands it
 * to the VideoPresenter. Replies come back through handleMessage, where what 1001 takes the
 * success path and arg1 tells a list reply (11) from a delete reply (DEL_VIDEO). Pull-to-refresh
 * and a CollectChangeEvent reset mPage to 1, and load-more advances it. On a rejected video of the
 * logged-in user's own list, a dialog offers delete or delete-and-reupload, and two fields carry
 * that choice until the delete reply arrives.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.event.CollectChangeEvent;
import com.calratra.radiopeanut.event.DeleteShortVideoEvent;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.video.VideoItem;
import com.calratra.radiopeanut.mvp.presenter.VideoPresenter;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.PersonalVideoAdapter;
import com.calratra.radiopeanut.mvp.ui.tcvideo.dialog.VideoChooseDialog;
import com.calratra.radiopeanut.mvp.ui.video.VideoDetailActivity;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import org.simple.eventbus.Subscriber;

public class MyShortVideoFragment extends
        SimpleFragment<VideoPresenter>
        implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Mode values, read from the "type" argument: they pick the request sent in reqData and the
     * launch arguments used in onItemClick.
     */
    public static final int TYPE_USER = 1;
    public static final int TYPE_OTHER = 2;
    public static final int TYPE_COLLECT = 3;

    /**
     * Set as the Message arg1 of a delete request so handleMessage can tell its reply from a list
     * reply.
     */
    private static final int DEL_VIDEO = 273;

    /**
     * Page size, sent as "pcount" with every list request.
     */
    public static final int COUNT = 10;

    @BindView(R.id.view_main)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private PersonalVideoAdapter mAdapter;
    /**
     * One-based page number of the next list request; a value of 1 makes the reply replace the
     * adapter's data instead of appending to it.
     */
    private int mPage = 1;
    private int mType;
    private String mUid;
    /**
     * Adapter position of the last child click, which the delete reply removes; -1 means none is
     * pending.
     */
    private int mLastSeletedPosition = -1;

    /**
     * True while a delete was started from the re-upload button, so that the success reply opens
     * the video chooser afterwards.
     */
    private boolean mIsRePublish = false;

    public void setData(Object data) {

    }

    /**
     * Packs the mode and uid into the arguments that initVariables reads back.
     */
    public static MyShortVideoFragment newInstance(int type, String uid) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("uid", uid);
        MyShortVideoFragment fragment = new MyShortVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topicvideo, null);
        return view;
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            mPage = 1;
            reqData();
        });
    }

    /**
     * Ends the refresh animation after 500 ms; both null checks are needed because the view field
     * can be cleared before or during that delay.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                }
            }, 500);
        }
    }

    @Override
    public VideoPresenter obtainPresenter() {
        return new VideoPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void initData() {
        setErrorResource(R.layout.vw_error_no_scroll);
        super.initData();
        initRefresh();

        mAdapter = new PersonalVideoAdapter(1);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null));
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);

        // Two vertical columns. With gap handling off, the manager does not move items on its own,
        // so the scroll listener below invalidates span assignments at each scroll state change to
        // make the next layout recompute the columns.
        StaggeredGridLayoutManager recyclerViewLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerViewLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // With no item animator, the notifyDataSetChanged calls below redraw the rows without
        // change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(recyclerViewLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Registered after setAdapter, with the RecyclerView passed in so the adapter can see when
        // the end of the list is reached.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                recyclerViewLayoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // First load: shows the loading state, and the reply's stateMain or stateError replaces
        // it.
        mPage = 1;
        stateLoading();
        reqData();
    }

    @Override
    public void handleMessage(Message msg) {
        // A list reply on page 1 replaces the data and stops the refresh; on later pages it only
        // appends a non-empty list.
        if (msg.what == 1001) {
            if (msg.arg1 == 11) {
                stateMain();
                List<VideoItem> items = (List<VideoItem>) msg.obj;
                if (mPage == 1) {
                    finishRefresh();
                    mAdapter.setNewData(items);
                } else {
                    if (items != null && !items.isEmpty()) {
                        mAdapter.addData(items);
                    }
                }
                // An empty or null page ends paging, e.g. page 3 returning 0 items calls
                // loadMoreEnd, so no page 4 is requested.
                if (items != null && items.size() > 0) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            } else if (msg.arg1 == DEL_VIDEO) {
                hideLoading();
                ResponseBase base = (ResponseBase) msg.obj;
                // The toast shows the server's error_msg first, then its msg, and otherwise the
                // fixed success text.
                if (base != null && !TextUtils.isEmpty(base.error_msg)) {
                    shortToast(base.error_msg);
                } else if (null != base && !TextUtils.isEmpty(base.msg)) {
                    shortToast(base.msg);
                } else {
                    shortToast("删除成功");
                }
                // Removes the row recorded by onItemChildClick before the dialog opened.
                mAdapter.remove(mLastSeletedPosition);
                mAdapter.notifyDataSetChanged();
                // Re-upload path: the chooser opens only after the old video's delete reply, and
                // the flag is cleared first so later deletes don't open it.
                if (mIsRePublish) {
                    mIsRePublish = false;
                    VideoChooseDialog.create((BaseActivity) getActivity()).show();
                }
            }
        } else if (msg.arg1 == 11) {
            finishRefresh();
            stateError();
        } else if (msg.arg1 == DEL_VIDEO) {
            hideLoading();
            mIsRePublish = false;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page, e.g. from 1 to 2, before requesting; a refresh sets it back to 1.
        mPage = mPage + 1;
        reqData();
    }

    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        // Reads the values written by newInstance.
        mType = bundle.getInt("type");
        mUid = bundle.getString("uid");
        mPage = 1;
    }

    private void reqData() {
        CommonParam param = new CommonParam();
        param.put("page", mPage);
        param.put("pcount", COUNT);
        param.put("uid", mUid);
        // Creates the presenter here if it is not set yet, so a request can go out even before the
        // base class has supplied one.
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        // Own and other-user lists use the same call with "middle" set to "0" or "1"; the collect
        // list uses another call with type 300. Any other mode sends no request.
        if (mType == TYPE_USER) {
            param.put("middle", "0");
            mPresenter.getMyShortVideo(Message.obtain(this), param);
        } else if (mType == TYPE_OTHER) {
            param.put("middle", "1");
            mPresenter.getMyShortVideo(Message.obtain(this), param);
        } else if (mType == TYPE_COLLECT) {
            param.put("type", 300);
            mPresenter.getCollectShortVideo(Message.obtain(this), param);
        }
    }

    private void reqDelVideo(int id) {
        CommonParam param = new CommonParam();
        param.put("id", id);
        // The reply to this request reaches handleMessage with arg1 equal to DEL_VIDEO.
        Message msg = Message.obtain(this);
        msg.arg1 = DEL_VIDEO;
        mPresenter.delVideo(msg, param);
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
        // A null item (no data at that position) opens nothing.
        VideoItem item = mAdapter.getItem(position);
        if (item == null)
            return;

        PageTrackParams params = TrackParamUtil.findPageParams(view);
        // Collected videos open with uid -1; the other modes need mUid as an int, and a uid that
        // does not parse opens nothing.
        if (mType == TYPE_COLLECT) {
            VideoDetailActivity.launch(getActivity(), item.id, 4, -1, params.toBundle());
        } else {
            try {
                int uid = Integer.parseInt(mUid);
                VideoDetailActivity.launch(getActivity(), item.id, 3, uid, true, params.toBundle());
            } catch (NumberFormatException e) {
            }
        }
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
        // The position is stored for every child click, even those that end up opening no dialog.
        mLastSeletedPosition = position;
        // The reject dialog only opens for the reject view and only when the logged-in user's id
        // equals mUid, so on the user's own list.
        if (view.getId() == R.id.reject_view && LoginManager.getInstance().getUser() != null && mUid.equals(LoginManager.getInstance().getUser().id)) {
            VideoItem item = mAdapter.getItem(position);
            if (item == null) {
                mLastSeletedPosition = -1;
                return;
            }
            showRejectDialog(item);
        }
    }

    /**
     * Builds a centered dialog 80 dp narrower than the screen, with a transparent background,
     * showing the rejection reason. Re-upload and delete both send the same delete request and
     * differ only in the mIsRePublish flag they set.
     */
    private void showRejectDialog(final VideoItem videoItem) {
        final Dialog dialog = new Dialog(mContext, R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_reject_video);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = PixelUtil.getScreenWidth(mContext) - PixelUtil.dp2px(80);
        p.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);

        TextView rejectReasonTv = dialog.findViewById(R.id.reject_reason);
        TextView reUploadTv = dialog.findViewById(R.id.re_upload);
        TextView deleteVideoTv = dialog.findViewById(R.id.delete_video);
        View closeView = dialog.findViewById(R.id.close);

        rejectReasonTv.setText(videoItem.rej_reason);

        reUploadTv.setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
            showLoading();
            mIsRePublish = true;
            reqDelVideo(videoItem.id);
        });

        deleteVideoTv.setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
            showLoading();
            mIsRePublish = false;
            reqDelVideo(videoItem.id);
        });

        closeView.setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscriber methods below run for
        // the fragment's whole lifetime.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscriber
    public void onCollectEvent(CollectChangeEvent event) {
        // Only events of type 1 reload the list from page 1.
        if (event.type == 1) {
            mPage = 1;
            reqData();
        }
    }

    @Subscriber
    public void onCollectEvent(DeleteShortVideoEvent event) {
        // Removes the first video whose id matches the event from the adapter's own list. The
        // break is required because removing during a for-each and then iterating again would
        // throw a ConcurrentModificationException.
        List<VideoItem> items = mAdapter.getData();
        if (items == null || items.isEmpty())
            return;

        for (VideoItem item : items) {
            if (item.id == event.id) {
                items.remove(item);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
