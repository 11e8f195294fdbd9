/*
 * Shows the search results for one content type, chosen by the "type" argument: 2 uses a video
 * adapter, 1 uses a music adapter and any other value uses a news adapter. setData takes the
 * keyword, resets paging and, when the fragment is visible, shows the loading state and asks for
 * page 1. Pull-to-refresh and load-more also go through reqData, which sends the keyword, type and
 * page to IndexPresent. The reply comes back in handleMessage, which replaces the list for page 1
 * and appends for later pages. The fields mPage and shouldRefresh decide whether a page-1 request
 * may be sent at all.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.info.SearchMedium;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.first.adapter.NewsContentAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertMusicAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertVIdeoAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 新闻  视频 音频
 */
public class SearchMediumFragment extends SimpleFragment<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Assigned by SearchMediumFragment_ViewBinding from view searchRv, and set back to null by its
     * unbind.
     */
    @BindView(R.id.searchRv)
    RecyclerView recyclerView;
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    /**
     * Built once, by initData or setData, whichever first finds it null. Its concrete class
     * follows type, and handleMessage casts it back using the same type test.
     */
    private BaseQuickAdapter adapter;
    /**
     * Read from the arguments and also sent as the "type" request parameter. A missing argument
     * gives 0, which selects the news adapter.
     */
    private int type;
    /**
     * The last keyword accepted by setData; a second call with the same keyword does nothing.
     */
    String keyWord;
    /**
     * Pages start at 1. setData and refresh reset it to 1, load-more increments it, and
     * handleMessage uses it to choose between replacing and appending.
     */
    private int mPage = 1;
    /**
     * Lets reqData send one page-1 request. setData and refresh set it, and reqData clears it
     * before sending.
     */
    private boolean shouldRefresh;

    /**
     * Stores type under "intent_extra_type", the key initVariables reads back.
     */
    public static SearchMediumFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("intent_extra_type", type);
        SearchMediumFragment fragment = new SearchMediumFragment();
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
                // Resetting to page 1 would normally be blocked by reqData's guard, so
                // shouldRefresh is set to let this request through.
                mPage = 1;
                shouldRefresh = true;
                reqData();
            }
        });
    }

    private void finishRefresh() {
        // handleMessage calls this on every reply, and refreshLayout is null after unbind.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // setData may already have built the adapter if a keyword arrived before this call.
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            //视频
            if (type == 2) {
                adapter = new VertVIdeoAdapter();
            }  else if (type == 1) {
                //音频
                adapter = new VertMusicAdapter();
            } else {
                //通用
                adapter = new NewsContentAdapter();
            }
            adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, null));
            // Load-more on recyclerView calls onLoadMoreRequested on this fragment.
            adapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(adapter);
        }
        initRefresh();
    }

    @Override
    public IndexPresent obtainPresenter() {
        // reqData also calls this when mPresenter is still null.
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setData(Object data) {
        // Example: setData("jazz") followed by setData("jazz") again returns early on the second
        // call.
        String key = (String) data;
        if (TextUtils.isEmpty(key) || key.equals(keyWord)) {
            return;
        }
        keyWord = key;
        shouldRefresh = true;
        mPage = 1;
        // When hidden, the new keyword and the reset are kept and no request is sent.
        // shouldRefresh stays true, so the next page-1 reqData, such as a refresh, goes through.
        if (!isVisible()) {
            return;
        }
        if (data instanceof String) {
            // The loading state stays until a page-1 reply calls stateMain.
            stateLoading();
            if (adapter == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                //视频
                if (type == 2) {
                    adapter = new VertVIdeoAdapter();
                } else if (type == 1) {
                    //音频
                    adapter = new VertMusicAdapter();
                } else {
                    //通用
                    adapter = new NewsContentAdapter();
                }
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
     * Builds a footer with a nested vertical list of audioContents: type 2 uses the video adapter
     * and any other type uses the music adapter. Every page-1 reply with audio builds a new
     * footer.
     */
    private View initFooter(List<BaseContent> audioContents) {
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.recycle_item_recycle, null);
        RecyclerView recycle = footerView.findViewById(R.id.recyclerView);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        BaseQuickAdapter<BaseContent, BaseViewHolder> audioAdapter ;
        if (type == 2) {
            audioAdapter = new VertVIdeoAdapter();
        } else {
            audioAdapter = new VertMusicAdapter();
        }
        recycle.setAdapter(audioAdapter);
        audioAdapter.setNewData(audioContents);
        return footerView;
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Runs before the switch, so any reply stops the refresh indicator, not only 1001.
        finishRefresh();
        switch (message.what) {
            case 1001:
                SearchMedium res = (SearchMedium) message.obj;
                // Page 1 replaces the list; any later page falls to the else branch and appends.
                if (mPage == 1) {
                    stateMain();
                    // Each cast matches the adapter that initData or setData chose for the same
                    // type.
                    if (type == 2) {

                        ((VertVIdeoAdapter) adapter).setKey(keyWord);
                    } else if (type == 1) {

                        ((VertMusicAdapter) adapter).setKey(keyWord);
                    } else {
                        ((NewsContentAdapter) adapter).setKey(keyWord);
                    }
                    // If res is null, the empty list is set here.
                    if (res == null || (res.data.size() <= 0 && (res.audio == null || res.audio.size() <= 0))) {
                        adapter.setNewData(new ArrayList<>());
                    } else {
                        // Reached when data or audio has items. Example: data is empty and audio
                        // has 2 items, so the main list is empty and the footer below shows the 2
                        // items.
                        adapter.setNewData(res.data);
                    }
                    // Audio and video results end paging after page 1, so page 2 is never
                    // requested. The return skips the load-more handling below.
                    if (type == 1 || type == 2) {
                        adapter.loadMoreEnd(true);
                        adapter.removeAllFooterView();
                        if (res != null && res.audio != null && res.audio.size() > 0) {
                            // The previous footer is removed, so only the latest audio list is
                            // shown.
                            adapter.addFooterView(initFooter(res.audio));
                        }
                        return;
                    }
                } else {
                    // Later pages append res.data to the rows already shown.
                    adapter.addData(res.data);
                }

                // A page with items keeps load-more active; an empty page ends it, so
                // onLoadMoreRequested stops firing.
                if (res != null && res.data != null && res.data.size() > 0) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // A page above 1 passes reqData's guard without shouldRefresh.
        mPage++;
        reqData();
    }

    private void reqData() {
        // Example: mPage is 1 and shouldRefresh is false, so nothing is sent. Only setData and
        // refresh arm a page-1 request.
        if (!shouldRefresh && mPage == 1) {
            return;
        }
        // Cleared before the keyword check, so an empty keyword also uses up the armed request.
        shouldRefresh = false;
        if (TextUtils.isEmpty(keyWord)) {
            shortToast("请输入搜索的关键字");
            return;
        }
        CommonParam commonParam = new CommonParam();
        commonParam.put("keyword", keyWord);
        commonParam.put("type", type);
        commonParam.put("page", mPage);
        // "pcount" 3 is added only for audio and video.
        if (type == 1 || type == 2) {
            commonParam.put("pcount", 3);
        }
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        // Message.obtain(this) routes the presenter's reply back to handleMessage.
        mPresenter.getSearchData(Message.obtain(this), commonParam);
    }


}
