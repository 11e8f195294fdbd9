/*
 * Shows a pull-to-refresh list of broke news items, loading all items when the "type" argument
 * from getInstance is 0 and the user's own items for any other value. Loading is cursor-paged: fId
 * holds the id of the last item received and is reset to "0" for a fresh load, while isRefresh
 * decides whether a result replaces or extends brokeNewsList, the list the adapter also reads.
 * Every load goes through initData: the first view creation, a pull down, a pull up, and a
 * BrokeNewsRefreshEvent of type 0. Each successful result then switches between the list and the
 * empty view through setvBrokelist. The fragment registers on the EventBus in onCreateView and
 * unregisters in onDestroyView, so those two calls must stay paired.
 */
package com.dravovel.xlyt.components.brokenews;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.brokenews.BrokeNewsApi;
import com.dravovel.xlyt.Api.brokenews.BrokeNewsBean;
import com.dravovel.xlyt.Api.brokenews.BrokeNewsListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.util.DialogUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 爆料列表的单个fragment
 */
public class BrokeListFragment extends AppFragment {
    //用于区分是全部爆料还是我的爆料
    private int type;
    /**
     * Overwritten by every getInstance call, so it refers to the most recently created instance.
     */
    private static BrokeListFragment fragment;
    /**
     * The adapter is given this same list object, so clearing or appending here followed by
     * notifyDataSetChanged is what updates the rows.
     */
    private List<BrokeNewsBean> brokeNewsList = new ArrayList<>();
    private BrokeListAdapter adapter;
    private ListView listView;
    private View vBrokelistNone;
    private PtrClassicFrameLayout ptrFrameLayout;
    /**
     * Paging cursor passed to both list requests: "0" asks for the first page, and after a
     * non-empty result it becomes the brokeId of the last item received.
     */
    private String fId = "0";
    /**
     * True makes the next result replace the list, false appends it; starts true so the first load
     * replaces.
     */
    private boolean isRefresh = true;
    private Context context;

    /**
     * 返回一个BrokeListFragment 传入type.
     * @param type
     * @return
     */
    public static final BrokeListFragment getInstance(int type) {
        fragment = new BrokeListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_broke_list, null);

        // Read before initView because the adapter is built with type; getArguments is null unless
        // the fragment came from getInstance.
        type = getArguments().getInt("type");

        initView(view);

        // The wait dialog is shown only for this first load and is dismissed in onResultOk or
        // onNull.
        DialogUtils.showWaitDialog(context, "正在加载...");
        initData();

        return view;
    }

    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.list_view);
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Keeps the current fId, so the request continues after the last loaded item and
                // the result is appended.
                isRefresh = false;
                initData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Back to the first page; the old items stay visible until the response clears
                // them.
                fId = "0";
                isRefresh = true;
                initData();
            }
        });

        adapter = new BrokeListAdapter(context, brokeNewsList, type);
        // After the adapter reports a deletion, re-checks emptiness so the empty view appears once
        // the last row is gone.
        adapter.setDeleteListener(new BrokeListAdapter.DeleteListener() {
            @Override
            public void onDelete(int position) {
                setvBrokelist();
            }
        });
        listView.setAdapter(adapter);

        vBrokelistNone = view.findViewById(R.id.broke_list_none);
    }

    private void initData() {
        if (type == 0) {
            getBrokeNewsList();
        } else {
            getMyBrokeNewsList();
        }
    }

    /**
     * 加载全部爆料,type=0
     */
    private void getBrokeNewsList() {
        BrokeNewsApi api = new BrokeNewsApi();
        api.getBrokeNewsList(context, fId, UserInfo.getUser().getId(), new CallBack<BrokeNewsListBean>(context) {
            @Override
            public void onResultOk(BrokeNewsListBean result) {
                super.onResultOk(result);
                ptrFrameLayout.refreshComplete();
                DialogUtils.dismissDialog();
                // Clearing happens only on a response, so a failed refresh leaves the old list in
                // place.
                if (isRefresh) {
                    brokeNewsList.clear();
                }
                if (result.getCon() != null) {
                    brokeNewsList.addAll(result.getCon());
                    adapter.notifyDataSetChanged();

                    // An empty page leaves fId unchanged, so a later pull up asks for the same
                    // position again.
                    if (result.getCon().size() > 0) {
                        fId = result.getCon().get(result.getCon().size() - 1).getBrokeId();
                    }
                }
                setvBrokelist();
                // Example: a pull up after the page ending with id "57" returns nothing, so fId
                // stays "57" and the toast shows; an empty first load keeps fId "0" and shows only
                // the empty view.
                if (!fId.equals("0") && (result.getCon() == null || result.getCon().size() == 0)) {
                    YToast.shortToast(context, context.getString(R.string.no_more_date_to_load));
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
                DialogUtils.dismissDialog();
            }
        });
    }

    /**
     * 加载我的爆料 type=1
     */
    private void getMyBrokeNewsList() {
        BrokeNewsApi api = new BrokeNewsApi();
        // Same result handling as getBrokeNewsList, but the user is identified by the
        // anchor-person id and flag from UserInfo.
        api.getMyBrokeNewsList(context, fId, UserInfo.getAnchorpersonUserId(), UserInfo.isAnchorPerson(), new CallBack<BrokeNewsListBean>(context) {
            @Override
            public void onResultOk(BrokeNewsListBean result) {
                super.onResultOk(result);
                ptrFrameLayout.refreshComplete();
                DialogUtils.dismissDialog();
                if (isRefresh) {
                    brokeNewsList.clear();
                }
                if (result.getCon() != null) {
                    brokeNewsList.addAll(result.getCon());
                    adapter.notifyDataSetChanged();

                    if (result.getCon().size() > 0) {
                        fId = result.getCon().get(result.getCon().size() - 1).getBrokeId();
                    }
                }
                setvBrokelist();
                if (!fId.equals("0") && (result.getCon() == null || result.getCon().size() == 0)) {
                    YToast.shortToast(context, context.getString(R.string.no_more_date_to_load));
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
                DialogUtils.dismissDialog();
            }
        });
    }

    /**
     * 当列表的长度为0显示没有数据
     */
    public void setvBrokelist() {
        // The pull layout is hidden along with the list, so while the empty view shows, a reload
        // has to come from onEvent.
        if (brokeNewsList.isEmpty()) {
            vBrokelistNone.setVisibility(View.VISIBLE);
            ptrFrameLayout.setVisibility(View.GONE);
        } else {
            vBrokelistNone.setVisibility(View.GONE);
            ptrFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 收到刷新事件时从第一页重新加载
     *
     * @param event
     */
    @Subscribe
    public void onEvent(BrokeNewsRefreshEvent event) {
        // Events of any other type are ignored; a type 0 event reloads from the first page using
        // this fragment's own type.
        if (event.getType() == 0) {
            fId = "0";
            isRefresh = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in onCreateView, which runs once per view creation.
        EventBus.getDefault().unregister(this);
    }
}
