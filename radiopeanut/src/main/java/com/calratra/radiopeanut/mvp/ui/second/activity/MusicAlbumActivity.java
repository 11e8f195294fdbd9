/*
 * Shows an audio album detail screen: it reads an album id and an activity id from the launching
 * intent, asks the presenter for the album, and fills the header, the description panel, the
 * anchor list and a tabbed pager once the reply arrives in handleMessage. handleMessage receives
 * the presenter replies and branches on msg.arg1: 1 is album details, 2 and 3 are subscribe state,
 * 4 and 5 toggle an anchor's follow flag, and 10 is a finished purchase. Several tagged event-bus
 * subscribers update the same views and fields from elsewhere in the app. The field detail, set by
 * the first successful load, is read by sharing, buying, the expansion listener and the completion
 * counter. mFragments is built in setVp, and its first entry is always the MusicListFragment that
 * sorting, period choice and purchase refresh act on.
 */
package com.calratra.radiopeanut.mvp.ui.second.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.manager.provider.QQUiListener;
import com.calratra.radiopeanut.mvp.modle.info.HistoryContent;
import com.calratra.radiopeanut.mvp.modle.info.detail.MusicAlbumDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.adapter.MusicAlbumAscrollAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.UserAdapter;
import com.calratra.radiopeanut.mvp.ui.first.fragment.CommentListFragment;
import com.calratra.radiopeanut.mvp.ui.first.fragment.SimilarListFragment;
import com.calratra.radiopeanut.mvp.ui.second.fragment.MusicListFragment;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.AlignTextView;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.PeriodizationPopWindow;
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
 * 描述：音频专辑详情
 * <p>
 */
