/*
 * Binds a home feed of cards into a RecyclerView, giving each card type its own layout and filling
 * it through a type-specific bind method. The constructor maps view types to layouts, and convert
 * sends each bound card to the matching init method. Those methods build nested lists, pagers and
 * tab strips with their own child adapters, and route taps to activities, event bus posts,
 * tracking calls or the host's onItemChildClickListener. Three pieces of adapter-wide state
 * outlive a single bind: the banner at list position 0 (for start, stop and page queries), the
 * last list adapter marked as the end (for addItemData), and the tickers of rotating cards (for
 * onDestory). Call setFragment, setNum and setMaintainListener before the cards that read them are
 * bound, and call onDestory when the list is torn down.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.gdfoushan.fsapplication.util.LineUtils;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.baseAdapter.BaseMultiItemQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.event.InteractEvent;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LiveManager;
import com.calratra.radiopeanut.mvp.modle.Tag;
import com.calratra.radiopeanut.mvp.modle.info.BaseCard;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.first.activity.MoreActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.ZhiboActivity;
import com.calratra.radiopeanut.mvp.ui.first.fragment.ItemFragment;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.GridItemDecoration;
import com.calratra.radiopeanut.util.HoriSpacesItemDecoration;
import com.calratra.radiopeanut.util.MaintainHelper;
import com.calratra.radiopeanut.util.Spanny;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.MainPageType;
import com.calratra.radiopeanut.util.tracker.TrackerConstants;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.mzbanner.MZBannerView;
import com.calratra.radiopeanut.widget.mzbanner.holder.MZHolderCreator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.NetworkUtil;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Rows are BaseCard objects; the base multi-item adapter inflates each row from the layout
 * registered for its type in the constructor and then calls convert to fill it.
 */
public class MutilContentAdapter extends BaseMultiItemQuickAdapter<BaseCard, BaseViewHolder> {

    /**
     * Banner of the row bound at list position 0, stored by initBanner. start and stop skip while
     * it is null, getCurrentPage returns -1, and getCurrentView expects it to be set.
     */
    MZBannerView autoVp;
    /**
     * Colour that changeColorView treats as no change. It is not reassigned anywhere in this
     * class, so a white banner page, or one whose empty colour was replaced by white, leaves the
     * current gradient in place.
     */
    private String orginColor = "#ffffff";
    /**
     * positionOffsetPixels from the previous onPageScrolled call, compared with the new value to
     * tell whether the offset grows or shrinks. It is a single field for the whole adapter, so
     * every bound banner shares it.
     */
    private int lastValue;
    public static final String TAG = "RecyclerView2List";
    /**
     * Set only by setNum and passed unchanged into every ItemFragment that initOther builds,
     * together with channelId.
     */
    private int advNum;
    private int channelId;
    /**
     * One image loader per adapter, built on the application context and used for every cover and
     * thumbnail bound here.
     */
    private ImageManager imageManager = new ImageManager(BaseApplication.getInstance());
    /**
     * Receives the top banner's scroll and selection events; while it is null, banner exposure
     * tracking in onPageSelected is skipped as well.
     */
    public onPageSelectListener listener;

    /**
     * Tickers of the type-22 rotating cards, keyed by card id. The map is created lazily in
     * initRecomend, its entry for a card is replaced on each bind of that card, and onDestory
     * disposes every entry.
     */
    HashMap<Long, Disposable> disposables;

    /**
     * Precomputed once in the constructor from the screen width, so it does not follow later size
     * changes.
     */
    private int height1;
    private int playBottom;
    /**
     * Host fragment from setFragment. initOther hosts its tab pages in this fragment's child
     * fragment manager, so it must be set before a type-15 card binds.
     */
    private BaseFragment fragment;
    /**
     * Time of the last accepted cover tap in a type-22 card. It is shared by all such cards for
     * the 500 ms debounce, so a tap on one card also blocks a quick tap on another.
     */
    private long lastClick;

    /**
     * Handed to each FmPagerAdapter at bind time; a value set after an FM card is bound does not
     * reach that card.
     */
    private MaintainHelper.OnNeedMaintainListener mMaintainListener;

    /**
     * Starts with no data (super(null)) and registers one layout per view type. Many types share
     * recycle_item_recycle and differ only in the child adapter that initRecycle picks, while 8,
     * 11, 20 and 22 to 24 have layouts of their own. The size values below are worked out once
     * from the screen metrics.
     */
    public MutilContentAdapter() {
        super(null);
        addItemType(1, R.layout.recycle_item_pager);
        addItemType(2, R.layout.recycle_item_recycle_notitle);
        addItemType(3, R.layout.recycle_item_showfm);
        addItemType(4, R.layout.recycle_item_recycle);
        addItemType(5, R.layout.recycle_item_singleimagelive);
        addItemType(6, R.layout.recycle_item_recycle);
        addItemType(7, R.layout.recycle_item_recycle);
        addItemType(8, R.layout.recycle_item_recycle2);
        addItemType(9, R.layout.recycle_item_recycle);
        addItemType(10, R.layout.recycle_item_recycle);
        addItemType(11, R.layout.recycle_item_recycle1);
        addItemType(12, R.layout.recycle_item_recycle);
        addItemType(13, R.layout.recycle_item_recycle);
        addItemType(14, R.layout.recycle_item_recycle);
        addItemType(15, R.layout.recycle_item_other);
        addItemType(16, R.layout.recycle_item_recycle);
        addItemType(17, R.layout.recycle_item_recycle);
        addItemType(0, R.layout.vw_card_adv);
        addItemType(23, R.layout.item_header_background_recommend2);
        addItemType(24, R.layout.item_recommend_live);

        addItemType(22, R.layout.item_hor_recycle);
        addItemType(19, R.layout.recycle_item_recycle);
        addItemType(20, R.layout.recycle_item_recycle4);
        addItemType(21, R.layout.recycle_item_recycle);

        // Example: with a 1080 px wide screen and dp2px(40) returning 120, ceil(960 * 0.56) =
        // ceil(537.6) = 538, and subtracting 50 gives 488.
        height1 = (int) Math.ceil((PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(40)) * 0.56f) - 50;
        // Screen width minus 32 dp. It is used below as the advert header's width, and the
        // header's height keeps the 146:343 ratio.
        final int leftBarHeight = PixelUtil.getScreenWidth(BaseApp.getInstance()) - PixelUtil.dp2px(32);

        // Banner size: full screen width, with a height of width * 146 / 343 in integer division.
        // On a 1080 px screen that is 157680 / 343 = 459 px, because the remainder 243 is dropped.
        params = new RelativeLayout.LayoutParams(PixelUtil.getScreenWidth(BaseApp.getInstance()),
                PixelUtil.getScreenWidth(BaseApp.getInstance()) * 146 / 343);
        params.bottomMargin = PixelUtil.dp2px(6);
        // Advert header size: with a 1080 px screen and dp2px(32) returning 96, the width is 984
        // and the height is 984 * 146 / 343 = 143664 / 343 = 418 px.
        layoutParams = new LinearLayout.LayoutParams(leftBarHeight, leftBarHeight * 146 / 343);
        // Half the screen height plus 180 dp. For example, a 2340 px tall screen with dp2px(180)
        // returning 540 gives 1170 + 540 = 1710.
        playBottom = PixelUtil.getScreenHeight(BaseApp.getInstance()) / 2 + PixelUtil.dp2px(180);

    }

