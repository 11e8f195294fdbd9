/*
 * Shows a user's home page: a collapsing header with avatar, background, counts and a follow or
 * edit button, above a tab pager whose pages depend on whether the user is a normal user. The
 * launch helpers put the user id and flags into extras, which getContentViewId reads back. getData
 * first asks the presenter for the profile and returns. The presenter's reply arrives in
 * handleMessage, which stores the AnchorEntity and calls getData again to build the header and
 * tabs. The same handleMessage also ends the follow toggle and the background change, which runs
 * from camera or gallery through UCrop to a multipart upload and a background update call. A
 * PlayControlFragment added in initHeader receives player events from the EventBus subscribers.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ui.activity.BaseMagicTabNoBackActivity;
import com.calratra.radiopeanut.base.ui.entity.TabPagerEntity;
import com.calratra.radiopeanut.event.AttentionEvent;
import com.calratra.radiopeanut.event.MetaChangedEvent;
import com.calratra.radiopeanut.event.StatusChangedEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorHomeEntity;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.activity.ChoosePhotoActivity;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.fragment.PlayControlFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.anchor.AnchorCircleListFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.anchor.AnchorProgramListFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.live.InteractiveLiveListFragment;
import com.calratra.radiopeanut.mvp.ui.mine.activity.EditInfoActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MyAttentionActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MyFansActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MyWalletActivity;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.MyShortVideoFragment;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.Utils;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.dialog.PosterTypeDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PermissionUtil;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.Subscriber;

/**
 * 个人主页
 */
public class PersonHomeActivity extends BaseMagicTabNoBackActivity<TabPagerEntity, InteractivePresent> {