public class MusicAlbumActivity extends BaseActivity<IndexPresent> implements BaseQuickAdapter.OnItemChildClickListener, PeriodizationPopWindow.ChooseItemLisener {
    /**
     * Anchor list inside the expandable description panel; its adapter and header are created
     * lazily in initExpand.
     */
    @BindView(R.id.userRv)
    RecyclerView userRv;
    @BindView(R.id.toolBar)
    RelativeLayout toolBar;
    @BindView(R.id.viewsTv)
    TextView viewsTv;
    @BindView(R.id.expandLayout)
    ExpandableLayout expandLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.showImg)
    RoundedImageView showImg;
    @BindView(R.id.sortImg)
    ImageView sortImg;
    @BindView(R.id.desTv)
    TextView desTv;
    @BindView(R.id.attentionTv)
    TextView attentionTv;
    /**
     * Shows the total episode count such as "95期" after loading, then the range label picked in
     * the period popup; tapping it opens that popup.
     */
    @BindView(R.id.expireTv)
    TextView expireTv;
    @BindView(R.id.statusTv)
    TextView statusTv;
    /**
     * Made visible only when the album's is_vip is 1.
     */
    @BindView(R.id.vipImg)
    View vipImg;
    /**
     * Shown only for a VIP album that the user has neither member VIP for nor bought; hidden again
     * after a purchase reply (arg1 10) or a tag "45" event.
     */
    @BindView(R.id.buyTv)
    View buyTv;

    @BindView(R.id.view_main)
    CoordinatorLayout viewMain;

    @BindView(R.id.backImg)
    ImageView backImg;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.share)
    ImageView share;

    /**
     * Player container; made visible when playback is already running at start or when a
     * StatusChangedEvent arrives, and not hidden again here.
     */
    @BindView(R.id.fragment)
    View container;

    /**
     * Anchor carousel; auto-scroll is switched on only when there is more than one anchor.
     */
    @BindView(R.id.autoVp)
    AutoScrollVerticalViewPager autoVp;

    private ImageManager imageManager;

    /**
     * Does nothing until the album has loaded with a non-empty share_url.
     */
    @OnClick(R.id.share)
    public void share() {
        if (detail != null && !TextUtils.isEmpty(detail.share_url))
            showShareDialog(detail.title, detail.thumb, detail.description, detail.share_url);
    }

    /**
     * NEW_TASK allows starting from a non-activity context, and REORDER_TO_FRONT brings an
     * existing instance forward instead of stacking another. initData requires extra_id and
     * finishes without it; extra_type becomes activityId in every request.
     */
    public static void launch(Context context, String cid, String type) {
        Intent intent = new Intent(context, MusicAlbumActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("extra_id", cid);
        intent.putExtra("extra_type", type);
        context.startActivity(intent);
    }

    /**
     * follow mirrors the album subscription state; position is the anchor row last tapped for
     * follow, read when the reply comes back; count and perCount size the period popup, perCount
     * falling back to 20.
     */
    private int follow, position, perCount, count;
    /**
     * isStop is true between onStop and the next onResume.
     */
    private boolean isStop,refreshData;
    /**
     * mComment caches the comment count text; id is the album id and activityId comes from the
     * extra_type extra.
     */
    private String mComment, id, activityId;
    /**
     * Sort flag, 0 or 1, first read from the local card database for this album; 1 shows the sort
     * icon rotated 180 degrees.
     */
    private int  sort;

    private int mPage = 1;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * arg1 1 marks the reply as album details: success lands in the 1001 branch of handleMessage,
     * while a reply with another what but arg1 1 switches the screen to its error state.
     */
    private void loadData() {
        Message msg = Message.obtain(this);
        msg.arg1 = 1;
        CommonParam param = new CommonParam();
        param.put("cid", id);
        param.put("activity_id", activityId);
        mPresenter.getAudioAlbum(msg, param);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_music_album;
    }

    /**
     * Ends the page timing that onResume starts under the same page key, so both calls must keep
     * matching names.
     */
    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("hs_album_page");
        super.onPause();
    }

    /**
     * Titles and fragments are built as parallel lists, so title i labels fragment i. The third
     * "找相似" tab is added only when tags is non-empty: tags "" gives two tabs, tags "rock" gives
     * three.
     */
    private void setVp(String tags) {
        List<String> mDataList = new ArrayList<>();
        mDataList.add("节目");
        mDataList.add("评论");
        if (!TextUtils.isEmpty(tags))
            mDataList.add("找相似");
        mFragments = new ArrayList<>();
        mFragments.add(MusicListFragment.newInstance(id, activityId));
        mFragments.add(CommentListFragment.newInstance(id, 1));
        if (!TextUtils.isEmpty(tags))
            mFragments.add(SimilarListFragment.newInstance(id, 1));
        MainPagerAdapter mPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(mPagerAdapter);
        // Keeping as many offscreen pages as there are tabs keeps every page alive while
        // switching.
        viewPager.setOffscreenPageLimit(mDataList.size());
        initMagicIndicator(mDataList);
    }

    private void setColor(int colorInt) {

    }

    /**
     * Order matters here: the album id is read and checked first, because the database lookup, the
     * request and every fragment key on it.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TrackParamUtil.setTrackNode(this, PageTrackParams.getParams(9));
        id = getIntent().getStringExtra("extra_id");
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }
        share.setVisibility(View.GONE);
        expireTv.setVisibility(View.VISIBLE);
        sortImg.setVisibility(View.VISIBLE);
        backImg.setColorFilter(Color.WHITE);
        activityId = getIntent().getStringExtra("extra_type");
        // Restores the sort order saved locally for this album before anything is requested.
        sort = DaoUtils.getDbCardManager().getOrder(id);
        ImmersionBar.setTitleBar(this, toolBar);
        imageManager = new ImageManager(this);
        // The loading state stays until handleMessage calls stateMain on success or stateError on
        // failure.
        stateLoading();
        loadData();
        // State 0 is taken as collapsed and made transparent; any other state paints the album
        // colour, which handleMessage defaults to "#A26E71" when the server sends none.
        expandLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
            @Override
            public void onExpansionUpdate(float expansionFraction, int state) {
                if (state == 0) expandLayout.setBackgroundColor(Color.parseColor("#00000000"));
                else expandLayout.setBackgroundColor(Color.parseColor(detail.color));
            }
        });
        // If audio is already playing when the screen opens, the player container is shown
        // straight away.
        if (PlayManager.isPlaying()) {
            container.setVisibility(View.VISIBLE);
        }
        if (DaoUtils.getDbCardManager().getOrder(id) != sort) {
            if (sort == 1) sortImg.setRotation(180);
            else sortImg.setRotation(0);
        }
    }

    /**
     * Flips the flag between 0 and 1, for example 1 becomes 0 and the icon goes back to 0 degrees,
     * then flags the program list in the first tab for refresh.
     */
    @OnClick(R.id.sortImg)
    public void sort() {
        sort = sort==1?0:1;
        if (sort == 0) sortImg.setRotation(0);
        else sortImg.setRotation(180);
        ((MusicListFragment) mFragments.get(0)).setRefresh(true);
    }

    /**
     * The null check guards against an event that arrives before the views are bound; the
     * container is only ever shown, never hidden.
     */
    @Subscriber
    public void onEvent(StatusChangedEvent changedEvent) {
        if (container != null && container.getVisibility() != View.VISIBLE)
            container.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the global content type that share tracking later reads, starts page timing and clears
     * isStop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Constants.TRACK_CONTENT_TYPE = "音频专辑";
        AliQtTracker.onPageStart("hs_album_page");
        isStop = false;
    }

    /**
     * Adds one to the completed count and redraws the "complete/sum" text, for example 3/10
     * becomes 4/10, with only the part before the slash enlarged to 26sp and coloured amber.
     */
    @Subscriber(tag = "69")
    public void onEvent(String follow) {
        detail.complete++;
        String dt = detail.complete + "/" + detail.sum;
        int index = dt.indexOf('/');
        SpannableString spannableString = new SpannableString(dt);
        spannableString.setSpan(new AbsoluteSizeSpan(26, true), 0, index/*文字起始结束位置，0表示从第一个开始*/
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//true表示按照sp来显示字体大小，如果为false，则表示按px来显示字体
        //颜色
        spannableString.setSpan(new ForegroundColorSpan(0xffffaf00), 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        attentionTv.setText(spannableString);
    }

    /**
     * Reports the played audio id together with the activity id and this album's id; the message
     * keeps arg1 0, which matches no branch in handleMessage.
     */
    @Subscriber(tag = "67")
    public void onEventMuisc(String id) {
        CommonParam param = new CommonParam();
        param.put("id", id);
        param.put("activity_id", activityId);
        param.put("album_id", this.id);
        mPresenter.reportAudio(Message.obtain(this), param);
    }
    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    /**
     * Clears the temporary card cache with a synchronous commit before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        SPUtils.putAnyCommit(CardManager.TEMPORARY_CACHE, "");
        super.onDestroy();
    }

    @Override
    protected boolean isImmersionBlack() {
        return false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Caches the count and shows it on the comment tab unless it is "0" or empty; if the tab title
     * has not been created yet, the value is only cached.
     */
    public void setCommentTv(String commentCount) {
        mComment = commentCount;
        if (commentTitleView != null && !commentCount.equals("0") && !TextUtils.isEmpty(mComment))
            commentTitleView.setMsgText(mComment);
    }

    /**
     * Null until the first successful album load.
     */
    MusicAlbumDetail detail;
    /**
     * Created once on first open, so it keeps the count and perCount values it was built with.
     */
    private PeriodizationPopWindow popWindow;

    @Override
    public void handleMessage(Message msg) {
        // what 1001 marks a successful reply; the arg1 value then says which request it answers.
        if (msg.what == 1001) {
            if (msg.arg1 == 1) {
                detail = (MusicAlbumDetail) msg.obj;
                // For example, sum 95 with pcount 0 gives count 95 and perCount 20, which later
                // size the period popup.
                count = detail.sum;
                perCount = detail.pcount;
                if (perCount == 0) perCount = 20;
                String dt = detail.complete + "/" + detail.sum;
                int index = dt.indexOf('/');
                SpannableString spannableString = new SpannableString(dt);
                spannableString.setSpan(new AbsoluteSizeSpan(26, true), 0, index/*文字起始结束位置，0表示从第一个开始*/
                        , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//true表示按照sp来显示字体大小，如果为false，则表示按px来显示字体
                //颜色
                spannableString.setSpan(new ForegroundColorSpan(0xffffaf00), 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                attentionTv.setText(spannableString);
                // The album id is set before copying so the history record saved on every
                // successful load is tied to this album.
                detail.albumId = id;
                HistoryContent content = AppUtil.copy(detail);
                DaoUtils.getDbCardManager().insertHistoryModel(content);
                stateMain();
                // is_status 1 shows "连载中" (ongoing) and 2 shows "已完结" (finished); any other value
                // hides the label.
                if (detail.is_status == 1)
                    statusTv.setText("连载中");
                else if (detail.is_status == 2)
                    statusTv.setText("已完结");
                else statusTv.setVisibility(View.GONE);
                initExpand(detail);
                imageManager.ShowImage(detail.thumb, showImg);
                desTv.setText(detail.description);
                viewsTv.setText(detail.view);
                if (titleTv != null) titleTv.setText(detail.title);
                follow = detail.is_follow;
                // Fallback colour so the parseColor calls below and the expansion listener always
                // get a value.
                if (TextUtils.isEmpty(detail.color)) {
                    detail.color = "#A26E71";
                }
                if (!TextUtils.isEmpty(detail.color)) {
                    toolBar.setBackgroundColor(Color.parseColor(detail.color));
                    viewMain.setBackgroundColor(Color.parseColor(detail.color));
                    expandLayout.setBackgroundColor(Color.parseColor(detail.color));
                }
                // Tabs are built only now, because the tags decide how many there are; this must
                // come before mFragments.get(0) further down.
                setVp(detail.tags);
                expireTv.setText(detail.sum + "期");
                // The carousel is filled only when the first anchor exists.
                if (detail.anchor != null && detail.anchor.size() > 0 && detail.anchor.get(0) != null) {
                    MusicAlbumAscrollAdapter adapter = new MusicAlbumAscrollAdapter(this);
                    autoVp.setAdapter(adapter);
                    adapter.setList(detail.anchor);
                    if (detail.anchor.size() > 1) autoVp.setIsScroll(true);
                }
                // The comment tab title is captured by the indicator adapter when it builds title
                // index 1; if it is not there yet, setCommentTv can still apply the count later.
                String commentCount = detail.comments;
                mComment = commentCount;
                if (commentTitleView != null && !commentCount.equals("0") && !TextUtils.isEmpty(mComment))
                    commentTitleView.setMsgText(mComment);
                // Hands the full album details to the program list in the first tab.
                mFragments.get(0).setData(detail);
                if (detail.is_vip == 1) {
                    vipImg.setVisibility(View.VISIBLE);
                }
                // For example, is_vip 1, member_vip 0 and user_audio 0 shows the buy button;
                // member_vip 1 or user_audio 1 hides it.
                if (detail.is_vip == 1 && detail.member_vip != 1&&detail.user_audio!=1) {
                    buyTv.setVisibility(View.VISIBLE);
                    buyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BuyDialog dialog = BuyDialog.create(MusicAlbumActivity.this);
                            // When the album has no anchors, the anchor name and id fall back to
                            // empty strings; Long.valueOf requires the album id to be numeric.
                            dialog.initData(detail.title, id, "音频专辑",
                                    detail.anchor.size() > 0 ? detail.anchor.get(0).nickname : "",
                                    detail.anchor.size() > 0 ? detail.anchor.get(0).id : "",
                                    "",
                                    detail.thumb,
                                    detail.title,
                                    detail.money,
                                    Long.valueOf(id));
                            dialog.setOnDialogClick(new BuyDialog.OnDialogClickListener() {
                                @Override
                                public void onBuy() {
                                    // Buying needs a valid login; otherwise the login screen opens
                                    // and no purchase is made.
                                    if (LoginManager.getInstance().isLoginValid()) {
                                        buy();
                                    } else
                                        LoginActivity.launch(MusicAlbumActivity.this);
                                }

                                @Override
                                public void onOpenVip() {

                                }
                            });
                            dialog.show();
                        }
                    });
                } else {
                    buyTv.setVisibility(View.GONE);
                }
            } else if (msg.arg1 == 2) {
                // Subscribe succeeded: the button switches to the subscribed drawable and text.
                follow = 1;
                attentionTv.setBackgroundResource(R.drawable.bg_attentioned);
                attentionTv.setText("已订阅");
            } else if (msg.arg1 == 3) {
                follow = 0;
                attentionTv.setBackgroundResource(R.drawable.bg_unattention);
                attentionTv.setText("+ 订阅");
            } else if (msg.arg1 == 4 || msg.arg1 == 5) {
                UserBean userBean = adapter.getItem(position);
                if (userBean.is_follow == 1) userBean.is_follow = 0;
                else userBean.is_follow = 1;
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
            }else if (msg.arg1 == 10) {
                detail.user_audio=1;
                buyTv.setVisibility(View.GONE);
                ((MusicListFragment) mFragments.get(0)).refresh();
            }

        } else if (msg.arg1 == 1) {
            stateError();
        }
    }

    /**
     * arg1 10 routes the reply to the purchase branch of handleMessage; the price sent is the one
     * from the loaded details.
     */
    private void buy() {
        Message msg = Message.obtain(this);
        msg.arg1 = 10;
        CommonParam param = new CommonParam();
        param.put("cid", id);
        param.put("money", detail.money);
        mPresenter.buyMusicAlbum(msg, param);
    }

    /**
     * Anchor list adapter and views inside its description header, all created by initExpand.
     */
    UserAdapter adapter;
    AlignTextView desTv1;
    TextView tip1, titleTv;

    /**
     * The first call builds the adapter with its description header and attaches it; later calls
     * reuse it and only replace the data. The "tip1" label is shown only when there are anchors.
     */
    private void initExpand(MusicAlbumDetail detail) {
        if (adapter == null) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.recycle_header_des, null);
            adapter = new UserAdapter();
            adapter.addHeaderView(itemView);
            desTv1 = itemView.findViewById(R.id.desTv2);
            tip1 = itemView.findViewById(R.id.tip1);

            adapter.setOnItemChildClickListener(this);
            userRv.setLayoutManager(new LinearLayoutManager(this));
            userRv.setAdapter(adapter);
        }
        if (detail.anchor != null && detail.anchor.size() > 0) {
            tip1.setVisibility(View.VISIBLE);
        }else tip1.setVisibility(View.GONE);
        adapter.setNewData(detail.anchor);
        if (!TextUtils.isEmpty(detail.description))
            desTv1.setText(detail.description);
    }

    /**
     * Each tab title jumps the pager to its index when clicked, and ViewPagerHelper.bind keeps the
     * indicator in step with swipes.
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
                // A null list yields zero tabs.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimpleSizePagerTitleView simplePagerTitleView = new SimpleSizePagerTitleView(context);
                simplePagerTitleView.setPadding(PixelUtil.dp2px(16), 0, PixelUtil.dp2px(16), 0);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setUnSelectColor("#646464");
                // Index 1 is always the "评论" tab because setVp always adds it second, so this
                // keeps the title that shows the comment count.
                if (index == 1) commentTitleView = simplePagerTitleView;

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
                // A fixed 28dp by 4dp line; the 100dp radius fully rounds its ends.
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

    private SimpleSizePagerTitleView commentTitleView;

    @OnClick(R.id.expandImg)
    public void expand() {
        expandLayout.expand();
    }

    @OnClick(2131363295)
    public void collapse() {
        // Folds the description panel that expand opens.
        expandLayout.collapse();
    }

    @OnClick(R.id.backImg)
    public void back() {
        finish();
    }

    /**
     * type is the row's current is_follow: 1 means already followed, so a confirmation is asked
     * before unfollowing, and 0 follows at once. The cancel-side button is labelled "确认" (confirm)
     * and its onCancle callback runs delAttention, so that button does the unfollow.
     */
    private void followChange(String id, int type) {
        final CommonParam param = new CommonParam();
        param.put("f_uid", id);
        param.put("need_report", 1);
        if (type == 1) {
            TipsDialog dialog = new TipsDialog.Builder(this).setSwitch(true).setCancleText("确认").setConfirmText("取消").setContent("是否取消关注？").build();
            dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onCancle() {
                    mPresenter.delAttention(Message.obtain(MusicAlbumActivity.this, 4), param);
                }

                @Override
                public void onSure() {
                }
            });
            dialog.show();
        } else mPresenter.addAttention(Message.obtain(this, 5), param);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.attentionTv) {
            // The tapped row is saved because the follow reply arrives later in handleMessage and
            // needs to know which row to flip.
            this.position = position;
            followChange(this.adapter.getItem(position).id, this.adapter.getItem(position).is_follow);
        }
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    List<BaseFragment> mFragments;
    private ShareDialog mShareDialog;

    /**
     * The dialog is created once and reused, with its platform listener replaced on every call. A
     * blank or single-space description takes the title, for example description " " with title
     * "X" shares "X" as both; a blank title takes the description instead.
     */
    protected void showShareDialog(String title, String url, String description, String share_url) {
        if (mShareDialog == null) mShareDialog = ShareDialog.create(this);
        String shareDescription = description;
        final String shareTitle;
        if ((" ".equalsIgnoreCase(description) || TextUtils.isEmpty(description)) && !TextUtils.isEmpty(title))
            shareDescription = title;
        else if (!TextUtils.isEmpty(description) && (" ".equalsIgnoreCase(title) || TextUtils.isEmpty(title)))
            title = description;

        final String shareDescription1 = shareDescription;
        shareTitle = title;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platformNane) {
                mShareDialog.dismiss();

                // "report" skips sharing: logged-in users go to ReportActivity for this album,
                // others go to login.
                if (platformNane.equals("report")) {
                    if (LoginManager.getInstance().isLoginValid()) {
                        ReportActivity.launch(MusicAlbumActivity.this, 12, id);
                    } else LoginActivity.launch(MusicAlbumActivity.this);
                    return;
                }

                ShareManager mShareManager = new ShareManager(MusicAlbumActivity.this);
                mShareManager.setShareContentProvider(new IShareContentProvider() {
                    @Override
                    public ShareModel getWeiboShareModel() {
                        ShareModel model = new ShareModel();
                        model.setText(shareDescription1 + share_url);
                        model.setTitle(shareTitle);
                        // Descriptions are cut to at most 140 characters, so a 300-character text
                        // keeps its first 140 and a 50-character one is unchanged.
                        if (!TextUtils.isEmpty(shareDescription1))
                            model.setDescription(shareDescription1.substring(0, Math.min(shareDescription1.length(), 140)));
                        model.setShareUrl(share_url);
                        model.setImageUrl(url);
                        model.setImageUri("");
                        return model;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        ShareModel model = new ShareModel();
                        model.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDescription1))
                            model.setDescription(shareDescription1.substring(0, Math.min(shareDescription1.length(), 140)));
                        model.setShareUrl(share_url);
                        // WeChat uses the album's dedicated share image and mini-program link
                        // rather than the thumbnail the other platforms use.
                        model.setImageUrl(detail.share_image);
                        model.setXcxUrl(detail.xcx_url);
                        model.setImageUri("");
                        return model;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel model = new ShareModel();
                        model.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDescription1))
                            model.setDescription(shareDescription1.substring(0, Math.min(shareDescription1.length(), 140)));
                        model.setShareUrl(share_url);
                        model.setImageUrl(url);
                        model.setImageUri("");
                        return model;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel model = new ShareModel();
                        model.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDescription1))
                            model.setDescription(shareDescription1.substring(0, Math.min(shareDescription1.length(), 140)));
                        model.setShareUrl(share_url);
                        model.setImageUrl(url);
                        model.setImageUri("");
                        return model;
                    }

                    @Override
                    public String copy() {
                        return share_url;
                    }

                    @Override
                    public ShareModel generatePoster() {
                        ShareModel model = new ShareModel();
                        // The poster title joins the title and the album subtitle with "fs="
                        // between them, and the thumbnail goes in as the image URI.
                        model.setTitle(shareTitle+"fs="+detail.subtitle);
                        model.setShareUrl(share_url);
                        model.setImageUri(url);
                        model.model = 15;
                        return model;
                    }

                });
                // Tracking is wrapped so that a failure while building its parameters cannot stop
                // the share from running.
                try {
                    if (detail != null)
                        BytedanceTrackerUtil.shareClick(platformNane, detail.title, detail.albumId, Constants.TRACK_CONTENT_TYPE,
                                BytedanceTrackerUtil.convertUserAnchorNameString(detail.anchor), BytedanceTrackerUtil.convertUserAnchorIdString(detail.anchor), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShareManager.shareTo(platformNane);

            }
        });
        mShareDialog.show();
    }

    /**
     * Payload "0" shows the unsubscribed state and any other number the subscribed state; a
     * non-numeric payload makes Integer.valueOf throw.
     */
    @Subscriber(tag = "15")
    public void onSubEvent(String follow) {
        int i = Integer.valueOf(follow);
        if (i == 0) {
            attentionTv.setBackgroundResource(R.drawable.bg_unattention);
            attentionTv.setText("+ 订阅");
        } else {
            attentionTv.setBackgroundResource(R.drawable.bg_attentioned);
            attentionTv.setText("已订阅");
        }
    }

    /**
     * Same flip as the arg1 4/5 branch, but the row index comes from the event payload, again
     * offset by the header count.
     */
    @Subscriber(tag = "12")
    public void onAttentionEvent(String position) {
        UserBean userBean = adapter.getItem(Integer.valueOf(position));
        if (userBean.is_follow == 1) userBean.is_follow = 0;
        else userBean.is_follow = 1;
        adapter.notifyItemChanged(Integer.valueOf(position) + adapter.getHeaderLayoutCount());

    }

    /**
     * A purchase made elsewhere hides the buy button and, once the tabs exist, reloads the program
     * list.
     */
    @Subscriber(tag = "45")
    public void onEvent1(String msg) {
        buyTv.setVisibility(View.GONE);
        if (mFragments != null && mFragments.size() > 0) {
            ((MusicListFragment) mFragments.get(0)).refresh();
        }
    }
    /**
     * Records a share of this album (type 1) using the album id; the event payload is not used.
     */
    @Subscriber(tag = "17")
    public void onShareEvent(String id) {
        CommonParam param = new CommonParam();
        param.put("cid", this.id);
        param.put("type", 1);
        mPresenter.addNewsShare(Message.obtain(this), param);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the QQ share SDK listener so QQ share callbacks reach the app.
        Tencent.onActivityResultData(requestCode, resultCode, data,
                QQUiListener.getStance());
    }

    @OnClick(R.id.expireTv)
    public void chooseExpire() {
        showPop();
    }

    /**
     * Dims the window to 60% opacity while the popup is open and restores full opacity on dismiss;
     * the chooser listener is set again on each open.
     */
    private void showPop() {
        if (popWindow == null) {
            popWindow = new PeriodizationPopWindow(this, count, perCount);
        }
        popWindow.setOnChooseItemListener(this);
        popWindow.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
        bgAlpha(.6f);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1.0f);
            }
        });
    }

    @Override
    public void choose(int number, String position) {
        expireTv.setText(position);
        ((MusicListFragment) mFragments.get(0)).setChoosePage(true, number);
    }

    /**
     * alpha ranges from 0.0 to 1.0 and applies to the whole activity window.
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
