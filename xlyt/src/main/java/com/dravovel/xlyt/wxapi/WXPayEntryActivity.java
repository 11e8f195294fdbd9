/*
 * Receives the WeChat SDK's payment callback. onCreate hands the launching intent to the SDK with
 * this screen as the handler and then finishes. onResp turns the result code into an EventBus
 * WXPayEvent plus a toast, and requests coming from WeChat are ignored.
 */
package com.dravovel.xlyt.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dravovel.xlyt.events.WXPayEvent;
import com.solvitor.sdk.util.YToast;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this screen with the answer to a payment (WalletPayConfirmFragment sends the order): the answer is posted as a
 * WXPayEvent (type: WeChat's errCode, 0 paid) to the pay sheet that waits for it, said in a toast, and the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WXPayEvent event = new WXPayEvent();
        // The raw errCode is passed on unchanged, so listeners compare it against the SDK's own
        // codes.
        event.setType(resp.errCode);
        EventBus.getDefault().post(event);
        // ERR_OK shows success, ERR_USER_CANCEL shows cancelled, and every other code shows
        // failure.
        YToast.shortToast(this, resp.errCode == BaseResp.ErrCode.ERR_OK ? "支付成功" : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消" : "支付失败");
    }
}
