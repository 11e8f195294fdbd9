/*
 * Shows a topic page. It reads a topic id and an optional request id from the launch extras, asks
 * the presenter for the topic detail, and fills a header and a news list from the reply. The
 * header holds the title, a width-fitted image, the description and the category tags. initView
 * parses the intent and picks the layout; initData then starts the request and adds a more-options
 * action to the title bar. The result arrives in handleMessage, which stores mSpecialDetail and
 * passes it to the base class through setBaseDetail. The options dialog leads to showShareDialog,
 * which builds per-platform share models or handles collect, like and report taps.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.markmjw.platform.ShareModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.index.util.IndexTracker;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.mvp.modle.info.detail.SpecialDetail;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.mvp.ui.first.adapter.SpecialContentAdapter_new;
import com.calratra.radiopeanut.mvp.ui.ydzb.widget.InnerScrollView;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.TitleBar;
import com.calratra.radiopeanut.widget.dialog.GetSuccessDialog;
import com.calratra.radiopeanut.widget.dialog.NewsSettingDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

public class SpecialActivity_new extends CommonBottomActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Extra key for the request id; parseIntent reads it back under the same key.
     */
    private static final String KEY_REQUEST_ID = "REQUEST_ID";
    @BindView(R.id.special_list)
    RecyclerView mSpecialList;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.scrollLayout)
    View scrollLayout;
    @BindView(R.id.tv_desc)
    TextView mDesc;
    @BindView(R.id.desTv2)
    TextView desTv2;
    @BindView(R.id.ll_desc)
    InnerScrollView ll_desc;
    @BindView(R.id.iv_special_image)
    ImageView mTitleImage;
    @BindView(R.id.rl_add_coin)
    RelativeLayout mCoin;
    @BindView(R.id.tag_layout)
    TagFlowLayout mTagFlowLayout;
    @BindView(R.id.rootLayout)
    View rootLayout;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.view_main)
    AppBarLayout mAppBar;

    /**
     * Topic id from the "cid" extra; -1 means absent and makes initView finish the activity.
     */
    private long mid;
    /**
     * Optional request id; when it is non-empty it goes to setRequestId and is sent with the
     * detail request as request_id.
     */
    private String mRequestId;
    /**
     * Position of the last tapped category tag, also used as the list position to scroll to.
     */
    private int mIndex;
    /**
     * Loaded topic detail; it stays null until handleMessage receives a successful reply, and the
     * title bar action ignores taps while it is null.
     */
    private SpecialDetail mSpecialDetail;
    private SpecialContentAdapter_new mNewAdapter;
    private LinearLayoutManager manager;
    private GetSuccessDialog mSuccessDialog;

    private LoginManager mLoginManager;
    /**
     * Page tracking parameters attached to this activity in initData; their source is also sent
     * when a share icon is tapped.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(19);
    private HashMap<Integer, Integer> mCateMap;
    /**
     * Options dialog created on the first tap of the title bar action and reused afterward.
     */
    NewsSettingDialog mNewsSettingDialog;

    /**
     * Starts the page for topic cid; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static void launch(Context context, long cid, String title) {
        Bundle bundle = new Bundle();
        bundle.putLong("cid", cid);
        bundle.putString("title", title);
        Intent intent = new Intent(context, SpecialActivity_new.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as the other launch but also passes a request id, which parseIntent forwards to
     * setRequestId and reqSpecial adds to the request.
     */
    public static void launch(Context context, long cid, String title, String requestId) {
        Bundle bundle = new Bundle();
        bundle.putLong("cid", cid);
        bundle.putString("title", title);
        bundle.putString(KEY_REQUEST_ID, requestId);
        Intent intent = new Intent(context, SpecialActivity_new.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page start here and the page end in onPause use the same page name, so each visible
        // period is tracked as a pair. The content type is a shared static field, so it is set
        // again on every resume.
        AliQtTracker.onPageStart("hs_theme_detail_page");
        Constants.TRACK_CONTENT_TYPE = "文章专题";
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("hs_theme_detail_page");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TrackParamUtil.setTrackNode(this, mPageParams);
        mLoginManager = LoginManager.getInstance();
        mCommentType = 4;
        manager = new LinearLayoutManager(this);
        //布局管理器
        mSpecialList.setLayoutManager(manager);
        // reqSpecial relies on mid and mRequestId, which parseIntent filled in initView, and shows
        // the loading state until handleMessage gets a reply.
        reqSpecial();


        TitleBar.ImageAction shareAction = new TitleBar.ImageAction(R.mipmap.icon_detail_more) {
            @Override
            public void performAction(View view) {
                // Taps before the detail has loaded do nothing.
                if (mSpecialDetail == null) {
                    return;
                }
                if (mNewsSettingDialog == null) {
                    mNewsSettingDialog = NewsSettingDialog.create(SpecialActivity_new.this, 1);
                }
                // The dialog reports the chosen option as a type, and only type 3 opens the share
                // dialog. The detail is checked again because the callback runs later.
                mNewsSettingDialog.initData(mSpecialDetail.id, (type) -> {
                    if (type == 3) {
                        if (mSpecialDetail == null) {
                            return;
                        }
                        SpecialActivity_new.this.showShareDialog(mSpecialDetail.title, mSpecialDetail.image, mSpecialDetail.desc, mSpecialDetail.share_url);
                    }
                });
                mNewsSettingDialog.show();
            }
        };
        titleBar.addAction(shareAction);
    }


    /**
     * Returns false when there are no extras or no cid, which makes initView finish the activity.
     * The default of -1 doubles as the missing marker, so a cid of -1 is also treated as absent.
     */
    private boolean parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return false;
        }
        mid = bundle.getLong("cid", -1);
        mRequestId = bundle.getString(KEY_REQUEST_ID);
        if (!TextUtils.isEmpty(mRequestId)) {
            setRequestId(mRequestId);
        }

        return mid != -1;
    }

    private void reqSpecial() {
        stateLoading();
        CommonParam commonParam = new CommonParam();
        // Ids are sent as strings, for example cid 42 becomes "42".
        commonParam.put("cid", mid + "");
        if (!TextUtils.isEmpty(mRequestId)) {
            commonParam.put("request_id", mRequestId);
        }
        // The reply comes back through handleMessage, where what 1001 with arg1 100 carries the
        // SpecialDetail.
        mPresenter.reqSpecial(Message.obtain(this, 100), commonParam);
    }

    /**
     * Fills the header from mSpecialDetail, so it must run after the detail is set; it returns
     * early when there are no tags to show.
     */
    private void updateView() {
        titleTv.setText(mSpecialDetail.title);

        // The coin entry is shown only when the detail carries a score.
        if (mSpecialDetail.score != null) {
            mCoin.setVisibility(View.VISIBLE);
        } else {
            mCoin.setVisibility(View.GONE);
        }

        Glide.with(this).asBitmap().load(mSpecialDetail.image).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Scales the image to the full screen width while keeping its aspect ratio. For
                // example, an 800x400 bitmap on a 1080-pixel-wide screen gets height 400*1080/800
                // = 540. Multiplying before dividing keeps integer precision.
                int width = resource.getWidth();
                int height = resource.getHeight();
                int imageWidth = PixelUtil.getScreenWidth(SpecialActivity_new.this);
                int imageHeight = height * imageWidth / width;
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mTitleImage.getLayoutParams();
                linearParams.height = imageHeight;
                linearParams.width = imageWidth;
                mTitleImage.setImageBitmap(resource);
            }
        });

        // With a description, both text views get the same text. Without one, the second text view
        // and the scroll area are hidden, and mDesc keeps whatever text the layout gave it.
        if (!TextUtils.isEmpty(mSpecialDetail.desc)) {
            mDesc.setText(mSpecialDetail.desc);
            desTv2.setText(mSpecialDetail.desc);
        } else {
            desTv2.setVisibility(View.GONE);
            scrollLayout.setVisibility(View.GONE);
        }
        // Tags are hidden when there are none or when special_status is 1, and the rest of the
        // header setup is skipped.
        if (mSpecialDetail.cates == null || mSpecialDetail.cates.isEmpty()
                || mSpecialDetail.special_status == 1) {
            mTagFlowLayout.setVisibility(View.GONE);
            return;
        }

        mTagFlowLayout.setAdapter(new TagAdapter(mSpecialDetail.cates) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) LayoutInflater.from(SpecialActivity_new.this)
                        .inflate(R.layout.vw_textview, parent, false);
                tv.setText(mSpecialDetail.cates.get(position).name);
                return tv;
            }
        });
        mTagFlowLayout.setVisibility(View.VISIBLE);
        // A tap collapses the app bar with animation and scrolls the list to the tag's index, so
        // the tag order is taken as the list position.
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                mAppBar.setExpanded(false,true);
                mIndex = position;
                moveToPosition(mIndex);
                return true;
            }
        });


        // Sizes rootLayout only after the tags are laid out and their height is known. The
        // listener removes itself so this runs once, setting the minimum height to the tag height
        // plus 20 dp.
        mTagFlowLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mTagFlowLayout.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        rootLayout.setMinimumHeight(mTagFlowLayout.getHeight() + PixelUtil.dp2px(20));
                    }
                });

    }

    /**
     * Sets up the list only when the topic has categories, although the items come from xin_news.
     * The adapter receives special_status, and load-more is off because the whole list arrives in
     * this one reply.
     */
    private void updateListView() {
        if (mSpecialDetail.cates == null || mSpecialDetail.cates.isEmpty()) {
            return;
        }
        mNewAdapter = new SpecialContentAdapter_new(mSpecialDetail.special_status);
        mNewAdapter.setEnableLoadMore(false);
        mSpecialList.setAdapter(mNewAdapter);
        mNewAdapter.setNewData(mSpecialDetail.xin_news);
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void showMessage(String message) {
    }


    @OnClick({R.id.rl_add_coin})
    public void onClickView(View v) {
        // Only the coin entry is wired here; tapping it calls addScore.
        switch (v.getId()) {
            case R.id.rl_add_coin:
                addScore();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * scrollToPosition alone can leave the item anywhere on screen; scrollToPositionWithOffset
     * with offset 0 then puts item n at the top of the list.
     */
    private void moveToPosition(int n) {
        mSpecialList.scrollToPosition(n);
        manager.scrollToPositionWithOffset(n, 0);
    }


    public void clickProjectSearch(View view) {
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Without a valid cid the activity finishes and returns 0 instead of a layout, and
        // mCateMap is not created.
        if (!parseIntent()) {
            finish();
            return 0;
        }
        mCateMap = new HashMap<>();
        return R.layout.activity_special_new;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Loading is hidden for every message, whether it reports success or not.
        hideLoading();
        // what 1001 with arg1 100 is the loaded detail, and what 1002 with arg1 11 switches to the
        // error state. Other combinations only hide loading.
        if (msg.what == 1001) {
            if (msg.arg1 == 100) {
                mCommentType = 4;
                stateMain();
                mSpecialDetail = (SpecialDetail) msg.obj;
                // setBaseDetail has to happen before any sharing, since showShareDialog reads
                // mBaseDetail for ids, flags and images.
                setBaseDetail(mSpecialDetail);
                updateView();
                updateListView();
                // Tracks the page view with the last activity stored in preferences, using the
                // default label when none is stored. The theme click is tracked only when the last
                // main tab equals that same default.
                AliQtTracker.trackThemeDetailPage(TinyPref.getInstance().getString("pre_last_activity", "首页"), mSpecialDetail.title);
                if ("首页".equals(TinyPref.getInstance().getString("pre_main_tab_click", "首页"))) {
                    AliQtTracker.trackThemeClick(TinyPref.getInstance().getString("pre_main_tab_click", "首页"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"), "", mSpecialDetail.id + "", mSpecialDetail.title);
                }
                // An optional server message in view_content is shown as a short toast.
                if (!TextUtils.isEmpty(mSpecialDetail.view_content)) {
                    shortToast(mSpecialDetail.view_content);
                }
            }
        } else if (msg.what == 1002) {
            if (msg.arg1 == 11) {
                stateError();
            }
        }
    }

    @Override
    protected void showShareDialog(String title, String image, String desc, String shareUrl) {

        // The share dialog is built once; later calls only refresh its favorite and like flags
        // from mBaseDetail.
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this, shareType, mBaseDetail.is_faved, mBaseDetail.is_love);
        } else {
            mShareDialog.setStatus(mBaseDetail.is_faved, mBaseDetail.is_love);
        }

        String titleText = title;
        String descText = desc;

        // Fills in a missing side from the other. A description that is empty or a single space
        // takes the title, so title "A" with desc " " gives desc "A". Otherwise, a description
        // with an empty or single-space title gets the app name as its title. When both are empty,
        // nothing changes.
        if ((" ".equalsIgnoreCase(descText) || TextUtils.isEmpty(descText)) && !TextUtils.isEmpty(title)) {
            descText = title;
        } else {
            if (!TextUtils.isEmpty(descText) && (" ".equalsIgnoreCase(title) || TextUtils.isEmpty(title))) {
                titleText = getString(R.string.app_name);
            }
        }
        // Final copies so the anonymous listener and provider can capture them.
        String shareTitle = titleText;
        String shareDesc = descText;

        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platformName) {
                // The dialog is dismissed first; collect, like and report are handled here and
                // never reach ShareManager.
                mShareDialog.dismiss();
                if (platformName.equals("collect")) {
                    collectClick();
                    return;
                }

                if (platformName.equals("like")) {
                    likeClick();
                    return;
                }
                if (platformName.equals("report")) {
                    // Reporting needs a valid login, otherwise the login screen opens. contentType
                    // 3 reports with type 13, and any other value uses type 2.
                    if (LoginManager.getInstance().isLoginValid()) {
                        if (contentType == 3) {
                            ReportActivity.launch(SpecialActivity_new.this, 13, mBaseDetail.id + "");
                        } else {
                            ReportActivity.launch(SpecialActivity_new.this, 2, mBaseDetail.id + "");
                        }
                    } else {
                        LoginActivity.launch(SpecialActivity_new.this);
                    }
                    return;
                }

                // Every other platform name gets a share URL with tracking parameters from
                // IndexTracker, and the tap is tracked with this page's source.
                String shareUrlWithParams = IndexTracker.convertShareUrl(shareUrl, platformName, mBaseDetail);

                IndexTracker.trackShareIconClick(mPageParams.getSource(), mBaseDetail, platformName);

                ShareManager shareManager = new ShareManager(SpecialActivity_new.this);
                // Each method builds a fresh ShareModel for its platform from the captured title,
                // description, image and URLs.
                IShareContentProvider shareContentProvider = new IShareContentProvider() {
                    @Override
                    public ShareModel getWeiboShareModel() {
                        ShareModel shareModel = new ShareModel();
                        // The Weibo text is the description followed by the plain shareUrl, not
                        // the URL with tracking parameters.
                        shareModel.setText(shareDesc + shareUrl);
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc)) {
                            // Descriptions are cut to at most 140 characters: a 200-character text
                            // keeps its first 140, and a 50-character one stays whole.
                            shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        }
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc)) {
                            shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        }
                        shareModel.setShareUrl(shareUrlWithParams);
                        // WeChat uses the detail's share_image when set and falls back to the
                        // topic image; it is the only model that also gets xcx_url.
                        if (!TextUtils.isEmpty(mBaseDetail.share_image)) {
                            shareModel.setImageUrl(mBaseDetail.share_image);
                        } else {
                            shareModel.setImageUrl(image);

                        }
                        shareModel.setXcxUrl(mBaseDetail.xcx_url);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc)) {
                            shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        }
                        shareModel.setShareUrl(shareUrlWithParams);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc)) {
                            shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        }
                        shareModel.setShareUrl(shareUrlWithParams);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public String copy() {
                        // Copying yields the URL with tracking parameters.
                        return shareUrlWithParams;
                    }

                    @Override
                    public ShareModel generatePoster() {
                        ShareModel posterModel = new ShareModel();
                        posterModel.setShareUrl(shareUrlWithParams);
                        // The poster gets the image as a URI and the full, uncut description.
                        posterModel.setImageUri(image);
                        posterModel.setDescription(shareDesc);
                        posterModel.model = mBaseDetail.type;
                        if (mBaseDetail.type == 4) {
                            posterModel.setTitle(shareTitle);
                        } else {
                            posterModel.setTitle(shareTitle);
                        }
                        return posterModel;
                    }
                };
                shareManager.setShareContentProvider(shareContentProvider);
                shareManager.shareTo(platformName);
            }
        });
        mShareDialog.show();
    }


}
