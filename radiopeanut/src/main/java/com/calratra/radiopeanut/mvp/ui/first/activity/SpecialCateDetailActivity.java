/*
 * Shows the items of one special category in a pull-to-refresh list, opened through launch with a
 * category id and a title. initData reads both extras, closes the screen when the id is empty,
 * sets up the list and asks IndexPresent for the category content. The same request is sent again
 * on each pull-to-refresh, and every reply comes back through handleMessage. The isRefresh flag is
 * shared between the refresh listener and handleMessage, so the refresh spinner is stopped only
 * for replies to a pull.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.first.adapter.NewsContentAdapter;
import com.calratra.radiopeanut.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SpecialCateDetailActivity extends BaseActivity<IndexPresent> {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Category id from the launching intent, sent as "cate_id" on both the first load and every
     * refresh.
     */
    private String cateId;

    private NewsContentAdapter adapter;
    /**
     * True only between a pull-to-refresh and the next handled reply; the first load leaves it
     * false.
     */
    private boolean isRefresh;

    /**
     * The extra keys written here must match the ones initData reads back.
     */
    public static void launch(Context context, String id,String stringinfo) {
        Intent intent = new Intent(context, SpecialCateDetailActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_stringinfo", stringinfo);
        context.startActivity(intent);
    }

    private void initSwipeRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
             // Set before the request so the reply knows it must end the refresh animation.
             isRefresh = true;
                CommonParam commonParam = new CommonParam();
                commonParam.put("cate_id", cateId);
                mPresenter.getSpecialCate(Message.obtain(SpecialCateDetailActivity.this), commonParam);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        cateId = getIntent().getStringExtra("extra_id");
        String cateTitle = getIntent().getStringExtra("extra_stringinfo");
        // Without an id no request can be built, so the screen closes before the list or presenter
        // is touched.
        if (TextUtils.isEmpty(cateId)) {
            finish();
            return;
        }
        titleBar.setTitle(cateTitle);
        initSwipeRefresh();
        stateLoading();
        adapter = new NewsContentAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Load-more is switched off because the whole category arrives in one reply.
        adapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(adapter);

        CommonParam commonParam = new CommonParam();
        commonParam.put("cate_id", cateId);
        // First load; the reply is delivered to handleMessage with this activity as its target.
        mPresenter.getSpecialCate(Message.obtain(this), commonParam);

    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
        // Runs before the switch so the spinner stops whether the reply succeeded or failed.
        if (isRefresh) {
            isRefresh = false;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        }
        switch (message.what) {
            // 1001 is the only result treated as success; its payload replaces the adapter's whole
            // list.
            case 1001:
                    stateMain();
                    // Raw cast: the payload is assumed to hold items the NewsContentAdapter can
                    // show.
                    adapter.setNewData((List) message.obj);
            break;
            // Any other code, for example a failed refresh, switches to the error state and leaves
            // the adapter's old items in place.
            default:
                stateError();
                break;
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_refresh_recyclerview;
    }

}
