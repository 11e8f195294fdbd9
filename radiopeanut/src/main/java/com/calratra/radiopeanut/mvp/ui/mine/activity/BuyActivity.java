/*
 * Pages through the bought albums: loadData sends the current mPage to PersonPresenter, and
 * handleMessage either replaces the rows (page 1) or appends them. Pull-to-refresh resets mPage to
 * 1 and the adapter's load-more callback increments it before each request, so mPage always names
 * the page last asked for. A failed later page is rolled back, so the next load-more asks for it
 * again.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertMusicAdapter;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * The albums the user has bought, a page at a time; a tap opens the album.
 */
public class BuyActivity extends BaseActivity<PersonPresenter> implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.view_main)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Made visible only here, when something is already playing as the screen opens; otherwise it
     * keeps its layout visibility.
     */
    @BindView(R.id.fragment)
    View container;

    private VertMusicAdapter adapter;
    private int mPage = 1;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_buy;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("已购");
        adapter = new VertMusicAdapter();
        adapter.setEmptyView(View.inflate(this, R.layout.view_empty, null));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener((a, view, position) ->
                CardManager.launchTypeActivity(this, 7, adapter.getItem(position)));
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts from page 1, so the next answer replaces the rows instead of adding
            // to them.
            mPage = 1;
            loadData();
        });
        if (PlayManager.isPlaying()) {
            container.setVisibility(View.VISIBLE);
        }
        stateLoading();
        loadData();
    }

    private void loadData() {
        CommonParam param = new CommonParam();
        param.put("page", mPage);
        mPresenter.getBuyData(Message.obtain(this), param);
    }

    @Override
    public void onLoadMoreRequested() {
        mPage++;
        loadData();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(@NonNull Message message) {
        // Every answer, good or bad, ends a running pull-to-refresh.
        smartRefreshLayout.finishRefresh();
        if (message.what != 1001) {
            // A failed first page shows the error state; a failed later page steps mPage back,
            // e.g. failing page 3 returns mPage to 2, so the next load-more asks for page 3 again.
            if (mPage == 1) stateError();
            else {
                mPage--;
                adapter.loadMoreFail();
            }
            return;
        }
        stateMain();
        List<BaseContent> list = (List<BaseContent>) message.obj;
        // On page 1 the answer replaces the rows even when it is null; later pages are appended
        // only when not null.
        if (mPage == 1) {
            adapter.setNewData(list);
        } else if (list != null) {
            adapter.addData(list);
        }
        // An empty or missing page marks the end of paging, e.g. page 4 coming back with no items;
        // any non-empty page lets load-more go on.
        if (list != null && list.size() > 0) adapter.loadMoreComplete();
        else adapter.loadMoreEnd();
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
    }
}
