/*
 * Shows a paged list of search results for one keyword and one content type, both taken from the
 * launching Intent. initData reads the extras, picks a list adapter by type and sends the first
 * request. Pull-to-refresh resets the page to 1 and the adapter's load-more callback advances it,
 * and both go through reqData to the presenter. Replies reach handleMessage with what 1001: page 1
 * replaces the list, later pages are appended, and an empty page ends load-more. The type and
 * keyword set in initData drive the adapter choice, the request params and the cast used on the
 * reply.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.info.SearchMedium;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.first.adapter.NewsContentAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertMusicAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertVIdeoAdapter;
import com.calratra.radiopeanut.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SearchMoreActivity extends BaseActivity<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;


    @BindView(R.id.titleBar)
    TitleBar titleBar;

    private BaseQuickAdapter adapter;
    /**
     * 1-based page number sent as the page param; refresh sets it back to 1 and load-more
     * increments it before each further request.
     */
    private int mPage = 1;

    private int type;

    private String keyWord;

    /**
     * The info argument is stored under extra_id and becomes the title text, while the id argument
     * is stored under extra_title and is read back as the search keyword, so an empty id makes the
     * screen finish at once.
     */
    public static void launch(Context mContext, String info, int type, String id) {
        Intent intent = new Intent(mContext, SearchMoreActivity.class);
        // NEW_TASK lets callers pass a non-Activity context, and REORDER_TO_FRONT brings an
        // existing instance of this screen forward rather than stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("extra_id", info);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_title", id);
        mContext.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_more;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String extraInfo = getIntent().getStringExtra("extra_id");
        // -1 when absent, which lists text results as type 0 does.
        type = getIntent().getIntExtra("extra_type", -1);


        keyWord = getIntent().getStringExtra("extra_title");
        //关键词
        if (TextUtils.isEmpty(keyWord)) {
            // With no keyword there is nothing to search, so the screen closes before any adapter
            // is built or request sent.
            finish();
            return;
        }
        titleBar.setTitle(extraInfo);
        initRefresh();
        //0 图文 1音频 2视频
        if (type == 2) {
            // Example: type 12 gets a VertVIdeoAdapter built with the int 1, type 11 a
            // VertMusicAdapter, and type 0 or the default -1 a NewsContentAdapter.
            adapter = new VertVIdeoAdapter(true);
        } else if (type == 12) {
            adapter = new VertVIdeoAdapter(1);
        } else if (type == 1 || type == 11) {
            adapter = new VertMusicAdapter();
        } else {
            adapter = new NewsContentAdapter();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // This view is shown whenever the adapter holds no items, including after an empty first
        // page.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty_center, null));
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        // The loading state stays up until the first page-1 reply calls stateMain.
        stateLoading();
        reqData();
    }

    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                reqData();
            }
        });

    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * Repeats the keyword check because refresh and load-more also come through here. The
     * presenter is created on demand if the base class has not set one; the result comes back
     * later through handleMessage.
     */
    private void reqData() {
        if (TextUtils.isEmpty(keyWord)) {
            finish();
            return;
        }
        CommonParam param = new CommonParam();
        param.put("keyword", keyWord);
        param.put("type", type);
        param.put("page", mPage);
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        mPresenter.getSearchData(Message.obtain(this), param);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void onLoadMoreRequested() {
        mPage++;
        reqData();
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs for every reply, so the refresh spinner stops whether a pull or load-more started
        // the request.
        finishRefresh();
        switch (msg.what) {
            case 1001:
                SearchMedium medium = (SearchMedium) msg.obj;
                List<BaseContent> lists = medium.data;
                if (mPage == 1) {
                    stateMain();
                    // The cast follows type: types 2 and 12 are video lists and types 1 and 11
                    // are music. Every other type is cast to NewsContentAdapter.
                    if (type == 2 || type == 12) {
                        ((VertVIdeoAdapter) adapter).setKey(keyWord);
                    } else if (type == 1 || type == 11) {
                        ((VertMusicAdapter) adapter).setKey(keyWord);
                    } else {
                        ((NewsContentAdapter) adapter).setKey(keyWord);
                    }
                    if (lists != null && lists.size() > 0) {
                        adapter.setNewData(lists);
                    } else {
                        // A null or empty first page still clears old rows, so the empty view
                        // appears.
                        adapter.setNewData(new ArrayList<>());
                    }
                } else {
                    adapter.addData(lists);
                }
                // A non-empty page keeps load-more active; a null or empty one calls loadMoreEnd
                // so the adapter stops asking for further pages.
                if (lists != null && lists.size() > 0) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }

                break;
        }
    }
}
