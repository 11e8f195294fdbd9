package com.calratra.radiopeanut.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.markmjw.platform.util.GsonUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.NetworkUtil;

import org.simple.eventbus.Subscriber;

/**
 * 直播间网页
 */
public class LiveWebActivity extends BaseWebActivity {


    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.rootView)
    RelativeLayout rootView;

    @BindView(R.id.news_reporter)
    TextView titleTv;
    private boolean loadFinish;

    /**
     * Filled from the "extra_booleninfo" extra; startPlayMusic compares it with the playing item's
     * id and parses it as the stream id.
     */
    private String liveId;

    /**
     * playUrl, otherUrl, mCoverUrl and anchorInfo are set only by the longer launch overload; with
     * the short one they read as null.
     */
    private String playUrl;
    private String otherUrl;
    private String mCoverUrl;
    private String anchorInfo;


    @BindView(R.id.bottom)
    View bottomLayout;
    /**
     * Filled from "extra_id"; showExit offers the minimise choice only when it is non-empty and
     * not "0", and startPlayMusic parses it as contentid.
     */
    private String id;
    /**
     * When true, the next finished page load clears the web history once and resets the flag.
     */
    private boolean needClearHistory;
    private static final String TAG = "LiveWebActivity";
    @BindView(R.id.rl_title)
    View titleLayout;
    @BindView(R.id.tv_right)
    View right;


    /**
     * 简单样式
     *
     * @param context
     * @param url
     * @param booleninfo 直播的 id
     * @param id
     */
    public static void launch(Context context, String url, String title, String booleninfo, String id) {
        // Carries only URL, title, live id and id, so the stream fields that startPlayMusic reads
        // stay null.
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        bundle.putString("extra_title", title);
        bundle.putString("extra_booleninfo", booleninfo);
        bundle.putString("extra_id", id);
        Intent intent = new Intent(context, LiveWebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * Fuller form that also passes cover, play URL, alternate URL and anchor info, which
     * startPlayMusic needs to resume the live stream.
     */
    public static void launch(Context context, String url, String title, String booleninfo, String id, String cover, String playurl, String otherUrl, String anchorInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        bundle.putString("extra_title", title);
        bundle.putString("extra_booleninfo", booleninfo);
        bundle.putString("extra_id", id);
        bundle.putString("cover", cover);
        bundle.putString("playurl", playurl);
        bundle.putString("otherUrl", otherUrl);
        bundle.putString("anchorInfo", anchorInfo);
        Intent intent = new Intent(context, LiveWebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * @return true 链接不为空
     */
    private boolean parseIntent() {
        // Missing keys read as null, and without extras the fields keep their current values; the
        // result is true only for a non-empty mUrl, so an intent lacking "extra_url" yields false.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mUrl = bundle.getString("extra_url");
                liveId = bundle.getString("extra_booleninfo");
                id = bundle.getString("extra_id");
                mTitle = bundle.getString("extra_title");
                playUrl = bundle.getString("playurl");
                otherUrl = bundle.getString("otherUrl");
                mCoverUrl = bundle.getString("cover");
                anchorInfo = bundle.getString("anchorInfo");
            }
        }
        return !TextUtils.isEmpty(mUrl);
    }


    /**
     * Left empty so the passed title is never shown.
     */
    @Override
    protected void setTitle(String title) {
    }

    @Override
    protected void initImmersionBar() {
        // Black status and navigation bars with light status-bar text.
        mImmersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black)
                .navigationBarColor(R.color.black)
                .statusBarDarkFont(false);
        mImmersionBar.init();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Without a URL, finish is requested and 0 is returned instead of a layout id.
        if (!parseIntent()) {
            finish();
            return 0;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        return R.layout.activity_shopweb;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The extras are parsed again here, and the same empty-URL check decides whether to set up
        // the page or finish.
        if (parseIntent()) {
            titleLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            // initWebView runs first because the clients are set on mWebView right after it.
            initWebView();


            // setWebViewClient keeps only the last client given, so LiveWebClient is the one in
            // effect.
            mWebView.setWebViewClient(new ShopWebClient());
            mWebView.setWebViewClient(new LiveWebClient());
            // The page is loaded only when the network is connected; offline, nothing is requested
            // here.
            if (NetworkUtil.isConnected()) {
                loadData(mUrl);
            }

            // Any app audio that is playing is paused on entry to the live room.
            if (PlayManager.isPlaying()) {
                PlayManager.playPause();
            }
        } else {
            finish();
        }
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Message 1001 reveals the right-hand title button; other codes are ignored.
        switch (msg.what) {
            case 1001:
                right.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back first walks the web history and leaves the activity only when there is no earlier
        // page or no web view.
        if (mWebView == null) {
            super.onBackPressed();
            return;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Left empty, so messages sent here are dropped.
     */
    @Override
    public void showMessage(@NonNull String message) {

    }

    private class ShopWebClient extends MyWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Clearing after the load completes means Back cannot return to pages loaded before
            // it.
            if (needClearHistory) {
                needClearHistory = false;
                mWebView.clearHistory();
            }
            loadFinish = true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The request-object form is routed to the URL-string overload so both paths share one
            // interception rule.
            return shouldInterceptRequest(view, request.getUrl().toString());
        }

    }

    private class LiveWebClient extends MyWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("tag","---------------url "+url);
            // Matched by prefix; returning true stops the web view from loading these app-scheme
            // links itself.
            if (url.startsWith("xmnews://fmLogin")) {
                // Opens login with request code 10000 and passes liveId and id along.
                LoginActivity.launch(LiveWebActivity.this,10000, liveId, id);
                return true;
            } else if (url.startsWith("xmnews://fmOutRoom")) {
                showExit();
                return true;
            }
            // All other URLs fall through to MyWebViewClient's handling.
            return super.shouldOverrideUrlLoading(view, url);
        }


    }

    private void showExit() {
        // For a non-empty id other than "0", confirm minimises: it restarts the stream with
        // startPlayMusic before closing. Cancel exits without playback.
        if (!TextUtils.isEmpty(id) && !id.equals("0")) {
            TipsDialog tipsDialog = new TipsDialog.Builder(this).setContent("退出直播间将无法继续收听直播，你确定要退出吗？").setConfirmText("最小化").setCancleText("退出").build();
            tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onSure() {
                    tipsDialog.dismiss();
                    startPlayMusic();
                    EventBusManager.getInstance().post(new RefreshEvent());
                    finish();
                    // Both exit paths post RefreshEvent, finish, and record the stop type in
                    // Constants.
                    Constants.live_room_stop_type = "主动停止";
                }

                @Override
                public void onCancle() {
                    tipsDialog.dismiss();
                    EventBusManager.getInstance().post(new RefreshEvent());
                    finish();
                    Constants.live_room_stop_type = "主动停止";
                }
            });
            tipsDialog.show();
        } else {
            // In this variant confirm only dismisses the dialog and cancel is the only way out.
            TipsDialog tipsDialog = new TipsDialog.Builder(this).setContent("退出直播间将无法继续观看，你确定要退出吗？").setConfirmText("取消").setCancleText("退出").build();
            tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onSure() {
                    tipsDialog.dismiss();
                }

                @Override
                public void onCancle() {
                    tipsDialog.dismiss();
                    EventBusManager.getInstance().post(new RefreshEvent());
                    finish();
                    Constants.live_room_stop_type = "主动停止";
                }
            });
            tipsDialog.show();
        }


    }

    /**
     * Any String posted with tag "16" closes the page, whatever its content.
     */
    @Subscriber(tag = "16")
    public void loginOk(String msg) {
        finish();
    }

    @Override
    public boolean useEventBus() {
        // Returning true is what lets the @Subscriber method above receive events.
        return true;
    }

    private void startPlayMusic() {
        Music music = PlayManager.getPlayingMusic();
        // If liveId "42" matches a playing item with id 42, type 3 and url equal to playUrl,
        // playback is only resumed when paused; any mismatch builds and plays a new item.
        if (music != null && (music.id + "").equals(liveId) && music.type == 3 && music.url.equals(playUrl)) {
            if (PlayManager.isPause()) {
                PlayManager.playPause();
            }
        } else {
            Music liveMusic = new Music();
            liveMusic.image = mCoverUrl;
            liveMusic.url_other = otherUrl;
            liveMusic.type = 3;
            // liveId and id must be decimal strings here, or Long.valueOf and Integer.valueOf
            // throw NumberFormatException.
            liveMusic.id = Long.valueOf(liveId);
            liveMusic.url = playUrl;
            liveMusic.title = mTitle;
            liveMusic.contentid = Integer.valueOf(id);
            liveMusic.comments = anchorInfo;
            BytedanceTrackerUtil.saveMusicDetail(null, null);
            liveMusic.audioType = 2;
            liveMusic.albumName = "";
            liveMusic.start_play_time = System.currentTimeMillis();
            // A JSON snapshot of the item is stored globally in Constants before playback starts.
            Constants.zhibo_music_detail_info_json = GsonUtil.toJson(liveMusic);
            PlayManager.playOnline(liveMusic);
        }


    }


}
