/*
 * Shows a bottom-sheet dialog where the user picks Alipay or WeChat Pay and pays for either a VIP
 * order (selected by an id and price) or a recharge item. Submitting asks RewardPresenter for an
 * order, and the presenter answers through handleMessage with signed order data. The Alipay path
 * runs the SDK on a worker thread and routes its result status to mHandler. The WeChat path sends
 * a PayReq and waits for a WxPaySuccessEvent on the event bus. The dialog registers with the bus
 * in onCreate and unregisters on dismiss or window detach.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bytedance.applog.tracker.Tracker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.WxPaySuccessEvent;
import com.calratra.radiopeanut.mvp.modle.reward.PayInfo;
import com.calratra.radiopeanut.mvp.modle.reward.RechargeItem;
import com.calratra.radiopeanut.mvp.modle.reward.WxPayInfo;
import com.calratra.radiopeanut.mvp.presenter.RewardPresenter;
import com.calratra.radiopeanut.util.MathUtil;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import org.simple.eventbus.Subscriber;

/**
 * Implements the framework's IView so the presenter can deliver order results back through
 * handleMessage.
 */
public class PayDialog extends Dialog implements IView {

    /**
     * ALIPAY and WXPAY are the values stored in mPayType and sent to the server as the "type"
     * order parameter.
     */
    private static final int ALIPAY = 2;
    private static final int WXPAY = 1;
    private static final int SDK_PAY_FLAG = 272;
    /**
     * Set as arg1 on presenter messages so order requests are tagged as coming from reqOrder.
     */
    private static final int REQ_ORDER = 273;
    @BindView(R.id.pay_amount)
    TextView mPayAmount;
    @BindView(R.id.alipay_container)
    View mAlipayContainer;
    @BindView(R.id.alipay_check)
    ImageView mAlipayCheck;
    @BindView(R.id.wx_pay_container)
    View mWxpayContainer;
    @BindView(R.id.wx_pay_check)
    ImageView mWxpayCheck;
    @BindView(R.id.tv_submit)
    View mSubmit;
    private Activity mActivity;
    /**
     * Starts at 2, the ALIPAY value, so Alipay is the selected method until the WeChat row is
     * tapped.
     */
    private int mPayType = 2;
    private RewardPresenter mPresenter;
    private String price;
    private int id;
    private boolean mIsBlack;
    private RechargeItem mItem;
    private String tracker_pay_type = "";
    private String tracker_content_type = "";
    private String base_tab_name = "";
    private String top_tab_name = "";
    private String vip_type = "";

    /**
     * VIP purchase form: a non-zero id makes reqOrder call getVipOrder, and mItem stays null.
     */
    public PayDialog(Activity context, int id, String price, boolean isBlack) {
        super(context, R.style.dialog_bottom);
        mIsBlack = isBlack;
        this.mActivity = context;
        this.price = price;
        this.id = id;
    }

    /**
     * Recharge form: id stays 0, so reqOrder falls through to the recharge branch and reads
     * mItem.id.
     */
    public PayDialog(Activity context, RechargeItem item, boolean isBlack) {
        super(context, R.style.dialog_bottom);
        mIsBlack = isBlack;
        this.mActivity = context;
        this.mItem = item;
    }

    /**
     * Stores analytics labels passed through to every BytedanceTracker call; all of them default
     * to empty strings.
     */
    public void setTrackPramas(String tracker_pay_type, String tracker_content_type, String base_tab_name, String top_tab_name) {
        this.tracker_pay_type = tracker_pay_type;
        this.tracker_content_type = tracker_content_type;
        this.base_tab_name = base_tab_name;
        this.top_tab_name = top_tab_name;
    }

