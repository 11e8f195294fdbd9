/*
 * Shows one anchor's profile page. The uid from the launching intent drives a home-data request,
 * and the presenter's replies come back through handleMessage, where arg1 picks the branch. The
 * first anchor reply fills the header, builds the four content tabs with their indicator and asks
 * for a share link; the isFirst guard makes later replies leave the page as built. The subscribe
 * button disables itself before each follow or unfollow request. The matching success reply or any
 * failure reply enables it again, and each success posts an event-bus notice. When the type extra
 * is 110, a read-mark request is also sent on start.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.markmjw.platform.ShareModel;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorEntity;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.first.fragment.BriefIntroFragment;
import com.calratra.radiopeanut.mvp.ui.first.fragment.LeaveWordFragment;
import com.calratra.radiopeanut.mvp.ui.first.fragment.SubArticleFragment;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.SubMusicFragment;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.calratra.radiopeanut.widget.magic.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class SubHomeActivity extends BaseActivity<PersonPresenter> {

    /**
     * Anchor id from the intent extra "uid". parseIntent makes sure it is non-empty before any
     * request uses it, and initData parses it as a long.
     */
    private String mUid;

    private MainPagerAdapter mFragmentAdapter;
    @BindView(R.id.personal_view_pager)
    ViewPager mPager;
    @BindView(R.id.iv_user_image)
    ImageView userImg;
    @BindView(R.id.tv_attention)
    TextView attentionTv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.introTv)
    TextView introTv;
    @BindView(R.id.articleNumTv)
    TextView articleNumTv;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * Tab titles in page order. initTab adds fragments in the same order and the indicator takes
     * its count from this array, so the two must stay in step.
     */
    private String[] mTabNameEdit = {"文章", "单曲", "简介", "留言"};
    /**
     * Created on the first share and reused for later ones.
     */
    private ShareDialog mShareDialog;
    /**
     * 链接地址
     */
    private String share_url;

    /**
     * Anchor data from the arg1 16 reply and null until then, so initView and the subscribe
     * handlers depend on that reply having arrived.
     */
    private AnchorEntity mUser;

    /**
     * Launch type from the "mType" extra, 0 when absent; only the value 110 triggers updateRead.
     */
    private int mType;

    /**
     * Page tracking parameters, attached to this activity in initData; their source is reported
     * with each successful subscribe.
     */
    private final PageTrackParams mPageTrackParams = PageTrackParams.getParams(107);

    @Override
    public void initData(Bundle savedInstanceState) {
        TrackParamUtil.setTrackNode(this, mPageTrackParams);
        // A missing bundle or an empty uid closes the page before any request is made.
        if (parseIntent()) {
            if (mType == 110) {
                updateRead();
            }
            // Long.valueOf throws NumberFormatException when the uid is not a decimal number, such
            // as "12a"; a uid of "42" requests anchor 42.
            mPresenter.getAnchorHome(Message.obtain(this), Long.valueOf(mUid));
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends is_read "0" for the pair of this anchor (puid) and the logged-in user (uid). Appending
     * an empty string turns the numeric user id into text.
     */
    private void updateRead() {
        LoginManager mLoginManager = LoginManager.getInstance();
        CommonParam commonParam = new CommonParam();
        commonParam.put("puid", mUid);
        commonParam.put("is_read", "0");
        commonParam.put("uid", mLoginManager.getUserInfo().id + "");
        mPresenter.updateReadAuhtor(Message.obtain(this), commonParam);
    }

    /**
     * Requests the share link for this anchor; the reply arrives under arg1 11 and is stored in
     * share_url.
     */
    private void getUrl(int type) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("id", mUid);
        mPresenter.getShareUrl(Message.obtain(this), commonParam);
    }

    /**
     * Fills the page from mUser once. The isFirst guard keeps a second anchor reply from adding
     * another four fragments to mFragments and rebuilding the tabs.
     */
    private void initView() {
        if (!isFirst) return;
        isFirst = false;
        getUrl(0);
        initTab();
        ImageManager imageManager = new ImageManager(this);
        imageManager.showCircleImage(mUser.getImage(), userImg);
        nameTv.setText(mUser.getNickname());
        introTv.setText(mUser.slogan);
        // For example, all_num 12 and dingyue_num 5 show "12篇内容 5人订阅".
        articleNumTv.setText(mUser.getAll_num() + "篇内容 " + mUser.getDingyue_num() + "人订阅");
        // The background view is changed only when the anchor has a back image; otherwise it is
        // left as it is.
        if (!TextUtils.isEmpty(mUser.getBack_image()))
            imageManager.ShowImage(mUser.getBack_image(), background);
        // The starting look follows the follow flag; handleMessage applies the same two styles
        // after a follow or unfollow succeeds.
        if (mUser.isFollow()) {
            attentionTv.setText("已订阅");
            attentionTv.setTextColor(Color.parseColor("#a7a7a7"));
            attentionTv.setBackgroundResource(R.drawable.bg_attentioned);
        } else {
            attentionTv.setText("+ 订阅");
            attentionTv.setTextColor(Color.parseColor("#FFFFFF"));
            attentionTv.setBackgroundResource(R.drawable.bg_unattention);
        }
        attentionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Unsubscribing asks for confirmation first, while subscribing sends its request
                // at once.
                if (mUser.isFollow()) {
                    //已关注,下次就是取消关注
                    TipsDialog mTipsDialog = new TipsDialog.Builder(SubHomeActivity.this)
                            .setContent("确定取消订阅该用户？")
                            .setConfirmText("取消")
                            .setCancleText("确定")
                            .build();
                    mTipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onSure() {
                            attentionTv.setClickable(true);
                        }

                        // The unsubscribe request is sent from onCancle. The button stays disabled
                        // until a reply, success or failure, reaches handleMessage.
                        @Override
                        public void onCancle() {
                            attentionTv.setClickable(false);
                            CommonParam commonParam = new CommonParam();
                            commonParam.put("f_uid", mUser.getId());//关注用户
                            mPresenter.delAttention(Message.obtain(SubHomeActivity.this, 15), commonParam);
                        }
                    });
                    mTipsDialog.show();
                } else {
                    // Disabling the button before the request keeps a double tap from sending two
                    // follow requests.
                    attentionTv.setClickable(false);
                    CommonParam commonParam = new CommonParam();
                    commonParam.put("f_uid", mUser.getId());//关注用户
                    mPresenter.addAttention(Message.obtain(SubHomeActivity.this), commonParam);
                }
            }
        });
    }


    /************************
     * 跳转
     ************************/
    public static void luanchActivity(Context context, String uid, int type) {
        // The extra keys "uid" and "mType" must match the ones parseIntent reads.
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putInt("mType", type);
        Intent intent = new Intent(context, SubHomeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_sub_home_page;
    }


    @Override
    public void showMessage(String message) {

    }

    /**
     * Returns false when there are no extras or the uid is empty. Otherwise it stores the uid and
     * the type, which defaults to 0.
     */
    private boolean parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return false;
        }
        mUid = bundle.getString("uid", "");
        if (TextUtils.isEmpty(mUid)) {
            return false;
        }
        mType = bundle.getInt("mType", 0);

        return true;
    }

    /**
     * Builds the four tab fragments, each given the anchor uid, and attaches them to the pager in
     * title order.
     */
    void initTab() {
        mFragments.add(SubArticleFragment.newInstance(mUid));
        mFragments.add(SubMusicFragment.newInstance(mUid));
        mFragments.add(BriefIntroFragment.newInstance(mUid));
        mFragments.add(LeaveWordFragment.newInstance(mUid));
        mFragmentAdapter = new MainPagerAdapter(getSupportFragmentManager(), mFragments, mTabNameEdit);
        mPager.setAdapter(mFragmentAdapter);
        // With four pages, a limit of 3 keeps every tab's fragment alive while the user swipes
        // between them.
        mPager.setOffscreenPageLimit(3);
        initMagicIndicator(mTabNameEdit);
        mPager.setCurrentItem(0);
    }

    /**
     * Builds the tab strip with one title view per array entry plus a line indicator. It then
     * binds the strip to mPager, so swipes move the indicator and title taps move the pager.
     */
    private void initMagicIndicator(final String[] mDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setRightPadding(PixelUtil.dp2px(60));
        commonNavigator.setLeftPadding(PixelUtil.dp2px(11));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null array gives no tabs instead of a NullPointerException.
                return mDataList == null ? 0 : mDataList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                        // index is final, so each title's listener keeps its own tab position.
                        mPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 28dp width set below rather than at the
                // title's width. The 100dp radius is far above half of the 4dp height, so the
                // line's ends are fully rounded.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 28));
                indicator.setRoundRadius(UIUtil.dip2px(context, 100));
                indicator.setColors(Color.parseColor("#FFAF00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mPager);
    }


    public void onClickRight() {

    }

    /**
     * Opens the share sheet once share_url is known. While the link is still empty it only
     * requests it and returns, so sharing has to be started again after the arg1 11 reply stores
     * the link. The listener is replaced on each call.
     */
    private void toShare() {
        if (TextUtils.isEmpty(share_url)) {
            getUrl(1);
            return;
        }
        if (mShareDialog == null)
            mShareDialog = ShareDialog.create(this);
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                // Each chosen platform gets a fresh ShareManager. Its provider builds that
                // platform's content from mUser and share_url when the platform asks for it.
                mShareDialog.dismiss();
                ShareManager shareManager = new ShareManager(SubHomeActivity.this);
                shareManager.setShareContentProvider(new IShareContentProvider() {
                    @Override
                    public ShareModel getWeiboShareModel() {
                        // Weibo carries the link in the text, since this model sets no share url.
                        ShareModel shareModel = new ShareModel();
                        shareModel.setText(share_url);
                        shareModel.setTitle(mUser.getNickname());
                        if (mFragments != null) {
                            String firstBrief = ((BriefIntroFragment) mFragments.get(1)).getbrief();
                            if (!TextUtils.isEmpty(firstBrief)) {
                                shareModel.setDescription(firstBrief);
                            }
                        }
                        shareModel.setImageUri(mUser.getImage());

                        return shareModel;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        // The WeChat model adds the anchor's xcx_url next to the page link.
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(mUser.getNickname());
                        if (mFragments != null) {
                            String firstBrief = ((BriefIntroFragment) mFragments.get(1)).getbrief();
                            if (!TextUtils.isEmpty(firstBrief)) {
                                shareModel.setDescription(firstBrief);
                            }
                        }
                        shareModel.setXcxUrl(mUser.xcx_url);//XCX_URL
                        shareModel.setShareUrl(share_url);
                        shareModel.setImageUri(mUser.getImage());
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(mUser.getNickname());
                        if (mFragments != null) {
                            String firstBrief = ((BriefIntroFragment) mFragments.get(1)).getbrief();
                            if (!TextUtils.isEmpty(firstBrief)) {
                                shareModel.setDescription(firstBrief);
                            }
                        }
                        shareModel.setShareUrl(share_url);
                        shareModel.setImageUri(mUser.getImage());
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(mUser.getNickname());
                        if (mFragments != null) {
                            String firstBrief = ((BriefIntroFragment) mFragments.get(1)).getbrief();
                            if (!TextUtils.isEmpty(firstBrief)) {
                                shareModel.setDescription(firstBrief);
                            }
                        }
                        shareModel.setShareUrl(share_url);
                        shareModel.setImageUri(mUser.getImage());
                        return shareModel;
                    }

                    @Override
                    public String copy() {
                        // Copying hands back only the raw link.
                        return share_url;
                    }

                    @Override
                    public ShareModel generatePoster() {
                        // The poster model carries the title, link and avatar, but no description.
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(mUser.getNickname());
                        shareModel.setShareUrl(share_url);
                        shareModel.setImageUri(mUser.getImage());
                        return shareModel;
                    }
                });
                shareManager.shareTo(platform);
            }
        });
        mShareDialog.show();
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public boolean useFragment() {
        return true;
    }

    /**
     * Tab fragments in the order of mTabNameEdit; filled once by initTab and read by the share
     * providers.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Cleared by the first initView call, so later anchor replies leave the page as built.
     */
    private boolean isFirst = true;

    /**
     * A reply with what 1001 is a success, and its arg1 picks the branch. Any other reply only
     * enables the subscribe button again, so a failed follow or unfollow can be retried.
     */
    @Override
    public void handleMessage(Message message) {
        if (message.what == 1001) {
            if (message.arg1 == 12) {
                // Marks the result as RESULT_OK for an activity that started this one for a
                // result.
                setResult(RESULT_OK);
            } else if (message.arg1 == 11) {
                share_url = (String) message.obj;
            } else if (message.arg1 == 14) {
                attentionTv.setClickable(true);
                // Flipping the cached flag makes the next tap take the unsubscribe path with its
                // confirmation dialog.
                mUser.setFollow(true);
                attentionTv.setText("已订阅");
                shortToast("订阅成功");
                attentionTv.setTextColor(Color.parseColor("#a7a7a7"));
                attentionTv.setBackgroundResource(R.drawable.bg_attentioned);
                // Event-bus subscribers receive "38" here and "37" after an unsubscribe.
                EventBusManager.getInstance().post("38", "38");
                // An exception from tracking is caught and dropped, so it does not escape
                // handleMessage after the button has been updated.
                try {
                    AliQtTracker.trackVppSubscribeClick(AliQtTracker.getSourceDesc(mPageTrackParams.getSource()), "", "", String.valueOf(mUser.getUserid()), mUser.getNickname(), AliTrackerHelper.getSubContentType(4));
                } catch (Exception e) {
                }
            } else if (message.arg1 == 15) {
                mUser.setFollow(false);
                attentionTv.setClickable(true);
                attentionTv.setText("+ 订阅");
                shortToast("取消订阅成功");
                attentionTv.setTextColor(Color.parseColor("#FFFFFF"));
                attentionTv.setBackgroundResource(R.drawable.bg_unattention);
                EventBusManager.getInstance().post("37", "37");
            } else if (message.arg1 == 16) {
                // The anchor reply sets mUser before initView, which reads it throughout.
                mUser = (AnchorEntity) message.obj;
                initView();
            }
        } else {
            attentionTv.setClickable(true);
        }
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // Pans the window for the keyboard and keeps the soft input hidden at start. The status
        // bar gets dark text, with 0.2 alpha applied where dark text is not supported.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.black)
                .init();
    }
}
