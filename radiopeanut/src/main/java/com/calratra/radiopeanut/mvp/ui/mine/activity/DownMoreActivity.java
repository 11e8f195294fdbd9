/*
 * Loads the album's tracks a page at a time through IndexPresent and hands them to
 * MusicItemAdapter, while unDown collects the loaded tracks without a finished download record.
 * The select-all button passes a copy of unDown to the adapter, or null to clear; the download
 * button lets the adapter start the chosen downloads. refresh drops a track from unDown, and the
 * tag "40" subscriber resets the select-all state. mPage is incremented before each load-more and
 * stepped back when a later page fails.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.DownloadManager;
import com.calratra.radiopeanut.mvp.modle.Progress;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.info.detail.MusicAlbumDetail;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.first.adapter.MusicItemAdapter;
import com.calratra.radiopeanut.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

/**
 * Batch download of an album's tracks (extra_id the album, extra_title its name, extra_stringinfo
 * its picture): tracks are chosen one by one or all at once, then downloaded together.
 */
public class DownMoreActivity extends BaseActivity<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener {

    private MusicItemAdapter adapter;
    private TextView chooseAllTv;
    private String id;
    private int mPage = 1;
    private boolean chooseAll;
    /** The shown tracks that are not downloaded yet: what "choose all" chooses. */
    private final List<Music> unDown = new ArrayList<>();

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_down_more;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        id = getIntent().getStringExtra("extra_id");
        String title = getIntent().getStringExtra("extra_title");
        String thumb = getIntent().getStringExtra("extra_stringinfo");
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("批量下载");
        // A missing or non-numeric extra_id leaves albumId at 0, since Long.parseLong throws
        // NumberFormatException for both, null included.
        long albumId = 0;
        try {
            albumId = Long.parseLong(id);
        } catch (NumberFormatException ignored) {
        }
        adapter = new MusicItemAdapter(title, thumb, 1, albumId);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        chooseAllTv = findViewById(R.id.chooseAllTv);
        chooseAllTv.setOnClickListener(v -> {
            chooseAll = !chooseAll;
            // The adapter gets a copy, so unDown stays as this screen built it whatever the
            // adapter does with its list; unchoosing passes null.
            adapter.setChooseAll(chooseAll ? new ArrayList<>(unDown) : null);
            chooseAllTv.setText(chooseAll ? "取消全选" : "全选");
        });
        findViewById(R.id.downTv).setOnClickListener(v -> adapter.addDown());
        stateLoading();
        loadData();
    }

    private void loadData() {
        Message message = Message.obtain(this);
        message.arg1 = 1;
        CommonParam param = new CommonParam();
        param.put("cid", id);
        param.put("page", mPage);
        param.put("sort", 0);
        mPresenter.getMusicAlbumDetail(message, param);
    }

    @Override
    public void onLoadMoreRequested() {
        mPage++;
        loadData();
    }

    /** A track whose download was just started is no longer among those to choose. */
    public void refresh(Music music) {
        // List.remove matches by equals, so without an equals on Music only the same instance
        // added from the loaded page is removed.
        unDown.remove(music);
    }

    /** A track was unchosen while all were chosen. */
    @Subscriber(tag = "40")
    public void onChooseAllCancelled(String msg) {
        // Only the flag and label reset here; the adapter's chosen list is left as it is.
        chooseAll = false;
        chooseAllTv.setText("全选");
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // A failed first page shows the error state; a failed later page steps mPage back, e.g.
        // page 3 back to 2, so the next load-more asks for page 3 again.
        if (message.what != 1001) {
            if (mPage == 1) stateError();
            else {
                mPage--;
                adapter.loadMoreFail();
            }
            return;
        }
        stateMain();
        MusicAlbumDetail detail = (MusicAlbumDetail) message.obj;
        // A null detail or a null extend is treated like an empty page.
        List<Music> list = detail == null ? null : detail.extend;
        if (mPage == 1) adapter.setNewData(list);
        else if (list != null) adapter.addData(list);
        if (list != null) {
            for (Music music : list) {
                Progress progress = DownloadManager.getInstance().get(music.url);
                // A track counts as not downloaded when it has no record, or a record whose
                // contentId is 0 or less; e.g. a record with contentId 0 still puts the track in
                // unDown.
                if (progress == null || progress.contentId <= 0) unDown.add(music);
            }
        }
        // An empty or missing page ends paging; any non-empty page lets load-more go on.
        if (list != null && list.size() > 0) adapter.loadMoreComplete();
        else adapter.loadMoreEnd();
    }

    @Override
    public boolean useEventBus() {
        // Registers on the event bus; without it onChooseAllCancelled never receives tag "40".
        return true;
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
    }
}