    @Override
    protected void convert(BaseViewHolder holder, BaseCard item) {
        // Dispatches on the holder's view type, which the base adapter took from the card. A type
        // listed in no case, such as 18, leaves the inflated layout untouched, so the row shows
        // the layout's defaults or a recycled holder's old content.
        switch (holder.getItemViewType()) {
            case 1:
                initBanner(holder, item);
                break;
            case 2:
                initQuickEntyr(holder, item);
                break;
            case 3:
                initFM(holder, item);
                break;
            case 4:
            case 6:
            case 7:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 16:
            case 17:
            case 19:
            case 20:
            case 21:
                initRecycle(holder, item);
                break;
            case 8:
                initAlbum(holder, item);
                break;
            case 11:
                initVideos(holder, item);
                break;
            case 5:
                initLive(holder, item);
                break;
            case 15:
                initOther(holder, item);
                break;
            case 0:
                initAdv(holder, item);
                break;
            case 23:
                initRecomendHor(holder, item);
                break;

            case 24:
                initRecomendLive(holder, item);
                break;
            case 22:
                initRecomend(holder, item);
                break;

        }
    }

    /**
     * Created once in the constructor. initBanner and initAdv assign these same instances to every
     * banner or advert row they bind, so all such rows share one size.
     */
    RelativeLayout.LayoutParams params;
    LinearLayout.LayoutParams layoutParams;

