/*
 * Shows the subscriber search results for a keyword as a paged list with pull-to-refresh and
 * load-more, and lets the user follow or unfollow each result. A new keyword arrives through
 * setData, which marks a refresh as pending and loads at once only if the fragment is visible.
 * Otherwise setUserVisibleHint starts the load when it is shown. The flags shouldRefresh and mPage
 * decide in reqData whether a request goes out. handleMessage then fills or extends the adapter
 * and updates a row's follow state. The presenter sends replies back tagged by arg1, and curPos
 * and isLoading tie a reply to the row that was tapped.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.SearchSub;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.SearchSubscriberAdapter;
import com.calratra.radiopeanut.mvp.ui.first.activity.SubHomeActivity;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

/**
 * 订阅的搜索列表
 */
public class SubscribeSearchaFragment extends SimpleFragment<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.view_main)
    SmartRefreshLayout mSwipeLayout;
    @BindView(R.id.searchRv)
    RecyclerView searchRv;
    private int mPage = 1;
    private SearchSubscriberAdapter mSearchAdapter;
    /**
     * Page size sent as pcount on every search request.
     */
    private int COUNT = 10;
    /**
     * Cursor returned with the first page and sent back as max_id on later pages; 0 means none is
     * sent.
     */
    private int mMaxId;
    String key;
    /**
     * Marks a pending first-page load; reqData refuses a page-1 request while this is false and
     * clears it once a request is built.
     */
    private boolean shouldRefresh;


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void initData() {
        // The error layout has to be set before the base setup runs, since that setup may use it.
        setErrorResource(R.layout.vw_error_no_scroll);
        super.initData();
        // The adapter is built only once, even if initData runs again on the same fragment.
        if (mSearchAdapter == null) {
            initSwipeRefresh();
        }
    }

    private void initSwipeRefresh() {
        // The second argument picks the adapter's display mode for subscriber rows.
        mSearchAdapter = new SearchSubscriberAdapter(getActivity(),1);
        mSearchAdapter.setOnItemChildClickListener(this);
        mSearchAdapter.setOnItemClickListener(this);
        mSearchAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null));
        // Binds load-more to searchRv, so scrolling to the end calls onLoadMoreRequested.
        mSearchAdapter.setOnLoadMoreListener(this, searchRv);
        searchRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // Only the first row gets a 10dp top gap; the other rows keep the default offsets.
                if (itemPosition == 0){
                    outRect.top = PixelUtil.dp2px(10);
                }
            }
        });
        searchRv.setAdapter(mSearchAdapter);
        mSwipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull restarts at page 1 and sets shouldRefresh, otherwise reqData's page-1
                // guard would drop the request.
                shouldRefresh = true;
                mPage = 1;
                reqData();
            }
        });

    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void setData(@Nullable Object data) {
        // The cast runs before the type check below, so a non-String argument throws here. An
        // empty keyword, or the same keyword again, leaves the current results alone.
        String key1 = (String) data;
        if (TextUtils.isEmpty(key1) || key1.equals(key)) return;
        key = key1;
        shouldRefresh = true;
        mPage=1;
        // When hidden, the keyword and the pending flag are only stored, and setUserVisibleHint
        // does the load once the fragment is shown.
        if (isVisible()) {
            if (data instanceof String) {
                stateLoading();
                if (mSearchAdapter == null) {
                    initSwipeRefresh();
                }
                if (!TextUtils.isEmpty(key)) {
                    reqData();
                }
            }
        }
    }

    private void reqData() {
        // Example: when visible with key "a", setData sets shouldRefresh to true and page to 1, so
        // this check passes. A second call before new input finds the flag false and returns.
        // Pages above 1 always pass.
        if (!shouldRefresh && mPage == 1){
            return;
        }
        shouldRefresh = false;
        CommonParam commonParam = new CommonParam();
        commonParam.put("page", mPage + "");
        commonParam.put("pcount", COUNT + "");
        commonParam.put("keyword", key);
        // Page 1 clears the stored cursor so a fresh search does not reuse the previous keyword's
        // max_id; later pages send it only when positive.
        if (mPage > 1) {
            if (mMaxId > 0) {
                commonParam.put("max_id", mMaxId);
            }
        } else if (mPage == 1) {
            mMaxId = 0;
        }
        // If there is no presenter the request is dropped, but shouldRefresh has already been
        // cleared.
        if (mPresenter == null){
            return;
        }
        mPresenter.searchSubscriber(Message.obtain(this), commonParam);
    }

    @Override
    public void showMessage(String message) {
    }

    private int maxId;

    @Override
    public void handleMessage(Message msg) {
        // 1001 marks success; arg1 tells the search reply (11) from the follow (14) and unfollow
        // (15) replies.
        if (msg.what == 1001) {
            if (msg.arg1 == 11) {
                mSearchAdapter.setKeyWord(key);
                ResponseBase<List<SearchSub>> searchRadioResponse = (ResponseBase<List<SearchSub>>) msg.obj;

                List<SearchSub> searchSubList = searchRadioResponse.data;
                // The first page replaces the list and stores the new cursor; later pages are
                // appended only when non-empty.
                if (mPage == 1) {
                    stateMain();
                    if (mSwipeLayout != null) {
                        mSwipeLayout.finishRefresh();
                    }
                    mSearchAdapter.setNewData(searchSubList);
                    mMaxId = searchRadioResponse.max_id;
                } else if (searchSubList != null && !searchSubList.isEmpty()) {
                    mSearchAdapter.addData(searchSubList);
                }

                // Example: page 3 returns an empty list, so nothing is added and loadMoreEnd stops
                // further load-more calls; any non-empty page re-arms it.
                if (searchSubList != null && searchSubList.size() > 0) {

                    mSearchAdapter.loadMoreComplete();
                } else {
                    mSearchAdapter.loadMoreEnd();
                }

            } else if (msg.arg1 == 14) {
                // Releases the guard set in onItemChildClick and marks the row at curPos as
                // followed, without reloading the list.
                isLoading = false;
                //关注成功
                SearchSub searchSub = mSearchAdapter.getItem(curPos);
                searchSub.follow = 1;
                mSearchAdapter.notifyItemChanged(curPos);

            } else if (msg.arg1 == 15) {
                // Sets the row at curPos back to not followed; the unfollow path does not set
                // isLoading, so clearing it here only matters if a follow was pending.
                isLoading = false;
                 //取消关注成功
                SearchSub searchSub = mSearchAdapter.getItem(curPos);
                searchSub.follow = 0;
                mSearchAdapter.notifyItemChanged(curPos);
            }
        } else {
            // Any result other than 1001 clears the follow guard; apart from follow results it
            // shows the error layout, even when paging, and stops a running refresh.
            isLoading = false;
            if (msg.arg1 == 14 || msg.arg1 == 15) {
                return;
            }
            stateError();
            if (mSwipeLayout != null) {
                mSwipeLayout.finishRefresh();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, and reqData lets any page above 1 through without
        // the shouldRefresh check.
        mPage++;
        // The tracked category is read from preferences, with a fixed default when none is stored.
        BytedanceTracker.trackSearchMoreResults(TinyPref.getInstance().getString("key_click_classfy", "综合"));
        reqData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only a load that is still pending, for example one queued by setData while the
        // fragment was hidden.
        if (isVisibleToUser && !TextUtils.isEmpty(key) && shouldRefresh) {
            stateLoading();
            reqData();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SearchSub item = mSearchAdapter.getItem(position);
        BytedanceTracker.trackSearchClickResults(TinyPref.getInstance().getString("key_click_classfy", "综合"), "" + position, item.title, "" + item.catid);
        // Opens the home screen of the tapped result's user, passing its userid as a string.
        SubHomeActivity.luanchActivity(getActivity(), "" + item.userid,1);

    }
    /**
     * Position of the last tapped follow button; the follow and unfollow replies update this row.
     */
    private int curPos;
    /**
     * Blocks a second follow request while one is in flight; cleared by the reply or by the error
     * branch.
     */
    private boolean isLoading;
    private String userId;
    private String msg;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SearchSub search = mSearchAdapter.getItem(position);
        // Only the follow button reacts; curPos is recorded even when the user is sent to log in
        // instead.
        if (view.getId() == R.id.tv_add_attention) {
            curPos = position;
            if (!LoginManager.getInstance().isLoginValid()) {
                LoginActivity.launch(getActivity());
                return;
            }

            if (search.follow == 0) {
                // Following yourself is refused with a toast before any request is built.
                if (search.userid == Long.valueOf(LoginManager.getInstance().getUser().userid)){
                    shortToast("自己不能订阅自己");
                    return;
                }
                // A repeat tap during a pending follow is ignored.
                if (isLoading) return;
                isLoading = true;
                CommonParam commonParam = new CommonParam();
                commonParam.put("f_uid", search.userid);
                // The request is tagged 14 so that handleMessage marks the row as followed.
                mPresenter.addAttention(Message.obtain(this, 14), commonParam);
            } else {
                TipsDialog tipsDialog = new TipsDialog.Builder(getActivity()).setContent("确定取消订阅该用户？")
                        .setConfirmText("取消").setCancleText("确定").build();
                // In this dialog the onCancle callback sends the unfollow request (tag 15), while
                // onSure only clears isLoading.
                tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onSure() {
                        isLoading = false;
                    }

                    @Override
                    public void onCancle() {
                        CommonParam commonParam = new CommonParam();
                        commonParam.put("f_uid", search.userid);
                        mPresenter.delAttention(Message.obtain(SubscribeSearchaFragment.this, 15), commonParam);
                    }
                });
                tipsDialog.show();
            }
        }
    }

}
