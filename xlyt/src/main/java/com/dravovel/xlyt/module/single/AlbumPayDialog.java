/*
 * Shows an album's name, hosts, original and discounted price, validity and cover in a
 * bottom-docked dialog, and runs its purchase. The buy button sends logged-in users to a
 * WalletPayConfirmFragment and sends everyone else to LoginActivity. Choosing a pay type calls
 * buyAlbum to create an order. Pay type "0" then goes straight to payNotice; any other type hands
 * the order to the fragment's pay, and payNotice runs from the fragment's success callback. A
 * confirmed notice updates the stored balance, reports through OnPayResult, reloads the album into
 * Constants.curAlbum and posts an AlbumRefreshEvent.
 */
package com.dravovel.xlyt.module.single;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.constant.Screen;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YToast;
import com.solvitor.sdk.view.YDialog;
import com.dravovel.xlyt.Api.album.AlbumApi;
import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.Api.qa.QAApi;
import com.dravovel.xlyt.Api.qa.model.AlipayOrderBean;
import com.dravovel.xlyt.Api.qa.model.PayNoticeBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.single.test.AlbumRefreshEvent;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.module.wallet.WalletPayConfirmFragment;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.FormatUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：Album支付Dialog
 */
public class AlbumPayDialog extends YDialog {
    private Context mContext;
    private AlbumInfoBean albumInfoBean;
    /**
     * Assigned only in showPayDialog and used by the order and notice callbacks to pay or close,
     * so showPayDialog must run before any of those callbacks fire.
     */
    private WalletPayConfirmFragment payFragment;
    private OnPayResult onPayResult;

    public AlbumPayDialog(Context context, AlbumInfoBean albumInfoBean, OnPayResult onPayResult) {
        super(context, R.layout.dialog_album_pay);
        mContext = context;
        this.albumInfoBean = albumInfoBean;
        this.onPayResult = onPayResult;
    }

    /**
     * Same as the other constructor, but it inflates the bottom layout.
     */
    public AlbumPayDialog(Context context, AlbumInfoBean albumInfoBean, int flag, OnPayResult onPayResult) {
        super(context, R.layout.dialog_album_pay_bottom);
        mContext = context;
        this.albumInfoBean = albumInfoBean;
        this.onPayResult = onPayResult;
    }

    @Override
    public void initSetting(Window window) {

        WindowManager.LayoutParams params = window.getAttributes();
        // The height is 402 density-independent units scaled by Screen.density; at a density of 3
        // that is 1206 pixels.
        params.height = (int) (402 * Screen.density);
        setCanceledOnTouchOutside(true);

        // The two literals never match, so this branch always runs: the dialog docks at the bottom
        // with a transparent, padding-free background at the full screen width.
        if (!"xl".equals("fs")) {
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams lp = window.getAttributes();
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            window.getDecorView().setPadding(0, 0, 0, 0);
            //设置窗口的大小
            lp.width = Screen.width;
            lp.y = 0;
            lp.x = 0;
            window.setAttributes(lp);
        }

        TextView albumTxt = (TextView) window.findViewById(R.id.album_name_txt);
        TextView ownerTxt = (TextView) window.findViewById(R.id.owner_name_txt);
        TextView oldPriceTxt = (TextView) window.findViewById(R.id.old_price_txt);
        TextView nowPriceTxt = (TextView) window.findViewById(R.id.now_price_txt);
        TextView timeTxt = (TextView) window.findViewById(R.id.time_txt);
        ImageView albumImg = (ImageView) window.findViewById(R.id.album_img);
        Button buyBtn = (Button) window.findViewById(R.id.buy_btn);
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The later order and notice calls send UserInfo.getUser().getId(), so payment
                // needs a logged-in user with a loaded user model; otherwise the dialog closes and
                // the login screen opens.
                if (Constants.isLogin && Constants.userMode != null) {
                    showPayDialog(mContext);
                } else {
                    dismiss();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });


        albumTxt.setText(albumInfoBean.getColumnName());
        // Turns the comma-separated host names into the Chinese list separator, so "A,B" is shown
        // as "A、B".
        ownerTxt.setText(UserInfo.getAnchorpersonName(albumInfoBean.getAnchorpersonList()).replaceAll(",", "、"));
        oldPriceTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oldPriceTxt.setText("¥" + FormatUtil.getFormatMoney(albumInfoBean.getOriginalPrice()));
        nowPriceTxt.setText("¥" + FormatUtil.getFormatMoney(albumInfoBean.getDiscountedPrice()));
        // The validity is shown in months; for example, 12 gives "有效期12个月".
        timeTxt.setText("有效期" + albumInfoBean.getExpireTime() + "个月");

