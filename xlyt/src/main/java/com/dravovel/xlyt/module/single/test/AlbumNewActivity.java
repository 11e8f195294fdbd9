/*
 * Shows one album and handles subscribing to it, sharing it, downloading its songs and paying for
 * it. onCreate and onNewIntent read the album id, provider code and showBuy flag from the intent,
 * then call getSongListXQ. On success, getSongListXQ stores albumInfo, fills the header, host
 * list, subscribe button and pay panel, and passes the data to both tab fragments. Payment runs in
 * order through showPayDialog, buyAlbum and payNotice. payNotice reloads the album so the pay
 * panel shows the new state. onResume compares a login snapshot taken earlier, and onClick only
 * acts on albumInfo once a load has set it.
 */
package com.dravovel.xlyt.module.single.test;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.album.AlbumApi;
import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.Api.qa.QAApi;
import com.dravovel.xlyt.Api.qa.model.AlipayOrderBean;
import com.dravovel.xlyt.Api.qa.model.PayNoticeBean;
import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;
import com.dravovel.xlyt.Api.subscribe.SubscribeApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.download.TaskChangeEvent;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.mine.subscribe.SubscribeEvent;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.module.single.AlbumDownloadActivity;
import com.dravovel.xlyt.module.single.AlbumHostAdapter;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.module.wallet.WalletPayConfirmFragment;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.FormatUtil;
import com.dravovel.xlyt.util.PlayUtil;
import com.dravovel.xlyt.util.PlayWxShareUtil;
import com.dravovel.xlyt.util.ShareUtil;
import com.dravovel.xlyt.util.ViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Supplies the pager's fragments, receives clicks from all five clickable views, and gets
 * song-change callbacks.
 */
