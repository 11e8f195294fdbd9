/*
 * Presents a bottom payment sheet for an amount passed in the arguments, lets the user pick
 * balance, Alipay or WeChat, and reports the outcome. Submitting only reports the choice through
 * OnPaySelected: "0" for balance after a password check, "1" for Alipay and "2" for WeChat. pay()
 * takes an order bean and starts the chosen SDK. Alipay's result returns through mHandler and
 * WeChat's through onEvent, and both paths end in OnResult. The activity captured in onAttach
 * serves the dialog, the SDKs and the helper dialogs, and the EventBus registration made there is
 * undone in onDestroyView.
 */
package com.dravovel.xlyt.module.wallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.qa.model.AlipayOrderBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.gift.PayResult;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.WXPayEvent;
import com.dravovel.xlyt.module.user.findpassword.FindPasswordStep1Activity;
import com.dravovel.xlyt.util.FormatUtil;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.view.DialogShow;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WalletPayConfirmFragment extends DialogFragment implements View.OnClickListener{

    @Bind(R.id.money_txt)
    TextView moneyTxt;
    @Bind(R.id.tag_txt)
    TextView tagTxt;
    @Bind(R.id.submit_btn)
    Button submitBtn;
    @Bind(R.id.close_img)
    ImageView closeImg;
    @Bind(R.id.balance_rad)
    RadioButton balanceRad;
    @Bind(R.id.alipay_rad)
    RadioButton alipayRad;
    @Bind(R.id.weixin_rad)
    RadioButton weixinRad;
    @Bind(R.id.balance_txt)
    TextView balanceTxt;
    @Bind(R.id.balance_tag_txt)
    TextView balanceTagTxt;
    @Bind(R.id.balance_img)
    ImageView balanceImg;

    /**
     * Captured in onAttach, which runs before onCreateDialog builds the dialog with it.
     */
    private Activity activity;
    /**
     * Saved by pay() and handed back in OnResult.onSuccess from both the Alipay handler and the
     * WeChat event.
     */
    private AlipayOrderBean alipayOrderBean;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity,R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_pay_confirm);
        // Taps outside do not dismiss the sheet, so the user closes it through closeImg, which
        // also reports onFail.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Pins the window to the bottom edge at full screen width.
        lp.gravity=Gravity.BOTTOM;
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // The views live in the dialog's content, so binding searches the dialog; initView needs
        // these fields filled.
        ButterKnife.bind(this, dialog);
        initView();
        return dialog;
    }

    /**
     * @param tag 提示
     * @param moneyStr 支付金额
     * @param order 原始订单
     */
    public static WalletPayConfirmFragment getInstance(String tag,String moneyStr,String order){
        WalletPayConfirmFragment f = new WalletPayConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag",tag);
        bundle.putString("money",moneyStr);
        bundle.putString("order",order);
        f.setArguments(bundle);

        return f;

    }

    /**
     * Same as the three-argument form but without an order. moneyStr must parse as a double,
     * because initView and pay both call Double.parseDouble on it.
     */
    public static WalletPayConfirmFragment getInstance(String tag,String moneyStr){
        WalletPayConfirmFragment f = new WalletPayConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag",tag);
        bundle.putString("money",moneyStr);
        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
        // Registers for WXPayEvent; the matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        tagTxt.setText("您即将支付："+getArguments().getString("tag"));
        moneyTxt.setText(getArguments().getString("money"));
        balanceTxt.setText("(可用余额￥"+ FormatUtil.getFormatMoney(UserInfo.getBalance())+")");
        submitBtn.setText("确认支付"+getArguments().getString("money")+"元");
        submitBtn.setOnClickListener(this);
        closeImg.setOnClickListener(this);
        // Picks the default method. If the balance covers the amount, balance is preselected;
        // otherwise Alipay is, and the balance option is disabled and greyed out. Example: with a
        // balance of 5.00 and money "8.50", 5.00 >= 8.5 is false, so Alipay is checked.
        if(UserInfo.getBalance()>=Double.parseDouble(getArguments().getString("money"))){
            balanceRad.setChecked(true);
            alipayRad.setChecked(false);
            weixinRad.setChecked(false);
            balanceRad.setClickable(true);
            balanceRad.setEnabled(true);
            alipayRad.setClickable(true);
            weixinRad.setClickable(true);
        }else {
            balanceRad.setChecked(false);
            alipayRad.setChecked(true);
            weixinRad.setChecked(false);
            balanceRad.setClickable(false);
            balanceRad.setEnabled(false);
            alipayRad.setClickable(false);
            weixinRad.setClickable(true);
            balanceTagTxt.setTextColor(getResources().getColor(R.color.font_listen_num));
            balanceImg.setImageResource(R.drawable.ic_balance_disable);
        }
        // These listeners are attached after the defaults are set, so the setup above does not
        // fire them. Each one unchecks the other two when its button becomes checked, keeping a
        // single selection. The nested setChecked(false) calls reach the other listeners with
        // isChecked false, and those listeners then do nothing.
        balanceRad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    alipayRad.setChecked(false);
                    weixinRad.setChecked(false);
                }
            }
        });
        alipayRad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    balanceRad.setChecked(false);
                    weixinRad.setChecked(false);

                }
            }
        });
        weixinRad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    balanceRad.setChecked(false);
                    alipayRad.setChecked(false);
                }
            }
        });

    }

    @Deprecated
    public void setOnPayResult(OnPayResult onPayResult){
        this.onPayResult=onPayResult;
    }
    private OnPayResult onPayResult;
    public interface OnPayResult {
        void onSuccess();

        void onBalancePay();

        void onFail();
    }

    private OnPaySelected onPaySelected;
    /**
     * Receives the chosen method as "0" for balance, "1" for Alipay or "2" for WeChat.
     */
    public interface OnPaySelected {
        void onPaySelected(String payType);
    }
    public void setOnPaySelected(OnPaySelected onPaySelected){
        this.onPaySelected=onPaySelected;
    }
    private OnResult onResult;
    public void setOnResult(OnResult onResult){
        this.onResult=onResult;
    }
    /**
     * onSuccess gets a pay flag and the order bean. The flag is "1" for Alipay, "2" for WeChat, or
     * the type given to pay when the amount is zero. onFail covers a failed payment and closing
     * the sheet.
     */
    public interface OnResult{
        void onSuccess(String payFlag, AlipayOrderBean alipayOrderBean);
        void onFail();
    }

    /**
     * WeChat reports its result asynchronously over EventBus. Type 0 means success and is reported
     * with pay flag "2" and the bean saved by pay(); any other reports failure and closes the
     * sheet, as an Alipay result does.
     */
    @Subscribe
    public void onEvent(WXPayEvent wxPayEvent){
        if(onResult!=null){
            if(wxPayEvent.getType()==0){
                onResult.onSuccess("2", alipayOrderBean);
            }else{
                onResult.onFail();
                dismissAllowingStateLoss();
            }
        }

    }

    /**
     * 支付订单：type "1" 为支付宝，"2" 为微信；金额不大于 0 时直接回调成功。
     */
    public void pay(final String type, AlipayOrderBean bean){
        // Saved first so the asynchronous Alipay and WeChat result paths can return it.
        alipayOrderBean=bean;
        // Zero or negative amounts skip both SDKs and report success with the given type. For
        // example, money "0.00" with type "1" calls onSuccess("1", bean) at once.
        if(Double.parseDouble(getArguments().getString("money"))<=0){
            if(onResult!=null){
                onResult.onSuccess(type, bean);
            }
        }else{
            // A positive amount with any type other than "1" or "2" starts nothing, so neither
            // callback fires.
            if("1".equals(type)){
                final Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // payV2 runs on the worker thread started below, and its result map is
                        // passed back through mHandler rather than touching callbacks from this
                        // thread.
                        PayTask alipay = new PayTask(activity);
                        Map<String,String> result = alipay.payV2(bean.getAlipayOrderNo(),true);
                        YLog.i(result.toString());
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // mHandler was built with the no-argument constructor, so handleMessage
                        // runs on the looper of the thread that created the fragment.
                        mHandler.sendMessage(msg);
                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }else if("2".equals(type)){
               final IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                api.registerApp("YOUR_WECHAT_APP_ID");
                PayReq payReq=new PayReq();
                payReq.appId=bean.getAppId();
                payReq.partnerId=bean.getPartnerId();
                payReq.prepayId=bean.getPrePayId();
                // Every field except packageValue comes from the order bean; packageValue is a
                // fixed string.
                payReq.packageValue="Sign=WXPay";
                payReq.nonceStr=bean.getNonceStr();
                payReq.timeStamp=bean.getTimeStamp();
                payReq.sign=bean.getSign();
                api.sendReq(payReq);

            }
        }

    }

    /**
     * Message tag that marks an Alipay result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map from payV2, and only resultStatus decides the branch.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    YLog.i(payResult.toString());
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if(onResult!=null) {
                            onResult.onSuccess("1", alipayOrderBean);
                        }
                    } else {
                        if(onResult!=null) {
                            onResult.onFail();
                        }
                        // On failure the sheet closes here; on success it is left open.
                        dismissAllowingStateLoss();
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound views and the EventBus registration from onAttach, so no WeChat event
        // reaches this fragment after its views are gone.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Submit reports the checked method. For balance it first asks for the payment password in
        // a dialog.
        if(v==submitBtn){
            if(alipayRad.isChecked()){
               // onPaySelected is called with no null check, so setOnPaySelected must be called
               // before the sheet can be submitted.
               onPaySelected.onPaySelected("1");
            }else if(weixinRad.isChecked()){
               onPaySelected.onPaySelected("2");
            }else if(balanceRad.isChecked()){
                // If no payment password has been set, the user is sent to
                // FindPasswordStep1Activity with PwdType "TYPE_NEW_PWD" instead of paying.
                if (UserInfo.hasPayPwd()) {
                    // The dialog is given the amount string. onOkClick reports "0", while onCancel
                    // only shows a wrong-password toast and leaves the sheet open.
                    DialogShow.showVerifyWithDrawDialog(activity, 1, getArguments().getString("money"), new DialogShow.ICallBack() {
                        @Override
                        public void onOkClick() {
                            onPaySelected.onPaySelected("0");
                            // Hides the soft keyboard 500 ms after the selection is reported,
                            // through a Handler on the current thread's looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    InputMethodUtils.hide(activity);
                                }
                            }, 500);
                        }

                        @Override
                        public void onCancel() {
                            YToast.shortToast(activity, "密码校验错误，请重新输入");
                        }
                    });
                } else {
                    startActivity(new Intent(activity, FindPasswordStep1Activity.class)
                            .putExtra("PwdType", "TYPE_NEW_PWD"));
                }
            }
        }else if(v==closeImg){
            // Closing dismisses first and then reports onFail, the same outcome as a failed
            // payment.
            dismissAllowingStateLoss();
            if(onResult!=null){
                onResult.onFail();
            }
        }
    }
}
