/*
 * Shows a paged list of video topics and hands the tapped topic's id and title back to the
 * activity that started it for a result. initData sets up the list and sends the first request,
 * and the presenter answers through handleMessage. handleMessage replaces the list when mPage is 1
 * and appends to it on later pages. The adapter's load-more callback raises mPage and sends the
 * next request, so mPage is the state shared between sending a request and handling its reply.
 */
package com.calratra.radiopeanut.mvp.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.video.VideoTopic;
import com.calratra.radiopeanut.mvp.presenter.VideoPresenter;
import com.calratra.radiopeanut.mvp.ui.tcvideo.BlackVideoLoadMoreView;
import com.calratra.radiopeanut.mvp.ui.video.adapter.ChooseTopicAdapter;
import com.calratra.radiopeanut.widget.TitleBar;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class ChooseTopicActivity extends BaseActivity<VideoPresenter> implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.view_main)
    RecyclerView mRecyclervide;
    private ChooseTopicAdapter mAdapter;
    /**
     * Page size, sent as pcount with every request.
     */
    private int COUNT = 20;
    /**
     * The page number starts at 1. handleMessage reads it to choose between replacing and
     * appending, so it must already hold the requested page when the reply arrives.
     */
    private int mPage = 1;


    /**
     * The caller gets the chosen topic in onActivityResult under requetCode. An Activity is needed
     * because startActivityForResult is used.
     */
    public static void launchForResult(Activity context, int requetCode) {
        Intent intent = new Intent(context, ChooseTopicActivity.class);
        context.startActivityForResult(intent, requetCode);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_chhose_topic;
    }

    @Override
    public VideoPresenter obtainPresenter() {
        return new VideoPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Messages with any other code are ignored, so the loading state and the load-more footer
        // stay as they are.
        if (message.what == 1001) {
            List<VideoTopic> topics = (List<VideoTopic>) message.obj;
            if (mPage == 1) {
                stateMain();
                mAdapter.setNewData(topics);
            } else {
                if (topics != null && !topics.isEmpty()) {
                    mAdapter.addData(topics);
                }
            }
            // A page with items re-arms the footer for the next page. An empty or null page calls
            // loadMoreEnd and stops further onLoadMoreRequested calls. For example, a reply of 20
            // topics allows another load, and a reply of 0 stops paging.
            if (topics != null && topics.size() > 0) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        // Lets the content draw behind the status bar while the layout insets stay stable.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        stateLoading();
        mTitleBar.setTitle("选择话题");
        mRecyclervide.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChooseTopicAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoTopic videoTopic = mAdapter.getItem(position);
                Intent intent = new Intent();
                // The caller must read the extras topic_id and topic_title.
                intent.putExtra("topic_id", videoTopic.id);
                intent.putExtra("topic_title", videoTopic.title);
                setResult(0, intent);
                finish();
            }
        });
        mAdapter.setLoadMoreView(new BlackVideoLoadMoreView());
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the footer
        // scrolls into view.
        mAdapter.setOnLoadMoreListener(this, mRecyclervide);
        mRecyclervide.setAdapter(mAdapter);
        stateLoading();
        reqData();
    }

    private void reqData() {
        CommonParam params = new CommonParam();
        params.put("page", mPage);
        params.put("pcount", COUNT);
        mPresenter.getMoreTopicVideo(Message.obtain(this), params);
    }

    @Override
    public void onLoadMoreRequested() {
        // mPage is raised before the request so the reply is treated as an append.
        mPage++;
        reqData();
    }
}
