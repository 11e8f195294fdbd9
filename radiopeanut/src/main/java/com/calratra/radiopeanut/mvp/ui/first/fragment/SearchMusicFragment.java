/*
 * Shows audio search results: a main list with an album header and an audio footer. The request
 * always sends type 1; the "type" argument only sets the footer title and decides whether the
 * header and footer branch runs. setData takes the keyword and asks for page 1. A page-1 reply
 * sets the list, shows or hides emptyView, adds the header and footer once and updates them on
 * later searches; later pages append. titleLayout, footerTitle and footerAdapter are created by
 * initHeader and initFooter and reused afterwards, so the code that toggles them depends on those
 * builders having run first.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.info.SearchMedium;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.SearchMoreActivity;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertMusicAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 音频 频道
 */
public class SearchMusicFragment extends SimpleFragment<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.searchRv)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    /**
     * The main list always uses VertMusicAdapter, whatever the value of type.
     */
    private VertMusicAdapter adapter;
    /**
     * Created by initFooter and reused by refreshFooter; null until the first reply that has audio
     * items.
     */
    VertMusicAdapter footerAdapter;
    /**
     * Defaults to 1 and is replaced by the argument in initVariables. It never reaches the request
     * parameters.
     */
    private int type = 1;
    String keyWord;
    private int mPage = 1;
    private boolean shouldRefresh;
    /**
     * The album header's title row, set by initHeader; handleMessage shows or hides it and
     * attaches its click listener.
     */
    View titleLayout;
    /**
     * The footer's title row, set by initFooter and toggled by refreshFooter.
     */
    View footerTitle;

    public static SearchMusicFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("intent_extra_type", type);
        SearchMusicFragment fragment = new SearchMusicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        type = bundle.getInt("intent_extra_type");
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                shouldRefresh = true;
                reqData();
            }
        });
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // setData may already have built the adapter if a keyword arrived first.
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new VertMusicAdapter();
            adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, null));
            adapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(adapter);
        }
        initRefresh();
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setData(Object data) {
        String key = (String) data;
        // An empty keyword or a repeat of keyWord returns early, with no reset.
        if (TextUtils.isEmpty(key) || key.equals(keyWord)) {
            return;
        }
        keyWord = key;
        shouldRefresh = true;
        mPage = 1;
        // When hidden, the reset is kept and shouldRefresh stays true, so a later page-1 reqData
        // goes through.
        if (!isVisible()) {
            return;
        }
        if (data instanceof String) {
            stateLoading();

            if (adapter == null) {
                adapter = new VertMusicAdapter();
                adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, null));
                adapter.setOnLoadMoreListener(this, recyclerView);
                recyclerView.setAdapter(adapter);
            }

            if (!TextUtils.isEmpty((String) data)) {
                reqData();
            }
        }
    }

    /**
     * The footer is reused across searches. Its title is hidden when the list is empty and shown
     * again when the list has items.
     */
    private void refreshFooter(List<BaseContent> audioContents) {
        if (audioContents != null && audioContents.size() > 0) {
            // Passes the current keyword to the adapter before the new rows bind.
            footerAdapter.setKey(keyWord);
            footerAdapter.setNewData(audioContents);
            footerTitle.setVisibility(View.VISIBLE);
        } else {
            footerAdapter.setNewData(new ArrayList<>());
            footerTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the footer: the title is "单曲" for type 1 and "单视频" otherwise, with a nested
     * VertMusicAdapter(1) list. Clicking the footer opens SearchMoreActivity with code 11. It
     * stores footerTitle and footerAdapter for later refreshFooter calls.
     */
    private View initFooter(List<BaseContent> audioContents) {
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.recycle_item_recycle, null);
        TextView titleTv = footerView.findViewById(R.id.titleTv);
        footerTitle = footerView.findViewById(R.id.titleLayout);
        if (type == 1) {
            titleTv.setText("单曲");
        } else {
            titleTv.setText("单视频");
        }
        RecyclerView listRv = footerView.findViewById(R.id.recyclerView);
        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        footerAdapter = new VertMusicAdapter(1);
        footerAdapter.setKey(keyWord);
        listRv.setAdapter(footerAdapter);
        footerAdapter.setNewData(audioContents);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // keyWord is read at click time, so the footer opens results for the latest
                // search.
                SearchMoreActivity.launch(getActivity(), "单音频", 11, keyWord);
            }
        });
        return footerView;
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Any reply, whatever its what value, stops the refresh indicator.
        finishRefresh();
        switch (message.what) {
            case 1001:
                SearchMedium res = (SearchMedium) message.obj;
                if (mPage == 1) {
                    stateMain();
                    // The keyword is set before the new data so the rows bind with it.
                    adapter.setKey(keyWord);
                    // The empty view is shown only when neither data nor audio has items. A null
                    // res clears the list and stops here.
                    if (res == null || !((res.data != null && res.data.size() > 0) || (res.audio != null && res.audio.size() > 0))) {
                        emptyView.setVisibility(View.VISIBLE);
                        if (res == null) {
                            adapter.setNewData(null);
                            return;
                        }
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    // Example: data is empty and audio has 3 items, so emptyView is hidden, the
                    // main list is empty and the footer shows the 3 items.
                    adapter.setNewData(res.data);
                    // The header and footer apply only to types 1 and 2. Other types continue to
                    // the load-more handling below.
                    if (type == 1 || type == 2) {
                        // Ends paging after page 1, so load-more never asks for page 2 here.
                        adapter.loadMoreEnd(true);
                        if (adapter.getHeaderLayoutCount() == 0) {
                            //初次添加
                            adapter.addHeaderView(initHeader());
                        }

                        // titleLayout exists from this point, because the header was added just
                        // above on the first reply.
                        if (res.data != null && res.data.size() > 0) {
                            titleLayout.setVisibility(View.VISIBLE);
                            // Each page-1 reply replaces the listener. keyWord is read at click
                            // time, and code 1 opens album results.
                            titleLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Tracker.onClick(v);
                                    SearchMoreActivity.launch(getActivity(), "音频专辑", 1, keyWord);
                                }
                            });
                        } else {
                            titleLayout.setVisibility(View.GONE);
                        }

                        // The first response with audio creates the footer. Later responses only
                        // refresh it, so an empty audio list clears the old footer items.
                        if (adapter.getFooterLayoutCount() == 0) {
                            if (res.audio != null && res.audio.size() > 0) {
                                adapter.addFooterView(initFooter(res.audio));
                            }
                        } else {
                            //更新FOOTER
                            refreshFooter(res.audio);
                        }
                        return;
                    }
                } else {
                    // Later pages append to the rows already shown.
                    adapter.addData(res.data);
                }

                // A page with items keeps load-more active; an empty page ends it.
                if (res.data != null && res.data.size() > 0) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The album header shows only its title "专辑" and hides its nested list; it stores titleLayout
     * for handleMessage.
     */
    private View initHeader() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.recycle_item_recycle, null);
        titleLayout = headerView.findViewById(R.id.titleLayout);
        TextView titleTv = headerView.findViewById(R.id.titleTv);
        titleTv.setText("专辑");
        RecyclerView listRv = headerView.findViewById(R.id.recyclerView);
        listRv.setVisibility(View.GONE);
        return headerView;
    }

    @Override
    public void onLoadMoreRequested() {
        // A page above 1 passes reqData's guard without shouldRefresh.
        mPage++;
        reqData();
    }

    private void reqData() {
        // Page 1 is sent only when setData or refresh has set shouldRefresh.
        if (!shouldRefresh && mPage == 1) {
            return;
        }
        shouldRefresh = false;
        if (TextUtils.isEmpty(keyWord)) {
            shortToast("请输入搜索的关键字");
            return;
        }
        CommonParam commonParam = new CommonParam();
        commonParam.put("keyword", keyWord);
        // Always type 1 with "pcount" 3, whatever the value of the type field.
        commonParam.put("type", 1);
        commonParam.put("page", mPage);
        commonParam.put("pcount", 3);
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        // The reply returns to handleMessage through Message.obtain(this).
        mPresenter.getSearchData(Message.obtain(this), commonParam);
    }


}