        // This is the same always-true test as above, so the button shows the plain "购买" label.
        if (!"xl".equals("fs")) {
            buyBtn.setText("购买");
        } else {
            buyBtn.setText(FormatUtil.getFormatMoney(albumInfoBean.getDiscountedPrice()) + "元立即购买");
        }
        YPic.with(mContext).into(albumImg).load(albumInfoBean.getLogoUrl());
    }

    private void showPayDialog(Context context) {
        // The fragment is given the discounted price as a string, which is the same amount later
        // sent with the order and the notice.
        payFragment = WalletPayConfirmFragment.getInstance("付费专辑", String.valueOf(albumInfoBean.getDiscountedPrice()));
        payFragment.setOnPaySelected(new WalletPayConfirmFragment.OnPaySelected() {
            @Override
            public void onPaySelected(String payType) {
                buyAlbum(payType);
            }
        });
        payFragment.setOnResult(new WalletPayConfirmFragment.OnResult() {
            @Override
            public void onSuccess(String payType, AlipayOrderBean alipayOrderBean) {
                // Reached when the fragment reports a finished payment; the server is told about
                // it before the fragment closes.
                payNotice(payType);
                payFragment.dismissAllowingStateLoss();
            }

            @Override
            public void onFail() {
                // A failed payment only clears the wait dialog.
                DialogUtils.dismissDialog();
            }
        });
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        payFragment.show(((FragmentActivity) context).getFragmentManager(), "ALBUM");
    }

    private void buyAlbum(final String payType) {
        DialogUtils.showWaitDialog(mContext, "正在努力加载中");
        // Creates the order from the discounted price, user id, column id, validity in months and
        // pay type; the wait dialog is closed in both callbacks below.
        new AlbumApi().payAlbum(mContext, String.valueOf(albumInfoBean.getDiscountedPrice()), UserInfo.getUser().getId(), albumInfoBean.getColumnId(), String.valueOf(albumInfoBean.getExpireTime()), payType, new CallBack<AlipayOrderBean>(mContext) {
            @Override
            public void onNull() {
                super.onNull();
                DialogUtils.dismissDialog();
            }

            @Override
            public void onResultOk(AlipayOrderBean alipayOrderBean) {
                super.onResultOk(alipayOrderBean);
                DialogUtils.dismissDialog();
                // Pay type "0" needs no further payment step, so the notice is sent at once and
                // the fragment closes; other types pass the returned order to the fragment's pay,
                // whose success callback sends the notice.
                if ("0".equals(payType)) {
                    payNotice("0");
                    payFragment.dismissAllowingStateLoss();
                } else {
                    payFragment.pay(payType, alipayOrderBean);
                }

            }
        });
    }

    private void payNotice(final String payType) {
        // Reports the purchase to the server with the user id, discounted price, column id and pay
        // type.
        new QAApi().payNotice(mContext, "3", UserInfo.getUser().getId(), String.valueOf(albumInfoBean.getDiscountedPrice()), "1", payType, albumInfoBean.getColumnId(), new CallBack<PayNoticeBean>(mContext) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultOk(final PayNoticeBean result) {
                super.onResultOk(result);

                // Only the "0" path shows the success toast here; for other types the fragment was
                // already closed in its success callback.
                if ("0".equals(payType)) {
                    payFragment.dismissAllowingStateLoss();
                    YToast.shortToast(mContext, R.string.pay_success);
                }
                // Callers learn of the purchase only after the server accepts the notice, and
                // before this dialog closes.
                if (onPayResult != null) {
                    onPayResult.onSuccess();
                }
                dismiss();
                // The balance returned by the notice replaces the stored one.
                UserInfo.setBalance(result.getBalance());
                // 通知刷新专辑列表
                getSongListXQ(albumInfoBean.getColumnId(), HttpClentLinkNet.providerCode, 1);
                // Listeners of AlbumRefreshEvent reload their album lists.
                AlbumRefreshEvent albumRefreshEvent = new AlbumRefreshEvent();
                EventBus.getDefault().post(albumRefreshEvent);
            }

            @Override
            public void onResultError(PayNoticeBean payNoticeBean) {
                super.onResultError(payNoticeBean);
                // Only a balance-shortage error on pay type "0" is handled here: the stored
                // balance is updated from the reply, the fragment closes and the server's
                // description is shown as a toast; other errors get only the base callback's
                // handling.
                if ("0".equals(payType) && Constants.CODE_ERROR_BALANCE_NOT_ENOUGH == payNoticeBean.getRt()) {
                    UserInfo.setBalance(payNoticeBean.getBalance());
                    payFragment.dismissAllowingStateLoss();
                    YToast.shortToast(mContext, payNoticeBean.getDes());
                }
            }
        });
    }


    /**
     * Called once per successful purchase, after the server accepts the pay notice.
     */
    public interface OnPayResult {
        public void onSuccess();
    }

    /**
     * 获取专题详情
     */
    private void getSongListXQ(String columnId, String provider, final int type) {
        AlbumApi albumApi = new AlbumApi();
        // Reloads the album after purchase and stores it in the global Constants.curAlbum, so
        // screens that read it see the refreshed album.
        albumApi.getAlbumInfo(mContext, -1, columnId, provider, type,
                new CallBack<AlbumInfoBean>(mContext) {
                    @Override
                    public void onResultOk(AlbumInfoBean result) {
                        super.onResultOk(result);
                        Constants.curAlbum = result;
                    }
                });
    }
}
