/*
 * Loads the user's drafts page by page through VideoPresenter. Every reply comes back through
 * handleMessage, which tells delete replies apart from page replies by arg1. mPage is the page
 * being requested: load-more raises it before asking, refresh and a result for request code 17
 * reset it to 1, and a failed page request lowers it again. A delete stores the row position and
 * removes that row only when the reply's what is 1001. A tap on a row child other than delete
 * opens the draft in TCPublishVideoActivity.
 */
package com.calratra.radiopeanut.mvp.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.modle.video.VideoDraft;
import com.calratra.radiopeanut.mvp.presenter.VideoPresenter;
import com.calratra.radiopeanut.mvp.ui.tcvideo.VideoLoadMoreView;
import com.calratra.radiopeanut.mvp.ui.tcvideo.activity.TCPublishVideoActivity;
import com.calratra.radiopeanut.mvp.ui.video.adapter.VideoDraftAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * The user's short-video drafts (Mine → drafts). A tap opens the draft in the publish screen, the
 * delete button removes it on the server and from the list; pull-to-refresh and coming back from
 * the publish screen reload from page 1.
 */
public class VideoDraftsActivity extends BaseActivity<VideoPresenter> {
    /**
     * Page size sent as pcount. A reply with fewer rows than this ends load-more.
     */
    private static final int COUNT = 20;
    /**
     * Value put in arg1 to mark delete replies. Page requests leave arg1 as obtained.
     */
    private static final int DEL_DRAFT = 273;

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSwipeLayout;
    private VideoDraftAdapter mAdapter;
    private int mPage = 1;
    /**
     * -1 means no delete reply is pending.
     */
    private int mDeletePosition = -1;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_video_drafts;
    }

    @Override
    public VideoPresenter obtainPresenter() {
        return new VideoPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        shortToast(message);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ((TextView) findViewById(R.id.title_text)).setText("我的草稿");
        findViewById(R.id.icon_back).setOnClickListener(v -> finish());
        mRecyclerView = findViewById(R.id.view_main);
        mSwipeLayout = findViewById(R.id.swipe_layout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VideoDraftAdapter();
        mAdapter.setLoadMoreView(new VideoLoadMoreView());
        mAdapter.setOnLoadMoreListener(() -> {
            // The page is raised before the request. handleMessage lowers it again if the request
            // fails.
            mPage++;
            reqData();
        }, mRecyclerView);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            VideoDraft draft = mAdapter.getItem(position);
            if (draft == null) {
                return;
            }
            if (view.getId() == R.id.delete) {
                deleteDraft(position, draft);
            } else {
                // A draft without a tag passes a null title and a tag id of 0.
                TCPublishVideoActivity.launchFromDraft(this, draft.video, draft.cover, draft.content,
                        draft.tag == null ? null : draft.tag.title, draft.tag == null ? 0 : draft.tag.id,
                        draft.id, draft.file_id, draft.by_img);
            }
        });
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, null));
        mRecyclerView.setAdapter(mAdapter);
        mSwipeLayout.setOnRefreshListener(refreshLayout -> {
            // Back to page 1, so that the reply replaces the list instead of being appended to it.
            mPage = 1;
            reqData();
        });
        reqData();
    }

    private void reqData() {
        CommonParam params = new CommonParam();
        params.put("page", mPage);
        params.put("pcount", COUNT);
        mPresenter.getVideoDrafts(Message.obtain(this), params);
    }

    private void deleteDraft(int position, VideoDraft draft) {
        mDeletePosition = position;
        CommonParam params = new CommonParam();
        params.put("id", draft.id);
        Message msg = Message.obtain(this);
        msg.arg1 = DEL_DRAFT;
        mPresenter.delVideoDraft(msg, params);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Runs for every reply, including delete replies, so the refresh spinner always stops.
        mSwipeLayout.finishRefresh();
        if (message.arg1 == DEL_DRAFT) {
            // The bounds check stops remove from running on a position past the current data.
            if (message.what == 1001 && mDeletePosition >= 0 && mDeletePosition < mAdapter.getData().size()) {
                mAdapter.remove(mDeletePosition);
            } else if (message.what != 1001 && message.obj instanceof String) {
                shortToast((String) message.obj);
            }
            // Cleared whatever the outcome, so a later reply does not reuse it.
            mDeletePosition = -1;
            return;
        }
        if (message.what != 1001) {
            // A failed page is stepped back so the next load-more asks for the same page again. If
            // page 3 fails, mPage becomes 2 and the next request is again for 3. Page 1 stays at
            // 1.
            if (mPage > 1) {
                mPage--;
            }
            mAdapter.loadMoreFail();
            return;
        }
        List<VideoDraft> drafts = (List<VideoDraft>) message.obj;
        // Page 1 replaces the whole list. Later pages are appended, and a null reply for a later
        // page adds nothing.
        if (mPage == 1) {
            mAdapter.setNewData(drafts);
        } else if (drafts != null) {
            mAdapter.addData(drafts);
        }
        // A full page of 20 or more rows means another page may exist. Seven rows on page 2 call
        // loadMoreEnd, and a null reply does too.
        if (drafts != null && drafts.size() >= COUNT) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 17 triggers a reload. Any other request code, and the result code, are
        // ignored.
        if (requestCode == 17) {
            mPage = 1;
            reqData();
        }
    }
}
