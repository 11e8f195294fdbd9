// Stand-in for the WeChat SDK's WXAPIFactory. No WeChat app runs here, so no payment completes: a PayReq is answered as
// WeChat answers a payment the user leaves (errCode -2, cancelled), by opening the app's <package>.wxapi.WXPayEntryActivity
// with the answer, as WeChat does; handleIntent reads it back.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String CODE = "_wxapi_baseresp_errcode", PREPAY = "_wxapi_payresp_prepayid";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) return false;
                // Any request other than a PayReq returns false here and reaches no one, whereas
                // the real SDK hands sign-in, share and other requests on to WeChat.
                context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(CODE, BaseResp.ErrCode.ERR_USER_CANCEL).putExtra(PREPAY, ((PayReq) req).prepayId));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(CODE)) return false;
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                resp.prepayId = intent.getStringExtra(PREPAY);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
