package com.calratra.radiopeanut.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import cn.markmjw.platform.ShareModel;
import cn.markmjw.platform.util.ImageUtil;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.InteractEvent;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.mvp.modle.ShopUrl;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.interaction.UploadSig;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.BigImageViewActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.ChooseImageOrTakePhotoActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.ChooseOrTakeVideoActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.TopicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoAlbumActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoDetailActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.EditInfoActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MoreInfoActivity1;
import com.calratra.radiopeanut.mvp.ui.second.activity.MusicAlbumActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.fragment.VideoWorkProgressFragment;
import com.calratra.radiopeanut.mvp.ui.tcvideo.upload.TXUGCPublish;
import com.calratra.radiopeanut.mvp.ui.tcvideo.upload.TXUGCPublishTypeDef;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.luban.CompressionPredicate;
import com.calratra.radiopeanut.util.luban.Luban;
import com.calratra.radiopeanut.util.luban.OnCompressListener;
import com.calratra.radiopeanut.util.luban.OnRenameListener;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.quick.qt.spm.SpmAgent;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.rtmp.TXLog;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PermissionUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public abstract class BaseWebActivity extends BaseActivity<InteractivePresent> {

    /**
     * Tag stored in msg.arg1 for the shop-URL request; handleMessage matches the same value to
     * load the returned URL.
     */
    private static final int REQ_SHOP_URL = 274;

    /**
     * webTitle always holds the latest title reported by the page. mTitle holds the title from the
     * launch extras, or the first page title when those extras had none.
     */
    protected String webTitle;
    /**
     * URL from the launch extras. The duiba checks in loadData and in the get/user link read this
     * field, not the URL currently loaded.
     */
    protected String mUrl;
    protected String mTitle;

    protected ShareDialog mShareDialog;

    WebView mWebView;
    ProgressBar progressBar;
    File photoFile;
    /**
     * Callback for the pre-Lollipop openFileChooser path. It is answered and cleared in the
     * FILE_CHOOSER_RESULT_CODE branch of onActivityResult.
     */
    ValueCallback<Uri> uploadMessage;
    ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Header map shared by every loadData call. It is cleared at the start of each call, so user
     * fields from an earlier page never go with a later request.
     */
    private CommonParam mHeader;
    /**
     * Queue of local image paths waiting to upload. uploadImages sends only the head, and
     * handleMessage removes it after the server answers, which moves the queue to the next path.
     */
    protected ArrayList<String> images;
    private LoginManager loginManager;

    /**
     * Decides for every navigation whether the WebView loads the URL or native code handles it.
     * The tests run in source order and the first match wins.
     */
    protected class MyWebViewClient extends WebViewClient {

        /**
         * Returns true when the URL is handled natively or dropped. Only http URLs that reach the
         * end, or that the payment SDK handled, go to super and may load in the WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("tag", "-----------url " + url);

            // Document links ending in xlsx, docx or pptx are reloaded through the online document
            // viewer. The original URL is appended unencoded as its src parameter.
            if (url.endsWith("xlsx") || url.endsWith("docx") || url.endsWith("pptx")) {
                Tracker.loadUrl(mWebView, "https://view.officeapps.live.com/op/view.aspx?src=" + url);
                return true;
            }
            // Any URL containing one of these two hosts leaves the WebView and goes to whichever
            // app handles ACTION_VIEW for it.
            if (url.contains("https://test-geo.720yun.com") || url.contains("https://pano-geo.720yun.com")) {
                Uri uri = Uri.parse(url);
                // 将Uri转换为Intent
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }
            if (url.startsWith("tel://")) {
                String phone = url.substring(5);
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
                return true;
            }
            // When isInstallByread finds the package's data directory, only the uid query
            // parameter from the incoming link goes into a new intent URI. If the package is
            // missing, the user gets a toast and the link is still consumed.
            if (url.startsWith("baidumap")) {
                if (isInstallByread("com.baidu.BaiduMap")) {
                    Uri parse = Uri.parse(url);
                    Intent intent =null;
                    try {
                        intent = Intent.getIntent("intent://map/place/detail?uid="+parse.getQueryParameter("uid")+"&src=thirdapp.detail.yourCompanyName.tutengjiudian#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                } else {
                    shortToast("您未安装百度地图");
                }
                return true;
            }
            // The shopping-app schemes are opened in a new task. An ActivityNotFoundException is
            // swallowed, so if no app is installed the page stays as it was and the link counts as
            // handled.
            if (url.startsWith("taobao") || url.startsWith("tmall") ||url.startsWith("openapp.jdmobile")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
            if (url.startsWith("androidamap")) {
                if (isInstallByread("com.autonavi.minimap")) {
                    // The p parameter is split on commas, and items 1, 2 and 3 become the
                    // destination latitude, longitude and name; item 0 is ignored. For example,
                    // p=a,30.1,120.2,Home gives dlat=30.1, dlon=120.2 and dname=Home.
                    String point = Uri.parse(url).getQueryParameter("p");
                    String[] split = point.split(",");
                    Uri uri = Uri.parse("amapuri://route/plan/?dlat="+split[1]+"&dlon="+split[2]+"&dname="+split[3]+"&dev=0&t=0");
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                } else {
                    shortToast("您未安装高德地图");
                }
                return true;
            }
            if(url.startsWith("xmnews://")){
                Uri.parse(url);
                String intent;
                int end = url.indexOf('?');
                if (end > -1) {
                    intent = url.substring("xmnews://".length(), end);
                } else {
                    intent = url.substring("xmnews://".length());
                }
                // Strategy links get no native action. They pass through the second chain and the
                // payment check, and are consumed at the end because they do not start with http.
                if (url.startsWith("xmnews://strategy/")) {
                    // 不做跳转
                }else if (url.startsWith("xmnews://recommend")) {
                    // isFastClick stops a double tap from opening the same screen twice. The link
                    // is still reported as handled.
                    if (isFastClick()) return true;
                    // For "recommend/88/3" the split gives ["recommend","88","3"]. The int 3 and
                    // the long 88 go to CardManager, and 88 is also appended to URL_WEB_HOST as
                    // the card URL. Links with fewer than three segments do nothing.
                    String[] step = intent.split("/");
                    if(step.length>=3){
                        CardManager.launchCardClick(Integer.valueOf(step[2]),Long.valueOf(step[1]),Constants.URL_WEB_HOST+step[1],"",BaseWebActivity.this );
                    }
                    return true;
                }else if (url.startsWith("xmnews://activity/album/")) {
                    if (isFastClick()) return true;
                    String[] step = url.substring("xmnews://activity/album/".length()).split("/");
                    if(step.length>=2){
                        MusicAlbumActivity.launch(BaseWebActivity.this, step[1], step[0]);
                    }
                    return true;
                }else if(url.startsWith("xmnews://video/detail/")){
                    // Step[0] selects the screen. Value 4 always opens VideoDetailActivity with
                    // step[1]. Any other value opens the album with a two-segment path, or the
                    // detail overload with step[2] and step[1] with a three-segment path. This
                    // branch has no return, so the link later falls through to the final return
                    // true.
                    String[] step = (intent=url.substring("xmnews://video/detail/".length())).split("/");
                    if(step.length==2){
                        if(Integer.valueOf(step[0])==4){
                            VideoDetailActivity.launchActivity(BaseWebActivity.this, step[1]);
                        }else{
                            com.calratra.radiopeanut.mvp.ui.first.activity.VideoAlbumActivity.launch(BaseWebActivity.this, step[1], 0, 0);
                        }
                    }else if(step.length==3){
                        if(Integer.valueOf(step[0])==4){
                            VideoDetailActivity.launchActivity(BaseWebActivity.this, step[1]);
                        }else{
                            com.calratra.radiopeanut.mvp.ui.first.activity.VideoDetailActivity.launchActivity(BaseWebActivity.this, step[2], step[1], 0);
                        }
                    }
                }else if(url.startsWith("xmnews://audio/detail/")){
                    // This follows the same pattern as the video branch, with 15 as the value that
                    // opens MusicDetailActivity directly. Integer.valueOf throws on a non-numeric
                    // first segment.
                    String[] step = (intent=url.substring("xmnews://audio/detail/".length())).split("/");
                    if(step.length==2){
                        if(Integer.valueOf(step[0])==15){
                            MusicDetailActivity.launchActivity(BaseWebActivity.this, step[1]);
                        }else{
                            com.calratra.radiopeanut.mvp.ui.first.activity.MusicAlbumActivity.launch(BaseWebActivity.this,step[1],0);
                        }
                    }else if(step.length==3){
                        if(Integer.valueOf(step[0])==15){
                            MusicDetailActivity.launchActivity(BaseWebActivity.this, step[1]);
                        }else{
                            com.calratra.radiopeanut.mvp.ui.first.activity.MusicDetailActivity.launchActivity(BaseWebActivity.this, step[2], step[1], 0);
                        }
                    }
                }else if (url.startsWith("xmnews://recommend")) {
                    String[] step = intent.split("/");
                    if(step.length>=3){
                        CardManager.launchCardClick(Integer.valueOf(step[2]),Long.valueOf(step[1]),Constants.URL_WEB_HOST+step[1],"",BaseWebActivity.this );
                    }
                }else if(url.startsWith("xmnews://image/")||url.startsWith("xmnews://video/")){

                }else if(url.startsWith("xmnews://user/index")){
                    //打开人物个人主页
                    if (loginManager.isLoginValid()){
                        // The last path segment is taken as the user id. For "user/index/42" that
                        // gives 42, which Long.valueOf parses for the profile screen.
                        String[] split = intent.split("/");
                        String id=split[split.length-1];
                        if (id.equals(loginManager.getUser().id)){
                            PersonHomeActivity.launch(BaseWebActivity.this,Long.valueOf(id),null);
                        }else {
                            PersonHomeActivity.launch(BaseWebActivity.this,Long.valueOf(id),null);
                        }
                    }else {
                        LoginActivity.launch(BaseWebActivity.this);
                    }
                    return true;
                }else if(url.startsWith("xmnews://detail/radiopeanut/comment")){
                    String commentId = "";
                    if (url.contains("?")){
                        commentId = url.substring(end + 1).split("=")[1];

                    }
                    String[] split = url.substring("xmnews://detail/radiopeanut/comment".length(), end > -1 ? end : url.length()).split("/");
                    return true;
                }else if(url.startsWith("xmnews://comments/")){
                    String[] step = intent.split("/");
                    return true;
                }else if(url.startsWith("xmnews://browser?url=")){
                    //打开h5页面
                    int startIndex=url.indexOf('=');
                    String subUrl = URLDecoder.decode(url.substring(startIndex+1));
                    ShopWebActivity.launch(BaseWebActivity.this,subUrl,"",false);
                    return true;
                } else if (url.startsWith("xmnews://phone/")) {
                    String[] step = intent.split("/");
                    Uri tel = Uri.parse("tel:"+step[1]);
                    Intent dial = new Intent(Intent.ACTION_DIAL, tel);
                    dial.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    try {
                        startActivity(dial);
                    } catch (Exception e) {
                    }
                    return true;
                }else if(url.startsWith("xmnews://map/")) {
                    String[] step = intent.split("/");
                    return true;
                }else if(url.startsWith("xmnews://comment/report/")){
                    String reportId=url.substring(24);
                    if (LoginManager.getInstance().isLoginValid()) {
                        ReportActivity.launch(BaseWebActivity.this, 6, reportId);
                    } else {
                        LoginActivity.launch(BaseWebActivity.this);
                    }
                    return true;
                }else if(url.startsWith("xmnews://love/")){
                    return true;
                }else if(url.startsWith("xmnews://notLove/")){
                    return true;
                }else if(url.startsWith("xmnews://shop/")){
                    String[] split = intent.split("/");
                    return true;
                }else if (url.startsWith("xmnews://dailytask/")) {
                    String type = url.substring("xmnews://dailytask/".length());
                    if ("1".equals(type)) {
                        EventBusManager.getInstance().post(new InteractEvent(2));
                        finish();
                    } else if ("2".equals(type)) {
                        EventBusManager.getInstance().post(new InteractEvent(1));
                        finish();
                    } else if ("3".equals(type)) {
                        EventBusManager.getInstance().post("0", "7");
                        finish();
                    } else if ("4".equals(type)) {
                        EventBusManager.getInstance().post("0", "56");
                        finish();
                    } else if ("5".equals(type)) {
                        startActivity(new Intent(BaseWebActivity.this, EditInfoActivity.class));
                    } else if ("6".equals(type)) {
                        startActivity(new Intent(BaseWebActivity.this, MoreInfoActivity1.class));
                    } else if ("7".equals(type)) {
                        EventBusManager.getInstance().post(new InteractEvent(4));
                        MainActivity.launch(BaseWebActivity.this, true);
                        finish();
                    }
                    return true;
                }
                // This is a second chain because most branches above return early. Links that did
                // not return, such as strategy or the detail links, are tested again here.
                if (url.startsWith("xmnews://detail/zdg/comment")) {
                    String[] step = intent.split("/");
                } else if(url.startsWith("xmnews://get/user")) {
                    if (mUrl.contains("activity.m.duiba")) {
                        if (loginManager.isLoginValid()) {
                            showLoading();
                            reqShopUrl();
                        }else {
                            LoginActivity.launch(BaseWebActivity.this, new LoginManager.DefaultListener() {
                                @Override
                                public void onFailed() {

                                }

                                @Override
                                public void onSuccess(Context context) {
                                    showLoading();
                                    reqShopUrl();
                                }
                            });
                        }
                        return true;
                    }

                    if (!LoginManager.getInstance().isLoginValid()) {
                        LoginActivity.launch(BaseWebActivity.this, new LoginManager.DefaultListener() {
                            @Override
                            public void onSuccess(Context context) {
                                // This runs after a successful login, so getUser returns the
                                // account that just signed in. toJsString quotes each value so it
                                // cannot break the JavaScript call.
                                String js="javascript:revelationid(" + toJsString(loginManager.getUser().id) + "," + toJsString(loginManager.getUser().phone) + "," + toJsString(loginManager.getUser().nickname) + ","+ toJsString(AppUtil.getHash())+")";
                                Tracker.loadUrl(mWebView,js);
                                loadData(mWebView.getUrl());
                            }

                        });
                    } else {
                        String js="javascript:revelationid(" + toJsString(loginManager.getUser().id) + "," + toJsString(loginManager.getUser().phone) + "," + toJsString(loginManager.getUser().nickname) + ","+ toJsString(AppUtil.getHash())+")";
                        Tracker.loadUrl(mWebView,js);
                        loadData(mWebView.getUrl());
                    }

                    return true;
                } else if (url.startsWith("xmnews://mini")) {
                    // Opens a WeChat mini program using the username and path query parameters,
                    // always in release mode.
                    Uri uri = Uri.parse(url);
                    uri.getQueryParameter("appid");
                    String username = uri.getQueryParameter("username");
                    String path = uri.getQueryParameter("path");

                    IWXAPI api= WXAPIFactory.createWXAPI(BaseWebActivity.this, "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = username; // 填小程序原始id
                    req.path = path;// 拉起小程序页面的可带参路径，不填默认拉起小程序首页

                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开，开发版，体验版和正式版
                    api.sendReq(req);
                    return true;
                }
            }
            // The Alipay SDK checks every URL that reaches this point. If it recognises an H5
            // payment page it takes over, and when the payment ends it loads the return URL on the
            // UI thread, since WebView calls must run there.
            PayTask task = new PayTask(BaseWebActivity.this);
            boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel result) {
                    // 支付结果返回
                    final String url = result.getReturnUrl();
                    if (!TextUtils.isEmpty(url)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Tracker.loadUrl(view, url);
                            }
                        });
                    }
                }
            });
            // 判断是否成功拦截
            if (isIntercepted) {
                // URLs the SDK intercepted still go to super when they are http. Other schemes it
                // intercepted are consumed.
                if (url.startsWith("http")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            } else {
                // WeChat H5 payment links are handed to the app that claims the weixin scheme. No
                // catch is present, so startActivity throws if nothing handles it.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent1 = new Intent();
                    intent1.setAction(Intent.ACTION_VIEW);
                    intent1.setData(Uri.parse(url));
                    startActivity(intent1);
                    return true;
                }
                // Any http or https URL that no earlier branch handled continues to load in the
                // WebView. Every other unmatched scheme is dropped by returning true.
                if (url.startsWith("http"))
                    return super.shouldOverrideUrlLoading(view, url);
                return true;
            }

        }

        /**
         * Sends the current page URL as the redirect parameter. The presenter's reply comes back
         * through handleMessage tagged REQ_SHOP_URL and is loaded with loadData.
         */
        private void reqShopUrl() {
            me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(BaseWebActivity.this);
            msg.arg1 = REQ_SHOP_URL;
            CommonParam param = new CommonParam();
            param.put("redirect", mWebView.getUrl());
            mPresenter.getShopUrl(msg, param);
        }

        /**
         * 页面开始加载
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * 页面结束加载
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Forwards to the URL-string overload, so request interception is decided in one place
            // for both callback forms.
            return shouldInterceptRequest(view, request.getUrl().toString());
        }

        @Override public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, com.tencent.smtt.export.external.interfaces.SslError sslError) {
            // Cancels the load on any certificate error, so pages with SSL problems show nothing
            // instead of proceeding.
            sslErrorHandler.cancel();
        }
    }

    protected class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.e("tag", "---------------title "+title+" "+mTitle);
            // The title is shown only when no title came with the launch, and only if it contains
            // no "html", "/" or "?", which filters out titles that are just a URL or file name.
            if (TextUtils.isEmpty(mTitle)&&!title.contains("html")&& !title.contains("/")&& !title.contains("?")){
                setTitle(title);
            }
           BaseWebActivity.this.webTitle = title;
           // mTitle is filled once from the first page title. For example, if the first page is
           // "Home" and the next is "Detail", the shown title stays "Home" because the check above
           // now sees mTitle as non-empty.
           if (TextUtils.isEmpty(mTitle)){
               mTitle = title;
           }
        }

        @Override
        public void onProgressChanged(WebView webView, int momentum) {
            Tracker.onProgressChanged(this, webView, momentum);
            // The bar is made visible on every update and hidden and reset to 0 at 100, so each
            // new load starts from an empty bar.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(momentum);
            if (momentum == 100) {
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);
            }
            super.onProgressChanged(webView, momentum);
        }


        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            openImageChooserActivity("");

        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            openImageChooserActivity(acceptType);

        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            // Only the first accept type is read, so the array must hold at least one entry.
            // Returning true means the app will answer filePathCallback later.
            openFileChooserImplForAndroid5(filePathCallback, fileChooserParams.getAcceptTypes()[0]);
            return true;

        }

        /**
         * 全屏播放
         * 当要显示自定义视图时会回调这个方法，我们在这个方法里面将自定义视图添加到view hierachy中，
         * 并将WebChromeClient.onShowCustomView()参数中的View对象传进来，控制它的显示，比如全屏
         */
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback
                customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            // Called when the page asks for fullscreen content, for example a video. The view is
            // added over the whole window, not inside the layout.
            BaseWebActivity.this.showCustomView(view, customViewCallback);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            BaseWebActivity.this.hideCustomView();
        }

    }

    /**
     * Non-null only while a fullscreen page view is attached to the decor view. showCustomView
     * uses it to refuse a second one, and hideCustomView uses it to know what to remove.
     */
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Root layout that holds the WebView; onDestroy removes the WebView from it.
     */
    private ViewGroup container;

    private void setStatusBarVisibility(Boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // FLAG_FULLSCREEN is the mask, so passing 0 clears the bit and shows the status bar, and
        // passing the flag hides it.
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // Landscape is requested before the duplicate check, so a rejected second view still
        // rotates the screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // if a view already exists then immediately terminate the new one
        if(customView != null || view.getParent() != null) {
            // A second view, or one that already has a parent, is dismissed at once through its
            // callback so the page does not wait for it.
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;

    }

    private void hideCustomView() {
        // Portrait is restored even when no custom view is showing; the rest of the method needs
        // one to exist.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if(customView == null){
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(customView);
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);

    }

    public static void launch(Context mContext, String url, String title, boolean isLogin) {
        Bundle bundle = new Bundle();
        // These extra keys are the ones parseIntent reads for the URL and title.
        bundle.putString("extra_url", url);
        bundle.putString("extra_title", title);
        bundle.putBoolean("extra_booleninfo", isLogin);
    }

    private boolean parseIntent() {
        Intent intent = getIntent();
        Bundle bundle = null;
        if (null != intent) {
            bundle = intent.getExtras();
        }
        if (null != bundle) {
            mUrl = bundle.getString("extra_url");
            mTitle = bundle.getString("extra_title");
        }
        return !TextUtils.isEmpty(mUrl) && mUrl.startsWith("http");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mHeader = new CommonParam();
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        loginManager = LoginManager.getInstance();
        // The WeChat API instance is created and registered here, before any page can call the
        // wxpay bridge method that uses it.
        api =  WXAPIFactory.createWXAPI(BaseWebActivity.this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        mWebView = findViewById(R.id.view_main);
        container = (ViewGroup) findViewById(R.id.rootView);
    }

    /**
     * Loads url with per-user headers. The user fields and Sessionid parameter go only to the
     * station's own hosts. Strings that do not start with http are loaded as HTML markup, but only
     * while the user is logged in.
     */
    protected void loadData(String url) {
        LoginManager loginManager = LoginManager.getInstance();
        mHeader.clear();
        // The login goes only to the station's own pages: its web host, or a host under AREA.
        String host = Uri.parse(url).getHost();
        boolean own = host != null && (host.equals(Uri.parse(Constants.URL_WEB_HOST).getHost()) || host.endsWith(Constants.AREA));
        if (loginManager.isLoginValid()) {
            if (own) {
                mHeader.put("uid", loginManager.getUser().id);
                mHeader.put("telephone", loginManager.getUser().phone + "");
                mHeader.put("nickname", loginManager.getUser().nickname + "");
                mHeader.put("sessionid", loginManager.getUser().sessionid);
            }
            // The Referer for the duiba domain depends on mUrl, the launch URL, not on the url
            // argument.
            if (mUrl.contains("activity.m.duiba")) {
                mHeader.put("Referer", "https://activity.m.duiba.com.cn");
            }
            // locationStatus is "2" when location services are available and "3" when they are
            // not.
            if (AppUtil.isLocationServicesAvailable(this))
                mHeader.put("locationStatus", "2");
            else
                mHeader.put("locationStatus", "3");

            if (url.startsWith("http") && !url.contains("duiba")) {
                if (own && !url.contains("Sessionid")) {
                    if (url.contains("?"))
                        url = url + "&Sessionid=" + loginManager.getUser().sessionid;
                    else
                        url = url + "?uid=" + loginManager.getUser().id + "&Sessionid=" + loginManager.getUser().sessionid;
                }
                Tracker.loadUrl(mWebView, url, mHeader);
            } else {
                if (url.startsWith("http")) {
                    Tracker.loadUrl(mWebView, url, mHeader);
                } else {
                    Tracker.loadData(mWebView, url, "text/html; charset=UTF-8", null);
                }
            }
        } else {
            // Logged-out users get the URL loaded with the just-cleared, empty header map,
            // whatever scheme it has.
            Tracker.loadUrl(mWebView, url, mHeader);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mWebView is null until initData runs. The pause and resume calls keep the page's
        // JavaScript timers in step with the activity.
        if(mWebView!=null){
            mWebView.onResume();
            mWebView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mWebView!=null){
            mWebView.pauseTimers();
            mWebView.onPause();
        }
    }

    protected void initWebView() {
        LoginManager loginManager = LoginManager.getInstance();
        // The session is synced for the launch URL before any settings are applied or a page
        // loads.
        loginManager.syncSessionId(mUrl);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setTextZoom(100);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);//设置是否支持 JavaScript，如果不支持则无法支持 H5
        // Exposes InJavaScriptLocalObj to page scripts as window.app. JavaScript must be on for
        // the bridge to work.
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "app");

        webSettings.setSupportZoom(false);//设置是否支持双指放大缩小
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The user agent gets "/fs/<app version>/android/<OS version>" appended to the stock
        // string.
        webSettings.setUserAgentString(mWebView.getSettings().getUserAgentString() + "/fs"
                + "/" + AppUtil.getAppVersion() + "/android" + "/" + AppUtil.getOSVersion());

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());

        // The app cache is turned off here and on again at the end of the method; the later call
        // is the one that takes effect.
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);

        webSettings.setBlockNetworkImage(false);

        // Every load goes to the network and bypasses the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // File access is off, so pages cannot read local files through file: URLs.
        webSettings.setAllowFileAccess(false);

        webSettings.setAllowFileAccessFromFileURLs(false);

        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAppCacheEnabled(true);
        // Pairs with SpmAgent.detach in onDestroy.
        SpmAgent.attachX5(mWebView);
    }

    private ValueCallback<Uri> mUploadMessage;
    private final int FILE_CHOOSER_RESULT_CODE = 10001;
    private static final int REQUEST_CODE_FILE_CHOOSE = 10002;
    /**
     * The single pending callback for the Lollipop-and-later chooser path. It is answered with
     * null before being replaced, and cleared after onActivityResult delivers the result, so the
     * page never keeps a stale callback.
     */
    private ValueCallback<Uri[]> mUploadMessageLolipop;
    private static final int REQUEST_CODE_LOLIPOP = 10003;
    private static final int REQUEST_CODE_VIDEO = 10004;
    /**
     * "file:" path of the latest camera photo target. It is used when the camera returns no data.
     * mCameraPhotoPath1 plays the same role for captured video.
     */
    private String mCameraPhotoPath;
    private String mCameraPhotoPath1;
    /**
     * Cart badge set by a subclass through setmShopCarNum and updated from the page through
     * updateShopCart.
     */
    private TextView mShopCarNum;

    /**
     * Opens an image or video chooser with a camera-capture option for a page file input. The page
     * gets its answer later in onActivityResult under REQUEST_CODE_LOLIPOP or REQUEST_CODE_VIDEO.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsgAboveL, String type) {
        List<String> permissions = new ArrayList<>();

        if (!checkPermission(Manifest.permission.CAMERA)) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // If camera or storage permission is missing, both callbacks are answered with null so the
        // page sees a cancel, and permissions are requested. The chooser is not reopened, so the
        // page must ask again after permission is granted.
        if (permissions.size() > 0) {
            if (mUploadMessageLolipop != null) {
                mUploadMessageLolipop.onReceiveValue(null);
            }
            if (uploadMsgAboveL != null) {
                uploadMsgAboveL.onReceiveValue(null);
            }
            String[] strs = new String[permissions.size()];
            for (int i = 0; i < permissions.size(); i++) {
                strs[i] = permissions.get(i);
            }
            PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {

                @Override
                public void onRequestPermissionSuccess() {
                }

                @Override
                public void onRequestPermissionFailure(List<String> permissions) {
                }

                @Override
                public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                }
            }, rxPermissions, ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler(),  strs);
            return;
        }
        if (mUploadMessageLolipop != null) {
            mUploadMessageLolipop.onReceiveValue(null);
        }
        mUploadMessageLolipop = uploadMsgAboveL;

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Create the File where the photo should go
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
                takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.e(TAG, "Unable to create Image File", ex);
            }
            // Continue only if the File was successfully created

            if (photoFile != null) {
                // The "file:" prefix lets onActivityResult rebuild a Uri with Uri.parse when the
                // camera returns no intent data.
                mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                Uri photoURI;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(this, "com.calratra.radiopeanut.fileprovider", photoFile);

                    //添加权限
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    photoURI = Uri.fromFile(photoFile);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

            } else {
                takePictureIntent = null;
            }
        }

        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createVideoFile();
                takeVideoIntent.putExtra("videoPath", mCameraPhotoPath1);
            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.e(TAG, "Unable to create Image File", ex);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                mCameraPhotoPath1 = "file:" + photoFile.getAbsolutePath();
                Uri photoURI;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(this, "com.calratra.radiopeanut.fileprovider", photoFile);
                    //添加权限
                    takeVideoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    photoURI = Uri.fromFile(photoFile);
                }
                takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            } else {
                takeVideoIntent = null;
            }
        }
        if (takeVideoIntent != null) {
            // Video quality 1 asks the camera app for high quality.
            takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        }

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("video/*");


        Intent[] intentArray;
        if (takeVideoIntent != null) {
            intentArray = new Intent[]{takeVideoIntent};
        } else {
            intentArray = new Intent[0];
        }

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Vidoe Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        Intent contentSelectionIntent1 = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent1.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent1.setType("image/*");


        Intent[] intentArray1;
        if (takePictureIntent != null) {
            intentArray1 = new Intent[]{takePictureIntent};
        } else {
            intentArray1 = new Intent[0];
        }

        Intent chooserIntent1 = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent1.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent1);
        chooserIntent1.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        chooserIntent1.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray1);


        Intent contentSelectionIntent2 = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent2.addCategory(Intent.CATEGORY_OPENABLE);

        // An accept type containing "image" or any unknown type opens the image chooser, and one
        // containing "video" opens the video chooser. For example, "video/mp4" gives the video
        // chooser and "" gives the image chooser.
        if (!TextUtils.isEmpty(type)) {
            if (type.contains("image")) {
                startActivityForResult(chooserIntent1, REQUEST_CODE_LOLIPOP);
            }else if (type.contains("video")) {
                startActivityForResult(chooserIntent, REQUEST_CODE_VIDEO);
            }else {
                startActivityForResult(chooserIntent1, REQUEST_CODE_LOLIPOP);
            }
        }else {
            startActivityForResult(chooserIntent1, REQUEST_CODE_LOLIPOP);
        }
    }

    private File createVideoFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "MP4_" + timeStamp + "_";
        File storageDir = new File(FileUtil.getPathByType(8));
        // createTempFile adds random characters after the timestamped prefix, so two calls in the
        // same second still get different files.
        File video = File.createTempFile(imageFileName, ".mp4", storageDir);
        return video;
    }

    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(FileUtil.getPathByType(8));
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        return image;
    }


    /**
     * 判断是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    private boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }


    private void openImageChooserActivity(String type) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        if (!TextUtils.isEmpty(type)) {
            if (type.contains("image")) {
                i.setType("image/*");
            }else if (type.contains("video")) {
                i.setType("video/*");
            }else {
                i.setType("*/*");
            }
        }else{
            i.setType("*/*");
        }
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }


    /**
     * Until a subclass calls this, updateShopCart from the page returns without changing anything.
     */
    public void setmShopCarNum(TextView shopCarNum) {
        mShopCarNum = shopCarNum;
    }

    /**
     * Methods page scripts call through window.app. WebView runs them on a background thread, so
     * the ones that touch views post to the UI thread with runOnUiThread.
     */
    final class InJavaScriptLocalObj {

        @JavascriptInterface
        public void showShareView(final String title, final String desc, final String imageURL, final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShareDialog(title, imageURL, desc, url,"");
                }
            });
        }

        @JavascriptInterface
        public void showXcxView(final String title, final String desc, final String imageURL, final String url,final String xcx_url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShareDialog(title, imageURL, desc, url,xcx_url);
                }
            });
        }


        /**
         * 分享
         * desc 分享内容
         * imageURL 图片地址
         * url 链接
         */
        @JavascriptInterface
        public void showShareButton(final String title, final String desc, final String imageURL, final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShareDialog(title, imageURL, desc, url,"");
                }
            });
        }

        /**
         * 更新购物车数量角标
         */
        @JavascriptInterface
        public void updateShopCart(final int num) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShopCarNum == null) {
                        return;
                    }
                    if (num == 0)
                        mShopCarNum.setVisibility(View.GONE);
                    else {
                        mShopCarNum.setVisibility(View.VISIBLE);
                        mShopCarNum.setText("" + num);
                    }

                }
            });
        }

        /**
         * 打开订单列表
         */
        @JavascriptInterface
        public void delete_order() {
            // Reloads the WebView on the order list page of URL_WEB_HOST.
            runOnUiThread(() -> Tracker.loadUrl(mWebView, Constants.URL_WEB_HOST + "shop/myOrders"));
        }

        /**
         * 举报成功
         */
        @JavascriptInterface
        public void pop() {
            // The toast and finish are called straight from the bridge thread, without
            // runOnUiThread.
            shortToast("举报成功");
            finish();
        }

        /**
         * 退掉
         */
        @JavascriptInterface
        public void returnMedia() {
            finish();
        }

        /**
         * Expects JSON shaped like {"responseData":{"app_response":{...}}}. A retcode key inside
         * app_response means no payment is sent. Missing keys or bad JSON throw and are swallowed
         * silently.
         */
        @JavascriptInterface
        public void wxpay(String payInfo) {
            try {
                System.out.println("payTask:::" + payInfo);
                JSONObject jsonObject = new JSONObject(payInfo);
                jsonObject = jsonObject.getJSONObject("responseData");
                jsonObject = jsonObject.getJSONObject("app_response");
                if (jsonObject == null || jsonObject.has("retcode")) {
                    return;
                }
                PayReq request = new PayReq();
                request.appId = jsonObject.getString("appid");
                request.partnerId = jsonObject.getString("partnerid");
                request.prepayId = jsonObject.getString("prepayid");
                request.nonceStr = jsonObject.getString("noncestr");
                request.timeStamp = jsonObject.getString("timestamp");
                request.packageValue = jsonObject.getString("package");
                request.sign = jsonObject.getString("sign");
                request.extData = "app data"; // optional
                // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                api.sendReq(request);
            } catch (Exception e) {
            }

        }

        @JavascriptInterface
        public void alipay(final String payInfo) {
            // HTML-escaped ampersands in the order string are turned back into plain '&'.
            final String payInfo1 = payInfo.replaceAll("&amp;", "&");
            new PayTask(BaseWebActivity.this);
            if (!TextUtils.isEmpty(payInfo)) {
                final Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        System.out.println("payTask:::" + payInfo1);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        }

        /**
         * 点击话题
         *
         * @param tagId
         */
        @JavascriptInterface
        public void showTagDetail(final int tagId) {
            TopicDetailActivity.launch(BaseWebActivity.this, tagId);
        }

        @JavascriptInterface
        public void showPhotoView() {
            // Asks for a single image. The picker returns under request code 6431, which starts
            // the upload queue.
            runOnUiThread(() -> showPhotoView(1));
        }

        @JavascriptInterface
        public void showPhotoView(final int count) {
            runOnUiThread(() -> {
                // count is the number of images the picker may return; the result arrives in
                // onActivityResult under 6432's sibling code 6431.
                ChooseImageOrTakePhotoActivity.launchForResult(BaseWebActivity.this, null, 6431, count);
            });
        }

        @JavascriptInterface
        public void showVideoView(int minDuration, int maxDuration) {
            runOnUiThread(() -> {
                // The chosen video returns under request code 6432, which fetches an upload
                // signature and then uploads.
                ChooseOrTakeVideoActivity.launchForResult(BaseWebActivity.this, 6432, minDuration, maxDuration);
            });
        }

        @JavascriptInterface
        public void showActivityHaibao(String imageUrl) {
            ArrayList<String> list = new ArrayList<>();
            list.add(imageUrl);
            // Shows the single given image full screen, starting at index 0.
            BigImageViewActivity.launch(BaseWebActivity.this, list, 0);
        }

        @JavascriptInterface
        public void showVideoView() {
            // Default limits of 1000 and 15000 are passed as the minimum and maximum duration.
            showVideoView(1 * 1000, 15 * 1000);
        }

    }

    /**
     * Maps result codes 1 to 6 in msg.what to toasts. Only code 1 also finishes the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    shortToast("支付成功");
                    finish();
                    break;
                }
                case 2: {
                    shortToast("正在处理中");
                    break;
                }
                case 3: {
                    shortToast("支付失败");
                    break;
                }
                case 4: {
                    shortToast("支付取消");
                    break;
                }
                case 5: {
                    shortToast("网络连接出错");
                    break;
                }
                case 6: {
                    shortToast("支付失败");
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Created and registered in initData; wxpay sends payment requests through it.
     */
    private IWXAPI api;

    /**
     * The dialog is created once and reused, but its click listener is replaced on each call, so
     * the latest content is shared. The description falls back to the title when it is empty or a
     * single space, unless the title is also empty. For example, desc " " with title "News" gives
     * "News".
     */
    protected void showShareDialog(final String title, final String image, final String desc1, final String shareUrl, final String xcx_url) {
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this);
        }
        String desc=desc1;
        //设置desc不为空空格时或为空时采用title来填充
        if((!" ".equalsIgnoreCase(desc) && !TextUtils.isEmpty(desc))||TextUtils.isEmpty(title)){
           desc=desc1;
        }else{
            desc=title;
        }
        // An empty title is replaced by the app name.
        final String shareTitle=TextUtils.isEmpty(title)?getString(R.string.app_name):title;
        final String shareDesc=desc;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platformName) {
                mShareDialog.dismiss();
                ShareManager manager = new ShareManager(BaseWebActivity.this);
                manager.setShareContentProvider(new IShareContentProvider() {
                    @Override
                    public ShareModel getWeiboShareModel() {
                        ShareModel model = new ShareModel();
                        // The text field is the description and URL joined with no separator.
                        model.setText(shareDesc + shareUrl);
                        model.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        model.setShareUrl(shareUrl);
                        model.setImageUrl(image);
                        model.setImageUri("");
                        return model;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        ShareModel model = new ShareModel();
                        model.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        model.setShareUrl(shareUrl);
                        model.setImageUrl(image);
                        model.setXcxUrl(xcx_url);
                        model.setImageUri("");
                        return model;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel model = new ShareModel();
                        model.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        model.setShareUrl(shareUrl);
                        model.setImageUrl(image);
                        model.setImageUri("");
                        return model;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel model = new ShareModel();
                        model.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        model.setShareUrl(shareUrl);
                        model.setImageUrl(image);
                        model.setImageUri("");
                        return model;
                    }


                    @Override
                    public String copy() {
                        return shareUrl;
                    }

                    @Override
                    public ShareModel generatePoster() {
                        ShareModel model = new ShareModel();
                        model.setTitle(shareTitle);
                        model.setShareUrl(shareUrl);
                        // The poster gets the image as its image Uri rather than its image URL,
                        // and no description.
                        model.setImageUri(image);
                        return model;
                    }

                });
                manager.shareTo(platformName);
            }
        });
        mShareDialog.show();
    }

    /**
     * Same as the five-argument form, except the WeChat model prefers xcx_image over image when it
     * is not empty.
     */
    protected void showShareDialog(final String title, final String image, final String desc1, final String shareUrl, final String xcx_url,final String xcx_image) {
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this);
        }
        String desc=desc1;
        //设置desc不为空空格时或为空时采用title来填充
        if((!" ".equalsIgnoreCase(desc) && !TextUtils.isEmpty(desc))||TextUtils.isEmpty(title)){
            desc=desc1;
        }else{
            desc=title;
        }
        final String shareTitle=TextUtils.isEmpty(title)?getString(R.string.app_name):title;
        final String shareDesc=desc;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platformName) {
                mShareDialog.dismiss();
                ShareManager manager = new ShareManager(BaseWebActivity.this);
                manager.setShareContentProvider(new IShareContentProvider() {
                    @Override
                    public ShareModel getWeiboShareModel() {
                        ShareModel model = new ShareModel();
                        model.setText(shareDesc + shareUrl);
                        model.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        model.setShareUrl(shareUrl);
                        model.setImageUrl(image);
                        model.setImageUri("");
                        return model;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        ShareModel model = new ShareModel();
                        model.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        model.setShareUrl(shareUrl);
                        if (TextUtils.isEmpty(xcx_image)){
                            model.setImageUrl(image);
                        }else{
                            model.setImageUrl(xcx_image);
                        }
                        model.setXcxUrl(xcx_url);
                        model.setImageUri("");
                        return model;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel model = new ShareModel();
                        model.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        model.setShareUrl(shareUrl);
                        model.setImageUrl(image);
                        model.setImageUri("");
                        return model;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel model = new ShareModel();
                        model.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        model.setShareUrl(shareUrl);
                        model.setImageUrl(image);
                        model.setImageUri("");
                        return model;
                    }


                    @Override
                    public String copy() {
                        return shareUrl;
                    }

                    @Override
                    public ShareModel generatePoster() {
                        ShareModel model = new ShareModel();
                        model.setTitle(shareTitle);
                        model.setShareUrl(shareUrl);
                        model.setImageUri(image);
                        return model;
                    }

                });
                manager.shareTo(platformName);
            }
        });
        mShareDialog.show();
    }
    /**
     * Like the six-argument form, but also copies model into every ShareModel it builds; the copy
     * option returns only the URL.
     */
    protected void showShareDialog(final String title, final String image, final String desc1, final String shareUrl, final String xcx_url,final String xcx_image,final int model) {
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this);
        }
        String desc=desc1;
        //设置desc不为空空格时或为空时采用title来填充
        if((!" ".equalsIgnoreCase(desc) && !TextUtils.isEmpty(desc))||TextUtils.isEmpty(title)){
            desc=desc1;
        }else{
            desc=title;
        }
        final String shareTitle=TextUtils.isEmpty(title)?getString(R.string.app_name):title;
        final String shareDesc=desc;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platformName) {
                mShareDialog.dismiss();
                ShareManager manager = new ShareManager(BaseWebActivity.this);
                manager.setShareContentProvider(new IShareContentProvider() {
                    @Override
                    public ShareModel getWeiboShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setText(shareDesc + shareUrl);
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        shareModel.setShareUrl(shareUrl);
                        shareModel.setImageUrl(image);
                        shareModel.model=model;
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        shareModel.setShareUrl(shareUrl);
                        if (TextUtils.isEmpty(xcx_image)){
                            shareModel.setImageUrl(image);
                        }else{
                            shareModel.setImageUrl(xcx_image);
                        }
                        shareModel.model=model;
                        shareModel.setXcxUrl(xcx_url);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        shareModel.setShareUrl(shareUrl);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        shareModel.model=model;
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        shareModel.setShareUrl(shareUrl);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        shareModel.model=model;
                        return shareModel;
                    }


                    @Override
                    public String copy() {
                        return shareUrl;
                    }

                    @Override
                    public ShareModel generatePoster() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        shareModel.setShareUrl(shareUrl);
                        shareModel.setImageUri(image);
                        shareModel.model=model;
                        return shareModel;
                    }

                });
                manager.shareTo(platformName);
            }
        });
        mShareDialog.show();
    }

    @Override
    protected void onDestroy() {
        // SpmAgent is detached and the WebView cleared and removed from its parent before
        // super.onDestroy tears the activity down.
        if (mWebView != null) {
            SpmAgent.detach();
            AppUtil.clearWebView(mWebView);
            container.removeView(mWebView);
        }
        super.onDestroy();
    }


    /**
     * Called by the chrome client with a page title that passes its filter; each subclass decides
     * where the title is shown.
     */
    protected  abstract void setTitle(String title);
    private String videoUrl,videoThumb;

    /**
     * Sends each result to its handler by request code. The order matters: the 1001 test also
     * requires RESULT_OK (-1).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode, data);
        if (requestCode == 6431) {
            try {
                // A missing intent makes getStringArrayListExtra throw, which is caught, so images
                // keeps its old value.
                images = data.getStringArrayListExtra("images");
            } catch (Exception e) {
            }
            if (images != null && !images.isEmpty()) {
                uploadImages();
            }
        } else if (requestCode == 6432) {
            if (data == null) return;
            videoUrl = data.getStringExtra("video");
            videoThumb = data.getStringExtra("image");
            // Without a thumbnail from the picker, Glide loads the video and saves a frame to
            // storage. The saved path replaces videoThumb when Glide calls back.
            if (TextUtils.isEmpty(videoThumb)) {
                Glide.with(this)
                        .load(videoUrl)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                videoThumb = ImageUtil.savePhotoToSD(ImageUtil.drawableToBitmap(resource));
                            }
                        });
            }

            if (!TextUtils.isEmpty(videoUrl)) {
                getUploadSig();
            }
        } else if (resultCode == -1 && requestCode == 1001) {
            if (data != null) {
                this.result = data.getStringExtra("result");
                // Only results starting with "activity_" are used; the prefix is removed before
                // reqSign runs. For example, "activity_12" leaves "12".
                if (result.startsWith("activity_")) {
                    result = this.result.substring("activity_".length());
                    reqSign();
                }
            }
        } else if (requestCode == REQUEST_CODE_LOLIPOP) {
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                // No intent data means the camera wrote straight to the prepared file, so the
                // saved "file:" path becomes the result.
                if (data == null) {
                    // If there is not data, then we may have taken a photo
                    if (mCameraPhotoPath != null) {
                        if (photoFile != null) {
                            String picPath = ImageUtil.readPictureDegree(photoFile.getPath());
                            File file = new File(picPath);
                            results = new Uri[]{Uri.parse("file:" + file.getAbsolutePath())};
                            photoFile = null;
                        } else {
                            results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                        }
                    }
                } else {
                    String dataString = data.getDataString();
                    ClipData clipData = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        clipData = data.getClipData();
                    }

                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    // When both a data string and ClipData exist, the single data Uri replaces the
                    // ClipData list.
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // The page callback is always answered, with null on cancel, and then cleared so a
            // later chooser cannot reuse it.
            if (mUploadMessageLolipop != null) {
                mUploadMessageLolipop.onReceiveValue(results);
            }
            mUploadMessageLolipop = null;
        }  else if (requestCode == REQUEST_CODE_VIDEO) {
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    // If there is not data, then we may have taken a video
                    if (mCameraPhotoPath1 != null) {
                        results = new Uri[]{Uri.parse(mCameraPhotoPath1)};
                    }
                } else {
                    String dataString = data.getDataString();
                    ClipData clipData = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        clipData = data.getClipData();
                    }

                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            if (mUploadMessageLolipop != null) {
                mUploadMessageLolipop.onReceiveValue(results);
                mUploadMessageLolipop = null;

            }

        } else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (uploadMessage != null) {
                // A cancel or empty result sends null, which tells the page no file was chosen.
                uploadMessage.onReceiveValue(data == null || resultCode != Activity.RESULT_OK ? null : data.getData());
                uploadMessage = null;
            }
        } else if (requestCode == REQUEST_CODE_LOLIPOP || requestCode == REQUEST_CODE_VIDEO) {
            if (mUploadMessageLolipop != null) {
                mUploadMessageLolipop.onReceiveValue(null);
                mUploadMessageLolipop = null;
            }
        }
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(me.jessyan.art.mvp.Message message) {
        // arg1 tells the request types apart: 15 for one image upload, 21 for a video upload
        // signature, and REQ_SHOP_URL for the shop redirect.
        if (message.what == 1001) {
            if (message.arg1 == 15) {
                hideLoading();
                UploadResult obj = (UploadResult) message.obj;
                // Gives the page the uploaded image's URL, width and height through
                // returnPhotoURL, then removes the finished head of the queue and starts the next
                // upload.
                mWebView.evaluateJavascript("javascript:returnPhotoURL(" + toJsString(obj.getUrl()) + "," + toJsString(obj.getWidth()) + "," + toJsString(obj.getHeight()) + ")", value -> {
                });
                images.remove(0);
                uploadImages();
            } else if (message.arg1 == 21) {
                UploadSig obj = (UploadSig) message.obj;
                // The signature from the server authorises the video publish that uploadVideo
                // starts.
                uploadVideo(obj.sign);
            } else if (message.arg1 == REQ_SHOP_URL) {
                hideLoading();
                ShopUrl obj = (ShopUrl) message.obj;
                hideLoading();
                // A null result is ignored, leaving the current page as it is.
                if (obj != null) loadData(obj.url);
            }
        }
    }

    /**
     * Uploads only the head of the queue; the next path starts from handleMessage after the server
     * answers.
     */
    protected void uploadImages() {
        if (images != null && !images.isEmpty()) {
            uploadImage(images.get(0));
        }
    }

    /**
     * mkdirs runs on every call so the compression target directory exists before Luban writes to
     * it.
     */
    private String getPath() {
        String path = FileUtil.EXTERNAL_STORAGE + "/" + "fm" + "/image/";
        new File(path).mkdirs();
        return path;
    }

    private void uploadImage(String path) {
        showLoading("图片上传中");
        // Compresses the image before upload. Files smaller than DEFAULT_SIZE are skipped by
        // ignoreBy, and the output goes to getPath().
        Luban.with(this)
                .load(path)
                .ignoreBy(Constants.DEFAULT_SIZE)
                .setTargetDir(getPath())
                .setFocusAlpha(false)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // True only for non-empty paths that do not end in .gif, case-insensitive.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        try {
                            // The output name is the MD5 of the source path as a positive
                            // BigInteger in base 32, so the same source always maps to the same
                            // name.
                            MessageDigest md = MessageDigest.getInstance("MD5");
                            md.update(filePath.getBytes());
                            BigInteger bi = new BigInteger(1, md.digest());
                            return bi.toString(32);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }
                })
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("sendposter", file.getAbsolutePath());//压缩图片路径
                        // Multipart fields sent with the file: pic_name, thumb_w 750, the session
                        // id and thumb_limit 1, plus the compressed file under Filedata.
                        MultipartBody.Part pic_name = MultipartBody.Part.createFormData("pic_name", "Filedata");
                        MultipartBody.Part thumb_w = MultipartBody.Part.createFormData("thumb_w", "750");
                        MultipartBody.Part sessionid = MultipartBody.Part.createFormData("sessionid", LoginManager.getInstance().getUserSession());
                        MultipartBody.Part atlas_id = MultipartBody.Part.createFormData("thumb_limit", "1");
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part partImg = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
                        List<MultipartBody.Part> partList = new ArrayList<>();
                        //添加参数
                        partList.add(pic_name);
                        partList.add(partImg);
                        partList.add(thumb_w);
                        partList.add(sessionid);
                        partList.add(atlas_id);
                        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(BaseWebActivity.this);
                        // Tag 15 routes the reply to the image-upload branch of handleMessage.
                        msg.arg1 = 15;
                        mPresenter.upLoadImage(msg, partList);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).

                launch();
    }

    private VideoWorkProgressFragment mWorkLoadingProgress;

    private void initWorkLoadingProgress(String description) {
        // The fragment is built once and reused. Stopping cancels the publish, deletes the
        // thumbnail file and clears both paths, so a later pick starts fresh.
        if (mWorkLoadingProgress == null) {
            mWorkLoadingProgress = VideoWorkProgressFragment.newInstance(description);
            mWorkLoadingProgress.setOnClickStopListener(v -> {
                mVideoPublish.canclePublish();
                if (!TextUtils.isEmpty(videoThumb)) {
                    File videoThumbFile = new File(videoThumb);
                    if (videoThumbFile.exists()) {
                        videoThumbFile.delete();
                    }
                }
                videoThumb = null;
                videoUrl = null;
                mWorkLoadingProgress.dismiss();
            });
        }
        // Progress is reset to 0 each time the fragment is shown again.
        mWorkLoadingProgress.setProgress(0);
        mWorkLoadingProgress.show(getSupportFragmentManager(), "image_reward");
    }

    private TXUGCPublish mVideoPublish;

    protected void uploadVideo(String sig) {
        initWorkLoadingProgress("视频上传中");
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(videoUrl);
        String metadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH); // 视频宽度
        metadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT); // 视频高度
        metadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION); // 视频角度
        mVideoPublish = new TXUGCPublish(BaseWebActivity.this.getApplicationContext());
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                TXLog.d(TAG, "onPublishProgress [" + uploadBytes + "/" + totalBytes + "]");
                runOnUiThread(() -> {
                    // The percentage is the uploaded share of the total; 512 of 2048 bytes gives
                    // 25.
                    mWorkLoadingProgress.setProgress((int) (uploadBytes * 1.0f / totalBytes * 100));
                });
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                TXLog.d(TAG, "onPublishComplete [" + result.retCode + "/" + (result.retCode == 0 ? result.videoURL : result.descMsg) + "]");
                // retCode 0 is success. The page receives the video URL, id and cover URL through
                // returnVideoURL, and the local thumbnail is deleted.
                if (result.retCode == 0) {
                    BaseWebActivity.this.hideLoading();
                    mWorkLoadingProgress.dismiss();
                    mWebView.evaluateJavascript("javascript:returnVideoURL(" + toJsString(result.videoURL) + "," + toJsString(result.videoId) + "," + toJsString(result.coverURL) + ")", value -> {
                    });

                    if (!TextUtils.isEmpty(videoThumb)) {
                        File videoThumbFile = new File(videoThumb);
                        if (videoThumbFile.exists()) {
                            videoThumbFile.delete();
                        }
                    }
                    videoThumb = null;
                    videoUrl = null;
                } else {
                    BaseWebActivity.this.hideLoading();
                    // Host and connection exceptions in descMsg give a network toast. Any other
                    // code except 1017 shows the code and message.
                    if (result.descMsg.contains("java.net.UnknownHostException") || result.descMsg.contains("java.net.ConnectException")) {
                        shortToast("网络连接断开，视频上传失败" + result.descMsg);
                    } else {
                        if (result.retCode != 1017) {
                            shortToast("上传失败，errCode = " + result.retCode + ", msg = " + result.descMsg);
                        }
                    }
                }
            }
        });
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = sig;
        // videoUrl and videoThumb come from the picker result in onActivityResult.
        param.videoPath = videoUrl;

        param.coverPath = videoThumb;
        mVideoPublish.publishVideo(param);
    }


    private void getUploadSig() {
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        CommonParam param = new CommonParam();
        param.put("sign", 2);
        mPresenter.getUploadSig(msg, param);
    }

    /**
     * Picker result for request 1001 after the "activity_" prefix is removed.
     */
    private String result;

    /**
     * Turns any value into a quoted JSON string literal for building JavaScript calls. For
     * example, a"b becomes "a\"b", and null becomes the quoted text "null".
     */
    private static String toJsString(Object value) {
        return JSONObject.quote(String.valueOf(value));
    }

    private void reqSign() {

    }

}
