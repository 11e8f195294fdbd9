/*
 * Lists the downloaded items of the chosen type from DownloadManager, lets the user pick rows
 * through DelDownLoadAdapter, and deletes the picked ones from both the download records and
 * BaseDownloadManager. After a delete the selection and the select-all label are reset and the
 * list is reloaded from DownloadManager, so the screen shows what is stored now; tag "33" is then
 * posted on the event bus. initData creates the adapter before load runs, since load fills it.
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
import com.calratra.radiopeanut.manager.BaseDownloadManager;
import com.calratra.radiopeanut.manager.DownloadManager;
import com.calratra.radiopeanut.mvp.modle.Progress;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.DelDownLoadAdapter;
import com.calratra.radiopeanut.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;

/**
 * Deletes downloads in a batch. extra_type 0: the downloaded tracks, 1: the downloaded albums,
 * 2: the tracks of the album named by extra_id.
 */
public class BatchActivity extends BaseActivity<IPresenter> {

    private DelDownLoadAdapter adapter;
    private TextView chooseAllTv;
    private int type;
    private String albumName;
    private boolean allChoose;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_batch;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("批量删除");
        // A missing extra gives 0, and any type other than 1 or 2 is treated as 0, the finished
        // tracks.
        type = getIntent().getIntExtra("extra_type", 0);
        // extra_id carries the album's name, not a number; it is only read when type is 2.
        albumName = getIntent().getStringExtra("extra_id");
        // Only the album list gets the typed adapter; tracks, whether all or those of one album,
        // use the default one.
        adapter = type == 1 ? new DelDownLoadAdapter(type) : new DelDownLoadAdapter();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setEmptyView(View.inflate(this, R.layout.view_empty, null));
        recyclerView.setAdapter(adapter);
        chooseAllTv = findViewById(R.id.chooseAllTv);
        chooseAllTv.setOnClickListener(v -> {
            // The flag and label change first, then the adapter marks or clears every row with the
            // same new value.
            setAllChoose(!allChoose);
            adapter.setAllchoose(allChoose);
        });
        findViewById(R.id.delTv).setOnClickListener(v -> deleteChosen());
        load();
    }

    private void load() {
        List<Progress> data;
        if (type == 1) {
            data = DownloadManager.getInstance().query2();
        } else if (type == 2) {
            data = DownloadManager.getInstance().getDownloadedDataByAlbum(albumName, 0, 0);
        } else {
            data = DownloadManager.getInstance().getFinished();
        }
        adapter.setNewData(data);
    }

    /** Shows whether every row is chosen; the adapter turns it off when a row is unchosen. */
    public void setAllChoose(boolean allChoose) {
        this.allChoose = allChoose;
        chooseAllTv.setText(allChoose ? "取消全选" : "全选");
    }

    private void deleteChosen() {
        // A copy is taken because the adapter's chosen list is cleared after the loop, and the
        // loop must not depend on that list.
        List<Progress> chosen = new ArrayList<>(adapter.getDel());
        if (chosen.isEmpty()) {
            shortToast("请选择要删除的内容");
            return;
        }
        for (Progress item : chosen) {
            if (type == 1) {
                // An album row stands for its tracks: every file found for its albumName is
                // removed first, then deleteByAlbum drops the records by that name.
                for (Progress progress : DownloadManager.getInstance().getDataByAlbum(item.albumName, -1, 0)) {
                    BaseDownloadManager.getInstance().removeItem(progress.tag, progress.filePath);
                }
                DownloadManager.getInstance().deleteByAlbum(item.albumName);
            } else {
                // A single track loses its record and its stored file, both found by its tag.
                DownloadManager.getInstance().delete(item.tag);
                BaseDownloadManager.getInstance().removeItem(item.tag, item.filePath);
            }
        }
        // Clearing the chosen list before the reload keeps rows of the old list from being deleted
        // again on the next tap.
        adapter.getDel().clear();
        setAllChoose(false);
        load();
        // Screens subscribed to tag "33" on the event bus are told after all deletes are done.
        EventBusManager.getInstance().post("33", "33");
        shortToast("删除成功");
    }

    @Override
    public IPresenter obtainPresenter() {
        // No presenter: all data here comes from the download managers directly.
        return null;
    }

    @Override
    public void handleMessage(@NonNull Message message) {
    }

    @Override
    public void showMessage(@NonNull String message) {
    }
}