    /**
     * Stores a VIP label; the shown code only assigns it.
     */
    public void setVipType(String vip_type) {
        this.vip_type = vip_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = PixelUtil.getScreenWidth(getContext());
        getWindow().setAttributes(lp);
        // A "black" dialog removes the window dim, so the screen behind is not darkened.
        if (mIsBlack) {
            getWindow().setDimAmount(0f);
        }
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The presenter is built here, so reqOrder must not run before onCreate.
        mPresenter = new RewardPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));

        // The amount label comes from the explicit price for VIP orders and from the item for
        // recharges.
        if (mItem == null) {
            mPayAmount.setText("¥" + price);
        } else {
            mPayAmount.setText("¥" + mItem.price);
        }

        mAlipayContainer.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Tapping the already selected method returns early, so no duplicate tracking event is
            // sent and the icons are not reset.
            if (mPayType == ALIPAY) {
                return;
            }
            mPayType = ALIPAY;
            trackPaySubmit("支付宝");
            mAlipayCheck.setImageResource(R.drawable.bg_circle_yellow_white);
            mWxpayCheck.setImageResource(R.mipmap.icon_not_read_agreement);
        });

        mWxpayContainer.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mPayType == WXPAY) {
                return;
            }
            mPayType = WXPAY;
            trackPaySubmit("微信");
            mWxpayCheck.setImageResource(R.drawable.bg_circle_yellow_white);
            mAlipayCheck.setImageResource(R.mipmap.icon_not_read_agreement);
        });
        mSubmit.setOnClickListener(v -> {
            Tracker.onClick(v);
            reqOrder();
        });
        // Registration is needed for onEvent to receive WxPaySuccessEvent; it is undone in both
        // dismiss and onDetachedFromWindow.
        EventBusManager.getInstance().register(this);
    }

    /**
     * Parses the current amount label as a float; any parse or tracker exception is caught and
     * printed so a tap never crashes the dialog.
     */
    private void trackPaySubmit(String payType) {
        try {
            BytedanceTracker.trackPaySubmit(tracker_pay_type, Float.parseFloat(mPayAmount.getText().toString()), payType, tracker_content_type, base_tab_name, top_tab_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void dismiss() {
        EventBusManager.getInstance().unregister(this);
        super.dismiss();
    }

    /**
     * Builds the order request with the chosen pay type. For example, new PayDialog(act, 5, "30",
     * false) sends type=2 and id=5 to getVipOrder. A dialog built from a RechargeItem sends its
     * item id to reqRechargeOrder instead.
     */
    private void reqOrder() {
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = REQ_ORDER;
        CommonParam param = new CommonParam();
        param.put("type", mPayType);
        if (id != 0) {
            param.put("id", id);
            mPresenter.getVipOrder(msg, param);
        } else {
            param.put("id", mItem.id);
            mPresenter.reqRechargeOrder(msg, param);
        }
    }

    /**
     * Runs on the looper of the thread that created the dialog and turns the Alipay status posted
     * by the worker thread into toasts, tracking and dismissal.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The label is derived from mPayType when the result arrives, not when the order was
            // placed.
            String payType = mPayType == WXPAY ? "微信" : "支付宝";
            // msg.what 为支付宝返回的 resultStatus
            switch (msg.what) {
                // Success: non-VIP payments also report the recharge to AliQtTracker, using the
                // page source found from the activity's decor view. Every exception there is
                // swallowed, so the success toast, the "26" event and dismissal still happen.
                case 9000:
                    ArtUtils.makeText(getContext(), "支付成功");
                    try {
                        BytedanceTracker.trackPaySuccess(true, "通过", tracker_pay_type, Float.parseFloat(mPayAmount.getText().toString()), payType, Constants.TRACK_CONTENT_TYPE, base_tab_name, top_tab_name);
                        if(!"会员".equals(tracker_pay_type)){
                            String source = AliQtTracker.getSourceDesc(TrackParamUtil.findPageParams(mActivity.getWindow().getDecorView()).getSource());
                            // Multiplying the item price by "1" at scale 2 normalises the string
                            // to two decimals before parsing, e.g. "6" becomes 6.00.
                            double price = Double.parseDouble(MathUtil.multiply(mItem.price,"1",2));
                            AliQtTracker.trackRechargeSuccess(source,mItem.android_num,price);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Posts under tag "26" so other bus subscribers can react to a completed
                    // payment before the dialog closes.
                    EventBusManager.getInstance().post("26", "26");
                    PayDialog.this.dismiss();
                    break;
                // Cancellation and network-error results keep the dialog open so the user can
                // retry.
                case 6001:
                    try {
                        BytedanceTracker.trackPaySuccess(false, "支付取消", tracker_pay_type, Float.parseFloat(mPayAmount.getText().toString()), payType, Constants.TRACK_CONTENT_TYPE, base_tab_name, top_tab_name);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ArtUtils.makeText(getContext(), "支付取消");
                    break;
                case 6002:
                    try {
                        BytedanceTracker.trackPaySuccess(false, "网络连接出错", tracker_pay_type, Float.parseFloat(mPayAmount.getText().toString()), payType, Constants.TRACK_CONTENT_TYPE, base_tab_name, top_tab_name);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ArtUtils.makeText(getContext(), "网络连接出错");
                    break;
                // These two statuses show a processing toast and close the dialog without any
                // tracking call.
                case 5000:
                case 8000:
                    ArtUtils.makeText(getContext(), "正在处理中");
                    PayDialog.this.dismiss();
                    break;
                // Both statuses are tracked and reported as a payment failure; the dialog stays
                // open.
                case 4000:
                case 6:
                    try {
                        BytedanceTracker.trackPaySuccess(false, "支付失败", tracker_pay_type, Float.parseFloat(mPayAmount.getText().toString()), payType, Constants.TRACK_CONTENT_TYPE, base_tab_name, top_tab_name);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ArtUtils.makeText(getContext(), "支付失败");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives presenter replies; only what == 1001 is handled, and its obj is cast to PayInfo
     * with the signed order in str.
     */
    @Override
    public void handleMessage(@NonNull me.jessyan.art.mvp.Message message) {
        if (1001 == message.what) {
            PayInfo result = (PayInfo) message.obj;
            if (mPayType == ALIPAY) {
                // 支付宝
                final String orderInfo = result.str.replace("&amp;", "&");
                // payV2 blocks until the Alipay flow ends, so it runs on a new Thread and hands
                // its result to mHandler instead of touching views directly.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(mActivity);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        // An empty or null result map posts nothing, so the dialog gets no toast
                        // or tracking for that attempt.
                        if (result != null && result.size() > 0) {
                            String resultStatus = result.get("resultStatus");
                            Message msg = new Message();
                            msg.what = Integer.valueOf(resultStatus);
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                try {
                    // str is parsed as JSON, and each PayReq field is copied from
                    // responseData.app_response; the timestamp is converted to a string. Any parse
                    // or null error is only logged, leaving the dialog open.
                    WxPayInfo info = new Gson().fromJson(result.str, WxPayInfo.class);
                    IWXAPI api = WXAPIFactory.createWXAPI(BaseApp.getInstance(), null);
                    api.registerApp("YOUR_WX_APP_ID");
                    PayReq req = new PayReq();
                    req.appId = info.responseData.app_response.appid;
                    req.partnerId = info.responseData.app_response.partnerid;
                    req.prepayId = info.responseData.app_response.prepayid;
                    req.packageValue = info.responseData.app_response.packagestr;
                    req.nonceStr = info.responseData.app_response.noncestr;
                    req.timeStamp = String.valueOf(info.responseData.app_response.timestamp);
                    req.sign = info.responseData.app_response.sign;
                    // extData carries payType 1, which onEvent checks on the returned
                    // WxPaySuccessEvent before dismissing.
                    JsonObject extJson = new JsonObject();
                    extJson.addProperty("payType", 1);
                    req.extData = extJson.toString();
                    api.sendReq(req);
                } catch (Exception e) {
                    Log.d("wxpay", e.toString());
                }
            }
        }
    }

    /**
     * Closes the dialog only for success events whose payType is 1, matching the extData set on
     * WeChat requests.
     */
    @Subscriber
    public void onEvent(WxPaySuccessEvent event) {
        if (event.payType == 1) {
            this.dismiss();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Supplies a lifecycle whose state is always RESUMED and whose observer methods do
        // nothing; this is the scope passed to AutoDispose with ON_DESTROY as the end event.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(new LifecycleOwner() {
            @NonNull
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
        }, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Left empty, so error states from the presenter have no visible effect here.
     */
    @Override
    public void stateError() {

    }
}
