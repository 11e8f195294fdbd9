/*
 * Shows one coupon in one of two modes picked by the "type" intent extra. For "0" it fetches the
 * coupon for contentId through GiftBoxApi, passing "1" when a user session exists and "0"
 * otherwise; an anonymous user can tap to log in, and onResume then binds the coupon to the
 * account. For "1" it makes no request and shows the title, content and rule text passed in by the
 * caller. The network callbacks and the local path each post a message code to one Handler, which
 * does all the switching of layouts and texts. couponBean, couponId and isLogin carry state from
 * the fetch through the login tap to onResume.
 */
package com.dravovel.xlyt.module.mine.coupon;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.giftbox.Coupon;
import com.dravovel.xlyt.Api.giftbox.CouponBean;
import com.dravovel.xlyt.Api.giftbox.GiftBoxApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.user.login.LoginActivity;

public class CouponActivity extends AppActivity {
    private LinearLayout coupon_yes_r;
    private LinearLayout coupon_no_r;
    private LinearLayout regulations;
    private LinearLayout load_fail_lly;
    private ImageView click_get;
    private TextView congratulation;

    private TextView coupon_yes_text;
    private TextView coupon_rule_text;

    /**
     * Read from the intent only when type is "0", and used only as the fetch key.
     */
    private String contentId;
    private Coupon couponBean;
    /**
     * Id of the first fetched coupon, later passed to bingCoupon in onResume; it stays null until
     * a fetch returns at least one coupon.
     */
    String couponId;
    private String type;
    /**
     * Local flag set only by the login tap, separate from the global Constants.isLogin session
     * state; it marks that the next qualifying onResume should bind the coupon.
     */
    private boolean isLogin = false;

    private String name = "";
    private String regulations_text = "";
    private String useRule = "";


