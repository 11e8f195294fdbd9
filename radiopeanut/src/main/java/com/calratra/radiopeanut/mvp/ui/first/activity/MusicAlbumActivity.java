/*
 * Shows one audio album: it reads the album id and serial status from the launching Intent, asks
 * IndexPresent for the album detail, and fills the header, colours, anchor list and tabbed pages
 * from the result that comes back through handleMessage. Presenter results all arrive in
 * handleMessage, where arg1 picks the branch: 1 for the detail load, 2 and 3 for subscribe state,
 * 4 and 5 for anchor follow, 6 and 7 for collect, and 10 for purchase. The loaded MusicAlbumDetail
 * is kept in a field and read again by the subscribe, buy, share and collect actions. Event-bus
 * subscribers keep the subscribe button, anchor follow flags, buy button and player container in
 * step with changes made elsewhere.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.calratra.radiopeanut.event.StatusChangedEvent;
import com.calratra.radiopeanut.index.util.IndexTracker;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.manager.provider.QQUiListener;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.info.detail.MusicAlbumDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.adapter.MusicAlbumAscrollAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.UserAdapter;
import com.calratra.radiopeanut.mvp.ui.first.fragment.CommentListFragment;
import com.calratra.radiopeanut.mvp.ui.first.fragment.MusicListFragment;
import com.calratra.radiopeanut.mvp.ui.first.fragment.SimilarListFragment;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.AlignTextView;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.dialog.BuyDialog;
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

/**
 * 专辑播放
 */
