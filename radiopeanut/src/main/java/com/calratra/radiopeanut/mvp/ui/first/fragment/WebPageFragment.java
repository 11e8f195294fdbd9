package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.markmjw.platform.ShareModel;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentUser;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.NewsPageActivity;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.quick.qt.spm.SpmAgent;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.NetworkUtil;
import me.jessyan.art.utils.TinyPref;

import org.simple.eventbus.Subscriber;

/**
 * Fragment for one channel page. It is built with newInstance and filled from the layout in
 * initView. When it becomes visible it recolours the system bars and updates its parent
 * IndexFragment.
 */
public class WebPageFragment extends BaseChannelFragment
{
    /**
     * Bound by ButterKnife from fragment_webview. It is configured in initWebView and destroyed in
     * onDestroyView, so nothing may touch it after the view is gone.
     */
    @BindView(R.id.web_view)
    WebView mWebView;
    /**
     * Tracks page load progress and is hidden again at 100 by MyWebChromeClient.
     */
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * Navigates back through the page history only. It never closes the fragment.
     */
    @BindView(R.id.backicon)
    View backicon;

    /**
     * Read back from the arguments in initVariables. An empty value leaves the web view
     * unconfigured and unloaded.
     */
    private String mUrl;//加载链接
    /**
     * Passed as the first argument to CommentDialog.initData whenever a comment dialog is opened
     * from a page link.
     */
    private long mCId;
    /**
     * Set when the page asks to hide the comment button, and cleared in onPageFinished.
     */
    private boolean goback;
    /**
     * Reused across every loadData call. Entries are only put, never removed, so headers from an
     * earlier load, such as the login fields, stay until they are overwritten.
     */
    private HashMap<String, String> mHeader = new HashMap<>();
    private LoginManager loginManager;

    @Override
    public int getChannelId()
    {
        return -200;
    }

    /**
     * Stores the url under "extra_id", which is the same key initVariables reads. The two keys
     * must match or the page stays blank.
     */
    public static WebPageFragment newInstance(String url)
    {
        Bundle args = new Bundle();
        args.putString("extra_id", url);
        WebPageFragment fragment = new WebPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVariables(Bundle state)
    {
        super.initVariables(state);
        // A missing key yields null, which initData treats the same as an empty url.
        mUrl = state.getString("extra_id");
    }

    private void initWebView()
    {
        // Runs before any setting is applied and before the load that initListener starts at the
        // end of this method.
        LoginManager.getInstance().syncSessionId(mUrl);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        // Pages call these methods as window.app. Bridge calls arrive off the UI thread, which is
        // why the bridge posts its work to the activity.
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "app");
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        String ua = mWebView.getSettings().getUserAgentString();
        // Produces "<default agent>/fs/<app version>/android/<OS version>", which lets pages
        // recognise the app.
        webSettings.setUserAgentString(ua + "/fs/" + AppUtil.getAppVersion() + "/android/" + AppUtil.getOSVersion());
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());

        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        // LOAD_NO_CACHE makes each page load go to the network instead of reusing cached
        // responses.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setAppCacheEnabled(true);
        // With file access and file-URL access turned off, loaded pages cannot read local files
        // through file URLs.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // Called only after all settings and both clients are in place, so the first load already
        // uses them.
        initListener();

