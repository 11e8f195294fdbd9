/*
 * Shows the current user's watch history, read from the local database through DaoUtils rather
 * than through a presenter, so obtainPresenter returns null and handleMessage does nothing. The
 * list is read in initData, again on pull-to-refresh, and once more 500 ms after each resume; each
 * read sets the adapter data and shows or hides the empty view to match. A tap on a row chooses a
 * detail screen from the video's fields, and a delete updates the empty view from the number of
 * rows left in the adapter.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.info.detail.Video;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoAlbumActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoPageDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoVerticalDetailActivity;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.CustomClickListener;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.VideoRecordSwipeAdapter;
import com.calratra.radiopeanut.util.DaoUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;

public class VideoHistoryFragment extends SimpleFragment {
    @BindView(R.id.view_main)
    RecyclerView virtualRv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    View emptyView;
    private VideoRecordSwipeAdapter adapter;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter stays null until initData runs, so a resume before that does nothing.
        if (adapter != null) {
            // Posted through the RecyclerView, so the query runs on the main thread about 500 ms
            // after the resume.
            virtualRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<Video> lists = DaoUtils.getDbVideoManager().queryListData(LoginManager.getInstance().getUser().id);
                    adapter.setDataList(lists);
                    if (lists != null && lists.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        // A null or empty result shows the empty view on a white background.
                        emptyView.setBackgroundResource(R.color.white);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }, 500);
        }
    }

    @Override
    public void initData() {
        super.initData();
        stateLoading();
        initRefresh();
        virtualRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the list does not pass its scroll deltas to a scrolling
        // parent.
        virtualRv.setNestedScrollingEnabled(false);
        virtualRv.setHasFixedSize(true);
        adapter = new VideoRecordSwipeAdapter(getActivity(), new CustomClickListener() {
            @Override
            public void setClickListtener(View view, int pos) {
                Video video = adapter.getItem(pos);
                // A status of "-1" takes precedence over all other fields; vid must parse as an
                // int or Integer.valueOf throws.
                if (!TextUtils.isEmpty(video.video_status) && video.video_status.equals("-1")) {
                    VideoPageDetailActivity.launch(mContext, (int) video.id, 1, Integer.valueOf(video.vid));
                    return;
                }
                // Otherwise the checks run in order: contentid -1 opens detail by id alone, editor
                // "1" opens the vertical player, id 0 opens the album, and anything else opens
                // detail with both ids; for example contentid 5, id 0 and editor null open album
                // "5".
                if (video.contentid == -1) {
                    VideoDetailActivity.launchActivity(getActivity(), video.id + "");
                } else if ("1".equals(video.editor)) {
                    VideoVerticalDetailActivity.launch(getActivity(), (int) video.id, 0, video.contentid);
                } else
                if(video.id==0){
                    VideoAlbumActivity.launch(getActivity(), video.contentid+"",0,0);
                }else{
                    VideoDetailActivity.launchActivity(getActivity(), video.contentid + "", video.id + "", 0);
                }
            }

            @Override
            public void onDelete(int pos) {
                adapter.removeItem(pos);
                // The empty view follows the adapter count after removal, so deleting the last row
                // shows it.
                if (adapter.getItemCount() == 0) {
                    emptyView.setBackgroundResource(R.color.white);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
        virtualRv.setAdapter(adapter);
        List<Video> temp = DaoUtils.getDbVideoManager().queryListData(LoginManager.getInstance().getUser().id);
        if (temp != null && temp.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setBackgroundResource(R.color.white);
            emptyView.setVisibility(View.VISIBLE);
        }
        // The loading state set at the start switches to main before the data is handed to the
        // adapter.
        stateMain();
        adapter.setDataList(temp);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh re-reads the database right away in the callback and then stops the
                // spinner.
                List<Video> lists = DaoUtils.getDbVideoManager().queryListData(LoginManager.getInstance().getUser().id);
                adapter.setDataList(lists);
                if (lists != null && lists.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setBackgroundResource(R.color.white);
                    emptyView.setVisibility(View.VISIBLE);
                }
                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        // The null check keeps a late call from failing once the views have been cleared.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    /**
     * Only shows the white empty view; the adapter data is left as it is.
     */
    public void updateDate() {
        emptyView.setBackgroundResource(R.color.white);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void showMessage(String message) {

    }
}
