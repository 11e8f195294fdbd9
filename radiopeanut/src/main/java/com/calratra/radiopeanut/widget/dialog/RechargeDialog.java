/*
 * Bottom dialog that loads recharge options through RewardPresenter and shows them in a
 * three-column grid. onCreate binds views, styles the window for the light or black theme, builds
 * the adapter and listeners, then calls reqData. reqData hides the content and shows a loading
 * view until handleMessage receives the GET_LIST reply. The reply fills the grid, the balance and
 * the agreement title, and keeps the list for the agreement link. Tapping an item dismisses this
 * dialog and shows a PayDialog for that item, carrying the tracking tab names.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.mvp.modle.reward.RechargeItem;
import com.calratra.radiopeanut.mvp.modle.reward.RechargeList;
import com.calratra.radiopeanut.mvp.presenter.RewardPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.RechargeAdapter;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

public class RechargeDialog extends Dialog implements IView {

    /**
     * Tag placed in Message.arg1 by reqData and matched in handleMessage, so the reply can be
     * routed to the list handler.
     */
    private static final int GET_LIST = 0x110;

    @BindView(R.id.view_root)
    View mRoot;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.agreement_check)
    ImageView mAgreementCheck;

    @BindView(R.id.agreement_text)
    TextView mAgreement;

    @BindView(R.id.remain_beans)
    TextView mRemainBeans;

    @BindView(R.id.title_text)
    TextView mTitle;

    @BindView(R.id.view_main)
    View mMain;

    @BindView(R.id.view_loading)
    View mLoading;

    private RechargeAdapter mAdapter;
    /**
     * Starts true and is flipped by each tap on the agreement check icon.
     */
    private boolean mHasRead = true;

    /**
     * Chosen at construction. When true, the window is not dimmed; when false, the title and
     * balance use dark text over the bg_pay_dialog background.
     */
    private boolean mIsBlack;
    /**
     * Kept so that PayDialog is built on the activity passed in, not on the dialog's own context.
     */
    private Activity mActivity;

    private RewardPresenter mPresenter;
    /**
     * Null until the list reply arrives; the agreement click does nothing while it is null.
     */
    private RechargeList mRechargeList;

    /**
     * Both default to empty strings, so PayDialog still gets non-null tab names if setTrackPramas
     * is never called.
     */
    private String base_tab_name = "";
    private String top_tab_name = "";

    public RechargeDialog(Activity context, boolean isBlack) {
        super(context, R.style.dialog_bottom);
        mIsBlack = isBlack;
        mActivity = context;
    }

    /**
     * Can be called any time before an item is tapped, because the click lambda reads these fields
     * at click time.
     */
    public void setTrackPramas(String base_tab_name, String top_tab_name) {
        this.base_tab_name = base_tab_name;
        this.top_tab_name = top_tab_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recharge);

        // Must follow setContentView, because the bound views are looked up in the content just
        // set.
        ButterKnife.bind(this);

        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Stretches the window to the full screen width; combined with BOTTOM gravity, this docks
        // it along the bottom edge.
        params.width = PixelUtil.getScreenWidth(getContext());
        getWindow().setAttributes(params);

        if (mIsBlack) {
            getWindow().setDimAmount(0.0f);
        } else {
            mRemainBeans.setTextColor(0xff222222);
            mTitle.setTextColor(0xff222222);
            mRoot.setBackgroundResource(R.drawable.bg_pay_dialog);
        }

        // A transparent window background leaves only the layout's own background visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        mPresenter = new RewardPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));

        mAdapter = new RechargeAdapter(mIsBlack);
        mAdapter.setChoosed(-1);
        // Three columns laid out top to bottom; for example, six coin options fill two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

        // A null item is ignored. Otherwise this dialog is dismissed before the PayDialog is
        // shown, so only one of the two is on screen.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            RechargeItem item = mAdapter.getItem(position);
            if(item != null ) {
                PayDialog dialog= new PayDialog(mActivity, item, mIsBlack);
                // The tab names go in top-then-base order, the reverse of setTrackPramas's
                // parameter order.
                dialog.setTrackPramas("花生币", Constants.TRACK_CONTENT_TYPE, top_tab_name, base_tab_name);
                dismiss();
                dialog.show();
            }
        });

        mAgreement.setOnClickListener(v -> {
            Tracker.onClick(v);
            // the agreement is only known once the recharge list has loaded
            if(mAgreement == null || mRechargeList == null){
                return;
            }

            ShopWebActivity.launch(v.getContext(), mRechargeList.agreement, mRechargeList.agreement_title, false);
        });

        // The icon is chosen from the value before the flip: true shows the not-read icon, then
        // the flag becomes false.
        mAgreementCheck.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mHasRead) {
                mAgreementCheck.setImageResource(R.mipmap.icon_not_read_agreement);
            } else {
                mAgreementCheck.setImageResource(R.mipmap.icon_choose);
            }
            mHasRead = !mHasRead;
        });



        // Called last, because it needs the presenter and the adapter created above.
        reqData();
    }

    private void reqData() {
        mMain.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);

        // The message carries this dialog as its target, and the presenter answers through
        // handleMessage.
        Message message = Message.obtain(this);
        message.arg1 = GET_LIST;
        CommonParam param = new CommonParam();
        mPresenter.getRechargeList(message, param);

    }



    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void stateError() {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Only replies whose what equals 1001 are handled; any other reply leaves the loading view
        // up.
        if (1001 == message.what) {
            switch (message.arg1) {
                case GET_LIST:
                    ResponseBase<RechargeList> obj = (ResponseBase<RechargeList>) message.obj;
                    // Stored before the views are updated so the agreement link can use it from
                    // now on.
                    mRechargeList = obj.data;
                    mMain.setVisibility(View.VISIBLE);
                    mLoading.setVisibility(View.GONE);
                    mAdapter.setNewData(obj.data.coins);
                    mRemainBeans.setText(String.valueOf(obj.data.remain));

                    mAgreement.setText(mRechargeList.agreement_title);
                    break;
            }
        }
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        final LifecycleOwner lifecycleOwner = new LifecycleOwner() {
            @Override
            public Lifecycle getLifecycle() {
                return new Lifecycle() {
                    @Override
                    public void addObserver(@NonNull LifecycleObserver observer) {

                    }

                    @Override
                    public void removeObserver(@NonNull LifecycleObserver observer) {

                    }

                    @NonNull
                    @Override
                    public State getCurrentState() {
                        return State.RESUMED;
                    }
                };
            }
        };

        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY));
    }
}