        /**
         * x5 内核接入spm
         */
        SpmAgent.attachX5(mWebView);
    }

    private void initListener()
    {
        // The load happens only when the network is connected. If it is offline, nothing is loaded
        // and no retry is scheduled here.
        if (NetworkUtil.isConnected())
        {
            //加载链接
            loadData(mUrl);
        }
    }

    /**
     * 业务逻辑初始化
     */
    @Override
    public void initData()
    {
        // Must be assigned before initWebView, because loadData reads loginManager to decide on
        // the login headers.
        loginManager = LoginManager.getInstance();

        backicon.setVisibility(View.VISIBLE);
        backicon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Tracker.onClick(view);
                // With no history, the click has no effect.
                if (mWebView.canGoBack())
                {
                    mWebView.goBack();
                }
            }
        });

        // An empty or null url skips initWebView entirely, so the web view has no clients, bridge
        // or content.
        if (TextUtils.isEmpty(mUrl))
        {
        } else
        {
            initWebView();
        }
    }

    private void loadData(String url)
    {
        // The device id header is added only when this stored flag is true.
        boolean booleanByKey = SPUtils.getAnyByKey("foshan_pref_shenmegui_permission_grand", false);
        if (booleanByKey)
        {
            mHeader.put("devID", "" + AppUtil.getReqDeviceId());
        }

        mHeader.put("version", "" + AppUtil.getAppVersion());
        // This test reads mUrl, the first url, even when loadData is called later with the web
        // view's current url.
        if (mUrl.contains("activity.m.duiba.com.cn"))
        {
            mHeader.put("Referer", "https://activity.m.duiba.com.cn");
        }

        // Login fields are added only for a valid login. Logging out does not remove them from the
        // reused map.
        if (loginManager.isLoginValid())
        {
            mHeader.put("sessionid", loginManager.getUser().sessionid);
            mHeader.put("uid", loginManager.getUser().id);
            // Concatenating with "" turns a null phone or nickname into the text "null" instead of
            // putting null into the map.
            mHeader.put("telephone", loginManager.getUser().phone + "");
            mHeader.put("nickname", loginManager.getUser().nickname + "");
        }
        TinyPref.getInstance().getInt("page_setting_font", 1);
        // Every load, including the reload from the get/user link, goes through here with the full
        // header map.
        Tracker.loadUrl(mWebView, url, mHeader);
    }

    /**
     * 监听事件
     *
     * @param fs
     */
    @Subscriber(tag = "6")
    public void onEvent(String fs)
    {
        // The stored value is the raw index and the page receives index plus one. For example, "2"
        // stores 2 and runs font('3'). Text that is not a number throws NumberFormatException from
        // Integer.valueOf.
        int font = Integer.valueOf(fs) + 1;
        TinyPref.getInstance().putInt("page_setting_font", Integer.valueOf(fs));
        Tracker.loadUrl(mWebView, "javascript:font('" + font + "')");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (mWebView != null)
        {
            // Resuming here restores the web view and its timers after onPause stopped them.
            mWebView.onResume();
            // 激活WebView为活跃状态，能正常执行网页的响应
            mWebView.resumeTimers();
        }
        // In a pager several fragments resume together, so the bars are styled only for the
        // visible one. setUserVisibleHint covers the case where the page becomes visible later.
        if (getUserVisibleHint())
        {
            ImmersionBar.with(this)
                    .navigationBarColor(R.color.black)
                    .keyboardEnable(true).statusBarDarkFont(true)
                    .init();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops script timers and rendering while the fragment is in the background. onResume
        // restarts them.
        mWebView.pauseTimers();
        mWebView.onPause();
    }

    @Override
    public void onDestroyView()
    {
        // Detaching tracking and clearing the web view happen before destroy(), and all three
        // happen before super tears down the view.
        if (mWebView != null)
        {
            SpmAgent.detach();
            AppUtil.clearWebView(mWebView);
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState)
    {
        // The layout must contain web_view, progress_bar and backicon for the ButterKnife
        // bindings.
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override
    public void handleMessage(Message message)
    {

    }

    @Override
    public void setData(Object data)
    {

    }

    /**
     * 页面中触发js调用
     */
    final class InJavaScriptLocalObj
    {
        /**
         * The page passes title, desc, image and url, while showShareDialog takes title, image,
         * desc and url, so the arguments are reordered here. getActivity() must be non-null to
         * reach the UI thread.
         */
        @JavascriptInterface
        public void showShareView(final String title, final String desc, final String imageURL, final String url)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    showShareDialog(title, imageURL, desc, url);
                }
            });
        }

        /**
         * Behaves the same as showShareView and opens the same share dialog.
         */
        @JavascriptInterface
        public void showShareButton(final String title,
                                    final String desc,
                                    final String imageURL,
                                    final String url)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    showShareDialog(title, imageURL, desc, url);
                }
            });
        }
    }

    private void openImageChooserActivity()
    {
        // The picker accepts images only, whatever the page's file input asks for. The pick comes
        // back to onActivityResult under FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Single-Uri callback stored by openFileChooser. It is answered once in onActivityResult and
     * then cleared.
     */
    ValueCallback<Uri> uploadMessage;
    /**
     * Uri-array callback stored by onShowFileChooser. It is answered in onActivityResultAboveL and
     * then cleared.
     */
    ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Links the picker launch to its result. Other request codes pass through untouched.
     */
    private final int FILE_CHOOSER_RESULT_CODE = 10001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE)
        {
            // A result with no pending callback is ignored.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // A cancel or an empty intent gives null, which tells the page that nothing was
            // chosen.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // The array callback takes priority when both callbacks are pending.
            if (uploadMessageAboveL != null)
            {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null)
            {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    /**
     * Builds the Uri array for the page. A cancel delivers null.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent)
    {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK)
        {
            if (intent != null)
            {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null)
                {
                    // Several picks arrive as ClipData, one Uri per item. For example, two items
                    // give an array of length 2.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++)
                    {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When a data string is present it replaces any ClipData array with a
                // single-element array. A plain single pick therefore gives one Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Clearing the callback after answering it stops a later result from reaching a request
        // that has already finished.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * 显示分享
     *
     * @param title
     * @param image
     * @param desc
     * @param shareUrl
     */
    protected void showShareDialog(String title, final String image, String desc, final String shareUrl)
    {
        // The dialog is created once and reused. The listener is replaced on every call, so the
        // latest content wins.
        if (mShareDialog == null)
        {
            mShareDialog = ShareDialog.create(getActivity());
        }
        //判断 desc是否有效，
        if (!" ".equalsIgnoreCase(desc) && !TextUtils.isEmpty(desc))
        {

        } else if (!TextUtils.isEmpty(title))
        {
            // Runs when desc is empty or a single space and title is not. desc then takes the
            // title's value, so title "A" with desc " " leaves both as "A".
            desc = title;
            title = desc;
        }

        if (!TextUtils.isEmpty(desc))
        {
            // Fills an empty or single-space title from desc. For example, title "" with desc "B"
            // becomes title "B".
            if (" ".equalsIgnoreCase(title) || TextUtils.isEmpty(title))
            {
                title = desc;
            }
        }
        // These are final copies so the anonymous provider below can capture the settled values.
        final String shareTitle = title;
        final String shareDesc = desc;

        /**
         * 点击分享按钮
         */
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener()
        {
            public void onPlatformClick(final String tag)
            {
                // The dialog is dismissed first, and then a new ShareManager is built for each
                // click. The provider builds content only for the platform tag chosen.
                mShareDialog.dismiss();
                ShareManager shareManager = new ShareManager(getActivity());
                shareManager.setShareContentProvider(new IShareContentProvider()
                {
                    @Override
                    public ShareModel getWeiboShareModel()
                    {
                        ShareModel shareModel = new ShareModel();
                        // The description and the url are joined with no separator. Desc "News"
                        // with url "u" gives "Newsu".
                        shareModel.setText(shareDesc + shareUrl);
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                        {
                            // The description is capped at 140 characters. A 200-character desc
                            // keeps its first 140, and shorter text is unchanged.
                            shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        }
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getWeChatShareModel()
                    {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                        {
                            shareModel.setDescription(shareDesc.substring(0,
                                    Math.min(shareDesc.length(), 140)));
                        }
                        shareModel.setShareUrl(shareUrl);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    public ShareModel getQQShareModel()
                    {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc)) shareModel.setDescription(shareDesc.substring(0,
                                Math.min(shareDesc.length(), 140)));
                        shareModel.setShareUrl(shareUrl);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    public String copy()
                    {
                        // Returns the bare share url for the copy option.
                        return shareUrl;
                    }

                    @Override
                    public ShareModel getQzoneShareModel()
                    {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc)) shareModel.setDescription(shareDesc.substring(0,
                                Math.min(shareDesc.length(), 140)));
                        shareModel.setShareUrl(shareUrl);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel generatePoster()
                    {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        shareModel.setShareUrl(shareUrl);
                        // The poster puts the image into the image uri field and keeps the full,
                        // uncut description.
                        shareModel.setImageUri(image);
                        shareModel.setDescription(shareDesc);
                        return shareModel;
                    }
                });
                //启动分享
                shareManager.shareTo(tag);
            }
        });
        mShareDialog.show();
    }

    /**
     * Created on the first share and kept for the fragment's lifetime.
     */
    ShareDialog mShareDialog;

    private class MyWebChromeClient extends WebChromeClient
    {
        @Override
        public void onReceivedTitle(WebView view, String title)
        {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int progress)
        {
            Tracker.onProgressChanged(this, view, progress);
            // The bar is shown on every update. A report of 40 displays 40.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);

            // At 100 the bar is hidden and reset to 0, so the next load starts from an empty bar.
            if (progress == 100)
            {
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);
            }
            super.onProgressChanged(view, progress);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback)
        {
            // Stores the single-Uri callback. onActivityResult answers it with one Uri or null.
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture)
        {
            // Same as the one-argument overload. The accept type and capture hints are ignored,
            // and the picker still asks for images.
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
        {
            // Returning true promises the engine that this callback will be answered later.
            // onActivityResultAboveL does that once the picker returns.
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }
    }

    private class MyWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            if (url.startsWith("xmnews://"))
            {
                Uri uri = Uri.parse(url);
                int endIndex = url.indexOf("?");
                String body;
                if (endIndex > -1)
                {
                    body = url.substring("xmnews://".length(), endIndex);
                } else
                {
                    body = url.substring("xmnews://".length());
                }

                // These two checks run before any other, so the comment-button links are consumed
                // straight away.
                if (url.startsWith("xmnews://hiddenCommentButton"))
                {
                    goback = true;
                    return true;
                }
                if (url.startsWith("xmnews://showCommentButton"))
                {
                    return true;
                }

                if (url.startsWith("xmnews://fs/"))
                {
                    String[] parts = body.split("/");
                    long cId = Long.valueOf(parts[1]);
                    String name = url.substring(url.indexOf('=') + 1);
                    name = URLDecoder.decode(name);
                    NewsPageActivity.launch(getActivity(), cId, name);
                    return true;
                } else if (!url.startsWith("xmnews://strategy/") && !url.startsWith("xmnews://image/") && !url.startsWith("xmnews://video/"))
                {
                    if (url.startsWith("xmnews://user/index"))
                    {
                        String[] parts = body.split("/");
                        String uid = parts[parts.length - 1];
                        PersonHomeActivity.launch(getActivity(), Integer.valueOf(uid), null);
                        return true;
                    } else if (url.startsWith("xmnews://detail/radiopeanut/comment"))
                    {
                        String sourceName = "";
                        if (url.contains("?"))
                        {
                            int endIdx = url.indexOf("?");
                            // The source name is the value after the first '=' in the query.
                            // "?name=Ann" gives "Ann", which is URL-decoded.
                            sourceName = url.substring(endIdx + 1).split("=")[1];
                            sourceName = URLDecoder.decode(sourceName);
                        }
                        String attach = endIndex > -1 ? url.substring("xmnews://detail/radiopeanut/comment".length(), endIndex) : url.substring("xmnews://detail/radiopeanut/comment".length());
                        // attach starts with '/', so "/77" splits into ["","77"] and the comment
                        // id is at index 1.
                        String commentStrs[] = attach.split("/");
                        Comment comment = new Comment();
                        comment.id = Integer.valueOf(commentStrs[1]);
                        comment.user = new CommentUser();
                        comment.user.name = sourceName;
                        return true;
                    } else if (url.startsWith("xmnews://comments/"))
                    {
                        String[] parts = body.split("/");
                        return true;
                    } else if (url.startsWith("xmnews://browser?url="))
                    {
                        // 交由默认处理
                    } else if (url.startsWith("xmnews://share/sina"))
                    {
                        // Each share path maps to a platform tag string handed to share, and the
                        // link is consumed.
                        share("weibo");
                        return true;
                    } else if (url.startsWith("xmnews://share/wxfriend"))
                    {
                        share("wechat_timeline");
                        return true;
                    } else if (url.startsWith("xmnews://share/weixin"))
                    {
                        share("wechat");
                        return true;
                    } else if (url.startsWith("xmnews://share/qq"))
                    {
                        share("qq");
                        return true;
                    } else if (url.startsWith("xmnews://phone/"))
                    {
                        String phoneTel = body.split("/")[1];
                        Uri dialUri = Uri.parse("tel:" + phoneTel);
                        Intent intent = new Intent(Intent.ACTION_DIAL, dialUri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                        try
                        {
                            startActivity(intent);
                        } catch (Exception x)
                        {
                            // A device with no dialer makes startActivity throw, and the user sees
                            // a toast instead.
                            shortToast(R.string.no_call_app);
                        }

                        return true;
                    } else if (url.startsWith("xmnews://map/"))
                    {
                        String[] positions = body.split("/");
                        return true;
                    } else if (url.startsWith("xmnews://comment/report/"))
                    {
                        url = url.substring(url.indexOf("report/") + 7);
                        if (LoginManager.getInstance().isLoginValid())
                            ReportActivity.launch(getActivity(), 6, url);
                        else LoginActivity.launch(getActivity());
                        return true;
                    } else if (url.startsWith("xmnews://love/"))
                    {
                        return true;
                    } else if (url.startsWith("xmnews://notLove/"))
                    {
                        return true;
                    } else if (url.startsWith("xmnews://shop/"))
                    {
                        // 交由默认处理
                    } else if (url.equals("xmnews://addScore"))
                    {
                        return true;
                    } else if (url.startsWith("xmnews://content_image"))
                    {

                        return true;
                    }
                }

                // These checks are reached by links the inner chain did not consume, including the
                // strategy, image and video links.
                if (url.equals("xmnews://addScoreList"))
                {
                    return true;
                } else if (url.startsWith("xmnews://recommend"))
                {
                    String[] parts = body.split("/");
                    if (parts.length > 2)
                    {
                        int source = Integer.valueOf(parts[2]);
                        long id = Long.valueOf(parts[1]);
                        String url2 = Constants.URL_WEB_HOST + parts[1];
                        CardManager.launchCardClick(source, id, url2, "", getActivity());
                    }
                    return true;
                } else if (url.startsWith("xmnews://detail/zdg/comment"))
                {
                    String cmd[] = body.split("/");
                    String cid = "";
                    if (cmd.length > 3) cid = cmd[3];
                    final String username = uri.getQueryParameter("username");
                    final String finalCid = cid;
                    if (TextUtils.isEmpty(finalCid)) return true;
                    // Without a valid login, the dialog opens only after login succeeds. On both
                    // paths the host activity must be a BaseActivity for the cast.
                    if (!loginManager.isLoginValid())
                    {
                        LoginActivity.launch(getActivity(), new LoginManager.DefaultListener()
                        {
                            @Override
                            public void onSuccess(Context context)
                            {
                                CommentDialog commentDialog = CommentDialog.create((BaseActivity) getActivity());
                                commentDialog.initData(mCId, Long.valueOf(finalCid), username, 0);
                                commentDialog.show();
                            }

                            @Override
                            public void onFailed()
                            {

                            }
                        });
                    } else
                    {
                        CommentDialog commentDialog = CommentDialog.create((BaseActivity) getActivity());
                        commentDialog.initData(mCId, Long.valueOf(finalCid), username, 0);
                        commentDialog.show();
                    }
                    return true;
                } else if (url.startsWith("xmnews://get/user"))
                {
                    if (loginManager.isLoginValid())
                    {
                        // Calls the page's revelationid with the user id, phone, nickname and app
                        // hash. Each value is JSON-quoted, so quotes or backslashes in a nickname
                        // cannot break the script string. The current url is then reloaded through
                        // loadData so the login headers are sent.
                        Tracker.loadUrl(mWebView, "javascript:revelationid(" + JSONObject.quote(String.valueOf(loginManager.getUser().id)) + "," + JSONObject.quote(String.valueOf(loginManager.getUser().phone)) + "," + JSONObject.quote(String.valueOf(loginManager.getUser().nickname)) + "," + JSONObject.quote(String.valueOf(AppUtil.getHash())) + ")");
                        loadData(mWebView.getUrl());

                        if (url.startsWith("xmnews://score"))
                        {
                            if (url.equals("xmnews://score"))
                            {

                            } else if (url.startsWith("xmnews://scoreList"))
                            {

                            }
                        }
                        return true;
                    } else
                    {
                        // Users who are not logged in see the login screen first. The same script
                        // call and reload run only when login succeeds.
                        LoginActivity.launch(getActivity(), new LoginManager.DefaultListener()
                        {
                            @Override
                            public void onSuccess(Context context)
                            {
                                Tracker.loadUrl(mWebView, "javascript:revelationid(" + JSONObject.quote(String.valueOf(loginManager.getUser().id)) + "," + JSONObject.quote(String.valueOf(loginManager.getUser().phone)) + "," + JSONObject.quote(String.valueOf(loginManager.getUser().nickname)) + "," + JSONObject.quote(String.valueOf(AppUtil.getHash())) + ")");
                                loadData(mWebView.getUrl());
                            }

                            @Override
                            public void onFailed()
                            {

                            }
                        });
                        return true;
                    }
                }
            }
            // Non-xmnews links and unconsumed xmnews links reach this default handling.
            return super.shouldOverrideUrlLoading(view, url);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // Called after every finished page. The hide-comment flag is then reset.
            stateMain();
            if (goback)
            {
                goback = false;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
        {
            // Routes request-based interception to the string overload, which returns null so
            // every resource loads normally.
            return shouldInterceptRequest(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            // Cancelling stops any page that has a certificate error, without showing a prompt.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            super.onReceivedError(view, request, error);
        }

        private void share(String type)
        {
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url)
        {

            return null;
        }
    }

    @Override
    public void showMessage(String message)
    {

    }

    @Override
    public IndexPresent obtainPresenter()
    {
        return null;
    }

    @Override
    public boolean useEventBus()
    {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // getActivity() is checked because the pager can call this before the fragment is
        // attached. The parent must be an IndexFragment for these casts.
        if (isVisibleToUser && getActivity() != null)
        {
            ImmersionBar.with(this)
                    .navigationBarColor(R.color.black)
                    .keyboardEnable(true).statusBarDarkFont(true)
                    .init();
            ((IndexFragment) getParentFragment()).setArcVisible(View.GONE);
            ((IndexFragment) getParentFragment()).changeColor(0);
        }

    }

    @Override
    public void onRefresh()
    {

    }
}