    /**
     * Binds an advert card: fixed-size header, title, the first entry of item.image and up to
     * three tags. item.image must hold at least one entry, because get(0) is read without a check.
     */
    private void initAdv(BaseViewHolder holder, BaseCard item) {
        View headLayout = holder.getView(R.id.headLayout);
        headLayout.setLayoutParams(layoutParams);
        holder.setText(R.id.card_tv_title, item.name);
        ImageView imageView = holder.getView(R.id.big_img);
        imageManager.ShowImage(item.image.get(0), imageView);
        TextView second = holder.getView(R.id.card_tag1);
        TextView third = holder.getView(R.id.card_tag2);
        TextView fouth = holder.getView(R.id.card_tag3);
        // Null or empty tags hide all three tag views, so a recycled holder does not keep showing
        // the tags of the card it held before.
        if (item.tags != null && item.tags.size() != 0) {
            initTagView(second, third, fouth, item.tags);
        } else {
            second.setVisibility(View.GONE);
            third.setVisibility(View.GONE);
            fouth.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Live content (cid_type 6) that is not live_type 3 opens by modelid: 20 goes to
                // reqData as "fm", 21 as "video", 6 opens ZhiboActivity with the card's id, and
                // any other modelid falls back to "fm".
                if (item.cid_type == 6 && item.live_type != 3) {
                    LiveManager liveManager = new LiveManager(mContext);
                    if (item.modelid == 20) {
                        liveManager.reqData("fm", item.cid + "", item.bs_id, item.name);
                    } else if (item.modelid == 21) {
                        liveManager.reqData("video", item.cid + "", item.bs_id, item.name);
                    } else if (item.modelid == 6) {
                        ZhiboActivity.launch(mContext, item.id);
                    } else {
                        liveManager.reqData("fm", item.cid + "", item.bs_id, item.name);
                    }
                } else {
                    // Only cid_type 6 with live_type 3 gets this rewrite: content_id takes bs_id
                    // and, for "video" or "voice", the name becomes bs_type. These writes change
                    // the bound card object, so a later rebind of the same card shows bs_type in
                    // card_tv_title.
                    if (item.cid_type == 6) {
                        item.content_id = item.bs_id;
                        if ("video".equals(item.bs_type) || "voice".equals(item.bs_type)) {
                            item.name = item.bs_type;
                        }
                    }
                    // All remaining cards are handed to CardManager with modelid, cid, content_id
                    // as text, url and name.
                    CardManager.launchAdvCardClick(item.modelid, item.cid, item.content_id + "", item.url, item.name, mContext);
                }
            }
        });
    }

    /**
     * Binds a single live card from its first content entry only; null or empty content hides the
     * whole rootView instead.
     */
    private void initLive(BaseViewHolder holder, BaseCard item) {
        if (item.content != null && item.content.size() > 0) {
            holder.setVisible(R.id.rootView, true);
            final BaseContent content = item.content.get(0);
            ImageView imageImg = holder.getView(R.id.showImg);
            imageManager.ShowImage(content.image, imageImg);
            holder.setText(R.id.ts_title, content.subtitle);
            holder.setText(R.id.titleTv, content.title);
            holder.setText(R.id.viewsTv, content.views);
            // The animation is loaded, set to loop and started on every bind, including the states
            // below that then hide it.
            LottieAnimationView lottie = holder.getView(R.id.animImg);
            lottie.setAnimation("playmusic.json");
            lottie.loop(true);
            lottie.playAnimation();
            // live_type selects one of three states: 1 shows the living icon, the animation and
            // the view count; 0 shows the not-started icon and kai_time in place of views; 2 shows
            // tv_tag_review and views without a status icon. Any other value touches none of these
            // views, so they keep whatever the holder showed last.
            if (content.live_type == 1) {
                holder.setVisible(R.id.tv_tag_review, false);
                holder.setVisible(R.id.liveStatusImg, true);
                holder.setImageResource(R.id.liveStatusImg, R.mipmap.icon_status_living);
                lottie.setVisibility(View.VISIBLE);
                holder.setVisible(R.id.tv_play_time, false);
                holder.setVisible(R.id.viewsTv, true);
            } else if (content.live_type == 0) {
                holder.setVisible(R.id.tv_tag_review, false);
                holder.setVisible(R.id.liveStatusImg, true);
                holder.setImageResource(R.id.liveStatusImg, R.mipmap.icon_status_unstart);
                lottie.setVisibility(View.GONE);
                holder.setVisible(R.id.tv_play_time, true);
                holder.setVisible(R.id.viewsTv, false);
                holder.setText(R.id.tv_play_time, content.kai_time);
            } else if (content.live_type == 2) {
                holder.setVisible(R.id.tv_tag_review, true);
                holder.setVisible(R.id.liveStatusImg, false);
                lottie.setVisibility(View.GONE);
                holder.setVisible(R.id.tv_play_time, false);
                holder.setVisible(R.id.viewsTv, true);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    ZhiboActivity.launch(mContext, content.id);
                }
            });
            // A fresh anchor pager adapter is built on each bind, and vertical auto-scroll is
            // turned on only when there are at least two users to rotate through.
            AnchorPagerAdapter adapter = new AnchorPagerAdapter(mContext);
            AutoScrollVerticalViewPager autoVp = holder.getView(R.id.autoVp);
            autoVp.setAdapter(adapter);
            adapter.setList(content.user_list);
            if (content.user_list != null && content.user_list.size() > 1) {
                autoVp.setIsScroll(true);
            }
            // A follow tap on an anchor is passed to the host as onAnchorChildClick with that user
            // and its index.
            adapter.setListener(new AnchorPagerAdapter.OnFollowRequestListener() {
                @Override
                public void onFollow(UserBean item, int position) {
                    if (onItemChildClickListener != null) {
                        onItemChildClickListener.onAnchorChildClick(item, position);
                    }
                }
            });
        } else {
            holder.setVisible(R.id.rootView, false);
        }
    }

    /**
     * Must run before type-15 cards bind, because initOther reads both values when it builds the
     * tab fragments.
     */
    public void setNum(int advNum, int channelId) {
        this.advNum = advNum;
        this.channelId = channelId;
    }

    /**
     * Needed before any type-15 card binds; see the fragment field.
     */
    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Title views of the type-15 card bound most recently. initOther replaces the list on each
     * bind, and the navigator's getTitleView fills it as it creates titles.
     */
    List<SimplePagerTitleView> simplePagerTitleViews;

    /**
     * Builds a tabbed card. Each content entry becomes an ItemFragment, given that entry's id,
     * type, name and nested content plus advNum and channelId. The fragments are shown in a
     * ViewPager under a tab strip built by initMagicIndicator.
     */
    private void initOther(BaseViewHolder holder, BaseCard item) {
        if (TextUtils.isEmpty(item.name)) {
            holder.setVisible(R.id.titleLayout, false);
        } else {
            holder.setVisible(R.id.titleLayout, true);
            holder.setText(R.id.titleTv, new Spanny().append(item.name, new FakeBoldSpan()));
        }
        ViewPager viewPager = holder.getView(R.id.viewPager);
        MagicIndicator magic_indicator = holder.getView(R.id.magic_indicator);
        final ArrayList<String> title = new ArrayList<>();
        List<BaseFragment> list = new ArrayList<>();

        // item.content is iterated without a null check, so this card type needs a non-null
        // content list.
        for (BaseContent content : item.content) {
            BaseFragment fragment = ItemFragment.newInstance(content.id + "", content.type, advNum, channelId);
            ((ItemFragment) fragment).setName(content.name);
            list.add(fragment);
            ((ItemFragment) fragment).setData(content.content);
            title.add(content.name);
        }
        simplePagerTitleViews = new ArrayList<>();
        MainPagerAdapter adapter = new MainPagerAdapter(fragment.getChildFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so every tab fragment stays alive once
        // created; five tabs keep all five.
        viewPager.setOffscreenPageLimit(list.size());
        // The title-view list was recreated just above, because initMagicIndicator's getTitleView
        // appends into it.
        initMagicIndicator(title, magic_indicator, viewPager);
        // Only page selection is acted on; it is forwarded to change with the new index.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                change(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Builds a scrolling tab strip with 6 dp side padding and a 4 dp margin, one title per string
     * in mDataList, and binds it to the given pager.
     */
    private void initMagicIndicator(final ArrayList<String> mDataList, MagicIndicator magicIndicator, final ViewPager mViewPager) {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setRightPadding(PixelUtil.dp2px(6));
        commonNavigator.setLeftPadding(PixelUtil.dp2px(6));
        commonNavigator.setMargin(PixelUtil.dp2px(4));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title list gives zero tabs instead of failing.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setPadding(PixelUtil.dp2px(10), 0, PixelUtil.dp2px(10), 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        mViewPager.setCurrentItem(index);
                    }
                });
                simplePagerTitleViews.add(simplePagerTitleView);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A fixed 20 x 4 dp line in #FFAF00. MODE_EXACTLY uses that width rather than the
                // title's width, and the 100 dp radius is far above half the 4 dp height, so the
                // ends are fully rounded.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 4));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 100));
                linePagerIndicator.setColors(Color.parseColor("#FFAF00"));
                return linePagerIndicator;
            }
        });
        // The navigator is attached first, then ViewPagerHelper.bind makes the strip follow the
        // pager's scrolling and selection.
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Resumes auto play of the top banner; nothing happens until a banner has been bound at
     * position 0.
     */
    public void start() {
        if (autoVp != null) {
            autoVp.start();
        }
    }

    /**
     * Pauses the top banner's auto play under the same null rule as start.
     */
    public void stop() {
        if (autoVp != null) {
            autoVp.pause();
        }
    }

    /**
     * Maps the banner pager's current item index to a real page. With 3 real pages and current
     * item 502, 502 % 3 gives page 1. Returns -1 while no top banner is known.
     */
    public int getCurrentPage() {
        if (autoVp != null) {
            int index = autoVp.getViewPager().getCurrentItem() % autoVp.getAdapter().getRealCount();
            return index;
        }
        return -1;
    }

    /**
     * Child adapter of the latest card marked as the end of the list (end_last 1, or for albums
     * and video grids also is_more 1); addItemData appends into it. initRecycle can set it to null
     * for a type it builds no adapter for.
     */
    private BaseQuickAdapter adapter;

    /**
     * Appends a further page of content to the remembered adapter and does nothing while none is
     * remembered; the id argument is not read.
     */
    public void addItemData(int id, List<BaseContent> list) {
        if (adapter != null) {
            adapter.addData(list);
        }
    }

    onItemChildClickListener onItemChildClickListener;

    public void setOnItemChildClickListener(MutilContentAdapter.onItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    /**
     * Callbacks the host implements for taps inside cards. In this class, onSubClick comes from
     * album attention buttons, onChildClick from big-video items, onAnchorClick from host cards,
     * and onAnchorChildClick from anchor follow buttons.
     */
    public interface onItemChildClickListener {
        void onSubClick(int position, BaseContent content);

        void onChildClick(int position);

        void onAnchorClick(UserBean item);

        void onAdvClick(BaseCard item);

        void onAnchorChildClick(UserBean item, int position);
    }

    /**
     * Replaces the single banner listener; see the listener field for what a null value switches
     * off.
     */
    public void setListener(final onPageSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Expects a banner to have been bound at position 0 already, since autoVp is dereferenced
     * directly here.
     */
    public View getCurrentView(int currentPos) {
        return autoVp.getAdapter().getCurrentView(currentPos);
    }

    /**
     * Mirror of the top banner's pager events, passed through from the listener that initBanner
     * adds.
     */
    public interface onPageSelectListener {

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }

    /**
     * Replaces the alpha byte of baseColor. Example: alpha 0.8 gives (int) 204.0 = 204, shifted to
     * 0xCC000000, and base #3366FF then yields 0xCC3366FF. The clamp maps 1.2 to 255 and -0.5 to
     * 0. The addition acts like a bitwise OR, because the two parts never overlap.
     */
    public int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    ValueAnimator colorAnim;

    /**
     * Paints the banner background as a vertical gradient of the given colour. It is called from
     * the banner scroll listener when a page is more than 75% in view.
     */
    private void changeColorView(String color, View view) {

        // The comparison ignores case, so "#FFFFFF" also returns early and the previous background
        // stays.
        if (orginColor.toLowerCase().equals(color.toLowerCase())) {
            return;
        }
        // The gradient runs from the colour at 80% opacity at the top to fully transparent (0) at
        // the bottom. Color.parseColor throws IllegalArgumentException for a string it cannot
        // parse.
        int colors[] = {getColorWithAlpha(0.8f, Color.parseColor(color)), 0};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        view.setBackground(gradientDrawable);

    }

    private int testLength;

    private void change(int position) {

    }

    /**
     * Binds the carousel card. Each page tap is tracked and then navigates, the background
     * gradient follows swiping, and auto play runs only when there are two or more pages. Empty
     * content hides the row.
     */
    private void initBanner(BaseViewHolder holder, final BaseCard item) {
        final View rootView = holder.getView(R.id.rootLayout);
        MZBannerView autoVp = holder.getView(R.id.autoVp);
        // Only the banner at layout position 0 is kept for start, stop and getCurrentPage. This
        // happens before the content check, so an empty top banner is kept as well.
        if (holder.getLayoutPosition() == 0) {
            this.autoVp = autoVp;
        }
        if (item.content != null && item.content.size() > 0) {
            rootView.setVisibility(View.VISIBLE);
            holder.itemView.setVisibility(View.VISIBLE);
            holder.getView(R.id.arcView).setVisibility(View.VISIBLE);
            // The shared full-width banner size from the constructor.
            rootView.setLayoutParams(params);

            // A page tap sends three tracking calls (the banner event counts position from 1, the
            // other two from 0) and then opens the content through launchTypeActivity with the
            // fixed argument 1.
            autoVp.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    BaseContent data = item.content.get(position);

                    BytedanceTracker.trackHomepageClickBanner(data.url, data.title, "" + position);
                    AliQtTracker.trackBannerClick("首页", TinyPref.getInstance().getString("pre_homepage_top_tab_click"),
                            TrackerConstants.getContentJumpType(data),
                            data.content_id + "", data.title, (position + 1) + "");
                    BytedanceTracker.trackHomepageContentClick(data.title,
                            data.content_id + "",
                            data.content_url + "",
                            item.name,
                            MainPageType.getMainPGTypeName(item.type),
                            "" + item.id,
                            TinyPref.getInstance().getString("pre_homepage_top_tab_click"),
                            position + "");
                    CardManager.launchTypeActivity(mContext, 1, data);
                }
            });

            // Background view whose gradient the scroll listener changes.
            final View view = holder.getView(R.id.view_bg1);
            // The listener is added on the holder's first bind only; it reads the card most
            // recently bound to this banner from the view's tag.
            boolean firstBind = autoVp.getTag(R.id.autoVp) == null;
            autoVp.setTag(R.id.autoVp, item);
            if (firstBind) autoVp.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    BaseCard item = (BaseCard) autoVp.getTag(R.id.autoVp);


                    if (listener != null) {
                        listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                    // A shrinking offset means the page at position is coming into view; once the
                    // offset passes 0.75, that page's colour is applied. A negative position wraps
                    // to the last page.
                    if (lastValue > positionOffsetPixels) {
                        if (positionOffset > 0.75f) {
                            if (position < 0) {
                                position = item.content.size() - 1;
                            }
                            // An empty colour is written back into the content as white.
                            // changeColorView then returns early for white, so the gradient stays
                            // as it was.
                            if (TextUtils.isEmpty(item.content.get(position).color)) {
                                item.content.get(position).color = "#ffffff";
                            }
                            changeColorView(item.content.get(position).color, view);
                        }
                    } else if (lastValue < positionOffsetPixels) {
                        // A growing offset means the next page is coming in, so position + 1 is
                        // used and wrapped to 0 past the end. With three pages, position 2 at
                        // offset 0.8 picks page 0.
                        if (positionOffset > 0.75f) {
                            position++;
                            if (position >= item.content.size()) {
                                position = 0;
                            }
                            if (TextUtils.isEmpty(item.content.get(position).color)) {
                                item.content.get(position).color = "#ffffff";
                            }
                            BaseContent info = item.content.get(position);
                            changeColorView(item.content.get(position).color, view);
                        }
                    }

                    // Stored for the next call; an equal offset matches neither branch above and
                    // changes nothing.
                    lastValue = positionOffsetPixels;
                }

                @Override
                public void onPageSelected(int position) {
                    // Reads the card most recently bound to this banner. Exposure is reported once
                    // per content through hasExpose, which lives on the content object and so
                    // survives rebinding the same data. Tracking and forwarding happen only while
                    // a listener is set.
                    BaseCard item = (BaseCard) autoVp.getTag(R.id.autoVp);
                    if (listener != null) {
                        BaseContent data = item.content.get(position);
                        if (!data.hasExpose) {
                            AliQtTracker.trackBannerExpose("首页", TinyPref.getInstance().getString("pre_homepage_top_tab_click"),
                                    TrackerConstants.getContentJumpType(data),
                                    data.content_id + "", data.title, (position + 1) + "");
                        }
                        data.hasExpose = true;
                        listener.onPageSelected(position);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            MZHolderCreator mzHolderCreator = new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            };
            // Loads this card's pages into the banner, each built by a new BannerViewHolder.
            autoVp.setPages(item.content, mzHolderCreator);
            // When the first page asks for colour (is_color 1), the background starts as a
            // gradient from its colour to transparent before any swipe. Otherwise the holder keeps
            // the background it had.
            if (item.content.get(0).is_color == 1) {
                int[] colors = {Color.parseColor(item.content.get(0).color), 0};
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);

                view.setBackground(gradientDrawable);
            }


            // Looping, touch and auto play need at least two pages; a single page stays still and
            // cannot be swiped.
            if (item.content.size() > 1) {
                autoVp.setCanLoop(true);
                autoVp.setCanTouch(true);
                autoVp.start();
            } else {
                autoVp.setCanLoop(false);
                autoVp.setCanTouch(false);
            }

        } else {
            // Empty content hides the item view, its root and the arc decoration, so the row takes
            // no visible space.
            holder.itemView.setVisibility(View.GONE);
            rootView.setVisibility(View.GONE);
            holder.getView(R.id.arcView).setVisibility(View.GONE);
        }
    }

    /**
     * Horizontal row of shortcut entries; the row is hidden when content is null or empty.
     */
    private void initQuickEntyr(BaseViewHolder holder, BaseCard item) {
        if (item.content != null && item.content.size() > 0) {
            holder.itemView.setVisibility(View.VISIBLE);
            RecyclerView recycleView = holder.getView(R.id.recyclerView);
            recycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // Decoration is added only while the list has none, so rebinding a recycled holder
            // does not stack extra spacing. The same guard is used by the other binders.
            if (recycleView.getItemDecorationCount() <= 0) {
                recycleView.addItemDecoration(new HoriSpacesItemDecoration(16, 26));
            }
            // A new adapter on every bind, so the row always shows this card's content and no
            // recycled adapter state.
            QuickEntryAdapter adapter = new QuickEntryAdapter();
            recycleView.setAdapter(adapter);
            adapter.setNewData(item.content);
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Vertical auto-scrolling pager of FM entries; the root is hidden when content is null or
     * empty.
     */
    private void initFM(BaseViewHolder holder, final BaseCard item) {
        if (item.content != null && item.content.size() > 0) {
            holder.getView(R.id.rootView).setVisibility(View.VISIBLE);
            // The "more" tap is tracked and then posts the pair "3", "7" on the event bus instead
            // of opening a screen here.
            holder.getView(R.id.moreImg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    BytedanceTracker.trackHomepageContentMoreClick(item.name,
                            MainPageType.getMainPGTypeName(item.type), item.type + "", TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                    EventBusManager.getInstance().post("3", "7");
                }
            });
            AutoScrollVerticalViewPager autoVp = holder.getView(R.id.autoVp);
            FmPagerAdapter adapter = new FmPagerAdapter(mContext);
            // The maintain listener is read at bind time, so setMaintainListener must run before
            // FM cards bind.
            adapter.setMaintainListener(mMaintainListener);
            autoVp.setAdapter(adapter);
            adapter.setBaseCard(item);
            adapter.setList(item.content);
            // Scrolling is switched on only for two or more entries.
            if (item.content.size() > 1) {
                autoVp.setIsScroll(true);
            }
        } else {
            holder.getView(R.id.rootView).setVisibility(View.GONE);
        }
    }

    /**
     * Vertical album list, hidden when content is null or empty.
     */
    private void initAlbum(BaseViewHolder holder, final BaseCard item) {
        if (item.content != null && item.content.size() > 0) {
            holder.setVisible(R.id.rootView, true);
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            final MusicAlbumAdapter adapter = new MusicAlbumAdapter();
            adapter.setBaseCard(item);
            // Only taps on attentionTv are forwarded, as onSubClick with the tapped position and
            // this card's content at that position.
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.attentionTv) {
                        if (onItemChildClickListener != null) {
                            onItemChildClickListener.onSubClick(position, item.content.get(position));
                        }
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            adapter.setNewData(item.content);
            // Remembered for addItemData when the card ends the list or has more content to load.
            if (item.end_last == 1 || item.is_more == 1) {
                this.adapter = adapter;
            }
        } else {
            holder.setVisible(R.id.rootView, false);
        }
    }

    /**
     * Two-column grid of videos, with an optional bold title and a "more" link.
     */
    private void initVideos(BaseViewHolder holder, final BaseCard item) {
        if (item.content != null && item.content.size() > 0) {
            holder.setVisible(R.id.rootView, true);
            if (TextUtils.isEmpty(item.name)) {
                holder.setVisible(R.id.titleLayout, false);
            } else {
                holder.setVisible(R.id.titleLayout, true);
                holder.setText(R.id.titleTv, new Spanny().append(item.name, new FakeBoldSpan()));
                // The more link appears only with a title and is_more 1; it tracks the tap and
                // opens MoreActivity with the card id, type and name.
                if (item.is_more == 1) {
                    holder.setVisible(R.id.moreTv, true);
                    holder.addOnClickListener(R.id.moreTv);
                    holder.getView(R.id.moreTv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            BytedanceTracker.trackHomepageContentMoreClick(item.name,
                                    MainPageType.getMainPGTypeName(item.type), item.type + "", TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                            MoreActivity.launch(mContext, item.id + "", item.type, item.name);
                        }
                    });
                } else {
                    holder.setVisible(R.id.moreTv, false);
                }
            }
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            // White gaps of 6 dp across and 12 dp down, added only once per list.
            if (recyclerView.getItemDecorationCount() <= 0) {
                GridItemDecoration itemDecoration =
                        new GridItemDecoration(new GridItemDecoration.Builder(mContext).
                                color(R.color.white).horSize(PixelUtil.dp2px(6)).verSize(PixelUtil.dp2px(12)));
                recyclerView.addItemDecoration(itemDecoration);
            }
            VideosAdapter adapter = new VideosAdapter();
            recyclerView.setAdapter(adapter);
            adapter.setBaseCard(item);
            adapter.setNewData(item.content);
            if (item.end_last == 1 || item.is_more == 1) {
                this.adapter = adapter;
            }
        } else {
            // Empty content hides both the root and the title row.
            holder.setVisible(R.id.rootView, false);
            holder.setVisible(R.id.titleLayout, false);
        }

    }

    /**
     * Shared binder for the list-style card types. It picks a layout manager and a child adapter
     * from item.type, wires the title and the more link, then loads the content. Null or empty
     * content hides the whole row.
     */
    private void initRecycle(BaseViewHolder holder, final BaseCard item) {
        if (item.content != null && item.content.size() > 0) {
            holder.setVisible(R.id.rootView, true);
            holder.setVisible(R.id.recyclerView, true);
            holder.itemView.setVisibility(View.VISIBLE);
            TextView titleTv = holder.getView(R.id.titleTv);
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            // Types 4, 6, 9, 12, 16, 17 and 21 scroll horizontally, type 20 uses a three-column
            // grid, and every other type gets a vertical list.
            if (item.type == 6 || item.type == 9 ||
                    item.type == 4 || item.type == 12
                    || item.type == 16 || item.type == 17
                    || item.type == 21) {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            } else if (item.type == 20) {
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            }
            if (TextUtils.isEmpty(item.name)) {
                holder.setVisible(R.id.titleLayout, false);
            } else {
                holder.setVisible(R.id.titleLayout, true);
                titleTv.setText(new Spanny().append(item.name, new FakeBoldSpan()));
                if (item.is_more == 1) {
                    holder.setVisible(R.id.moreTv, true);
                    holder.getView(R.id.moreTv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            BytedanceTracker.trackHomepageContentMoreClick(item.name,
                                    MainPageType.getMainPGTypeName(item.type), item.type + "", TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                            // The more link differs by type: 4 posts an InteractEvent(1), 21 posts
                            // the pair "54", "54", and every other type opens MoreActivity.
                            if (item.type == 4) {
                                EventBusManager.getInstance().post(new InteractEvent(1));
                            } else if (item.type == 21) {
                                EventBusManager.getInstance().post("54", "54");
                            } else {
                                MoreActivity.launch(mContext, item.id + "", item.type, item.name);
                            }

                        }
                    });
                } else {
                    holder.setVisible(R.id.moreTv, false);
                }
            }
            // Stays null for a type no branch below handles, such as 13. In that case no adapter
            // or data is set, and the list keeps whatever the holder had before.
            BaseQuickAdapter adapter = null;
            // This check is separate from the chain that follows. Type 4 matches none of the later
            // branches, so it keeps its LiveAdapter, whose follow taps go to onAnchorChildClick.
            if (item.type == 4 || item.type == 5) {
                if (recyclerView.getItemDecorationCount() <= 0) {
                    recyclerView.addItemDecoration(new HoriSpacesItemDecoration());
                }
                final LiveAdapter adapter1 = new LiveAdapter();
                adapter = adapter1;
                adapter1.setListener(new LiveAdapter.OnFollowRequestListener() {

                    @Override
                    public void onFollow(UserBean item, int pos) {
                        if (onItemChildClickListener != null) {
                            onItemChildClickListener.onAnchorChildClick(item, pos);
                        }
                    }
                });
                recyclerView.setAdapter(adapter1);
            }
            // The remaining branches form one if/else chain. Each creates the adapter for its type
            // and attaches it; the data is set once at the end.
            if (item.type == 6 || item.type == 16) {
                if (recyclerView.getItemDecorationCount() <= 0) {
                    recyclerView.addItemDecoration(new HoriSpacesItemDecoration());
                }
                adapter = new MusicAdapter();
                MusicAdapter adapter1 = (MusicAdapter) adapter;
                adapter1.setModule_id(item.type + "");
                adapter1.setModule_name(item.name + "");
                adapter1.setModule_type("音频-1行3条");
                recyclerView.setAdapter(adapter);

            } else if (item.type == 7) {
                adapter = new VertMusicAdapter();
                recyclerView.setAdapter(adapter);
            } else if (item.type == 9 || item.type == 17) {
                if (recyclerView.getItemDecorationCount() <= 0) {
                    recyclerView.addItemDecoration(new HoriSpacesItemDecoration());
                }
                adapter = new VideoAdapter();
                VideoAdapter adapter1 = (VideoAdapter) adapter;
                adapter1.setBaseCard(item);
                recyclerView.setAdapter(adapter);
            } else if (item.type == 10) {
                adapter = new VertVIdeoAdapter();
                VertVIdeoAdapter adapter1 = (VertVIdeoAdapter) adapter;
                adapter1.setBaseCard(item);
                recyclerView.setAdapter(adapter);

            } else if (item.type == 12) {
                if (recyclerView.getItemDecorationCount() <= 0) {
                    recyclerView.addItemDecoration(new HoriSpacesItemDecoration(12, 4));
                }

                adapter = new RecommendHostAdapter(100);
                recyclerView.setAdapter(adapter);
                // A tap on followTv or headLayout sends a tracking call only when the stored
                // main-tab value equals the literal that is also its default. That call passes the
                // card's index in this adapter's data as the position. The tapped entry's user
                // then goes to onAnchorClick.
                adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        int i = view.getId();
                        if (i == R.id.followTv || i == R.id.headLayout) {
                            if (onItemChildClickListener != null) {
                                if ("首页".equals(TinyPref.getInstance().getString("pre_main_tab_click", "首页"))) {
                                    if (item != null) {
                                        BytedanceTracker.trackHomepageContentClick(item.content.get(position).user.nickname,
                                                item.content.get(position).user.id + "",
                                                "",
                                                item.name,
                                                MainPageType.getMainPGTypeName(item.type),
                                                "" + item.id,
                                                TinyPref.getInstance().getString("pre_homepage_top_tab_click"),
                                                mData.indexOf(item) + "");
                                    }
                                }
                            }
                            onItemChildClickListener.onAnchorClick(item.content.get(position).user);
                        }
                    }
                });
            } else if (item.type == 14) {
                NewsContentAdapter adapter1 = new NewsContentAdapter();
                adapter = adapter1;
                adapter1.setBaseCard(item);
                recyclerView.setAdapter(adapter);
            } else if (item.type == 21) {
                // Line count of the video text (capped at 2) decides the item height
                if (item.content != null) {
                    // Starts at 1. Each non-empty text, measured against the title's paint at 150
                    // dp width, overwrites the count, and the loop stops at the first text of two
                    // or more lines. Texts of 1, 1 and 3 lines give 2; all single-line texts give
                    // 1.
                    int lineNumbers = 1;
                    for (BaseContent content : item.content) {
                        // Every entry needs a non-null content_video here, since its content is
                        // read directly.
                        final String string = content.content_video.content;
                        if (!TextUtils.isEmpty(string)) {
                            lineNumbers = LineUtils.getLineNumbers(string, titleTv.getPaint(), PixelUtil.dp2px(150));

                        }
                        if (lineNumbers >= 2) {
                            lineNumbers = 2;
                            break;
                        }
                    }
                    // The card id is narrowed to int for the adapter, together with the line
                    // count.
                    adapter = new RecommendVideoAdapter((int) item.id, lineNumbers);
                    ((RecommendVideoAdapter) adapter).setBaseCard(item);

                } else {
                    adapter = new RecommendVideoAdapter((int) item.id, 1);
                    ((RecommendVideoAdapter) adapter).setBaseCard(item);

                }

                recyclerView.setAdapter(adapter);
            } else if (item.type == 19) {
                final BigVideoAdapter bigVideoAdapter = new BigVideoAdapter();
                adapter = bigVideoAdapter;
                bigVideoAdapter.setBaseCard(item);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                        // The tapped item goes to onChildClick only if it has a video_url, Wi-Fi
                        // is connected and the "pre_key_videolist" preference is true (true when
                        // unset). Otherwise its page opens through launchTypeActivity with the
                        // argument 10.
                        final int[] xy = new int[2];
                        view.getLocationOnScreen(xy);
                        BaseContent content = bigVideoAdapter.getItem(position);
                        boolean isHide = TinyPref.getInstance().getBoolean("pre_key_videolist", true);
                        if (!TextUtils.isEmpty(content.video_url) && NetworkUtil.isWifiConnected(mContext) && isHide) {
                            if (onItemChildClickListener != null) {
                                onItemChildClickListener.onChildClick(position);
                            }

                        } else {
                            CardManager.launchTypeActivity(mContext, 10, content);
                        }
                    }
                });
            } else if (item.type == 20) {
                // Type 20 uses the MusicAdapter variant built with 1, placed in the three-column
                // grid chosen above.
                adapter = new MusicAdapter(1);
                MusicAdapter adapter1 = (MusicAdapter) adapter;
                adapter1.setModule_id(item.type + "");
                adapter1.setModule_name(item.name + "");
                adapter1.setModule_type("音频-1行3条");
                recyclerView.setAdapter(adapter);
            }
            // Data is set last, after the adapter is attached, and only when a branch built an
            // adapter.
            if (item.content != null && adapter != null) {
                adapter.setNewData(item.content);
            }
            // Unlike albums and video grids, only end_last marks this adapter for addItemData. A
            // null adapter here clears the one remembered before.
            if (item.end_last == 1) {
                this.adapter = adapter;
            }
        } else {
            // Hides the item, title, root and list, so a recycled holder shows nothing of its
            // previous card.
            holder.itemView.setVisibility(View.GONE);
            holder.setVisible(R.id.titleLayout, false);
            holder.setVisible(R.id.rootView, false);
            holder.setVisible(R.id.recyclerView, false);
        }
    }


    /**
     * Shows one styled view per tag for one or two tags; three or more fill all three views with
     * the first three, so five tags show tags 0 to 2. Callers pass only non-empty lists.
     */
    private void initTagView(TextView second, TextView third, TextView fouth, List<Tag> list) {
        if (list.size() == 1) {
            second.setVisibility(View.VISIBLE);
            third.setVisibility(View.GONE);
            fouth.setVisibility(View.GONE);
            setTagView(second, list.get(0));
        } else if (list.size() == 2) {
            second.setVisibility(View.VISIBLE);
            third.setVisibility(View.VISIBLE);
            fouth.setVisibility(View.GONE);
            setTagView(second, list.get(0));
            setTagView(third, list.get(1));
        } else {
            second.setVisibility(View.VISIBLE);
            third.setVisibility(View.VISIBLE);
            fouth.setVisibility(View.VISIBLE);
            setTagView(second, list.get(0));
            setTagView(third, list.get(1));
            setTagView(fouth, list.get(2));
        }
    }

    /**
     * Styles a tag as a chip with a 1 px outline, 2 dp corners and 9 dp text in the tag's colours.
     * If a colour cannot be parsed, the catch sets only the text. A bad border colour leaves the
     * view unstyled; a bad font colour fails after size and padding are set but before the
     * background.
     */
    private void setTagView(TextView view, Tag tag) {
        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(1, Color.parseColor(tag.border_color));
            drawable.setCornerRadius(PixelUtil.dp2px(2));
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            view.setPadding(PixelUtil.dp2px(3), PixelUtil.dp2px(2), PixelUtil.dp2px(3), PixelUtil.dp2px(2));
            view.setTextColor(Color.parseColor(tag.font_color));
            view.setText(tag.name);
            view.setBackground(drawable);
        } catch (Exception e) {
            view.setText(tag.name);
        }

    }

    /**
     * Rotating recommendation card: a horizontal strip of items and a large cover showing the
     * selected one. The selection advances every 3 seconds, and taps can pick or open items.
     */
    private void initRecomend(BaseViewHolder holder, final BaseCard item) {
        Log.e("tag", "-----------dispose name " + item.name);
        if (TextUtils.isEmpty(item.name)) {
            holder.setVisible(R.id.titleLayout, false);
        } else {
            holder.setVisible(R.id.titleLayout, true);
            holder.setText(R.id.titleTv, new Spanny().append(item.name, new FakeBoldSpan()));
        }
        // Created on first use, so onDestory handles a map that is still null.
        if (disposables == null) {
            disposables = new HashMap<>();
        }
        // The strip's tag holds the id of the card this holder showed before. That card's ticker
        // is stopped, so a recycled holder has only one ticker writing into the same cover and
        // strip views.
        Object boundId = holder.getView(R.id.rc_content).getTag(R.id.rc_content);
        if (boundId != null && disposables.get(boundId) != null) {
            disposables.get(boundId).dispose();
        }
        // Tagged with the new card's id, so the next rebind of this holder can find this card's
        // ticker.
        holder.getView(R.id.rc_content).setTag(R.id.rc_content, item.id);
        // A one-element array, so the item click listener, the cover listener and the ticker, all
        // anonymous classes, share and change the same selected index.
        final int[] choosePos = {0};
        final RecyclerView recyclerView = holder.getView(R.id.rc_content);
        final ImageView imageView = holder.getView(R.id.img_cover);
        final View msImg = holder.getView(R.id.pf_image);
        if (item.content != null && item.content.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            // The first item starts selected and its image becomes the cover.
            item.content.get(0).isSelected = true;
            imageManager.ShowImage(item.content.get(0).image, imageView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            final BackRecommedAdapter adapter = new BackRecommedAdapter(mContext, item.content);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                    final BaseContent content = adapter.getItems().get(position);
                    // Tapping the already selected item opens it. Tapping another item selects it
                    // by id, clears the others, redraws the strip and shows its image; the ticker
                    // then continues from that index.
                    if (choosePos[0] == position) {
                        CardManager.launchTypeActivity(mContext, 1, content);
                    } else {
                        choosePos[0] = position;
                        for (BaseContent info : (Iterable<BaseContent>) adapter.getItems()) {
                            if (info.id == content.id) {
                                info.isSelected = true;
                            } else {
                                info.isSelected = false;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        imageManager.ShowImage(content.image, imageView);

                    }
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Taps within 500 ms of the last accepted one are ignored: taps at 1000 ms and
                    // 1300 ms open only once. The cover opens whichever item choosePos points to.
                    if (System.currentTimeMillis() - lastClick < 500) {
                        return;
                    }
                    lastClick = System.currentTimeMillis();
                    BaseContent data = adapter.getItems().get(choosePos[0]);
                    CardManager.launchTypeActivity(mContext, 1, data);
                }
            });
            // This card's old ticker is stopped, and the new subscription replaces it in
            // onSubscribe.
            if (disposables.keySet().contains(item.id)) {
                disposables.get(item.id).dispose();
            }
            // Move the selection to the next item every 3 seconds
            Observable.interval(3000, 3000, TimeUnit.MILLISECONDS).
                    subscribeOn(Schedulers.newThread()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                // onSubscribe is called during subscribe, before the first tick, so the map holds
                // this card's disposable right away.
                @Override
                public void onSubscribe(Disposable d) {
                    disposables.put(item.id, d);
                }

                @Override
                public void onNext(Long aLong) {

                    // Each tick moves the selection one step and wraps, so four items go 0, 1, 2,
                    // 3, 0. Exactly one item is flagged as selected, the cover follows, and the
                    // strip scrolls the item into view. Ticks are observed on the main thread, so
                    // these view updates run there.
                    choosePos[0]++;
                    if (choosePos[0] >= adapter.getItems().size()) {
                        choosePos[0] = 0;
                    }
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        if (i == choosePos[0]) {
                            adapter.getItems().get(i).isSelected = true;
                        } else {
                            adapter.getItems().get(i).isSelected = false;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    imageManager.ShowImage(adapter.getItems().get(choosePos[0]).image, imageView);

                    recyclerView.scrollToPosition(choosePos[0]);


                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });

        } else {
            // No ticker is started for an empty card, and any old one was already disposed above.
            // The cover's visibility is not changed here.
            recyclerView.setVisibility(View.GONE);
            msImg.setVisibility(View.GONE);
        }


    }

    /**
     * Works like the rotating card but has no ticker: the selection changes only by tapping, and
     * the play icon is always hidden.
     */
    private void initRecomendLive(BaseViewHolder holder, final BaseCard item) {
        if (TextUtils.isEmpty(item.name)) {
            holder.setVisible(R.id.titleLayout, false);
        } else {
            holder.setVisible(R.id.titleLayout, true);
            holder.setText(R.id.titleTv, new Spanny().append(item.name, new FakeBoldSpan()));
        }
        holder.setVisible(R.id.playIcon, false);
        final int[] choosePos = {0};
        final View msImg = holder.getView(R.id.pf_image);
        final RecyclerView recyclerView = holder.getView(R.id.rc_content);
        final ImageView imageView = holder.getView(R.id.big_img);
        if (item.content != null && item.content.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);

            item.content.get(0).isSelected = true;
            // The cover uses video_image, with a colour resource passed to the image loader.
            imageManager.ShowImage(item.content.get(0).video_image, imageView, R.color.design_default_color_background);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            final BackRecommedAdapter adapter = new BackRecommedAdapter(mContext, item.content);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                    final BaseContent content = adapter.getItems().get(position);
                    // Tapping the selected item opens it; tapping another selects it, swaps the
                    // cover and posts an event.
                    if (choosePos[0] == position) {
                        CardManager.launchTypeActivity(mContext, 1, content);
                    } else {
                        choosePos[0] = position;
                        for (BaseContent info : (Iterable<BaseContent>) adapter.getItems()) {
                            if (info.id == content.id) {
                                info.isSelected = true;
                            } else {
                                info.isSelected = false;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        imageManager.ShowImage(content.video_image, imageView, R.color.design_default_color_background);
                        // Each new selection also posts the position as text with the tag "60" on
                        // the event bus.
                        EventBusManager.getInstance().post(position + "", "60");

                    }
                }
            });

        } else {
            recyclerView.setVisibility(View.GONE);
            msImg.setVisibility(View.GONE);
        }


    }

    /**
     * Horizontal recommendation strip under a cover taken from the card's first image rather than
     * from its content; item.image must therefore be non-empty.
     */
    private void initRecomendHor(final BaseViewHolder holder, final BaseCard item) {
        if (TextUtils.isEmpty(item.name)) {
            holder.setVisible(R.id.titleLayout, false);
        } else {
            holder.setVisible(R.id.titleLayout, true);
            holder.setText(R.id.titleTv, new Spanny().append(item.name, new FakeBoldSpan()));
        }
        final RecyclerView recyclerView = holder.getView(R.id.rc_content);
        final ImageView imageView = holder.getView(R.id.img_cover);
        final View msImg = holder.getView(R.id.pf_image);
        if (item.content != null && item.content.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            item.content.get(0).isSelected = true;

            imageManager.ShowImage(item.image.get(0), imageView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // A single non-empty subtitle among the entries is enough to pass true to the adapter
            // for the whole strip.
            boolean hasSubTitle = false;
            for (BaseContent content : item.content) {
                if (!TextUtils.isEmpty(content.subtitle)) {
                    hasSubTitle = true;
                    break;
                }
            }
            final BackRecommed2Adapter adapter = new BackRecommed2Adapter(mContext, item.content, hasSubTitle);
            recyclerView.setAdapter(adapter);
            // Every tap opens the tapped entry directly; this card keeps no selection.
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                    final BaseContent content = adapter.getItems().get(position);
                    CardManager.launchTypeActivity(mContext, 1, content);

                }
            });

        } else {
            recyclerView.setVisibility(View.GONE);
            msImg.setVisibility(View.GONE);
        }


    }

    /**
     * Stops every rotating-card ticker that is still running. The host has to call it when the
     * list goes away, because the tickers keep firing otherwise; the map entries are left in
     * place.
     */
    public void onDestory() {
        if (disposables != null && disposables.size() > 0) {
            for (Disposable dispose : disposables.values()) {
                if (dispose != null && !dispose.isDisposed()) {
                    dispose.dispose();
                }
            }
        }
    }

    /**
     * Stored for FM cards bound after this call; see mMaintainListener.
     */
    public void setMaintainListener(MaintainHelper.OnNeedMaintainListener aMaintainListener) {
        mMaintainListener = aMaintainListener;
    }

    /**
     * Maps card types 1 to 14 to fixed labels; any other type, including 0 and 15 to 24, yields
     * the empty string.
     */
    private String getMainPGTypeName(int type) {
        switch (type) {
            case 1:
                return "\u8f6e\u64ad\u56fe";
            case 2:
                return "\u5feb\u6377\u5165\u53e3";
            case 3:
                return "\u7535\u53f0";
            case 4:
                return "\u76f4\u64ad-\u6a2a\u5411\u6eda\u52a8";
            case 5:
                return "\u76f4\u64ad-\u5355\u6761";
            case 6:
                return "\u97f3\u9891-\u6a2a\u5411\u6eda\u52a8";
            case 7:
                return "\u97f3\u9891-1\u884c1\u6761";
            case 8:
                return "\u97f3\u9891\u4e13\u8f91";
            case 9:
                return "\u89c6\u9891-\u6a2a\u5411\u6eda\u52a8";
            case 10:
                return "\u89c6\u9891-1\u884c1\u6761";
            case 11:
                return "\u89c6\u9891-1\u884c2\u6761";
            case 12:
                return "\u4e3b\u64ad";
            case 13:
                return "\u64ad\u5ba2";
            case 14:
                return "\u8d44\u8baf";
            default:
                return "";
        }
    }
}
