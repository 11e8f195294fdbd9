/*
 * Shows a video album screen: it loads the album detail for the id passed in the launch intent,
 * then fills the header, the anchor list and a two- or three-tab pager from that detail. Every
 * server reply comes back through handleMessage, where message.arg1 names the request (1 detail, 2
 * subscribe, 3 unsubscribe, 4 and 5 unfollow and follow of a listed user). The field detail is
 * null until the first load succeeds. The fields follow and position are shared between the click
 * handlers and handleMessage, so the reply updates the same subscription state or user row that
 * the click started. Event-bus handlers apply subscription, follow and share changes made on other
 * screens, and the share dialog builds a different share model for each platform.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.markmjw.platform.ShareModel;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.index.util.IndexTracker;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.manager.provider.QQUiListener;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.modle.info.detail.VideoAlbumDetail;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.adapter.MusicAlbumAscrollAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.UserAdapter;
import com.calratra.radiopeanut.mvp.ui.first.fragment.CommentListFragment;
import com.calratra.radiopeanut.mvp.ui.first.fragment.SimilarListFragment;
import com.calratra.radiopeanut.mvp.ui.first.fragment.VideoListFragment;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.calratra.radiopeanut.widget.expandablelayout.ExpandableLayout;
import com.calratra.radiopeanut.widget.magic.SimpleSizePagerTitleView;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.simple.eventbus.Subscriber;

public class VideoAlbumActivity extends BaseActivity<IndexPresent> implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.autoVp)
    AutoScrollVerticalViewPager autoVp;
    @BindView(R.id.expandLayout)
    ExpandableLayout expandLayout;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.showImg)
    RoundedImageView showImg;
    @BindView(R.id.desTv)
    TextView desTv;
    @BindView(R.id.viewsTv)
    TextView viewsTv;
    @BindView(R.id.attentionTv)
    TextView attentionTv;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.toolBar)
    RelativeLayout toolBar;
    @BindView(R.id.statusTv)
    TextView statusTv;
    @BindView(R.id.vipImg)
    View vipImg;
    @BindView(R.id.view_main)
    CoordinatorLayout viewMain;
    @BindView(R.id.userRv)
    RecyclerView userRv;
    /**
     * Page fragments in tab order: program list, comments, then the similar list only when the
     * album has tags; the titles built in setVp use the same order.
     */
    List<BaseFragment> mFragments;
    private String id;
    VideoAlbumDetail detail;
    /**
     * Sent as the page parameter of the detail request; nothing in this class changes it from 1.
     */
    private int mPage = 1;
    /**
     * Sent as the sort parameter; it is never assigned here, so requests carry 0.
     */
    private int sort;
    /**
     * Data index of the user row whose follow button was last clicked, read back when the follow
     * or unfollow reply (arg1 4 or 5) arrives.
     */
    private int position;
    /**
     * Album subscription state: 1 means subscribed and any other value is treated as not
     * subscribed by the attention click handler.
     */
    private int follow;
    private ImageManager imageManager;
    /**
     * Anchor list adapter, created once in initExpand with a single description header view, so
     * adapter positions are data index plus the header count.
     */
    UserAdapter adapter;
    TextView desTv1;
    TextView tip1;
    private String mComment;
    private SimpleSizePagerTitleView commentTitleView;
    /**
     * Serial status read from extra_type: 1 and 2 pick the status label in setVp, and any other
     * value hides the label.
     */
    private int status;
    private ShareDialog mShareDialog;
    private int videoType;

    /**
     * Page tracking parameters, attached to this activity in initData and read for the source of
     * share, follow and subscribe tracking events.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(9);

    /**
     * The id must be non-empty or initData finishes the screen; extra_type becomes the status
     * label code and type is read into videoType.
     */
    public static void launch(Context context, String id, int extra_type,int type) {
        Intent intent = new Intent(context, VideoAlbumActivity.class);
        // FLAG_ACTIVITY_NO_USER_ACTION keeps the launching activity from receiving onUserLeaveHint
        // for this switch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_type", extra_type);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_video_album;
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }


    @OnClick(R.id.shareTv)
    public void share() {
        // Sharing needs the loaded detail, so taps before the first successful load are ignored.
        if (detail == null) return;
        showShareDialog(detail.title, detail.thumb, detail.description,detail.share_url);
    }

    /**
     * The dialog is created once and reused; the platform listener is replaced on every call so it
     * always captures the current title, description and share URL.
     */
    protected void showShareDialog(final String title, final String thumb, final String desc, final String shareUrl) {
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this, 2, 0,0);
        }
        // when title or description is blank, the other one is used in its place
        String shareDesc;
        String shareTitle;
        // Only an exact single space counts as blank here. With desc "abc" and title "t" both are
        // kept; with desc " " and title "t" both become "t"; with both empty they stay as passed.
        if (!" ".equalsIgnoreCase(desc) && !TextUtils.isEmpty(desc)) {
            shareDesc = desc;
            shareTitle = title;
        } else if (!TextUtils.isEmpty(title)) {
            shareDesc = title;
            shareTitle = title;
        } else {
            shareTitle = title;
            shareDesc = desc;
        }
        // Fills an empty or single-space title from the description, e.g. title "" and desc "abc"
        // gives title "abc".
        if (!TextUtils.isEmpty(shareDesc) && (" ".equalsIgnoreCase(shareTitle) || TextUtils.isEmpty(shareTitle))) {
            shareTitle = shareDesc;
        }
        // Copied into final locals because the anonymous provider methods below can only capture
        // effectively final values.
        final String finalShareTitle = shareTitle;
        final String finalShareDesc = shareDesc;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platformId) {
                mShareDialog.dismiss();
                // The report, like and collect entries are handled here and never reach
                // ShareManager; report needs a valid login and otherwise opens the login screen.
                if (platformId.equals("report")) {
                    if (LoginManager.getInstance().isLoginValid()) {
                        ReportActivity.launch(VideoAlbumActivity.this, 13,id);
                    } else {
                        LoginActivity.launch(VideoAlbumActivity.this);
                    }
                } else if ("like".equals(platformId)) {
                    BytedanceTrackerUtil.clickLike(mShareDialog.getLikeAction(), detail.title, id, "", Constants.TRACK_CONTENT_TYPE, BytedanceTrackerUtil.convertUserAnchorNameString(detail.anchor), BytedanceTrackerUtil.convertUserAnchorIdString(detail.anchor));
                } else if ("collect".equals(platformId)) {
                    BytedanceTrackerUtil.clickCollect(mShareDialog.getCollectAction(), detail.title, id, Constants.TRACK_CONTENT_TYPE, BytedanceTrackerUtil.convertUserAnchorNameString(detail.anchor), BytedanceTrackerUtil.convertUserAnchorIdString(detail.anchor),"");
                } else {
                    // Every real platform shares the URL with tracking parameters added, except
                    // the Weibo text, which appends the raw shareUrl.
                    String shareUrlWithParams = IndexTracker.convertShareUrl(shareUrl, platformId, detail);
                    IndexTracker.trackShareIconClick(mPageParams.getSource(), detail, platformId);
                    ShareManager shareManager = new ShareManager(VideoAlbumActivity.this);
                    shareManager.setShareContentProvider(new IShareContentProvider() {
                        @Override
                        public ShareModel getWeiboShareModel() {
                            ShareModel shareModel = new ShareModel();

                            // The Weibo text is the description followed directly by the URL with
                            // no separator, e.g. "abc" plus the URL gives "abc" immediately
                            // followed by the link.
                            shareModel.setText(finalShareDesc + shareUrl);
                            shareModel.setTitle(finalShareTitle);
                            if(!TextUtils.isEmpty(finalShareDesc)){
                                // Descriptions are cut to at most 140 characters: a 200-character
                                // text keeps its first 140, and a 90-character one is kept whole.
                                shareModel.setDescription(finalShareDesc.substring(0,Math.min(finalShareDesc.length(),140)));
                            }
                            shareModel.setImageUrl(thumb);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public ShareModel getWeChatShareModel() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle(finalShareTitle);

                            if(!TextUtils.isEmpty(finalShareDesc)){
                                shareModel.setDescription(finalShareDesc.substring(0,Math.min(finalShareDesc.length(),140)));
                            }
                            shareModel.setShareUrl(shareUrlWithParams);
                            // WeChat uses the album's share_image, while the QQ, Qzone and Weibo
                            // models use the thumb passed in.
                            shareModel.setImageUrl(detail.share_image);
                            shareModel.setXcxUrl(detail.xcx_url);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public ShareModel getQQShareModel() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle(finalShareTitle);
                            if(!TextUtils.isEmpty(finalShareDesc)){
                                shareModel.setDescription(finalShareDesc.substring(0,Math.min(finalShareDesc.length(),140)));
                            }
                            shareModel.setShareUrl(shareUrlWithParams);
                            shareModel.setImageUrl(thumb);
                            shareModel.setXcxUrl(detail.xcx_url);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public ShareModel getQzoneShareModel() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle(finalShareTitle);
                            if(!TextUtils.isEmpty(finalShareDesc)){
                                shareModel.setDescription(finalShareDesc.substring(0,Math.min(finalShareDesc.length(),140)));
                            }
                            shareModel.setShareUrl(shareUrlWithParams);
                            shareModel.setImageUrl(thumb);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public String copy() {
                            // The copy-link action returns the URL with tracking parameters, not
                            // the raw share URL.
                            return shareUrlWithParams;
                        }

                        @Override
                        public ShareModel generatePoster() {
                            ShareModel shareModel = new ShareModel();
                            // The poster title joins the share title, the literal "fs=" and the
                            // subtitle, and the thumb goes into the image URI field rather than
                            // the image URL.
                            shareModel.setTitle(finalShareTitle + "fs=" + detail.subtitle);
                            shareModel.setShareUrl(shareUrlWithParams);
                            shareModel.setImageUri(thumb);
                            shareModel.model = 4;
                            return shareModel;
                        }
                    });
                    shareManager.shareTo(platformId);
                }

            }
        });
        mShareDialog.show();
    }

    private void loadData() {
        // arg1 = 1 marks the reply as the album detail, which handleMessage uses both for the
        // success branch and for showing the error state on failure.
        Message msg = Message.obtain(this);
        msg.arg1 = 1;
        CommonParam param = new CommonParam();
        param.put("cid", id);
        param.put("page", mPage);
        param.put("sort", sort);
        mPresenter.getVideoAlbumDetail(msg, param);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AliQtTracker.onPageStart("hs_album_page");
        // This global content type is read by the tracking calls in this class and possibly
        // elsewhere; setting it on every resume restores it after another screen has changed it.
        Constants.TRACK_CONTENT_TYPE = "视频专辑";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TrackParamUtil.setTrackNode(this, mPageParams);
        // Without an album id nothing can be loaded, so the screen closes before any request or
        // view setup.
        id = getIntent().getStringExtra("extra_id");
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }
        if(LoginManager.getInstance().isLoginValid()){
            CommonParam param = new CommonParam();
            param.put("cid", id);
            // Sent only for logged-in users; its reply uses what -1, which matches no branch of
            // handleMessage, so the result is not shown.
            mPresenter.addVipView(Message.obtain(this, -1), param);
        }
        status = getIntent().getIntExtra("extra_type", 0);
        videoType = getIntent().getIntExtra("type", 0);
        ImmersionBar.setTitleBar(this, toolBar);
        imageManager = new ImageManager(this);

        // The loading state stays until handleMessage receives the detail reply and calls
        // stateMain or stateError.
        stateLoading();
        loadData();
        attentionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginManager.getInstance().isLoginValid()) {
                    LoginActivity.launch(VideoAlbumActivity.this);
                } else {
                    final CommonParam param = new CommonParam();
                    param.put("cid", id);
                    // A subscribed album first asks for confirmation; a non-subscribed one
                    // subscribes at once with type 2. The UI is updated only when the reply
                    // reaches handleMessage with arg1 3 or 2.
                    if (follow == 1) {
                        TipsDialog dialog = new TipsDialog.Builder(VideoAlbumActivity.this).setSwitch(true).setContent("是否取消订阅?").setConfirmText("取消").setCancleText("确定").build();
                        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                            @Override
                            public void onCancle() {
                                // The unsubscribe request is sent from the onCancle callback;
                                // onSure does nothing.
                                mPresenter.removeAlbumSub(Message.obtain(VideoAlbumActivity.this, 3), param);
                                // The tracking call reads detail, which is null before the first
                                // load; the empty catch keeps the click working in that case.
                                try {
                                    BytedanceTracker.trackContentSubs("取消订阅",detail.title,id,Constants.TRACK_CONTENT_TYPE,BytedanceTrackerUtil.convertUserAnchorNameString(detail.anchor),BytedanceTrackerUtil.convertUserAnchorNameString(detail.anchor),"", TinyPref.getInstance().getString("pre_main_tab_click"),TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onSure() {

                            }
                        });
                        dialog.show();
                    } else {
                        param.put("type", 2);
                        mPresenter.addAlbumSub(Message.obtain(VideoAlbumActivity.this, 2), param);
                        try {
                            BytedanceTracker.trackContentSubs("订阅", detail.title, id, Constants.TRACK_CONTENT_TYPE, BytedanceTrackerUtil.convertUserAnchorNameString(detail.anchor), BytedanceTrackerUtil.convertUserAnchorNameString(detail.anchor), "", TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Clears the card cache entry with a synchronous commit before the activity is torn down.
        SPUtils.putAnyCommit(CardManager.TEMPORARY_CACHE, "");
        super.onDestroy();
    }

    @Override
    protected boolean isImmersionBlack() {
        return false;
    }

    /**
     * Besides the tabs, this sets the status label from the launch extra. Titles and fragments are
     * added in the same order, so tab index i always shows fragment i.
     */
    private void setVp(String tags) {
        if (status == 1) {
            statusTv.setText("连载中");
        } else if (status == 2) {
            statusTv.setText("已完结");
        } else {
            statusTv.setVisibility(View.GONE);
        }
        List<String> mDataList = new ArrayList<>();
        mDataList.add("节目");
        mDataList.add("评论");
        if (!TextUtils.isEmpty(tags)) {
            // The third tab exists only when the album has tags, giving two or three tabs.
            mDataList.add("找相似");
        }
        mFragments = new ArrayList<>();
        mFragments.add(VideoListFragment.newInstance(id, detail.video_type));
        mFragments.add(CommentListFragment.newInstance(id, 1));

        if (!TextUtils.isEmpty(tags)) {
            mFragments.add(SimilarListFragment.newInstance(id, 2));
        }

        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
        // A limit of 3 keeps every page alive, since there are never more than three.
        viewPager.setOffscreenPageLimit(3);
        initMagicIndicator(mDataList);
    }

    @Override
    public void showMessage(String message) {
        shortToast(message);
    }

    @Override
    public void handleMessage(Message message) {
        // what 1001 marks success. For any other value only a failed detail load (arg1 1) shows
        // the error state; failed subscribe or follow calls leave the UI unchanged.
        if (message.what == 1001) {
            if (message.arg1 == 1) {
                stateMain();
                detail = (VideoAlbumDetail) message.obj;
                imageManager.ShowImage(detail.thumb, showImg);
                try {
                    AliQtTracker.trackAlbumPage(TinyPref.getInstance().getString("pre_main_tab_click"), id+"", detail.title, "视频", TinyPref.getInstance().getString("pre_homepage_top_tab_click_lv2"));
                }catch (Exception e){e.printStackTrace();}

                desTv.setText(detail.description);
                viewsTv.setText(detail.view);
                titleTv.setText(detail.title);
                // Seeds the subscription state that the attention click handler checks.
                follow = detail.is_follow;
                setVp(detail.tags);
                if(TextUtils.isEmpty(detail.color)){
                    // A missing color falls back to a fixed default, so the header always gets a
                    // background; a malformed non-empty color string makes Color.parseColor throw.
                    detail.color = "#757DA8";
                }

                if (!TextUtils.isEmpty(detail.color)) {
                    toolBar.setBackgroundColor(Color.parseColor(detail.color));
                    viewMain.setBackgroundColor(Color.parseColor(detail.color));
                    expandLayout.setBackgroundColor(Color.parseColor(detail.color));
                }


                // Must run after the color default is set, because initExpand parses detail.color
                // for the header background.
                initExpand(detail);

                if (detail.is_follow == 0) {
                    attentionTv.setBackgroundResource(R.drawable.bg_unattention);
                    attentionTv.setText("+ 订阅");
                } else {
                    attentionTv.setBackgroundResource(R.drawable.bg_attentioned);
                    attentionTv.setText("已订阅");
                }
                // A fresh scrolling adapter is set on every load; auto-scroll is turned on only
                // when there are at least two anchors to cycle through.
                if (detail.anchor != null && detail.anchor.size() > 0) {
                    MusicAlbumAscrollAdapter adapter = new MusicAlbumAscrollAdapter(this);
                    autoVp.setAdapter(adapter);
                    adapter.setList(detail.anchor);
                    if (detail.anchor.size() > 1) {
                        autoVp.setIsScroll(true);
                    }
                }
                mComment = detail.comments;
                // The comment tab view may already exist with an older count, so the badge is set
                // again here. "12" shows 12, "0" or a negative count leaves the badge as it was,
                // and non-numeric text such as "1k" or null throws NumberFormatException and is
                // shown as-is by the catch.
                if(commentTitleView != null){
                    try {
                        if(Integer.valueOf(mComment)>0){
                            commentTitleView.setMsgText(mComment);
                        }
                    }catch (Exception e){
                        commentTitleView.setMsgText(mComment);
                    }

                }
                // The first page is the program list fragment, which receives the full detail.
                mFragments.get(0).setData(detail);

            } else if (message.arg1 == 2) {//订阅
                // Subscribe succeeded: the state and button switch to subscribed; the database
                // lookup and tracking are wrapped so their failures cannot undo the UI change.
                follow = 1;
                attentionTv.setBackgroundResource(R.drawable.bg_attentioned);
                attentionTv.setText("已订阅");
                try{
                    DaoUtils.getDbVideoManager().querySingleData(id);
                    AliQtTracker.trackVppSubscribeClick(AliQtTracker.getSourceDesc(mPageParams.getSource()), "", "", id, detail.title,AliTrackerHelper.getSubContentType(2));
                }catch (Exception e) {
                }

            } else if (message.arg1 == 3) {//取消订阅
                follow = 0;
                attentionTv.setBackgroundResource(R.drawable.bg_unattention);
                attentionTv.setText("+ 订阅");
            }else if(message.arg1 == 4 ||message.arg1 == 5){
                // Follow and unfollow replies share one toggle on the row saved in position, e.g.
                // is_follow 1 becomes 0. The notified position is shifted by the header count
                // because the adapter carries a header view.
                UserBean userBean = adapter.getItem(position);
                if(userBean.is_follow ==1){
                    userBean.is_follow =0;
                }else {
                    userBean.is_follow =1;
                }
                adapter.notifyItemChanged(position+adapter.getHeaderLayoutCount());
            }
        } else {
            if (message.arg1 == 1) {
                stateError();
            }
        }
    }

    /**
     * Builds the anchor list once, with an inflated description header tinted in the album color,
     * and on every call refreshes the header text, the rows and the visibility of the label that
     * appears only when anchors exist.
     */
    private void initExpand(VideoAlbumDetail detail) {
        if (adapter == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.recycle_header_des, null);
            view.setBackgroundColor(Color.parseColor(detail.color));
            adapter = new UserAdapter();
            adapter.addHeaderView(view);
            desTv1 = view.findViewById(R.id.desTv2);
            tip1 = view.findViewById(R.id.tip1);
            // Routes child clicks inside rows to onItemChildClick, which starts the follow and
            // unfollow flow.
            adapter.setOnItemChildClickListener(this);
            userRv.setLayoutManager(new LinearLayoutManager(this));
            userRv.setAdapter(adapter);
        }
        if (detail.anchor != null && detail.anchor.size() > 0) {
            tip1.setVisibility(View.VISIBLE);
        } else {
            tip1.setVisibility(View.GONE);
        }
        adapter.setNewData(detail.anchor);
        desTv1.setText(detail.description);
    }


    /**
     * Builds one title view per entry in mDataList and binds the indicator to the pager, so
     * tapping a title switches pages and swiping moves the indicator.
     */
    private void initMagicIndicator(final List<String> mDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setRightPadding(PixelUtil.dp2px(8));
        commonNavigator.setLeftPadding(PixelUtil.dp2px(8));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimpleSizePagerTitleView simplePagerTitleView = new SimpleSizePagerTitleView(context);
                simplePagerTitleView.setPadding(PixelUtil.dp2px(16), 0, PixelUtil.dp2px(16), 0);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setUnSelectColor("#646464");
                // Index 1 is always the comment tab, so it gets the comment count badge and is
                // kept so handleMessage can update the badge later.
                if(index ==1){
                    simplePagerTitleView.setMsgText(mComment);
                    commentTitleView = simplePagerTitleView;
                }
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 28dp width instead of the title
                // width; the 100dp radius is larger than the 4dp line height, which rounds both
                // ends fully.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);

                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 28));
                indicator.setRoundRadius(UIUtil.dip2px(context, 100));
                indicator.setColors(Color.parseColor("#FFAF00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @OnClick(R.id.expand)
    public void expand() {
        expandLayout.expand();
    }

    @OnClick(R.id.collapse)
    public void collapse() {
        expandLayout.collapse();
    }
    @OnClick(R.id.backImg)
    public void back(){
        finish();
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("hs_album_page");
        super.onPause();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    /**
     * Needs a valid login; otherwise it opens login and sends nothing. Unfollowing asks for
     * confirmation first, following is sent at once, and both replies come back as arg1 4 or 5.
     */
    private void followChange(final UserBean entity) {
        if (entity == null) {
            return;
        }
        if (!LoginManager.getInstance().isLoginValid()) {
            LoginActivity.launch(this);
            return;
        }
        final CommonParam param = new CommonParam();
        // need_report is set to 1 on both follow and unfollow requests.
        param.put("f_uid", entity.id);
        param.put("need_report", 1);
        if (entity.is_follow == 1) {
            TipsDialog dialog = new TipsDialog.Builder(this).setSwitch(true).setCancleText("确认").setConfirmText("取消").setContent("是否取消关注？").build();
            dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onCancle() {
                    // The unfollow request and its tracking run from onCancle; onSure does
                    // nothing.
                    IndexTracker.trackUserFollowClick(mPageParams.getSource(), entity, detail, id);
                    mPresenter.delAttention(Message.obtain(VideoAlbumActivity.this, 4), param);
                }

                @Override
                public void onSure() {

                }
            });
            dialog.show();
        } else {
            IndexTracker.trackUserFollowClick(mPageParams.getSource(), entity, detail, id);
            mPresenter.addAttention(Message.obtain(this, 5), param);
        }
    }
    /**
     * position is an index into the adapter data, not the adapter position, and is saved so
     * handleMessage can toggle the same row when the reply arrives.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(view.getId() == R.id.attentionTv){
            this.position = position;
            // Reads from the field adapter; the parameter of the same name is the adapter that
            // raised the click.
            followChange(this.adapter.getItem(position));
        }
    }

    /**
     * The payload must be a numeric string or Integer.valueOf throws. 0 means unsubscribed and any
     * other number means subscribed, e.g. "2" sets follow to 1.
     */
    @Subscriber(tag = "15")
    public void onSubEvent(String status) {
        int state = Integer.valueOf(status);
        follow = state == 0 ? 0 : 1;
        if (state == 0) {
            attentionTv.setBackgroundResource(R.drawable.bg_unattention);
            attentionTv.setText("+ 订阅");
        } else {
            attentionTv.setBackgroundResource(R.drawable.bg_attentioned);
            attentionTv.setText("已订阅");
        }
    }

    /**
     * The payload is a numeric data index into the anchor list. That row's is_follow flag is
     * toggled, and the row is refreshed at that index plus the header count.
     */
    @Subscriber(tag = "12")
    public void onAttentionEvent(String status) {
        UserBean userBean = this.adapter.getItem(Integer.valueOf(status));
        if(userBean.is_follow ==1){
            userBean.is_follow =0;
        }else {
            userBean.is_follow =1;
        }
        this.adapter.notifyItemChanged(Integer.valueOf(status)+adapter.getHeaderLayoutCount());
    }

    /**
     * Sends a share report for this album with type 1; the reply's Message has no arg1 set.
     */
    @Subscriber(tag = "17")
    public void onShareEvent(String status) {
        CommonParam param = new CommonParam();
        param.put("cid", id);
        param.put("type", 1);
        mPresenter.addNewsShare(Message.obtain(this), param);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the Tencent SDK together with the shared QQ listener so QQ and
        // Qzone share callbacks are delivered.
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
    }
}
