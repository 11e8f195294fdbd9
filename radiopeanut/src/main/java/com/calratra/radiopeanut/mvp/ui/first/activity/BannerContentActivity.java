/*
 * Shows a paged list of content for one category id passed in the launching intent, and picks the
 * list layout and row adapter from the category type in the first response. initData reads the
 * extras, sets up pull-to-refresh and asks the presenter for page 1. The presenter answers through
 * handleMessage with what 1001, which builds the adapter once and then replaces or appends rows.
 * Pull-to-refresh resets mPage to 1, while the adapter's load-more callback increments it; both
 * requests go through reqData, which also sends the max_id from the latest response.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.info.MoreCateContent;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.first.adapter.LiveAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.NewsContentAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertMusicAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertVIdeoAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VideosAdapter;
import com.calratra.radiopeanut.util.GridItemDecoration;
import com.calratra.radiopeanut.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

/**
 * 更多界面
 */
public class BannerContentActivity extends BaseActivity<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener {
    private String id;
    /**
     * mPage is the page number sent with the next request, starting at 1; maxId holds the max_id
     * from the last response and is sent only while above zero, so the very first request omits
     * it.
     */
    private int mPage = 1,maxId;
    /**
     * Stays true until the first 1001 reply, so setAdapter runs once and later pages reuse the
     * same layout manager, decorations and adapter.
     */
    private boolean isFrist = true;
    private BaseQuickAdapter adapter;
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    private String title;

    /**
     * Passes the category id and title as extras; FLAG_ACTIVITY_NEW_TASK lets a non-activity
     * context start the screen, and REORDER_TO_FRONT brings a running instance forward instead of
     * creating another.
     */
    public static void launch(Context context, String id, String title) {
        Intent intent = new Intent(context, BannerContentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_title", title);
        context.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_more;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        id = getIntent().getStringExtra("extra_id");
        // Without a category id there is nothing to request, so the screen closes before any view
        // setup or network call.
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }
        title = getIntent().getStringExtra("extra_title");
        titleBar.setTitle(title);
        initRefresh();
        // The loading state shown here lasts until a page-1 reply reaches handleMessage, which
        // calls stateMain.
        stateLoading();
        reqData();
    }


    /**
     * 初始化刷新控件
     */
    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                reqData();
            }
        });
    }

    /**
     * 结束刷新
     */
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * 请求更多列表数据
     */
    private void reqData() {
        // Example: for id "7" on page 3, after a reply carrying max_id 40, the params are
        // cate_id=7, page=3, max_id=40; the Message obtained here is how the presenter posts its
        // answer back to this activity.
        CommonParam params = new CommonParam();
        params.put("cate_id", id);
        params.put("page", mPage);
        if(maxId>0)
            params.put("max_id", maxId);
        mPresenter.getMoreContent(Message.obtain(this), params);
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public void handleMessage(Message msg) {
        // Runs for every message, including replies to load-more requests, so a pending
        // pull-to-refresh stops as soon as any reply arrives.
        finishRefresh();
        switch (msg.what) {
            case 1001:
                // The cast relies on the presenter putting a MoreCateContent in obj for what 1001.
                MoreCateContent moreCateContent = (MoreCateContent) msg.obj;
                List<BaseContent> baseContents = moreCateContent.data;
                // The layout and adapter depend on cate_type, which is known only once the first
                // response arrives.
                if(isFrist){
                    isFrist = false;
                    setAdapter(moreCateContent.cate_type);
                }
                if (baseContents == null) {
                    baseContents = new ArrayList<>();
                }
                // Stored before the rows are applied so that the next reqData sends it.
                maxId = moreCateContent.max_id;
                // Page 1, whether first load or refresh, swaps in a new list and leaves the
                // loading state; any later page is appended.
                if (mPage == 1) {
                    stateMain();
                    adapter.setNewData(baseContents);
                } else {
                    adapter.addData(baseContents);
                }
                // Any non-empty page is treated as possibly having more, so load-more ends only
                // when a page comes back empty, for example page 4 returning zero rows.
                if (baseContents != null && baseContents.size() > 0) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                break;
        }
    }

    @Override
    public void showMessage(String message) {

    }


    /**
     * Must run only once per activity: each grid branch adds another item decoration, so repeated
     * calls would stack the spacing. Item types 3, 2, 1, 11 and 4 select their own adapters, and
     * every other value falls back to NewsContentAdapter.
     */
    private void setAdapter(int cateType){
        //5 --2  一行两列
        //12 --3  一行三列
        //其他 --1  一行一列
        if(cateType==5){
            recyclerView.setLayoutManager(new GridLayoutManager(this,2));
            // Both grid branches add 16dp side margins to the list, whatever layout holds it.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            layoutParams.rightMargin = PixelUtil.dp2px(16);
            layoutParams.leftMargin = PixelUtil.dp2px(16);
            recyclerView.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(this).
                    color(R.color.white)
                    .horSize(0)
                    .verSize(PixelUtil.dp2px(12))));
        }else if(cateType==12){
            recyclerView.setLayoutManager(new GridLayoutManager(this,3));
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            layoutParams.rightMargin = PixelUtil.dp2px(16);
            layoutParams.leftMargin = PixelUtil.dp2px(16);
            recyclerView.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(this).
                    color(R.color.white)
                    .horSize(0)
                    .verSize(PixelUtil.dp2px(4))));
        }else{
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        if(cateType==3){  //视频
            adapter = new VertVIdeoAdapter();
        }else if(cateType==2){  //音频
            adapter = new VertMusicAdapter();
        }else if(cateType==1){ //新闻
            adapter = new NewsContentAdapter();
        }else if(cateType==11){ //视频集
            adapter = new VideosAdapter();
        }else if(cateType==4){ //直播
            adapter = new LiveAdapter();
        }else{ //默认新闻
            adapter = new NewsContentAdapter();
        }
        // Connects load-more to this activity, so reaching the end of the list calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this,recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page before requesting; after page 1 the next request asks for page 2, and
        // handleMessage appends because mPage is no longer 1.
        mPage++;
        reqData();
    }
}
