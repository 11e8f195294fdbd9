/*
 * Lists the downloads that are not yet finished in a vertical RecyclerView. initData builds a
 * DowningAdapter with an empty view and fills it with the TYPE_ING set, and onDestroy calls the
 * adapter's unRegister. No presenter is used, so the message callbacks do nothing.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.DowningAdapter;
import com.calratra.radiopeanut.widget.TitleBar;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;

/**
 * The downloads still running, waiting, paused or failed, each with its progress and its pause,
 * resume and delete buttons.
 */
public class DowningActivity extends BaseActivity<IPresenter> {

    private DowningAdapter adapter;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_downing;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("正在下载");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DowningAdapter();
        // The empty view is inflated with no parent, so the adapter decides where it goes.
        adapter.setEmptyView(View.inflate(this, R.layout.view_empty, null));
        recyclerView.setAdapter(adapter);
        adapter.updateData(DowningAdapter.TYPE_ING);
    }

    @Override
    protected void onDestroy() {
        // adapter is only assigned in initData, so this check covers a destroy that comes before
        // it. unRegister runs before the base class's own teardown.
        if (adapter != null) adapter.unRegister();
        super.onDestroy();
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void handleMessage(@NonNull Message message) {
    }

    @Override
    public void showMessage(@NonNull String message) {
    }
}
