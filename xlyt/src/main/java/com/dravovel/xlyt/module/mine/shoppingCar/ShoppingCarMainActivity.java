/*
 * Shows the user's purchased albums as a paged list with pull-to-refresh and load-more on scroll.
 * Every load goes through initData, which requests page pageIndex for the current user. pageIndex
 * starts at 0; a refresh resets it to 0, and each non-empty result raises it by one. loadComplete
 * is false while a request is running, so scrolling does not start a second request. A page-0
 * result replaces the list, and later pages are appended to it.
 */
package com.dravovel.xlyt.module.mine.shoppingCar;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.album.AlbumApi;
import com.dravovel.xlyt.Api.album.AlbumPayedListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.util.EmptyViewHelper;

import java.util.ArrayList;

public class ShoppingCarMainActivity extends AppActivity {

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    private ShoppingCarAdapter adapter;

    private EmptyViewHelper emptyViewHelper;

    /**
     * The next page to request; after two non-empty pages it is 2.
     */
    private int pageIndex = 0;
    /**
     * Starts true so the first scroll check can pass; initData sets it false until a callback sets
     * it back.
     */
    private boolean loadComplete = true;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.layout_shoppingcar);
        ButterKnife.bind(this);
        initHeader("购物车");
        initView();
        initData();
    }

    private void initView() {
        // The adapter starts with an empty list; initData fills that list in place and notifies
        // the adapter.
        adapter = new ShoppingCarAdapter(this, new ArrayList<AlbumPayedListBean.ConBean>());
        listView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Going back to page 0 makes the next result clear the list instead of appending
                // to it.
                pageIndex = 0;
                initData();
            }
        });
        // 设置滚动监听事件
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // More items load only when the list holds at least 20 items, no request is
                // running, scrolling has stopped and the last item is visible. Example: 20 items
                // loaded and pageIndex 1; stopping on position 19 requests page "1". A list under
                // 20 items never loads more.
                if (adapter.getList().size() >= 20
                        && loadComplete && scrollState == SCROLL_STATE_IDLE &&
                        listView.getLastVisiblePosition() == adapter.getList().size() - 1) {
                    initData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
        // The empty view's refresh button reloads from page 0, the same as pull-to-refresh.
        emptyViewHelper = new EmptyViewHelper(this, listView, R.layout.layout_emptyview_common, new EmptyViewHelper.RefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                initData();
            }
        });
    }

    private void initData() {
        // Cleared before the request and set again in both callbacks shown, so load-more stays
        // blocked until a reply arrives.
        loadComplete = false;
        AlbumApi albumApi = new AlbumApi();
        albumApi.getPayedAlbumList(this, UserInfo.getUser().getId(), String.valueOf(pageIndex), new CallBack<AlbumPayedListBean>(this) {

            @Override
            public void onNull() {
                super.onNull();
                // swipeLayout is null after onDestroy unbinds it, so a reply that comes after the
                // screen is gone skips the view updates.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    emptyViewHelper.setEmptyView();
                }
                // An empty reply leaves the list and pageIndex unchanged but lets scrolling
                // trigger loads again.
                loadComplete = true;
            }

            @Override
            public void onResultOk(AlbumPayedListBean result) {
                super.onResultOk(result);
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    emptyViewHelper.setEmptyView();
                }
                // Only a page-0 reply clears the list, so a refresh replaces the old items and
                // later pages add to them.
                if (pageIndex == 0) {
                    adapter.getList().clear();
                }
                if (result.getCon() != null) {
                    adapter.getList().addAll(result.getCon());
                    // pageIndex moves on only when items came back; an empty later page shows the
                    // "no more data" toast and keeps the index, and an empty first page shows no
                    // toast.
                    if (result.getCon().size() > 0) {
                        pageIndex++;
                    } else if (pageIndex > 0) {
                        YToast.shortToast(ShoppingCarMainActivity.this, getString(R.string.no_more_date_to_load));
                    }
                }
                adapter.notifyDataSetChanged();
                loadComplete = true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views, which the callbacks above check before using them.
        ButterKnife.unbind(this);
    }
}