public class AlbumNewActivity extends AppActivity implements
        CommonTabPagerAdapter.TabPagerListener, View.OnClickListener, XlPlayerService.IChange {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.bg_img)
    ImageView bgImg;
    @Bind(R.id.new_price_txt)
    TextView newPriceTxt;
    @Bind(R.id.old_price_txt)
    TextView oldPriceTxt;
    @Bind(R.id.time_txt)
    TextView timeTxt;
    @Bind(R.id.buy_btn)
    Button buyBtn;
    @Bind(R.id.img_cover)
    ImageView imgCover;
    @Bind(R.id.pay_layout)
    LinearLayout payLayout;
    @Bind(R.id.tv_album_name)
    TextView tvAlbumName;
    @Bind(R.id.host_recycle_view)
    RecyclerView hostRecyclerView;
    @Bind(R.id.tv_subscribe)
    TextView tvSubscribe;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.tv_download)
    TextView tvDownload;
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    private CommonTabPagerAdapter adapter;
    /**
     * The two tab pages are created once in onCreate and returned by getFragment. Every successful
     * album load re-initialises both.
     */
    private AlbumDetailFragment albumDetailFragment;
    private AlbumSongListFragment albumSongListFragment;
    private String albumId;
    private String providerCode;
    /**
     * Null until the first load succeeds, and null again after onNewIntent. The buy, subscribe and
     * download handlers do nothing while it is null.
     */
    private AlbumInfoBean albumInfo;
    /**
     * Created by showPayDialog. The buyAlbum and payNotice callbacks call methods on it, so they
     * rely on the dialog having been shown first.
     */
    private WalletPayConfirmFragment payFragment;
    /**
     * When true, the next successful load opens the pay dialog once and then clears the flag, so
     * later reloads do not reopen it.
     */
    private boolean showBuy = false;
    /**
     * Login state (logged in and a user model present) recorded at creation, and updated whenever
     * onResume sees a different state.
     */
    private boolean oldLoginStatus;
    private boolean newLoginStatus;
    private boolean isToLogin = false;
    private AlbumHostAdapter albumHostAdapter;
    private int subscribeType = 0;//0:未订阅 1:已订阅
    private Context context;
    /**
     * The same list instance is given to AlbumHostAdapter, so setAlbumInfo refills it in place and
     * only has to notify the adapter.
     */
    private List<AnchorpersonListEntity> anchorpersonList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // This snapshot lets onResume detect a login or logout that happened on another screen,
        // such as the one loginInfo opens.
        oldLoginStatus = Constants.isLogin && Constants.userMode != null;
        setContentView(R.layout.album_activity_main);
        ButterKnife.bind(this);
        albumSongListFragment = AlbumSongListFragment.newInstance(0);
        albumDetailFragment = AlbumDetailFragment.newInstance();
        imgBack.setOnClickListener(this);
        tvSubscribe.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvDownload.setOnClickListener(this);
        // The adapter is built for two pages with two tab titles, and asks getFragment for each
        // page: position 0 is the song list and any other position is the detail page.
        adapter = new CommonTabPagerAdapter(getSupportFragmentManager(), 2,
                Arrays.asList("节目", "详情"), this);
        adapter.setListener(this);
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);//设置固定模式
        // Posted so that the indicator width is set after the tab layout has been laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewUtil.setIndicator(tabLayout, 60, 60);
            }
        });

        albumId = getIntent().getStringExtra("zjId");
        providerCode = getIntent().getStringExtra("providerCode");
        showBuy = getIntent().getBooleanExtra("showBuy", false);

        buyBtn.setOnClickListener(this);
        hostRecyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));
        albumHostAdapter = new AlbumHostAdapter(context, anchorpersonList);
        hostRecyclerView.setAdapter(albumHostAdapter);
        //AppBarLayout监听偏移量改变
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset==0表示完全展开，等于-appbarlayout.getTotalScrollRange()表示完全折叠
                int total = appBarLayout.getTotalScrollRange();
                // There are four cases. Fully expanded hides the title. Fully collapsed shows it
                // at full opacity. Within 224 of fully collapsed, the title fades in. Anything
                // else hides it again.
                if (verticalOffset == 0) {
                    tvTitle.setVisibility(View.INVISIBLE);
                    appBarLayout.setBackgroundResource(R.color.transparent_20);
                } else if (total + verticalOffset == 0) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setTextColor(tvTitle.getTextColors().withAlpha(0xFF));
                    appBarLayout.setBackgroundResource(R.color.colorPrimary);
                } else if (total - Math.abs(verticalOffset) < 224) {
                    tvTitle.setVisibility(View.VISIBLE);
                    // verticalOffset cannot be 0 here, because the first branch handles 0. For
                    // example, with total 600 and offset -500, the remaining range is 100, so
                    // alpha = 100*255/500 = 51 and the text alpha becomes 204. As the bar
                    // collapses further, the remaining range shrinks and the title gets more
                    // opaque.
                    int alpha = ((total - Math.abs(verticalOffset)) * 0xFF / Math.abs(verticalOffset));
                    tvTitle.setTextColor(tvTitle.getTextColors().withAlpha(0xFF - alpha));
                    appBarLayout.setBackgroundResource(R.color.colorPrimary);
                } else {
                    tvTitle.setVisibility(View.INVISIBLE);
                    appBarLayout.setBackgroundResource(R.color.transparent_20);
                }
            }
        });
        // The sort argument 1 only matters when the song list fragment is null, because
        // getSongListXQ replaces it with the fragment's own sort type.
        getSongListXQ(albumId, providerCode, 1);
    }

    @Override
    public Fragment getFragment(int position) {
        // Any position other than 0 returns the detail fragment, which matches the two-page count
        // given to the adapter.
        return position == 0 ? albumSongListFragment : albumDetailFragment;
    }

    /**
     * 刷新专辑
     *
     * @param event
     */
    @Subscribe
    public void onEvent(AlbumRefreshEvent event) {
        // Triggered by a posted AlbumRefreshEvent. Reloads the current album with the current
        // provider code and keeps the list's sort type.
        getSongListXQ(albumId, providerCode, 1);
    }

    /**
     * 获取专辑内容
     *
     * @param columnId
     */
    public void getSongListXQ(final String columnId, String providerCode, int sortType) {
        // The song list fragment is created in onCreate before any load runs, so in practice its
        // current sort type always overrides the argument.
        if (albumSongListFragment != null) {
            sortType = albumSongListFragment.getSortType();
        }
        // The result arrives through the callback. The order inside onResultOk matters: albumInfo
        // is stored before the views and fragments are filled, and the pay dialog opens last so
        // that it uses the fresh prices.
        new AlbumApi().getAlbumInfo(this, -1, columnId, providerCode, sortType,
                new CallBack<AlbumInfoBean>(this) {
            @Override
            public void onResultError(AlbumInfoBean result) {
                super.onResultError(result);
                YToast.shortToast(AlbumNewActivity.this, result.getDes());
            }

            @Override
            public void onResultOk(AlbumInfoBean result) {
                super.onResultOk(result);
                albumInfo = result;
                setAlbumInfo(result);
                if (albumSongListFragment != null)
                    albumSongListFragment.initData(albumInfo);
                if (albumDetailFragment != null)
                    albumDetailFragment.initData(albumInfo);
                if (showBuy) {
                    showPayDialog(AlbumNewActivity.this, result);
                    showBuy = false;
                }
            }
        });
    }

    @Override
    public void onSongChange() {
        // Redraws the song list so that it can mark the song that is now playing.
        super.onSongChange();
        if (albumSongListFragment != null)
            albumSongListFragment.notifySetDataChanged();
    }

    private void setAlbumInfo(AlbumInfoBean albumInfo) {
        if (albumInfo != null) {
            // The host list is only replaced when the result has a host list. A null list leaves
            // the previous hosts on screen.
            if (albumInfo.getAnchorpersonList() != null) {
                anchorpersonList.clear();
                anchorpersonList.addAll(albumInfo.getAnchorpersonList());
                albumHostAdapter.notifyDataSetChanged();
            }
            // Any value other than 1 is shown as not subscribed, and onClick then treats it as
            // unsubscribed only when it is exactly 0.
            subscribeType = albumInfo.getIsSubscribe();
            if (subscribeType == 1) {
                tvSubscribe.setText("已订阅");
                tvSubscribe.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_album_subscribed, 0, 0);
            } else {
                tvSubscribe.setText("订阅");
                tvSubscribe.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_album_unsubscribe, 0, 0);
            }
            //支付信息展示
            setPayInfo(albumInfo);

            tvAlbumName.setText(albumInfo.getColumnName());
            tvTitle.setText(albumInfo.getColumnName());
            YPic.with(this).into(imgCover).load(albumInfo.getLogoUrl());
            // A throwaway ImageView is used only as the load target. The bitmap, resized to screen
            // width by 290, is blurred into bgImg in the success listener. A failed load leaves
            // the background unchanged.
            YPic.with(this).into(new ImageView(this)).
                    resize(YPic.screenWidth, 290).listener(new YPic.listener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    PlayUtil.blur(context, bitmap, bgImg);
                }

                @Override
                public void onError() {

                }
            }).load(albumInfo.getLogoUrl());
        }
    }

    private void setPayInfo(AlbumInfoBean result) {
        // The panel is shown first and hidden again at the end when the album needs no payment, so
        // every load sets its visibility.
        payLayout.setVisibility(View.VISIBLE);
        oldPriceTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        oldPriceTxt.setText(FormatUtil.getFormatMoney(result.getOriginalPrice()) + "元");
        timeTxt.setText("有效期：" + result.getExpireTime() + "个月");
        // The old price is hidden when it is zero or less, and the " / " separator after the new
        // price only appears when the struck-through old price follows it. For example, an
        // original price of 0 and a discount of 9.9 shows only "9.9元".
        if (result.getOriginalPrice() <= 0) {
            oldPriceTxt.setVisibility(View.GONE);
            newPriceTxt.setText(FormatUtil.getFormatMoney(result.getDiscountedPrice()) + "元");
        } else {
            oldPriceTxt.setVisibility(View.VISIBLE);
            newPriceTxt.setText(FormatUtil.getFormatMoney(result.getDiscountedPrice()) + "元 / ");
        }
        // isExpired values 0 and 2 enable buying, and 1 shows a disabled bought state. Any other
        // value leaves the button as the previous load set it.
        if (result.getNeedPay() == 0) {
            payLayout.setVisibility(View.GONE);
        } else if (result.getIsExpired() == 0) {
            buyBtn.setText("购买");
            buyBtn.setClickable(true);
            buyBtn.setBackgroundResource(R.drawable.shape_corner_round_red);
        } else if (result.getIsExpired() == 1) {
            buyBtn.setText("已购买");
            buyBtn.setClickable(false);
            buyBtn.setBackgroundResource(R.drawable.shape_corner_round_gray);
        } else if (result.getIsExpired() == 2) {
            buyBtn.setText("购买");
            buyBtn.setClickable(true);
            buyBtn.setBackgroundResource(R.drawable.shape_corner_round_red);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String newAlbumId = intent.getStringExtra("zjId");
        // This activity is reused for a new album. Clearing albumInfo stops clicks from acting on
        // the old album until the new load finishes.
        albumId = newAlbumId;
        providerCode = intent.getStringExtra("providerCode");
        albumInfo = null;
        showBuy = intent.getBooleanExtra("showBuy", false);
        getSongListXQ(albumId, providerCode, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when the login state differs from the snapshot, for example after returning
        // from the login screen. Otherwise it just redraws the song list.
        newLoginStatus = Constants.isLogin && Constants.userMode != null;
        // After a reload triggered by a change in login state, the observed state becomes the new
        // snapshot, so later changes are compared against the state that was actually observed.
        if (oldLoginStatus != newLoginStatus) {
            getSongListXQ(albumId, providerCode, 1);
            oldLoginStatus = newLoginStatus;
        } else {
            if (albumSongListFragment != null)
                albumSongListFragment.notifySetDataChanged();
        }
    }

    /**
     * 音乐任务状态变化事件（下载回调）
     *
     * @param event
     */
    @Subscribe
    public void onEvent(TaskChangeEvent event) {
        // Redraws the list when a download task changes state. Events without a task are ignored.
        if (event.getTask() != null) {
            albumSongListFragment.notifySetDataChanged();
        }
    }

    //跳转到登录界面
    private void loginInfo() {
        // Records that this screen sent the user to log in. On return, onResume sees the changed
        // login state and reloads.
        isToLogin = true;
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 显示支付窗口
     *
     * @param context
     * @param albumInfo
     */
    private void showPayDialog(Context context, final AlbumInfoBean albumInfo) {
        // The price is passed as the decimal string of the discounted price, so the dialog shows
        // the same amount that buyAlbum later sends.
        payFragment = WalletPayConfirmFragment.getInstance("付费专辑",
                String.valueOf(albumInfo.getDiscountedPrice()));
        payFragment.setOnPaySelected(new WalletPayConfirmFragment.OnPaySelected() {
            @Override
            public void onPaySelected(String chargeType) {
                buyAlbum(chargeType, albumInfo);
            }
        });
        payFragment.setOnResult(new WalletPayConfirmFragment.OnResult() {
            @Override
            public void onSuccess(String type, com.dravovel.xlyt.Api.qa.model.AlipayOrderBean bean) {
                payNotice(albumInfo, type);
                payFragment.dismissAllowingStateLoss();
            }

            @Override
            public void onFail() {
                DialogUtils.dismissDialog();
            }
        });
        payFragment.show(getFragmentManager(), "ALBUM");
    }

    /**
     * 专辑购买
     *
     * @param chargeType
     * @param albumInfo
     */
    private void buyAlbum(final String chargeType, final AlbumInfoBean albumInfo) {
        // The wait dialog is dismissed in all three callback paths (null, error and success), so
        // it cannot be left open after any response.
        DialogUtils.showWaitDialog(this, "正在努力加载中");
        new AlbumApi().payAlbum(this, String.valueOf(albumInfo.getDiscountedPrice()),
                UserInfo.getUser().getId(), albumInfo.getColumnId(),
                String.valueOf(albumInfo.getExpireTime()), chargeType,
                new CallBack<com.dravovel.xlyt.Api.qa.model.AlipayOrderBean>(this) {
                    @Override
                    public void onNull() {
                        super.onNull();
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void onResultError(com.dravovel.xlyt.Api.qa.model.AlipayOrderBean result) {
                        super.onResultError(result);
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void onResultOk(com.dravovel.xlyt.Api.qa.model.AlipayOrderBean result) {
                        super.onResultOk(result);
                        DialogUtils.dismissDialog();
                        // Charge type "0" completes here: the order result goes straight to
                        // payNotice. Any other type hands the order result to the pay dialog,
                        // which reports back through its OnResult listener.
                        if ("0".equals(chargeType)) {
                            payNotice(albumInfo, "0");
                            payFragment.dismissAllowingStateLoss();
                        } else
                            payFragment.pay(chargeType, result);
                    }
                });
    }

    /**
     * 付款成功通知接口
     *
     * @param chargeType
     */
    private void payNotice(final AlbumInfoBean albumInfo, final String chargeType) {
        // The "3" and "1" arguments are fixed for album purchases. The amount and album id are
        // taken from the same albumInfo used to place the order.
        new QAApi().payNotice(this,
                "3", UserInfo.getUser().getId(),
                String.valueOf(albumInfo.getDiscountedPrice()), "1",
                chargeType, albumInfo.getColumnId(),
                new CallBack<PayNoticeBean>(this) {
                    @Override
                    public void onNull() {
                        super.onNull();
                    }

                    @Override
                    public void onResultError(PayNoticeBean result) {
                        super.onResultError(result);
                        // Only the "0" charge type is handled on error, and only for the
                        // balance-not-enough code. The stored balance is updated from the response
                        // before the dialog closes.
                        if ("0".equals(chargeType)
                                && Constants.CODE_ERROR_BALANCE_NOT_ENOUGH == result.getRt()) {
                            UserInfo.setBalance(result.getBalance());
                            payFragment.dismissAllowingStateLoss();
                            YToast.shortToast(AlbumNewActivity.this, result.getDes());
                        }
                    }

                    @Override
                    public void onResultOk(PayNoticeBean result) {
                        super.onResultOk(result);
                        if ("0".equals(chargeType)) {
                            payFragment.dismissAllowingStateLoss();
                            YToast.shortToast(AlbumNewActivity.this, R.string.pay_success);
                        }
                        // On success the balance is always updated and the album is reloaded, so
                        // setPayInfo then shows the bought state from the server.
                        UserInfo.setBalance(result.getBalance());
                        getSongListXQ(albumId, providerCode, 1);
                    }
                });
    }

    /**
     * 添加订阅
     */
    private void addSubscribe() {
        if (albumInfo != null) {
            new SubscribeApi().addSubscribe(this, albumInfo.getColumnId(),
                    "3", new CallBack<BaseBean>(this) {
                        @Override
                        public void onResultOk(BaseBean result) {
                            super.onResultOk(result);
                            // Only a non-null result updates local state. It sets subscribeType,
                            // increments the user's album count, switches the button, posts a
                            // SubscribeEvent with addAlbum set so other screens can update, and
                            // records a tracker event.
                            if (result != null) {
                                subscribeType = 1;
                                YToast.shortToast(AlbumNewActivity.this, "订阅成功！");
                                Constants.userBean.getCon().getUserExtendInfo().setAlbumNum(Constants.userBean.getCon().getUserExtendInfo().getAlbumNum() + 1);
                                tvSubscribe.setText("已订阅");
                                tvSubscribe.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_album_subscribed, 0, 0);
                                SubscribeEvent event = new SubscribeEvent();
                                event.setAddAlbum(true);
                                EventBus.getDefault().post(event);
                                doTracker(TrackerPath.WHERE);
                            }
                        }

                        @Override
                        public void onResultError(BaseBean result) {
                            super.onResultError(result);
                            YToast.shortToast(AlbumNewActivity.this, result.getDes());
                        }
                    });
        }
    }

    /**
     * 取消订阅
     */
    private void removeSubscribe() {
        if (albumInfo != null) {
            new SubscribeApi().removeSubscribe(this, albumInfo.getColumnId(),
                    "3", new CallBack<BaseBean>(this) {
                        @Override
                        public void onResultOk(BaseBean result) {
                            super.onResultOk(result);
                            if (result != null) {
                                subscribeType = 0;
                                YToast.shortToast(AlbumNewActivity.this, "取消订阅成功！");
                                // Mirrors addSubscribe: it decrements the user's album count and
                                // posts a SubscribeEvent with removeAlbum set, but records no
                                // tracker event.
                                Constants.userBean.getCon().getUserExtendInfo().setAlbumNum(Constants.userBean.getCon().getUserExtendInfo().getAlbumNum() - 1);
                                tvSubscribe.setText("订阅");
                                tvSubscribe.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_album_unsubscribe, 0, 0);
                                SubscribeEvent event = new SubscribeEvent();
                                event.setRemoveAlbum(true);
                                EventBus.getDefault().post(event);
                            }
                        }

                        @Override
                        public void onResultError(BaseBean result) {
                            super.onResultError(result);
                            YToast.shortToast(AlbumNewActivity.this, result.getDes());
                        }
                    });
        }
    }

    private synchronized void onClickWXShare() {
        // The share URL carries the album id and provider code, with the provider code repeated as
        // appCode. It is built before the null check, but it is only used when albumInfo is
        // loaded.
        String curUrl = HttpClentLinkNet.UMENG_SHARE_IP + "/audiolist?columnId="
                + albumId + "&providerCode=" + providerCode
                + "&version=3.4.6&appCode=" + providerCode;
        if (albumInfo == null)
            return;


        String anchorpersonId = "";
        if (albumInfo.getAnchorpersonList() != null) {
            StringBuffer sb = new StringBuffer();
            // Non-null hosts are joined with a comma after each id, and the final comma is trimmed
            // below. For example, ids 12 and 34 give "12,34,", which becomes "12,34". An empty
            // list or one with only null entries leaves the id empty.
            for (int i = 0; i < albumInfo.getAnchorpersonList().size(); i++) {
                if (albumInfo.getAnchorpersonList().get(i) != null) {
                    sb.append(albumInfo.getAnchorpersonList().get(i).getAnchorpersonId());
                    sb.append(",");
                }
            }
            // 去掉末尾的逗号
            if (sb.length() > 0) {
                anchorpersonId = sb.toString().substring(0, sb.length() - 1);
            }
        }
        PlayWxShareUtil.getInstance(this).share(curUrl, albumInfo.getLogoUrl(), albumInfo.getColumnName(),
                albumInfo.getDescriptions(), anchorpersonId, albumInfo.getColumnId(),
                3, new ShareUtil.OnPlatformClickListener() {
                    @Override
                    public void onPlatformClick() {
                        // Only choosing a platform records a share action for this album, so
                        // opening the share sheet alone records nothing.
                        AppUserRecord.record(AlbumNewActivity.this,
                                AppUserRecord.ActionType.SHARE,
                                String.valueOf(albumInfo.getColumnId()),
                                "", AppUserRecord.ObjType.ALBUM);
                    }
                });
    }

    /**
     * 埋点上传
     *
     * @param where 1：订阅 5：搜索结果页
     */
    private void doTracker(int where) {
        // Only the values 1 and 5 upload anything, and each uses albumInfo's name. Any other value
        // does nothing.
        switch (where) {
            case 1:
                UploadUserAction.appTracker(this, albumInfo.getColumnName(), TrackerPath.PAGE_NAME,
                        "-", albumInfo.getColumnName(), TrackerPath.POSITION_NAME, "订阅");
                break;
            case 5:
                UploadUserAction.appTracker(this, albumInfo.getColumnName(), "搜索结果页",
                        "-", "-", "-", "订阅");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Buying and subscribing both need a login (logged in and a user model present). Without
        // one, they open the login screen instead, and onResume reloads when the user comes back
        // logged in.
        if (v == buyBtn) {
            //判断是否登录
            if (!Constants.isLogin || null == Constants.userMode) {
                loginInfo();
            } else {
                if (albumInfo != null)
                    showPayDialog(context, albumInfo);
            }
        } else if (v == tvSubscribe) {
            //判断是否登录
            if (!Constants.isLogin || null == Constants.userMode) {
                loginInfo();
            } else {
                if (subscribeType == 0) {
                    addSubscribe();
                } else if (subscribeType == 1) {
                    removeSubscribe();
                }
            }
        } else if (v == tvShare) {
            onClickWXShare();
        } else if (v == tvDownload) {
            if (albumInfo != null) {
                //判断是否付费
                if (PlayerUtil.isNeedPayAlbum(albumInfo.getNeedPay(), albumInfo.getIsExpired())) {
                    YToast.shortToast(context, "该专辑为付费专辑");
                } else {
                    List<AlbumInfoBean.AlbumSongInfo> songsCanDownload = new ArrayList<>();
                    songsCanDownload.addAll(albumInfo.getCon());
                    Intent intent = new Intent(context, AlbumDownloadActivity.class);
                    intent.putExtra("songList", (Serializable) songsCanDownload);
                    intent.putExtra("albumId", albumInfo.getColumnId());
                    intent.putExtra("albumName", albumInfo.getColumnName());
                    startActivity(intent);
                }
            }
        } else if (v == imgBack) {
            finish();
        }
    }
}
