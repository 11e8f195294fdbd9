/*
 * Shows the logged-in user's play history as a list, read straight from the local database through
 * DaoUtils by the user's id instead of through a presenter. initData builds the adapter and does
 * the first load. onResume (once the adapter exists) and pull-to-refresh repeat the same query.
 * Each load hides emptyView when the list has items and shows it on a white background when the
 * list is null or empty. Tapping a row may start online playback and then opens the detail screen;
 * deleting a row removes it from the adapter and re-checks the empty state from the adapter's item
 * count.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.CustomClickListener;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.MusicRecordSwipeAdapter;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.DaoUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;

public class MusicHistoryFragment extends SimpleFragment {
    @BindView(R.id.view_main)
    RecyclerView virtualRv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    View emptyView;
    private MusicRecordSwipeAdapter adapter;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until initData has run, so a resume before setup skips the reload;
        // after that, every return to the fragment re-reads the history so entries added meanwhile
        // appear.
        if (adapter != null) {
            List<Music> list = DaoUtils.getDbMusicManager().queryListData1(LoginManager.getInstance().getUser().id);
            if (list != null && list.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setBackgroundResource(com.calratra.radiopeanut.R.color.white);
                emptyView.setVisibility(View.VISIBLE);
            }
            adapter.setDataList(list);
        }
    }

    @Override
    public void initData() {
        super.initData();
        initRefresh();
        stateLoading();
        virtualRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        virtualRv.setNestedScrollingEnabled(false);
        virtualRv.setHasFixedSize(true);
        adapter = new MusicRecordSwipeAdapter(getActivity(), new CustomClickListener() {
            @Override
            public void setClickListtener(View v, int postion) {
                Music data = adapter.getItem(postion);
                // Playback starts only when downStatus is positive and the string made by joining
                // contentid and id differs from PlayManager's playing id; e.g. contentid 12 and id
                // 345 give "12345", so tapping the track already playing does not restart it.
                if (data.downStatus > 0&&!PlayManager.getPlayingId().equals(""+data.contentid+data.id)) {
                    PlayManager.playOnline(data);
                }
                // A contentid of -1 opens the detail screen with only the entry id; any other
                // value passes contentid, id and the extra argument 1.
                if (data.contentid == -1) {
                    MusicDetailActivity.launchActivity(getActivity(), "" + data.id);
                } else {
                    MusicDetailActivity.launchActivity(getActivity(), "" + data.contentid, "" + data.id, 1);
                }
            }

            @Override
            public void onDelete(int position) {
                adapter.removeItem(position);
                // The empty view is judged from the adapter's count after removal; deleting the
                // only row leaves 0 and shows it.
                if (adapter.getItemCount() == 0) {
                    emptyView.setBackgroundResource(com.calratra.radiopeanut.R.color.white);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
        virtualRv.setAdapter(adapter);
        List<Music> list = DaoUtils.getDbMusicManager().queryListData1(LoginManager.getInstance().getUser().id);
        if (list != null && list.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setBackgroundResource(com.calratra.radiopeanut.R.color.white);
            emptyView.setVisibility(View.VISIBLE);
        }
        // The database read is synchronous, so the loading state set above can be cleared before
        // the list is handed to the adapter.
        stateMain();
        adapter.setDataList(list);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh callback re-runs the same synchronous query and ends the refresh
                // indicator right away, since there is no network reply to wait for.
                List<Music> list = DaoUtils.getDbMusicManager().queryListData1(LoginManager.getInstance().getUser().id);
                adapter.setDataList(list);
                if (list != null && list.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setBackgroundResource(com.calratra.radiopeanut.R.color.white);
                    emptyView.setVisibility(View.VISIBLE);
                }
                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        // unbind on the binding class sets refreshLayout to null, so this guard keeps a late call
        // after view teardown from throwing.
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
    }

    /**
     * Shows the empty view on a white background without changing the adapter's data.
     */
    public void updateDate() {
        emptyView.setBackgroundResource(com.calratra.radiopeanut.R.color.white);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public IPresenter obtainPresenter() {
        // No presenter is used; all data comes from the local database, so the message and data
        // callbacks here have nothing to do.
        return null;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showMessage(String message) {

    }
}