    @Override
    protected void LoadFram() {
        setContentView(R.layout.coupon_activity);
        coupon_yes_r = (LinearLayout) findViewById(R.id.coupon_yes_r);
        coupon_no_r = (LinearLayout) findViewById(R.id.coupon_no_r);
        regulations = (LinearLayout) findViewById(R.id.regulations);
        load_fail_lly = (LinearLayout) findViewById(R.id.load_fail_lly);
        load_fail_lly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the first fetch, choosing the same login-based mode again.
                if((Constants.userMode != null) && Constants.isLogin){
                    getData("1");
                } else {
                    getData("0");
                }

            }
        });
        coupon_yes_text = (TextView) findViewById(R.id.coupon_yes_text);
        coupon_rule_text = (TextView) findViewById(R.id.coupon_rule_text);
        congratulation = (TextView) findViewById(R.id.congratulation);
        click_get = (ImageView) findViewById(R.id.click_get);
        click_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginInfo();
            }
        });
        initHeader("优惠券");

        // The caller must supply "type"; it is compared with equals here and in getData, the
        // handler and onResume.
        type = getIntent().getStringExtra("type");
        // Type "0" comes with contentId for a fetch; other types carry the coupon content as
        // "regulations" and need no contentId.
        if(type.equals("0")){
            contentId = getIntent().getStringExtra("contentId");
            name = getIntent().getStringExtra("tvAnchorName");
            useRule = getIntent().getStringExtra("useRule");
        } else {
            name = getIntent().getStringExtra("tvAnchorName");
            regulations_text = getIntent().getStringExtra("regulations");
            useRule = getIntent().getStringExtra("useRule");
        }

        // The mode string is "1" only when both a user model and the logged-in flag are present,
        // so a stale flag without a model still counts as anonymous.
        if((Constants.userMode != null) && Constants.isLogin){
            getData("1");
        } else {
            getData("0");
        }
    }

    private void getData(String mType){
        // Only type "0" calls the server; any other type goes straight to the local display.
        if(type.equals("0")){

            new GiftBoxApi().getCoupon(this, contentId, mType, new CallBack<CouponBean>(this) {
                @Override
                public void onResultOk(CouponBean result) {
                    super.onResultOk(result);
                    // Only the first coupon in the result is used; a null or empty list sends no
                    // message, so the layout stays as inflated.
                    if(null != result.getCon() && result.getCon().size() > 0){
                        couponBean = result.getCon().get(0);
                        couponId = couponBean.getId();
                        handler.sendEmptyMessage(1000);
                    }
                }

                @Override
                public void onNull() {
                    super.onNull();
                    // An empty server reply shows the no-coupon layout with the name and rule
                    // passed in.
                    handler.sendEmptyMessage(1004);
                }

            });

        } else {
            // 从我的优惠券列表进入，直接显示传入的内容
            handler.sendEmptyMessage(1003);
        }
    }

    /*
    *  跳转登录，返回后在 onResume 中领取优惠券
    */
    private void loginInfo(){
        // Set before starting login so that onResume, run when this activity returns to the front,
        // knows a login was attempted from here.
        isLogin = true;
        Intent intent = new Intent(CouponActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so
     * every case below runs there and may touch views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Posted after a fetch that returned a coupon; a logged-in user sees the content
                // with the get button hidden, an anonymous user sees the button and no content.
                case 1000:
                    if(couponBean != null){
                        load_fail_lly.setVisibility(View.GONE);
                        if(type.equals("0")){
                            if(Constants.isLogin && (Constants.userMode != null)){
                                coupon_yes_r.setVisibility(View.VISIBLE);
                                regulations.setVisibility(View.VISIBLE);
                                click_get.setVisibility(View.GONE);
                                titleTxt.setText(couponBean.getTitle());
                                coupon_yes_text.setText(couponBean.getContent());
                                coupon_rule_text.setText(couponBean.getUseRule());
                            } else {
                                coupon_yes_r.setVisibility(View.VISIBLE);
                                regulations.setVisibility(View.VISIBLE);
                                click_get.setVisibility(View.VISIBLE);
                                titleTxt.setText(couponBean.getTitle());
                                coupon_rule_text.setText(couponBean.getUseRule());
                            }
                        } else if (type.equals("1")){
                            coupon_yes_r.setVisibility(View.GONE);
                            coupon_no_r.setVisibility(View.VISIBLE);
                            titleTxt.setText(name);
                            coupon_rule_text.setText(useRule);
                        }

                    } else {
                        load_fail_lly.setVisibility(View.VISIBLE);
                    }

                    break;
                // Posted after binding succeeds: the content becomes visible and the get button is
                // removed.
                case 1001:
                    if(couponBean != null){
                        coupon_yes_text.setText(couponBean.getContent());
                        click_get.setVisibility(View.GONE);
                    }
                    break;
                // Posted when binding returns nothing: shows the no-coupon layout with the passed
                // name and rule.
                case 1002:
                    coupon_yes_r.setVisibility(View.GONE);
                    coupon_no_r.setVisibility(View.VISIBLE);
                    titleTxt.setText(name);
                    coupon_rule_text.setText(useRule);
                    break;
                // Path from the coupon list: the passed regulations text stands in as coupon
                // content, and the button and congratulation line are hidden.
                case 1003:
                    coupon_yes_r.setVisibility(View.VISIBLE);
                    regulations.setVisibility(View.VISIBLE);
                    click_get.setVisibility(View.GONE);
                    congratulation.setVisibility(View.GONE);
                    titleTxt.setText(name);
                    coupon_yes_text.setText(regulations_text);
                    coupon_rule_text.setText(useRule);
                    break;
                // Same as 1002, but also keeps the regulations block visible.
                case 1004:
                    coupon_yes_r.setVisibility(View.GONE);
                    coupon_no_r.setVisibility(View.VISIBLE);
                    titleTxt.setText(name);
                    coupon_rule_text.setText(useRule);
                    regulations.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    protected void InitView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
       if(type.equals("0")){
           // Binding needs the local flag and a real session; if the user leaves login without
           // logging in, the flag stays set and a later resume after login still binds.
           if((isLogin && Constants.isLogin) && (null != Constants.userMode)){
               new GiftBoxApi().bingCoupon(this, couponId, new CallBack<BaseBean>(this) {
                   @Override
                   public void onResultOk(BaseBean result) {
                       super.onResultOk(result);
                       handler.sendEmptyMessage(1001);
                   }

                   @Override
                   public void onNull() {
                       super.onNull();
                       handler.sendEmptyMessage(1002);
                   }

               });
               // Cleared as soon as the request is sent, not in a callback, so another resume
               // before the reply does not bind twice.
               isLogin = false;
           }
       }
    }
}