    /**
     * Request code passed to UCrop in startPhotoZoom; onActivityResult then uploads the file
     * behind cropUri.
     */
    private static final int CROP_CHOOSE = 16;
    @BindView(R.id.fragment)
    View container;
    /**
     * Scroll distance in pixels over which the collapsed header fades in; the offset listener
     * divides by it to get the header alpha.
     */
    private int tagHeight = PixelUtil.dp2px(124);
    @BindView(R.id.ll_header)
    View llHeader;
    @BindView(R.id.v_header)
    View vheader;
    @BindView(R.id.back)
    ImageView backImg;
    @BindView(R.id.img_edit_circle)
    View imgEditMyInfo;
    @BindView(R.id.img_private_message)
    View imgPrivateMessage;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.img_avatar1)
    ImageView imgAvatar1;
    @BindView(R.id.img_radio_tag1)
    ImageView imgRadioTag1;
    @BindView(R.id.img_radio_tag)
    ImageView imgRadioTag;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_grade_name)
    TextView tvGradeName;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.tv_attention_num)
    TextView tvAttentionNum;
    @BindView(R.id.tv_score_num)
    TextView tvScoreNum;
    @BindView(R.id.tv_con_num)
    TextView tvConNum;
    @BindView(R.id.img_send_poster)
    View imgSendPoster;
    @BindView(R.id.btn_divider)
    View btnDivider;
    @BindView(R.id.img_attention)
    ImageView imgAttention;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_ip_attribution)
    TextView tv_ip_attribution;
    private AnchorEntity userEntity;
    private ImageManager imageManager;
    @BindView(R.id.attention_container)
    LinearLayout attentionContainer;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    /**
     * Temp file made by createImageFile for each camera shot; onActivityResult reads it back under
     * TAKE_IMAGE to start cropping.
     */
    File outputImage; // 拍照生成的图片
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    PlayControlFragment playControlFragment;
    private long id;
    /**
     * Starting tab index, read from the "value_2" extra and applied with setCurrentItem once the
     * tabs exist.
     */
    private int position;
    private boolean isMe;
    /**
     * When true, the floating play control is shown but not clickable, and a "39" event may close
     * the page.
     */
    private boolean back;
    /**
     * Read from "intent_extra_type", which only the first launch overload writes; the "39"
     * subscriber only finishes when it equals 1.
     */
    private int type;
    /**
     * Request codes for the gallery picker and the camera, told apart in onActivityResult.
     */
    protected final int CHOOSE_IMAGE = 134, TAKE_IMAGE = 135;
    private Uri cropUri;
    @BindView(R.id.ll_trans)
    View llTrans;
    @BindView(R.id.fl_tab_content)
    View flTabContent;
    @BindView(R.id.share)
    View share;
    /**
     * Referring page, rebuilt from the "extra_type" bundle; its source is sent with each page-view
     * track.
     */
    private PageTrackParams mReferPage;
    /**
     * Fixed tracking params for this page, used as the track node and as the source of
     * follow-click events.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(11);
    ShareDialog mShareDialog;
    private PosterTypeDialog posterTypeDialog;

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    /**
     * Opens the page with the back flag and type stored under their own keys. No "value_2" is
     * written, so the page opens on the first tab.
     */
    public static void launch(Context context, long id, boolean back, int type, Bundle referPage) {
        Bundle bundle = new Bundle();
        bundle.putLong("value_1", id);
        bundle.putBoolean("extra_booleninfo", back);
        bundle.putInt("intent_extra_type", type);
        bundle.putBundle("extra_type", referPage);
        Intent intent = new Intent(context, PersonHomeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the page with just the user id, so back is false, type is 0 and the first tab is
     * selected.
     */
    public static void launch(Context context, long id, Bundle referPage) {
        Bundle bundle = new Bundle();
        bundle.putLong("value_1", id);
        bundle.putBundle("extra_type", referPage);
        Intent intent = new Intent(context, PersonHomeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The int here is stored under "value_2", which getContentViewId reads as the starting tab
     * position, not as type. Passing 2 to an anchor's page therefore opens the "节目" tab.
     */
    public static void launch(Context context, long id, int type, Bundle referPage) {
        Bundle bundle = new Bundle();
        bundle.putLong("value_1", id);
        bundle.putInt("value_2", type);
        bundle.putBundle("extra_type", referPage);
        Intent intent = new Intent(context, PersonHomeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        TrackParamUtil.setTrackNode(this, mPageParams);
        // Pushes the transparent top bar below the status bar, since the layout draws under it for
        // the immersive header.
        llTrans.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);

        // isMe is needed before anything else here, because it decides which of the edit and
        // follow controls are visible.
        isMe = CommonUtil.isMe(id);
        imgEditMyInfo.setVisibility(isMe ? View.VISIBLE : View.GONE);

        // 关注隐藏 编辑显示
        attentionContainer.setVisibility(isMe ? View.GONE : View.VISIBLE);
        // 发布按钮设置成默认不显示
        imgSendPoster.setVisibility(View.GONE);

        playControlFragment = new PlayControlFragment();
        // The player control fragment is added once here; the EventBus handlers below forward
        // player events to it, so it must exist before they fire.
        getSupportFragmentManager().beginTransaction().add(R.id.controls_container, playControlFragment).commit();

        backImg.setColorFilter(Color.WHITE);
    }

    @Override
    public int getContentViewId() {
        // initHeader and getData use these fields, so reading the extras here only works if the
        // base class calls getContentViewId before them. A missing id defaults to 0.
        id = getIntent().getLongExtra("value_1", 0);
        position = getIntent().getIntExtra("value_2", 0);
        back = getIntent().getBooleanExtra("extra_booleninfo", false);
        type = getIntent().getIntExtra("intent_extra_type", 0);
        mReferPage = PageTrackParams.getParams(getIntent().getBundleExtra("extra_type"));
        return R.layout.activity_anchor_home;
    }

    @Override
    protected void getData() {
        // This runs on both passes through getData, before the profile is loaded and after.
        initScrollingBar();
        // First pass: no profile yet, so ask the presenter and stop. Case 11 of handleMessage
        // stores the user and calls getData again, which then builds the rest.
        if (userEntity == null) {
            getPresenter().getAnchorHome(Message.obtain(this), id);
            return;
        }
        initUI();

        // Normal users get two tabs with wider side padding; anyone else gets the share button and
        // five tabs. getContent maps each index to a fragment in this same order.
        if (isNormalUser()) {
            flTabContent.setPadding(PixelUtil.dp2px(50), 0, PixelUtil.dp2px(50), 0);
            mItems.add(new TabPagerEntity("动态"));
            mItems.add(new TabPagerEntity("拍客"));
        } else {
            share.setVisibility(View.VISIBLE);
            flTabContent.setPadding(PixelUtil.dp2px(23), 0, PixelUtil.dp2px(23), 0);
            mItems.add(new TabPagerEntity("用户互动"));
            mItems.add(new TabPagerEntity("动态"));
            mItems.add(new TabPagerEntity("节目"));
            mItems.add(new TabPagerEntity("直播回顾"));
            mItems.add(new TabPagerEntity("拍客"));
        }
        // Keeping every page offscreen means no tab fragment is destroyed while the user swipes
        // between tabs.
        mPager.setOffscreenPageLimit(mItems.size());
        mAdapter = getPagerAdapter();
        mPager.setAdapter(mAdapter);
        initMagicIndicator(mItems);
        // A position past the last tab is clamped by ViewPager, so a large "value_2" selects the
        // last tab.
        mPager.setCurrentItem(position);
        // Shows the play control only if audio is already playing. Otherwise the MetaChangedEvent
        // handler reveals it when playback starts.
        if (PlayManager.isPlaying()) {
            container.setVisibility(View.VISIBLE);
            if (back)
                container.setClickable(false);
        }
    }

    /**
     * 是否普通用户
     */
    public boolean isNormalUser() {
        // False while the profile has not loaded, so before case 11 runs the page treats the user
        // as an anchor.
        return userEntity != null && userEntity.isNormalUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this page as the last main tab clicked, for other screens that read that
        // preference.
        TinyPref.getInstance().putString("pre_main_tab_click", "hs_personal_comm_page");
        AliQtTracker.onPageStart("hs_personal_comm_page");
        // On the first resume userEntity may still be null. The page view is also tracked again
        // when the profile arrives in handleMessage.
        InteractiveTracker.trackPersonHomePage(mReferPage.getSource(), userEntity);
    }

    @Override
    protected void onPause() {
        // Ends the page timing before the base pause, pairing with onPageStart in onResume.
        AliQtTracker.onPageEnd("hs_personal_comm_page");
        super.onPause();
    }

    @Subscriber
    public void onEvent(MetaChangedEvent meta) {
        // Reveals the play control the first time track metadata changes. Its clickability follows
        // the back flag, so a page opened with back set shows the control without letting it be
        // tapped.
        if (container != null && container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
            if (back)
                container.setClickable(false);
            else
                container.setClickable(true);
        }
        // Forwarded without a null check; playControlFragment is created in initHeader.
        playControlFragment.onEvent(meta);
    }

    @Subscriber
    public void onEvent(StatusChangedEvent meta) {
        playControlFragment.onEvent(meta);
    }

    /**
     * Index order must match the tab titles added in getData. For an anchor, index 3 (直播回顾) goes
     * to the default branch together with any unexpected index, and uses the activity's id rather
     * than userEntity's id.
     */
    @Override
    public Fragment getContent(int position) {
        if (isNormalUser()) {
            if (position == 0) {// 动态
                return AnchorCircleListFragment.getInstance(1, userEntity.getId());
            } else { // 拍客视频
                // Short videos are opened with mode 1 for one's own page and 2 for others', keyed
                // by the user id as a string.
                return MyShortVideoFragment.newInstance(isMe ? 1 : 2, "" + userEntity.getId());
            }
        } else {
            switch (position) {
                case 0:// 用户互动
                    return AnchorCircleListFragment.getInstance(0, userEntity.getId());
                case 1:// 动态
                    return AnchorCircleListFragment.getInstance(1, userEntity.getId());
                case 2:// 节目信息
                    return AnchorProgramListFragment.getInstance(userEntity.getId(), back);
                case 4:// 拍客短视频
                    return MyShortVideoFragment.newInstance(isMe ? 1 : 2, "" + userEntity.getId());
                case 3:// 直播回顾
                default:
                    return InteractiveLiveListFragment.getInstance(3, id);
            }
        }
    }

    private void initScrollingBar() {
        // On API 21+ the app bar's outline is removed so it casts no elevation shadow, while the
        // collapsing toolbar keeps a bounds outline.
        if (Build.VERSION.SDK_INT >= 21) {
            app_bar_layout.setOutlineProvider(null);
            mCollapsingToolbarLayout.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
        //监听方法：
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The alpha grows linearly with scroll. At a density of 3, tagHeight is 372 px, so
                // an offset of -186 gives alpha 0.5. At 352 px or more the alpha is forced to 1.0,
                // and that check also caps any value above 1.
                if (Math.abs(verticalOffset) > 0) {
                    float alpha = Math.abs(verticalOffset) * 1.0f / tagHeight;
                    setalpha(alpha);
                    if (Math.abs(verticalOffset) >= tagHeight - 20) {
                        setalpha(1.0F);
                    }
                }
                // Fully expanded (offset 0): alpha 0, which setalpha turns into an invisible
                // header.
                if (Math.abs(verticalOffset) <= 0) {
                    setalpha(0);
                }
            }
        });
    }

    private void initUI() {
        getImageManager().showCircleImage(userEntity.getImage(), imgAvatar);
        getImageManager().showCircleImage(userEntity.getImage(), imgAvatar1);
        // The background is only replaced when a URL is present, so the layout's default image
        // stays otherwise.
        if (!TextUtils.isEmpty(userEntity.getBack_image()))
            getImageManager().ShowImage(userEntity.getBack_image(), imgBg);

        // The private-message icon needs the global switch and the user's own show_private flag.
        // It is also hidden on normal users' pages and on one's own page.
        if (!Constants.showPrivateMessage) {
            imgPrivateMessage.setVisibility(View.GONE);
        } else {
            imgPrivateMessage.setVisibility(userEntity.isShow_private() && !isNormalUser() && !isMe ? View.VISIBLE : View.GONE);
        }
        tvNick.setText(userEntity.getNickname());
        tvTitle.setText(userEntity.getNickname());
        // The IP line is shown only for a non-null, non-empty value and is prefixed with the label
        // "IP属地:".
        if (userEntity.getIp_attribution()!=null&&!userEntity.getIp_attribution().equals("")){
            tv_ip_attribution.setVisibility(View.VISIBLE);
            tv_ip_attribution.setText("IP属地:" + userEntity.getIp_attribution());
        }else{
            tv_ip_attribution.setVisibility(View.GONE);
        }
        boolean isAnchor = userEntity.isRadioAnchor();
        imgRadioTag.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
        imgRadioTag1.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
        // Picks the follow or edit look of the button; setFollow always shows "编辑" on one's own
        // page.
        setFollow(userEntity.isFollow());
        CommonUtil.setGradeName(userEntity.getLevel(), tvGrade, tvGradeName);
        tvFansNum.setText(String.valueOf(userEntity.getFens()));
        tvAttentionNum.setText(String.valueOf(userEntity.getFocus()));
        tvScoreNum.setText(String.valueOf(userEntity.getScore()));
        tvConNum.setText(String.valueOf(userEntity.getCoin_num()));
        backImg.setColorFilter(Color.WHITE);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(Message msg) {
        // arg1 says which presenter call replied and what == 1001 marks success. The background
        // change runs in order: upload reply (3), then update reply (2). Follow toggles reply
        // under 10 and the profile load under 11.
        switch (msg.arg1) {
            case 2:
                // userEntity already holds the uploaded URL from case 3, so a successful update
                // only needs to redraw.
                if (msg.what == 1001) {
                    getImageManager().ShowImage(userEntity.getBack_image(), imgBg);
                }
                break;
            case 3:
                hideLoading();
                if (msg.what == 1001) {
                    UploadResult entity = (UploadResult) msg.obj;
                    String imgUrl = entity.getUrl();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        // The URL is stored locally before the server update, and case 2 then
                        // shows it. If the update fails, the local value is kept but not
                        // displayed.
                        userEntity.setBack_image(imgUrl);
                        getPresenter().updateBackImage(Message.obtain(PersonHomeActivity.this), imgUrl);
                    }
                }
                break;
            case 10:
                hideLoading();
                if (msg.what == 1001) {
                    // The server toggled the follow state, so the local flag is flipped rather
                    // than re-read. The broadcast event uses getUserid cast to int, while the
                    // request was sent with getId.
                    userEntity.setFollow(!userEntity.isFollow());
                    setFollow(userEntity.isFollow());
                    shortToast(userEntity.isFollow() ? "关注成功" : "已取消关注");
                    EventBusManager.getInstance().post(new AttentionEvent(userEntity.isFollow(), (int) userEntity.getUserid()));
                } else {
                    shortToast((String) msg.obj);
                }
                break;
            case 11:
                if (msg.what == 1001) {
                    AnchorHomeEntity anchorHomeEntity = (AnchorHomeEntity) msg.obj;
                    userEntity = anchorHomeEntity.getUser();
                    InteractiveTracker.trackPersonHomePage(mReferPage.getSource(), userEntity);
                    // share_url from the home response only fills in when the user record has
                    // none, while xcx_url is always taken from the home response.
                    userEntity.xcx_url = anchorHomeEntity.xcx_url;
                    if (TextUtils.isEmpty(userEntity.share_url)){
                        userEntity.share_url = anchorHomeEntity.share_url;
                    }
                    // Second pass through getData: userEntity is now set, so it builds the header
                    // and tabs.
                    getData();
                } else {
                    shortToast(R.string.do_fail);
                }
                break;
            default:
        }
    }

    /**
     * On one's own page the button is always an unselected "编辑" with no icon. Otherwise the
     * selected state and label follow the follow flag, and the plus icon shows only when not
     * following.
     */
    private void setFollow(boolean isFollow) {
        if (isMe) {
            attentionContainer.setSelected(false);
            imgAttention.setVisibility(View.GONE);
            tvAttention.setText("编辑");
        } else {
            attentionContainer.setSelected(isFollow);
            imgAttention.setVisibility(isFollow ? View.GONE : View.VISIBLE);
            tvAttention.setText(isFollow ? "已关注" : "关注");
        }
    }

    @OnClick({R.id.ll_attentions, R.id.img_bg, R.id.ll_fans, R.id.attention_container, R.id.ll_coins, R.id.ll_scores, R.id.img_edit_circle, R.id.img_send_poster, R.id.img_private_message})
    public void onViewClicked(View view) {
        // Quick repeated taps are dropped before any branch runs.
        if (beFastClick()) return;
        switch (view.getId()) {
            case R.id.ll_coins: // 金币
                if (isMe) MyWalletActivity.launch(this, 1);
                break;
            case R.id.ll_scores: // 积分
                if (isMe) MyWalletActivity.launch(this);
                break;
            case R.id.ll_fans:// 粉丝
                // Fan and follow lists are only open on one's own page; beLogined sends a
                // logged-out user to login instead.
                if (isMe && beLogined())
                    startActivity(MyFansActivity.class);
                break;
            case R.id.ll_attentions:// 关注
                if (isMe && beLogined())
                    startActivity(MyAttentionActivity.class);
                break;
            case R.id.attention_container:
                if (!isMe) {
                    requestAttention();
                }
                break;
            case R.id.img_bg:
                // Only an anchor viewing their own page can change the background. Normal users
                // and visitors tap the image with no effect.
                if (isMe && !isNormalUser()) {
                    showPhotoDialog();
                }
                break;
            case R.id.img_edit_circle:// 跳转到信息编辑
                EditInfoActivity.launch(this, PageTrackParams.getParams(11).toBundle());
                break;
            case R.id.img_send_poster:// 跳转发布界面
                if (LoginManager.getInstance().isLoginValid())
                    SendPosterActivity.launch(this, new TopicEntity(), 0);
                else LoginActivity.launch(this);
                break;
            case R.id.img_private_message:// 私信
                // beUnLogin returning true means the user is not logged in, so nothing else
                // happens.
                if (CommonUtil.beUnLogin(this)) return;
                if (isMe) {// 查看我的私信
                    startActivity(AnchorMessageActivity.class);
                } else {// 查看和TA的私信
                    Bundle bundle = new Bundle();
                    // The chat screen gets the other user's id as a string and their nickname as
                    // its title.
                    bundle.putString("value_1", "" + userEntity.getId());
                    bundle.putString("value_2", userEntity.getNickname());
                    startActivity(MessageDetailActivity.class, bundle);
                }
                break;
        }
    }


    /**
     * 请求多个权限
     *
     * @param perms
     */
    protected void reqMutilPermission(final String[] perms) {
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                takePhoto();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissionsDenied) {
                // The denied list gives the message: two entries means both storage and camera
                // were refused, and one entry is told apart by comparing it to CAMERA. An empty
                // list is treated like success.
                if (permissionsDenied.size() == 2) {
                    showDialog("权限提示", "请打开存储权限和相机权限，否则无法进行拍照");
                } else if (permissionsDenied.size() == 1) {
                    if (permissionsDenied.get(0).equals(Manifest.permission.CAMERA)) {
                        showDialog("权限提示", "请打开拍照权限，否则无法进行拍照操作");
                    } else {
                        showDialog("权限提示", "请打开存储权限，否则无法获取拍照图片信息");
                    }
                } else if (permissionsDenied.size() == 0) {
                    takePhoto();
                }
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> list) {

            }
        }, rxPermissions, rxErrorHandler, perms);
    }

    private void showDialog(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Tracker.onClick(dialog, which);
                dialog.dismiss();
            }
        }).setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Tracker.onClick(dialog, which);
                dialog.dismiss();
                // "设置" opens this app's system details page so the user can grant the permission
                // by hand; NEW_TASK is set on that intent.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        }).show();
    }

    /**
     * 显示拍照/选图对话框
     */
    private void showPhotoDialog() {
        // Bottom-sheet style dialog stretched to the full screen width, offering camera, gallery
        // or cancel.
        final Dialog dialog = new Dialog(this, R.style.dialog_bottom);
        dialog.setContentView(R.layout.dialog_ydzb_choose_image);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lpTypes = dialog.getWindow().getAttributes();
        lpTypes.width = PixelUtil.getScreenWidth(this);
        dialog.getWindow().setAttributes(lpTypes);
        TextView takePhoto = dialog.findViewById(R.id.take_photo);
        TextView chooseImgList = dialog.findViewById(R.id.choose_image);
        TextView cancleText = dialog.findViewById(R.id.cancel_text);
        takePhoto.setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
            // Only permissions still missing are requested. If none are missing the camera opens
            // at once, otherwise the permission callback calls takePhoto after a grant.
            List<String> list = checkMorePermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
            if (list == null || list.size() == 0) {
                takePhoto();
            } else {
                String[] perms = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    perms[i] = list.get(i);
                }
                reqMutilPermission(list.toArray(perms));
            }
        });
        chooseImgList.setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
            // The gallery opens only when read permission is already held; otherwise the tap just
            // closes the dialog.
            if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Picks a single image; the result comes back to onActivityResult under
                // CHOOSE_IMAGE.
                ChoosePhotoActivity.launchActivity(this, 1, null, CHOOSE_IMAGE);
            }
        });
        cancleText.setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void takePhoto() {
        try {
            // If the temp file cannot be created, the shot is abandoned without telling the user.
            outputImage = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        ContentValues values = new ContentValues(1);
        // The MediaStore row's DATA column points at outputImage. The camera writes to the
        // inserted row's URI, and onActivityResult later reads the image from that file path.
        values.put(MediaStore.Images.Media.DATA, outputImage.getAbsolutePath());
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "请开启存储权限", Toast.LENGTH_SHORT).show();
        } else {
            Uri imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The camera is started only if some app can handle the capture intent; otherwise
            // nothing happens.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, TAKE_IMAGE);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile adds random digits between the "JPEG_<yyyyMMdd_HHmmss>_" prefix and
        // ".jpg". Two shots in the same second therefore still get different files.
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", new File(FileUtil.getPathByType(8)));
    }

    /**
     * Returns true when logged in. Otherwise it opens the login screen and returns false, so
     * callers just skip their action.
     */
    private boolean beLogined() {
        if (LoginManager.getInstance().isLoginValid())
            return true;
        else {
            LoginActivity.launch(this);
            return false;
        }

    }

    // 关注和取消关注
    private void requestAttention() {
        // Needs a loaded profile with a non-negative id and a logged-in user. Unfollowing asks for
        // confirmation first, while following is sent at once.
        if (userEntity != null && userEntity.getId() >= 0 && beLogined()) {
            if (userEntity.isFollow()) {
                final TipsDialog dialog = new TipsDialog.Builder(this)
                        .setSwitch(true)
                        .setContent("是否取消关注?")
                        .setConfirmText("取消")
                        .setCancleText("确定")
                        .build();
                // In this dialog the unfollow happens in onCancle. Its button carries the "确定"
                // text set through setCancleText, while onSure, labelled "取消", does nothing.
                dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onCancle() {
                        requestAttentionClick();
                    }

                    @Override
                    public void onSure() {

                    }
                });
                dialog.show();
            } else {
                requestAttentionClick();
            }
        }
    }

    private void requestAttentionClick() {
        CommonParam commonParam = new CommonParam();
        commonParam.put("f_uid", userEntity.getId());
        InteractiveTracker.trackUserFollowClick(mPageParams.getSource(), userEntity);

        showLoading();
        // The last argument is the wanted new state: true asks to follow, false to unfollow. The
        // reply is handled under case 10.
        getPresenter().onAttentionClick(Message.obtain(PersonHomeActivity.this, 10), commonParam, !userEntity.isFollow());
    }

    public ImageManager getImageManager() {
        // Created lazily on first use and then reused for every image load on this page.
        if (imageManager == null) {
            imageManager = new ImageManager();
        }
        return imageManager;
    }

    private void setalpha(float alpha) {
        // At alpha 0 the header is made INVISIBLE as well, so it takes no touches while fully
        // transparent but keeps its space.
        if (alpha == 0) {
            llHeader.setVisibility(View.INVISIBLE);
        } else {
            llHeader.setVisibility(View.VISIBLE);
        }
        llHeader.setAlpha(alpha);
        vheader.setAlpha(alpha);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_IMAGE:
                    // The camera wrote into the file behind the MediaStore row, so cropping starts
                    // from a file URI of outputImage.
                    if (outputImage.exists()) {
                        startPhotoZoom(Uri.fromFile(outputImage));
                    }
                    break;
                case CROP_CHOOSE:
                    if (cropUri == null) {
                        return;
                    }
                    String path = cropUri.getPath();
                    File file = new File(path);
                    // The upload form has three parts: a "pic_name" field with the value
                    // "Filedata", the cropped file under "Filedata" with its own name, and the
                    // login session id. The reply arrives in handleMessage case 3.
                    MultipartBody.Part name = MultipartBody.Part.createFormData("pic_name", "Filedata");
                    MultipartBody.Part sessionid = MultipartBody.Part.createFormData("sessionid", LoginManager.getInstance().getUserSession());
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", file.getName(), requestFile);
                    List<MultipartBody.Part> parts = new ArrayList<>();
                    parts.add(name);
                    parts.add(body);
                    parts.add(sessionid);
                    showLoading("上传图片中...");
                    getPresenter().upLoadImage(Message.obtain(PersonHomeActivity.this), parts);
                    break;
                case CHOOSE_IMAGE:
                    ArrayList<String> images = data.getStringArrayListExtra("images");
                    // Only the first selected path is used; if the list is empty, the path is an
                    // empty string.
                    String imagePath = CommonUtil.isNotEmpty(images) ? images.get(0) : "";
                    if (imagePath != null) {
                        Uri uri = Uri.fromFile(new File(imagePath));
                        startPhotoZoom(uri);
                    }
                    break;
            }
        }
    }

    public void startPhotoZoom(Uri uri) {
        // Each crop makes a new empty target file, replacing the previous one, and keeps its URI
        // for the CROP_CHOOSE result.
        cropUri = createCoverUri("_crop", true);
        // A 5:2 aspect ratio fits the wide header: a crop 1000 px wide comes out 400 px tall.
        UCrop.of(uri, cropUri)
                .withAspectRatio(5, 2)
                .witTitle("设置背景图")
                .startForCustom(this, CROP_CHOOSE);
    }

    private void initMagicIndicator(final List<TabPagerEntity> mDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab titles come from the same list the pager was built from, so title and page
                // indices match.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setText(mDataList.get(index).getTitle());
                title.setPadding(PixelUtil.dp2px(6), 0, PixelUtil.dp2px(6), 0);
                title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // Tapping a title moves the pager. ViewPagerHelper.bind below keeps the
                        // indicator in step while swiping.
                        mPager.setCurrentItem(index);
                    }
                });

                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The MATCH_EDGE mode is overwritten two lines down by MODE_EXACTLY, so the line
                // is a fixed 20 dp wide. The 100 dp radius is far more than half the 4 dp height,
                // which rounds the ends fully.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(PixelUtil.dp2px(20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 100));
                indicator.setColors(Color.parseColor("#FFAF00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mPager);
    }

    /**
     * 创建封面
     *
     * @param suffix 后缀
     * @return Uri
     */
    private Uri createCoverUri(String suffix, boolean isFileUri) {

        // The name is the logged-in user's id plus the suffix, so user 42 with "_crop" gets
        // "42_crop.jpg" in the same folder type as the camera files. Each call overwrites the last
        // one.
        File file = FileUtil.createFile(8, LoginManager.getInstance().getUser().id + suffix + ".jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            // A failure to recreate the file is only printed, and a URI is still returned.
            e.printStackTrace();
        }
        // startPhotoZoom asks for a file URI, which onActivityResult needs to turn back into a
        // path. The other branch builds the URI with Utils.getUriFromFile.
        if (isFileUri) {
            return Uri.fromFile(file);
        } else {
            return Utils.getUriFromFile(this, file);
        }
    }

    @Subscriber(tag = "39")
    public void onEvent(String event) {
        // Only a page opened with back set and type 1 closes on this event; type 1 can only come
        // from the first launch overload.
        if (back && type == 1) {
            finish();
        }
    }

    @OnClick(R.id.share)
    public void share() {
        // Sharing is ignored until the profile has loaded.
        if (userEntity == null) {
            return;
        }
        // The share dialog is built once and reused on later taps.
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this);
        }
        // Sends the nickname as title, the avatar as image, the description, the web link and the
        // mini-program link, plus the fixed value 1000.
        CommonUtil.showShareDialog(this, mShareDialog, userEntity.getNickname(), userEntity.getImage(), userEntity.description, userEntity.share_url, userEntity.xcx_url, 1000);
    }

    @Override
    public String getTitleText() {
        return "个人主页";
    }

    @Override
    public boolean useEventBus() {
        // Required for the @Subscriber methods above to receive player and close events.
        return true;
    }
}
