/*
 * Recharge screen for coin packages. initData reads the launch type, sets up a three-column grid
 * and asks RewardPresenter for the package list. handleMessage fills in the packages, the
 * agreement title and the balance, and preselects the first package. Tapping a package changes the
 * selection, and the recharge button opens PayDialog for it. When an event tagged "26" arrives,
 * the screen reports the recharge to AliQtTracker, then either closes (type 1) or reloads the list
 * so the balance updates.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.mvp.modle.reward.RechargeItem;
import com.calratra.radiopeanut.mvp.modle.reward.RechargeList;
import com.calratra.radiopeanut.mvp.presenter.RewardPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.RechargeAdapter;
import com.calratra.radiopeanut.util.MathUtil;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.TitleBar;
import com.calratra.radiopeanut.widget.dialog.PayDialog;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

public class ReChargetActivity extends BaseActivity<RewardPresenter> {
    /**
     * This tag is carried in arg1 so handleMessage can tell which request a reply belongs to.
     */
    private static final int GET_LIST = 0x110;
    private static final int GET_WEALTH_IFNO = 0x111;
    RechargeAdapter mAdapter;
    @BindView(R.id.view_main)
    RecyclerView mRecyclerView;
    @BindView(R.id.agreement_text)
    TextView mAgreement;
    @BindView(R.id.scoreTv)
    TextView scoreTv;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    private RechargeList mRechargeList;

    /**
     * The selected package. It stays null until the list loads, or when the list is empty, and
     * recharge does nothing while it is null.
     */
    private RechargeItem item;

    /**
     * A value of 1 closes the screen after a successful recharge; any other value, including the
     * default 0 when the extra is missing, reloads the list.
     */
    private int type;

    /**
     * These page tracking params are attached to the activity in initData, and their source is
     * reported with each successful recharge.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(26);

    public static void launch(Context context, int type) {
        Intent starter = new Intent(context, ReChargetActivity.class);
        starter.putExtra("extra_type", type);
        context.startActivity(starter);
    }

    private void reqData() {
        // The request is tagged with GET_LIST so handleMessage can route the reply; no other
        // request is sent from this screen.
        Message message = Message.obtain(this);
        message.arg1 = GET_LIST;
        CommonParam param = new CommonParam();
        mPresenter.getRechargeList(message, param);
    }

    @Override
    protected void onResume() {
        // The page-start event is sent before super.onResume, and the matching end event is sent
        // in onPause.
        AliQtTracker.onPageStart("hs_recharge_page");
        super.onResume();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TrackParamUtil.setTrackNode(this, mPageParams);
        type = getIntent().getIntExtra("extra_type", 0);
        mAdapter = new RechargeAdapter(false);
        // Three columns with vertical scrolling, so the packages fill rows of three.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

        // A tap changes both the package that will be charged and the highlighted cell.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            item = mAdapter.getItem(position);
            mAdapter.setChoosed(position);
        });

        mAgreement.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The agreement link works only after the list has loaded, because both the link and
            // its title come from mRechargeList.
            if (mAgreement != null && mRechargeList != null) {
                ShopWebActivity.launch(v.getContext(), mRechargeList.agreement, mRechargeList.agreement_title, false);
            }
        });

        // The loading state is shown first; handleMessage switches it to the main view or the
        // error view.
        stateLoading();
        reqData();

        // Adds a title bar action that opens the recharge history.
        titleBar.addAction(new TitleBar.TextAction("充值记录") {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(ReChargetActivity.this, RechargeLogActivity.class));
            }
        });
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("hs_recharge_page");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    public RewardPresenter obtainPresenter() {
        return new RewardPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 1001 is treated as a successful response; any other result shows the error
        // state.
        if (1001 == msg.what) {
            switch (msg.arg1) {
                case GET_LIST:
                    // Unchecked cast: the presenter's GET_LIST reply is expected to hold a
                    // ResponseBase wrapping a RechargeList.
                    ResponseBase<RechargeList> base = (ResponseBase<RechargeList>) msg.obj;
                    mRechargeList = base.data;
                    mAgreement.setText(base.data.agreement_title);
                    stateMain();
                    mAdapter.setNewData(base.data.coins);
                    // The first package is preselected; with no packages nothing is selected.
                    item = base.data.coins != null && !base.data.coins.isEmpty() ? base.data.coins.get(0) : null;
                    // The balance is read from the same reply, so every reload also refreshes it.
                    scoreTv.setText("我的花生币：" + base.data.remain);
                    break;
            }
        } else {
            stateError();
        }
    }

    @Subscriber(tag = "26")
    public void event(String tag) {
        // The price goes through MathUtil.multiply with factor "1" and scale 2, and the resulting
        // string is parsed to a double for the tracker. The code reads item without a null check.
        AliQtTracker.trackRechargeSuccess(AliQtTracker.getSourceDesc(mPageParams.getSource()), item.android_num, Double.parseDouble(MathUtil.multiply(item.price,"1",2)));
        // Type 1 ends the flow; otherwise the list is requested again to get the new balance.
        if (type == 1) {
            finish();
        } else {
            reqData();
        }
    }

    @OnClick(R.id.recharge_beans)
    public void recharge() {
        // A tap on recharge does nothing until a package is selected.
        if (item != null) {
            PayDialog dialog = new PayDialog(this, item, false);
            dialog.setTrackPramas("花生币", "无", "个人中心", "无");
            dialog.show();
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_recharge;
    }

    @Override
    public boolean useEventBus() {
        // Turning on the event bus lets the @Subscriber method above receive the "26" event.
        return true;
    }
}
