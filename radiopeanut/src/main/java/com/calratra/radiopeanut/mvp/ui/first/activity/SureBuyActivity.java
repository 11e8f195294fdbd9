/*
 * Confirms a purchase priced in 花生币. launch packs the item's details and price into the Intent,
 * and initData unpacks them, shows the cover, title and price, and asks the presenter for the
 * user's coin balance. Tapping the buy view compares that balance with the price and shows either
 * a top-up prompt or a confirmation dialog; the confirmation dialog sends the purchase request.
 * The presenter's replies come back through handleMessage, split by arg1: one branch stores the
 * balance, another reports success to the trackers and to subscribers and then closes the screen,
 * and a failure offers a top-up. coinNum carries the balance from the reply to the buy check, and
 * a tag "26" event fetches it again.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.mine.activity.ReChargetActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GetEnvelopeConfig;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.TinyPref;

import org.simple.eventbus.Subscriber;

public class SureBuyActivity extends BaseActivity<IndexPresent> {

    /**
     * Item details read from the launch Intent in initData; besides the display, they are passed
     * unchanged to both purchase trackers.
     */
    String             image;
    String             title;
    String             buyMoney;
    String             content_name;
    String             compere_name;
    String             compere_id;
    String             publish_time;
    String             content_id;
    String             content_type;
    @BindView(R.id.showImg)
    RoundedImageView   showImg;
    @BindView(R.id.titleTv)
    TextView           titleTv;
    @BindView(R.id.buyTv)
    TextView           buyTv;
    private ImageManager imageManager;
    /**
     * Last balance parsed from the server reply; it is 0 until the first arg1 11 reply and is
     * refreshed after each tag "26" event.
     */
    private int        coinNum;
    @BindView(R.id.moneyTv)
    TextView           moneyTv;
    /**
     * Item id sent as cid in the purchase request; initData closes the screen when it is 0 or
     * negative, including when the extra is absent and the default 0 is used.
     */
    long id;

    /**
     * Starts the screen. The extra keys here must match the ones initData reads: the image URL
     * travels under "extra_title", the title under "extra_type", the price string under
     * "extra_stringinfo" and the id under "extra_id".
     */
    public static void launch(Context context, String content_name, String content_id, String content_type, String compere_name, String compere_id, String publish_time, String image, String title, String buyMoney, long id) {
        Intent intent = new Intent(context, SureBuyActivity.class);
        intent.putExtra("extra_title", image);
        intent.putExtra("extra_type", title);
        intent.putExtra("extra_stringinfo", buyMoney);
        intent.putExtra("extra_id", id);
        intent.putExtra("content_name", content_name);
        intent.putExtra("content_id", content_id);
        intent.putExtra("content_type", content_type);
        intent.putExtra("compere_name", compere_name);
        intent.putExtra("compere_id", compere_id);
        intent.putExtra("publish_time", publish_time);
        context.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_sure_buy;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        image = getIntent().getStringExtra("extra_title");
        title = getIntent().getStringExtra("extra_type");
        content_name = getIntent().getStringExtra("content_name");
        content_id = getIntent().getStringExtra("content_id");
        content_type = getIntent().getStringExtra("content_type");
        compere_name = getIntent().getStringExtra("compere_name");
        compere_id = getIntent().getStringExtra("compere_id");
        publish_time = getIntent().getStringExtra("publish_time");
        buyMoney = getIntent().getStringExtra("extra_stringinfo");
        id = getIntent().getLongExtra("extra_id", 0);
        // This guard runs before any request or view setup, so a missing id closes the screen
        // without fetching the balance.
        if (id <= 0) {
            finish();
            return;
        }
        // Tags the balance request with 11, so the reply lands in the arg1 == 11 branch of
        // handleMessage.
        mPresenter.getCoinNum(Message.obtain(this, 11));
        imageManager = new ImageManager(this);
        // A null or empty URL falls back to the default icon.
        if (!TextUtils.isEmpty(image)) {
            imageManager.ShowImage(image, showImg);
        } else {
            showImg.setImageResource(R.mipmap.icon_vip_default);
        }
        titleTv.setText(title);
        buyTv.setText(buyMoney + "花生币");

    }

    @OnClick(R.id.cancleTv)
    public void onBuy() {
        // coinNum stays 0 until the balance reply arrives, so a tap before then takes the top-up
        // branch for any price above 0. The price is read as a decimal, and a missing or
        // unparseable buyMoney leaves the screen without opening a dialog.
        float price;
        try {
            price = Float.parseFloat(buyMoney);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The int balance is compared with the float price: a balance of 9 and price "9.9" gives 9
        // < 9.9 and the top-up dialog, while a balance of 10 goes on to confirmation. An equal
        // balance counts as enough.
        if (coinNum < price) {
            TipsDialog tipsDialog = new TipsDialog.Builder(this)
                    .setContent("余额不足，请充值")
                    .setConfirmText("取消")
                    .setCancleText("去充值").build();
            tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onSure() {

                }

                @Override
                public void onCancle() {
                    // In this dialog the onCancle button carries the "去充值" label, so it is the one
                    // that opens the top-up screen; onSure does nothing here.
                    ReChargetActivity.launch(SureBuyActivity.this, 1);
                }
            });
            tipsDialog.show();
            return;
        }
        TipsDialog tipsDialog = new TipsDialog.Builder(this)
                .setContent("确认立即购买？")
                .setConfirmText("取消")
                .setCancleText("确认").build();
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                // The purchase starts only from onCancle, the button labelled "确认"; arg1 10 routes
                // the reply to the purchase-result branches of handleMessage.
                Message msg = Message.obtain(SureBuyActivity.this);
                msg.arg1 = 10;
                CommonParam commonParam = new CommonParam();
                commonParam.put("cid", id);
                commonParam.put("money", buyMoney);
                mPresenter.buyMusicAlbum(msg, commonParam);
                // Tracking runs after the request has been sent, and any exception from it is only
                // printed, so it cannot block the purchase.
                try {
                    BytedanceTracker.trackPurchaseSubmit(content_name, content_id, content_type, compere_name, compere_id, publish_time, Float.parseFloat(buyMoney), "1", TinyPref.getInstance().getString("pre_main_tab_click", "首页"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        tipsDialog.show();
    }


    // arg1: 11 = coin balance loaded, 10 = purchase result
    @Override
    public void handleMessage(Message msg) {
        // Replies with what 1001 are split by arg1; any other what value is acted on only when
        // arg1 and arg2 are both 10.
        if (msg.what == 1001) {
            if (msg.arg1 == 11) {
                GetEnvelopeConfig config = (GetEnvelopeConfig) msg.obj;
                moneyTv.setText("花生币余额 : " + config.coin_num);
                // Stores the balance that onBuy compares against; the label and coinNum both come
                // from coin_num.
                coinNum = Integer.valueOf(config.coin_num);
            } else if (msg.arg1 == 10) {
                // Hands the reply string to subscribers of tag "45".
                EventBusManager.getInstance().post((String) msg.obj, "45");
                try {
                    BytedanceTracker.trackPurchaseSuccess(true, "成功", content_name, content_id, content_type, compere_name, compere_id, publish_time, Float.parseFloat(buyMoney), "1", TinyPref.getInstance().getString("pre_main_tab_click", "首页"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                    // Runs after the Bytedance call in the same try block: a buyMoney with a
                    // decimal part, such as "9.9", makes Integer.parseInt throw, so this call is
                    // skipped while the earlier one has already run.
                    AliQtTracker.trackApAlbumPurchaseSuccess(content_type,content_id,title,content_type,TinyPref.getInstance().getString("pre_homepage_top_tab_click_lv2"),Integer.parseInt(buyMoney));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Closing waits 800 ms after the success handling; posting through buyTv runs
                // finish on the main thread.
                buyTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 800);
            }
        } else {
            // Failure path: it records the failed purchase with reason "余额不足" and shows the text
            // from msg.obj with a button that opens ReChargetActivity directly, not through
            // ReChargetActivity.launch as onBuy does.
            if (msg.arg1 == 10 && msg.arg2 == 10) {
                try {
                    BytedanceTracker.trackPurchaseSuccess(false, "余额不足", content_name, content_id, content_type, compere_name, compere_id, publish_time, Float.parseFloat(buyMoney), "1", TinyPref.getInstance().getString("pre_main_tab_click", "首页"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TipsDialog tipsDialog = new TipsDialog.Builder(this)
                        .setContent((String) msg.obj)
                        .setConfirmText("取消")
                        .setCancleText("去充值").build();
                tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onSure() {

                    }

                    @Override
                    public void onCancle() {
                        startActivity(new Intent(SureBuyActivity.this, ReChargetActivity.class));
                    }
                });
                tipsDialog.show();
            }
        }
    }

    /**
     * Requests the balance again on every tag "26" string event, whatever its value, so coinNum
     * and moneyTv follow later top-ups.
     */
    @Subscriber(tag = "26")
    public void event(String value) {
        mPresenter.getCoinNum(Message.obtain(this, 11));
    }

    @Override
    public IndexPresent obtainPresenter() {
        // The presenter is built from the app component taken from this context.
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