public class MusicAlbumActivity extends BaseActivity<IndexPresent> implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.view_main)
    CoordinatorLayout viewMain;
    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.vipImg)
    View vipImg;
    @BindView(R.id.attentionTv)
    TextView attentionTv;
    @BindView(R.id.buyTv)
    View buyTv;
    @BindView(R.id.desTv)
    TextView desTv;
    @BindView(R.id.statusTv)
    TextView statusTv;
    @BindView(R.id.showImg)
    RoundedImageView showImg;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.autoVp)
    AutoScrollVerticalViewPager autoVp;
    @BindView(R.id.expandLayout)
    ExpandableLayout expandLayout;
    @BindView(R.id.viewsTv)
    TextView viewsTv;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.toolBar)
    RelativeLayout toolBar;
    /**
     * Player container view. It starts hidden and is shown once playback is running or a
     * StatusChangedEvent arrives.
     */
    @BindView(R.id.fragment)
    View container;
    @BindView(R.id.userRv)
    RecyclerView userRv;

    /**
     * Created lazily by initExpand with a description header, so adapter positions start after
     * getHeaderLayoutCount() header rows.
     */
    UserAdapter adapter;
    AlignTextView desTv1;
    TextView tip1;

    /**
     * 记录当前页数
     */
    private int mPage = 1;
    /**
     * Title view of tab index 1, the comment tab, captured in getTitleView so the comment count
     * can be written onto it later.
     */
    private SimpleSizePagerTitleView commentTitleView;
    /**
     * Built by setVp: index 0 is always a MusicListFragment, which handleMessage and onEvent1 rely
     * on when they cast or pass detail to it.
     */
    List<BaseFragment> mFragments;
    /**
     * 评论数
     */
    private String mComment;


    /**
     * Starts the album page for album id cid. type becomes status: 1 shows "连载中", 2 shows "已完结",
     * and anything else hides the status label. NEW_TASK lets a non-Activity context start it, and
     * REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one.
     */
    public static void launch(Context context, String cid,int type) {
        Intent intent = new Intent(context, MusicAlbumActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("extra_id", cid);
        intent.putExtra("extra_type",type);
        context.startActivity(intent);
    }

    @Override
    protected boolean isImmersionBlack() {
        return false;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }


    /**
     * 分享dialog
     */
    private ShareDialog mShareDialog;


    private String id;
    /**
     * Subscription flag for the album: 1 means subscribed. It is set from detail.is_follow and
     * flipped by the arg1 2 and 3 results, and the subscribe button's click handler reads it to
     * choose between subscribing and asking to unsubscribe.
     */
    private int follow;
    /**
     * Sort order read from the local card database for this album and sent with every detail
     * request.
     */
    private int sort;
    private ImageManager imageManager;



    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 获取专辑数据
     */
    private void loadData() {
        // arg1 1 marks the detail load. On success handleMessage fills the page from it, and on
        // failure it switches to the error state.
        Message message = Message.obtain(this);
        message.arg1 = 1;
        CommonParam param = new CommonParam();
        param.put("cid", id);
        param.put("page", mPage);
        param.put("sort", sort);
        mPresenter.getMusicAlbumDetail(message, param);
    }


    /**
     * Builds the tab pages. When tags is empty there are two tabs (节目, 评论); otherwise a third 找相似
     * tab is added. Titles and fragments are added in the same order, so title index i always
     * matches fragment index i.
     */
    private void setVp(String tags) {
        List<String> mDataList = new ArrayList<>();
        mDataList.add("节目");
        mDataList.add("评论");
        if (!TextUtils.isEmpty(tags)) {
            mDataList.add("找相似");
        }
        mFragments = new ArrayList<>();
        mFragments.add(MusicListFragment.newInstance(id));
        mFragments.add(CommentListFragment.newInstance(id, 1));
        if (!TextUtils.isEmpty(tags)) {
            mFragments.add(SimilarListFragment.newInstance(id, 1));
        }
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(mainPagerAdapter);
        // The off-screen limit equals the tab count (2 or 3), so every tab fragment stays alive
        // once it has been created.
        viewPager.setOffscreenPageLimit(mDataList.size());
        initMagicIndicator(mDataList);

        // status comes from the Intent extra in initData, not from the loaded detail, so it is
        // already set by the time this runs.
        switch (status) {
            case 1:
                statusTv.setText("连载中");
                break;
            case 2:
                statusTv.setText("已完结");
                break;
            default:
                statusTv.setVisibility(View.INVISIBLE);
                break;
        }

    }

    MusicAlbumDetail detail;
    private int status;


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onStop, so each visible stretch of the page is tracked as one
        // page view.
        AliQtTracker.onPageStart("hs_album_page");
        Constants.TRACK_CONTENT_TYPE = "音频专辑";
    }

    /**
     * Tracking parameters for this page type. They are registered in initData, and their source is
     * passed to the subscribe, follow and share trackers.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(9);

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TrackParamUtil.setTrackNode(this,mPageParams);
        // Without an album id nothing can be requested, so the activity finishes at once and skips
        // all later setup.
        id = getIntent().getStringExtra("extra_id");
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }

        backImg.setColorFilter(Color.WHITE);

        status = getIntent().getIntExtra("extra_type", 0);

        // The saved sort order must be read before loadData, because it goes into the request.
        sort = DaoUtils.getDbCardManager().getOrder(id);

        ImmersionBar.setTitleBar(this, toolBar);

        imageManager = new ImageManager(this);

        stateLoading();
        loadData();

        // The VIP-view request is sent only for a logged-in user. It is tagged -1, a code none of
        // handleMessage's arg1 branches acts on.
        if (LoginManager.getInstance().isLoginValid()) {
            CommonParam param2 = new CommonParam();
            param2.put("cid", id);
            mPresenter.addVipView(Message.obtain(this, -1), param2);
        }
        // Subscribe button. Logged-out users are sent to login. Otherwise follow decides the
        // action: 1 asks for confirmation before unsubscribing, and any other value subscribes
        // straight away with type 1.
        attentionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.getInstance().isLoginValid()) {
                    LoginActivity.launch(MusicAlbumActivity.this);
                    return;
                }
                CommonParam param = new CommonParam();
                param.put("cid", id);
                if (follow == 1) {
                    // The dialog's buttons are labelled "取消" for confirm and "确定" for cancel, so
                    // the unsubscribe request is sent from onCancle, which is the button showing
                    // "确定".
                    TipsDialog tipsDialog = new TipsDialog.Builder(MusicAlbumActivity.this).
                            setSwitch(true).setContent("是否取消订阅?").setConfirmText("取消").setCancleText("确定").build();
                    tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onCancle() {
                            // Tagged 3, the branch in which handleMessage sets follow to 0 and
                            // restores the "+ 订阅" button.
                            mPresenter.removeAlbumSub(Message.obtain(MusicAlbumActivity.this, 3), param);
                            // Tracking reads detail and several stored tab names. Any exception
                            // thrown here is caught, so a tracking failure cannot undo the request
                            // that was already sent.
                            try {
                                BytedanceTracker.trackContentSubs("取消订阅",
                                        detail.title,detail.albumId,Constants.TRACK_CONTENT_TYPE,
                                        BytedanceTrackerUtil.convertUserAnchorNameString(detail.anchor),
                                        BytedanceTrackerUtil.convertUserAnchorIdString(detail.anchor),"",
                                        TinyPref.getInstance().getString("pre_main_tab_click"),
                                        TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                            } catch (Exception e) {
                            }

                        }

                        @Override
                        public void onSure() {

                        }
                    });
                    tipsDialog.show();
                } else {
                    param.put("type", 1);
                    // Tagged 2, the branch in which handleMessage sets follow to 1 and shows
                    // "已订阅".
                    mPresenter.addAlbumSub(Message.obtain(MusicAlbumActivity.this, 2), param);
                    try {
                        BytedanceTracker.trackContentSubs("订阅",
                                detail.title,detail.albumId,Constants.TRACK_CONTENT_TYPE,
                                BytedanceTrackerUtil.convertUserAnchorNameString(detail.anchor),
                                BytedanceTrackerUtil.convertUserAnchorIdString(detail.anchor),"",
                                TinyPref.getInstance().getString("pre_main_tab_click"),
                                TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                    } catch (Exception e) {
                    }

                }
            }
        });
        // While expanding or expanded, the panel takes the album colour; once fully collapsed it
        // turns transparent ("#00000000") again.
        expandLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
            @Override
            public void onExpansionUpdate(float expansionFraction, int state) {
                if (state == ExpandableLayout.State.COLLAPSED) {
                    expandLayout.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    // Uses the colour that handleMessage stored, which falls back to "#A26E71"
                    // when the server sends none.
                    expandLayout.setBackgroundColor(Color.parseColor(detail.color));
                }
            }
        });

        // Covers the case where playback was already running before this page opened. Later
        // changes come through the StatusChangedEvent subscriber.
        if (PlayManager.isPlaying()) {
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only shows the container and never hides it. The null check covers events that arrive before
     * view binding.
     */
    @Subscriber
    public void onEvent(StatusChangedEvent event) {
        if (container != null && container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onStop() {
        AliQtTracker.onPageEnd("hs_album_page");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        //清除临时缓存
        SPUtils.putAnyCommit(CardManager.TEMPORARY_CACHE, "");
        super.onDestroy();
    }

    /**
     * Stores the comment count and shows it on the comment tab. "0" and empty values are stored
     * but not shown, so the tab keeps whatever badge it had before.
     */
    public void setCommentTv(String commentTv) {
        mComment = commentTv;
        // commentTitleView is null until the indicator has built its title views, so a count that
        // arrives earlier is only kept in mComment.
        if (commentTitleView != null && !"0".equals(mComment) && !TextUtils.isEmpty(mComment)) {
            commentTitleView.setMsgText(mComment);
        }
    }

    @Override
    public void handleMessage(Message message) {
        // what 1001 is the result that triggers the UI updates below. Any other what only matters
        // for the detail load (arg1 1), which then shows the error state.
        if (message.what == 1001) {
            if (message.arg1 == 1) {
                stateMain();
                // From here on, detail is filled in, and the subscribe, buy, share and collect
                // paths read it.
                detail = (MusicAlbumDetail) message.obj;

                AliQtTracker.trackAlbumPage(TinyPref.getInstance().getString("pre_main_tab_click"),
                        id+"",detail.title, "音频",
                        TinyPref.getInstance().getString("pre_homepage_top_tab_click_lv2"));


                // Anchor list and description header are built first, so the rest of this branch
                // can change the detail without affecting them.
                initExpand(detail);
                imageManager.ShowImage(detail.thumb, showImg);
                desTv.setText(detail.description);
                viewsTv.setText(detail.view);
                titleTv.setText(detail.title);
                follow = detail.is_follow;

                // Fallback colour, written back into detail so that the expansion listener and
                // later parses always see a colour string.
                if (TextUtils.isEmpty(detail.color)) {
                    detail.color = "#A26E71";
                }
                if (!TextUtils.isEmpty(detail.color)) {
                    toolBar.setBackgroundColor(Color.parseColor(detail.color));
                    viewMain.setBackgroundColor(Color.parseColor(detail.color));
                    expandLayout.setBackgroundColor(Color.parseColor(detail.color));
                }
                // Tab setup must come before the comment count and mFragments.get(0) below,
                // because both depend on the pages and titles it creates.
                setVp(detail.tags);
                // is_follow 0 shows the unsubscribed button. Any other value counts as subscribed,
                // and for a subscribed album the presenter's exitAlbum request is also sent for
                // this cid.
                if (detail.is_follow == 0) {
                    attentionTv.setBackgroundResource(R.drawable.bg_unattention);
                    attentionTv.setText("+ 订阅");
                } else {
                    follow = 1;
                    attentionTv.setBackgroundResource(R.drawable.bg_attentioned);
                    attentionTv.setText("已订阅");
                    CommonParam param = new CommonParam();
                    param.put("cid", id);
                    mPresenter.exitAlbum(Message.obtain(this), param);
                }
                // The auto-scrolling anchor strip is set up only when the first anchor entry is
                // present. Scrolling turns on only for two or more anchors; with a single anchor
                // it stays still.
                if (detail.anchor != null && detail.anchor.size() > 0 && detail.anchor.get(0) != null) {

                    MusicAlbumAscrollAdapter musicAlbumAscrollAdapter = new MusicAlbumAscrollAdapter(this);
                    autoVp.setAdapter(musicAlbumAscrollAdapter);
                    musicAlbumAscrollAdapter.setList(detail.anchor);
                    if (detail.anchor.size() > 1) {
                        autoVp.setIsScroll(true);
                    }
                }

                // Same rule as setCommentTv: a count of "0" or an empty count is not shown on the
                // tab.
                mComment = detail.comments;
                if (commentTitleView != null && !"0".equals(mComment) && !TextUtils.isEmpty(mComment)) {
                    commentTitleView.setMsgText(mComment);
                }
                // Passes the loaded detail to the programme list in tab 0.
                mFragments.get(0).setData(detail);
                if (detail.is_vip == 1) {
                    vipImg.setVisibility(View.VISIBLE);
                }
                // The buy button appears only for a VIP album that the user can neither play
                // through membership (member_vip 1) nor through an earlier purchase (user_audio
                // 1). Example: is_vip 1, member_vip 0, user_audio 0 shows it; the same album with
                // user_audio 1 hides it.
                if (detail.is_vip == 1 && detail.member_vip != 1 && detail.user_audio != 1) {
                    buyTv.setVisibility(View.VISIBLE);
                    buyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BuyDialog buyDialog = BuyDialog.create(MusicAlbumActivity.this);
                            // The first anchor's nickname and id are used when anchors exist, and
                            // empty strings otherwise. Long.valueOf(id) needs the album id to be
                            // numeric or it throws NumberFormatException.
                            buyDialog.initData(detail.title, id, "音频专辑", detail.anchor.size() > 0 ? detail.anchor.get(0).nickname : "", detail.anchor.size() > 0 ? detail.anchor.get(0).id : "", "", detail.thumb, detail.title, detail.money, Long.valueOf(id));
                            buyDialog.setOnDialogClick(new BuyDialog.OnDialogClickListener() {
                                @Override
                                public void onBuy() {
                                    if (LoginManager.getInstance().isLoginValid()) {
                                        buy();
                                    } else {
                                        LoginActivity.launch(MusicAlbumActivity.this);
                                    }
                                }

                                @Override
                                public void onOpenVip() {

                                }
                            });
                            buyDialog.show();
                        }
                    });
                } else {
                    buyTv.setVisibility(View.GONE);
                }
            } else if (message.arg1 == 2) {
                // Subscribe succeeded. The tracker is given the playing item only when the
                // player's current id equals the album id followed by the item id; otherwise it
                // gets empty strings.
                follow = 1;
                attentionTv.setBackgroundResource(R.drawable.bg_attentioned);
                attentionTv.setText("已订阅");
                try {
                    Music playingItem = PlayManager.getPlayingMusic();
                    String playingAlbumId = "";
                    String playingTitle = "";
                    // Example: album id "12" with playing item id 34 matches only when
                    // PlayManager.getPlayingId() is "1234".
                    if (playingItem != null && PlayManager.getPlayingId().equals(id+playingItem.id)) {
                        playingAlbumId = String.valueOf(playingItem.id);
                        playingTitle = playingItem.title;
                    }
                    AliQtTracker.trackVppSubscribeClick(AliQtTracker.getSourceDesc(mPageParams.getSource()),
                            playingAlbumId,playingTitle,
                            id,detail.title, AliTrackerHelper.getSubContentType(1));
                } catch (Exception e) {
                }

            } else if (message.arg1 == 3) {
                // Unsubscribe succeeded, so the next button press will subscribe again.
                follow = 0;
                attentionTv.setBackgroundResource(R.drawable.bg_unattention);
                attentionTv.setText("+ 订阅");
            } else if (message.arg1 == 4 || message.arg1 == 5) {
                // position is the anchor row that onItemChildClick stored before the follow or
                // unfollow request, so results for 4 (unfollow) and 5 (follow) both just flip that
                // row's flag.
                UserBean userBean = adapter.getItem(position);
                if (userBean.is_follow == 1) {
                    userBean.is_follow = 0;//按钮显示要取消 说明已经关注
                } else {
                    userBean.is_follow = 1;
                }
               // Adapter positions leave out the header, so the header count is added to reach the
               // RecyclerView row. Example: one header and position 2 refresh row 3.
               adapter.notifyItemChanged(position+adapter.getHeaderLayoutCount());
            } else if (message.arg1 == 6) {
                // Updates the cached flag, so the next share dialog shows the collected state and
                // the collect button then removes it.
                detail.is_faved = 1;
                shortToast("收藏成功");
            } else if (message.arg1 == 7) {
                detail.is_faved = 0;
                shortToast("取消收藏成功");
            }  else if (message.arg1 == 10) {
                // Marks the album as bought and hides the buy button. The programme list is
                // refreshed so it can reflect the purchase.
                detail.user_audio = 1;
                buyTv.setVisibility(View.GONE);
                ((MusicListFragment) mFragments.get(0)).refresh();
            }
        } else {
            // Failures of other requests leave the page as it is; only a failed detail load
            // replaces it with the error state.
            if (message.arg1 == 1)
                stateError();
        }
    }

    /**
     * Sends the purchase for this album at detail.money. It is tagged 10, whose success branch
     * marks user_audio and refreshes the list.
     */
    private void buy() {
        Message message = Message.obtain(this);
        message.arg1 = 10;
        CommonParam param = new CommonParam();
        param.put("cid", id);
        param.put("money", detail.money);
        mPresenter.buyMusicAlbum(message, param);
    }

    /**
     * Fills the anchor list with a description header. The adapter, header and its views are
     * created only on the first call; later calls just replace the data.
     */
    private void initExpand(MusicAlbumDetail detail) {
        if (adapter == null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.recycle_header_des, null);
            adapter = new UserAdapter();
            adapter.addHeaderView(inflate);
            desTv1= inflate.findViewById(R.id.desTv2);
            tip1= inflate.findViewById(R.id.tip1);
            adapter.setOnItemChildClickListener(this);
            userRv.setLayoutManager(new LinearLayoutManager(this));
            userRv.setAdapter(adapter);
        }

        // The anchor tip shows only when there is at least one anchor, and a null or empty list
        // hides it.
        if (detail.anchor != null && detail.anchor.size() > 0){
            tip1.setVisibility(View.VISIBLE);
        }else {
            tip1.setVisibility(View.GONE);
        }

        adapter.setNewData(detail.anchor);
        // An empty description leaves the header text as it was instead of clearing it.
        if (!TextUtils.isEmpty(detail.description)){
            desTv1.setText(detail.description);
        }

    }

    /**
     * Builds the tab strip for the given titles and binds it to viewPager, so taps and swipes stay
     * in sync.
     */
    private void initMagicIndicator(List<String> mDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.disChildView(true);
        commonNavigator.setRightPadding(PixelUtil.dp2px(4));
        commonNavigator.setLeftPadding(PixelUtil.dp2px(4));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs instead of throwing.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimpleSizePagerTitleView simplePagerTitleView = new SimpleSizePagerTitleView(context);
                simplePagerTitleView.setPadding(PixelUtil.dp2px(16), 0, PixelUtil.dp2px(16), 0);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setUnSelectColor("#646464");
                // Index 1 is the comment tab in both the two-tab and three-tab layouts.
                if (index == 1) {
                    commentTitleView = simplePagerTitleView;
                }
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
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

    /**
     * Expand and collapse only drive the panel; its background follows through the expansion
     * listener set in initData.
     */
    @OnClick(R.id.expand)
    public void expand() {
        expandLayout.expand();
    }

    @OnClick(R.id.collapse)
    public void collapse() {
        expandLayout.collapse();
    }


    /**
     * 返回键
     */
    @OnClick(R.id.backImg)
    public void back() {
        this.finish();
    }


    /**
     * Does nothing until the detail has loaded with a non-empty share link.
     */
    @OnClick(R.id.share)
    public void share() {
        if (detail != null && !TextUtils.isEmpty(detail.share_url)) {
            showShareDialog(detail.title, detail.thumb, detail.description, detail.share_url);
        }
    }
    /**
     * Anchor row position of the last follow click, written by onItemChildClick and read by the
     * arg1 4 and 5 branches of handleMessage.
     */
    private int position;
    /**
     * Toggles the current user's follow on an anchor. A followed anchor (is_follow 1) needs
     * confirmation and is sent as delAttention tagged 4; any other value sends addAttention tagged
     * 5 at once. A null item is ignored.
     */
    private void followChange(UserBean userBean) {
        if (userBean == null) {
            return;
        }
        CommonParam param = new CommonParam();
        param.put("f_uid", userBean.id);
        param.put("need_report", 1);

        if (userBean.is_follow == 1) {
            //取消关注
            TipsDialog tipsDialog = new TipsDialog.Builder(this).setSwitch(true).setCancleText("确认").setConfirmText("取消").setContent("是否取消关注？").build();
            tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onCancle() {

                    IndexTracker.trackUserFollowClick(mPageParams.getSource(),userBean,detail,id);

                    // As in the album unsubscribe dialog, the action runs from onCancle, whose
                    // button is labelled "确认" here.
                    mPresenter.delAttention(Message.obtain(MusicAlbumActivity.this, 4), param);
                }

                @Override
                public void onSure() {

                }
            });
            tipsDialog.show();
        } else {

            IndexTracker.trackUserFollowClick(mPageParams.getSource(),userBean,detail,id);
            //添加关注
            mPresenter.addAttention(Message.obtain(MusicAlbumActivity.this, 5), param);
        }
    }

    /**
     * Only the follow button inside an anchor row is handled. It records the row before acting so
     * the result can find it again.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.attentionTv:
                this.position = position;
                followChange(this.adapter.getItem(position));
                break;
            default:
                break;
        }
    }

    /**
     * Subscription state pushed from elsewhere: "0" shows the unsubscribed button and any other
     * number shows "已订阅". A non-numeric code makes Integer.valueOf throw.
     */
    @Subscriber(tag = "15")
    public void onSubEvent(String code) {
        if (Integer.valueOf(code) == 0) {
            attentionTv.setBackgroundResource(R.drawable.bg_unattention);
            attentionTv.setText("+ 订阅");
        }else {

            attentionTv.setBackgroundResource(R.drawable.bg_attentioned);
            attentionTv.setText("已订阅");

        }
    }

    /**
     * code is the anchor's adapter position as a string. Its follow flag is flipped and the row
     * refreshed with the header offset, the same way as the arg1 4 and 5 results.
     */
    @Subscriber(tag = "12")
    public void onAttentionEvent(String code) {
        UserBean userBean = adapter.getItem(Integer.valueOf(code));
        if (userBean.is_follow == 1) {
            userBean.is_follow = 0;//按钮显示要取消 说明已经关注
        } else {
            userBean.is_follow = 1;
        }
        adapter.notifyItemChanged(Integer.valueOf(code)+adapter.getHeaderLayoutCount());
    }
    /**
     * Purchase reported from elsewhere: hides the buy button and refreshes the programme list. The
     * size check skips the refresh if the tabs have not been built yet.
     */
    @Subscriber(tag = "45")
    public void onEvent1(String code) {
        buyTv.setVisibility(View.GONE);
        if (mFragments != null && mFragments.size() > 0){
            ((MusicListFragment) mFragments.get(0)).refresh();
        }
    }


    /**
     * 分享
     *
     * @param title       分享标题
     * @param image       分享图片地址
     * @param description 分享描述
     * @param shareUrl    分享地址
     */
    protected void showShareDialog(String title, String image, String description, final String shareUrl) {
        // The dialog is created once and reused. Each later call only updates its collected state
        // from detail.is_faved.
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this, 2, detail.is_faved, 0);
        } else {
            mShareDialog.setStatus(detail.is_faved, 0);
        }

        String s = title, ds = description;
        // Fills a missing side from the other. Example: title "Hits" with description " " gives
        // "Hits" for both; title "" with description "Mix" gives "Mix" for both. When both are
        // present they are used unchanged.
        if ((" ".equalsIgnoreCase(description) || TextUtils.isEmpty(description)) && !TextUtils.isEmpty(title)) {
            s = title;
            ds = title;
        } else if (!TextUtils.isEmpty(description) && (" ".equalsIgnoreCase(title) || TextUtils.isEmpty(title))) {
            s = description;
            ds = description;
        }

        // Final copies so the anonymous provider below can capture them.
        final String shareTitle = s, shareDes = ds;

        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String shareTo) {
                MusicAlbumActivity.this.mShareDialog.dismiss();

                // Two entries do not share: "report" opens the report page and "collect" toggles
                // the favourite. Both send logged-out users to login first.
                if (shareTo.equals("report")) { // 举报

                    if (!LoginManager.getInstance().isLoginValid()) { // 判断是否登录
                        LoginActivity.launch(MusicAlbumActivity.this);
                    } else {
                        ReportActivity.launch(MusicAlbumActivity.this, 12, id);
                    }
                } else if (shareTo.equals("collect")) { // 收藏: the album under 我的收藏's 音频 (type 51), as a track page keeps its track; a kept one is taken back
                    if (!LoginManager.getInstance().isLoginValid()) {
                        LoginActivity.launch(MusicAlbumActivity.this);
                    } else {
                        CommonParam param = new CommonParam();
                        param.put("cid", id);
                        param.put("type", 51);
                        // Tagged 7 for removal and 6 for adding, and those handleMessage branches
                        // update detail.is_faved to match.
                        if (detail.is_faved == 1) mPresenter.delCollect(Message.obtain(MusicAlbumActivity.this, 7), param);
                        else mPresenter.addCoolect(Message.obtain(MusicAlbumActivity.this, 6), param);
                    }
                } else {
                    // Every real share target gets its own tracked URL built from the raw link,
                    // the target name and the detail.
                    String convertShareUrl = IndexTracker.convertShareUrl(shareUrl, shareTo, detail);

                    IndexTracker.trackShareIconClick(mPageParams.getSource(),detail, shareTo);

                    final String shareUrl1 = convertShareUrl;
                    ShareManager shareManager = new ShareManager(MusicAlbumActivity.this);
                    //设置分享内容的获取器，分享数据全部由 ShareContentProvider 提供
                    shareManager.setShareContentProvider(new IShareContentProvider() {
                        @Override
                        public String copy() { // 粘贴到剪切板
                            return shareUrl1;
                        }

                        @Override
                        public ShareModel getQzoneShareModel() { // qq空间
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDes)) {
                                // Descriptions are cut to at most 140 characters. Example: a
                                // 200-character text keeps its first 140, and a 60-character text
                                // is kept whole.
                                shareModel.setDescription(shareDes.substring(0, Math.min(shareDes.length(), 140)));
                            }
                            shareModel.setShareUrl(shareUrl1);
                            shareModel.setImageUrl(image);
                            shareModel.setImageUri("");

                            return shareModel;
                        }

                        @Override
                        public ShareModel getQQShareModel() { // qq
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDes)) {
                                shareModel.setDescription(shareDes.substring(0, Math.min(shareDes.length(), 140)));
                            }
                            shareModel.setShareUrl(shareUrl1);
                            shareModel.setImageUrl(image);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public ShareModel getWeiboShareModel() { // 微博
                            ShareModel shareModel = new ShareModel();
                            // Weibo text is the description followed directly by the link. This
                            // target uses the unconverted shareUrl, while the others use the
                            // converted shareUrl1.
                            String text = shareDes + shareUrl;
                            shareModel.setText(text);
                            shareModel.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDes)) {
                                shareModel.setDescription(shareDes.substring(0, Math.min(shareDes.length(), 140)));
                            }
                            shareModel.setShareUrl(shareUrl);
                            shareModel.setImageUrl(image);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public ShareModel getWeChatShareModel() { // 微信好友 微信朋友圈 收藏
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDes)) {
                                shareModel.setDescription(shareDes.substring(0, Math.min(shareDes.length(), 140)));
                            }
                            shareModel.setShareUrl(shareUrl1);
                            // WeChat takes the dedicated share image and mini-program link from
                            // the detail instead of the album thumbnail passed in.
                            shareModel.setImageUrl(detail.share_image);
                            shareModel.setXcxUrl(detail.xcx_url);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public ShareModel generatePoster() { // 生成海报
                            ShareModel shareModel = new ShareModel();
                            // The poster title joins the share title, the literal "fs=" and the
                            // subtitle, and the thumbnail goes in as the image URI.
                            shareModel.setTitle(shareTitle+"fs="+detail.subtitle);
                            shareModel.setShareUrl(shareUrl1);
                            shareModel.setImageUri(image);
                            shareModel.model = 15;
                            return shareModel;
                        }
                    });
                    shareManager.shareTo(shareTo);
                }
            }
        });

        mShareDialog.show();
    }


    /**
     * Share reported through the event bus: records it for this album with type 1. No arg1 code is
     * given, so handleMessage changes no UI for it.
     */
    @Subscriber(tag = "17")
    public void onShareEvent(String code) {
        CommonParam param = new CommonParam();
        param.put("cid", id);
        param.put("type", 1);
        mPresenter.addNewsShare(Message.obtain(this), param);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the Tencent SDK so QQ share callbacks reach the shared
        // QQUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
    }

    private void setColor(int color) {
    }


    /**
     * Layout supplied to the base activity. The views bound above must exist in it.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_music_album;
    }


}
