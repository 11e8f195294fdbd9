/*
 * Shows a paged list of the user's integral records, with pull-down refresh and pull-up load-more.
 * Every pull sets isRefresh and goes through initData, which picks the cursor fId_integral and
 * then calls getIntegralList. In the response, the cursor "0" means the first page: the list is
 * cleared and a new adapter is attached. Any other cursor appends to the same list and notifies
 * the existing adapter. When the callback reports null, the list is replaced by a retry layout,
 * and a click on it performs a refresh.
 */
package com.dravovel.xlyt.module.mine.myaccount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.account.AccountApi;
import com.dravovel.xlyt.Api.User.account.IntegralListBean;
import com.dravovel.xlyt.Api.User.account.RewardRecordBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.util.DialogUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

public class MyAccountActivity extends AppActivity implements View.OnClickListener {

    /**
     * Paging cursor sent with each request: "0" asks for the first page, and any other value is
     * the id of the last record already loaded.
     */
    private String fId_integral = "0";
    private String fId_reword = "0";
    /**
     * initData issues a request only while this is 0.
     */
    private int tabPos = 0;
    private List<IntegralListBean.Integral> integralList = new ArrayList<IntegralListBean.Integral>();
    private List<RewardRecordBean> rewordList = new ArrayList<RewardRecordBean>();
    /**
     * True for pull-down and retry, which restart from the first page; false for load-more, which
     * continues after the last record.
     */
    private boolean isRefresh = false;
    private PtrClassicFrameLayout ptrFrameLayout;
    private ListView listView;
    private IntegralListAdapter integralAdapter;
    private LinearLayout loadFailLly;
    private RewordListAdapter rewordAdapter;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_my_account);
        // The header title is Constants.scoreName followed by a fixed suffix.
        initHeader(Constants.scoreName + "明细");
    }

    @Override
    protected void InitView() {
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        listView = (ListView) findViewById(R.id.list_view);
        loadFailLly = (LinearLayout) findViewById(R.id.load_fail_lly);
        loadFailLly.setOnClickListener(this);
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);

        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The listView is passed rather than content, so load-more is offered only when
                // the list itself is scrolled to its end.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                isRefresh = false;
                initData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefresh = true;
                initData();
            }
        });
        // The wait dialog opened here is dismissed in both the result and the null callback.
        DialogUtils.showWaitDialog(this , "正在加载...");
        getIntegralList();
    }

    private void initData(){
        if(tabPos == 0){
            if (isRefresh) {
                fId_integral = "0";
            } else {
                // For load-more the cursor becomes the last loaded record's id. With an empty list
                // it keeps its old value, for example "0", so the response replaces the list
                // instead of appending to it.
                if (integralList.size() > 0)
                    fId_integral = integralList.get(integralList.size() - 1).getId();
            }
            getIntegralList();
        }
    }

    /**
     * 获取积分余额日志
     */
    private void getIntegralList(){
        (new AccountApi()).getIntegralList(this, Constants.userMode.getId(), fId_integral, new CallBack<IntegralListBean>(this) {
            @Override
            public void onResultOk(IntegralListBean result) {
                DialogUtils.dismissDialog();
                loadFailLly.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // Ends the pull animation on success; onNull does the same, so the frame never
                // stays in its loading state.
                ptrFrameLayout.refreshComplete();
                // A first-page request discards the old records before the new ones are added.
                if (fId_integral.equals("0")) {
                    integralList.clear();
                }

                if (result.getIntegralList() != null) {
                    integralList.addAll(result.getIntegralList());
                }

                // A later page only needs a notify, because the adapter shares integralList. A
                // first page gets a fresh adapter set on the list.
                if (!fId_integral.equals("0")) {
                    if (integralAdapter != null) {
                        integralAdapter.notifyDataSetChanged();
                    }
                } else {
                    integralAdapter = new IntegralListAdapter(MyAccountActivity.this, integralList);
                    listView.setAdapter(integralAdapter);
                }

                // A later page that returns no records shows a "no more data" toast, and the list
                // stays as it was.
                if (!fId_integral.equals("0") && (result.getIntegralList() == null || result.getIntegralList().size() == 0)) {
                    YToast.shortToast(MyAccountActivity.this, MyAccountActivity.this.getResources() .getString(R.string.no_more_date_to_load));
                }
            }

            // Hides the list and shows the retry layout, after closing the dialog and ending any
            // running pull.
            @Override
            public void onNull() {
                super.onNull();
                DialogUtils.dismissDialog();
                ptrFrameLayout.refreshComplete();
                loadFailLly.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.load_fail_lly:
                // Retry behaves like pull-down: the cursor resets to "0" and the list is rebuilt
                // from the first page.
                isRefresh = true;
                initData();
                break;
        }
    }
}
