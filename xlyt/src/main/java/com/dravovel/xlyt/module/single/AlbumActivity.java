/*
 * Shows one album: a header with cover, blurred backdrop, description, anchor list, price and
 * subscribe state, above a ListView of its songs. Every load, reload, sort change and purchase
 * refresh goes through getSongListXQ, whose success callback fills the shared songList and calls
 * setAlbumInfo to redraw the header. Taps lead to playback, download, subscribe or unsubscribe,
 * sharing, or a wallet payment. Payment runs from showPayDialog to buyAlbum to payNotice, and a
 * confirmed payment triggers a reload. Login state is read from the static Constants fields, and a
 * change is detected in onResume to refetch prices and ownership.
 */
package com.dravovel.xlyt.module.single;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.ActivityStackManager;
import com.solvitor.sdk.util.StringUtils;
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
import com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.NewChatRoomActivity;
import com.dravovel.xlyt.module.mine.subscribe.SubscribeEvent;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.PlayActivity;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.module.play.SongActivity;
import com.dravovel.xlyt.module.single.test.AlbumRefreshEvent;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.module.wallet.WalletPayConfirmFragment;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.FormatUtil;
import com.dravovel.xlyt.util.NetWorkUtil;
import com.dravovel.xlyt.util.PlayUtil;
import com.dravovel.xlyt.util.PlayWxShareUtil;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.dravovel.xlyt.util.ShareUtil;
import com.dravovel.xlyt.util.Util;
import com.dravovel.xlyt.view.FlowRemindDialog;
import com.dravovel.xlyt.view.PlayBtnView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The list carries two non-selectable header views (album_activity_header, then
 * album_activity_middle), so a ListView position must be reduced by 2 to index songList or
 * albumInfo.getCon().
 */
public class AlbumActivity extends AppActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * Set from the "zjId" and "providerCode" intent extras in LoadFram and onNewIntent, so the ""
     * start values are replaced and become null if the extras are absent; every request reuses
     * both.
     */
    private String albumId = "";
    private String providerCode = "";

    private TextView tvSubscribe,
                        album_activity_count,
                        album_activity_headsort,
                        album_activity_headcount;
    private TextView album_activity_name,
                        album_activity_describe;
    private View album_activity_middle,
                        album_activity_secondhead;

    private ImageView   album_activity_background,
                        album_activity_image;

    private ListView album_activity_list;

    private RecyclerView album_activity_recyclerview;

    /**
     * Built once over songList, so the list is updated in place and then notified rather than
     * given a new adapter.
     */
    private AlbumAdapter adapter;
    private AlbumMoreAdapter albumMoreAdapter;

    private TextView album_activity_sort;
    private View album_activity_header, album_activity_function;
    /**
     * Shared by reference with albumMoreAdapter; setAlbumInfo clears and refills it, so the same
     * instance must be kept.
     */
    List<AnchorpersonListEntity> anchorpersonList = new ArrayList<AnchorpersonListEntity>();

    private PtrClassicFrameLayout ptrFrameLayout;

    private AlbumInfoBean albumInfo;
    /**
     * Owned here and also handed to the adapter; after each successful load it is set as
     * albumInfo's con, so both names refer to one list.
     */
    private List<AlbumInfoBean.AlbumSongInfo> songList = new ArrayList<AlbumInfoBean.AlbumSongInfo>();

    private Context context;
    private boolean isToLogin  = false;
    /**
     * Login snapshot (isLogin and a non-null userMode) taken in LoadFram, compared in onResume
     * against newLoginStatus to decide whether the album must be refetched.
     */
    private boolean oldLoginStatus;
    private boolean newLoginStatus;

    private Button buyBtn;
    private TextView newPriceTxt;
    private TextView oldPriceTxt;
    private TextView oldPriceTagTxt;
    private TextView timeLimitTxt;
    private RelativeLayout payLayout;

    private WalletPayConfirmFragment payFragment;
    /**
     * One-shot flag from the "showBuy" extra: the first successful load opens the pay dialog and
     * then clears it, so later reloads do not reopen it.
     */
    private boolean showBuy = false;

    /**
     * Views must be found and both headers added before setAdapter and before the first
     * getSongListXQ, because the success callback writes into these views and the adapter.
     */
    @Override
    protected void LoadFram() {
        super.LoadFram();
        context = this;

        oldLoginStatus = Constants.isLogin && (Constants.userMode != null);

        setContentView(R.layout.album_activity);

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        album_activity_list = (ListView)findViewById(R.id.album_activity_list);

        album_activity_function = findViewById(R.id.album_activity_function);

        tvSubscribe = (TextView) findViewById(R.id.tv_subscribe);
        tvSubscribe.setOnClickListener(this);

        findViewById(R.id.album_activity_back).setOnClickListener(this);
        findViewById(R.id.album_activity_share).setOnClickListener(this);

        album_activity_secondhead = findViewById(R.id.album_activity_secondhead);
        // The floating second head reuses the ids of the in-list middle bar, so
        // album_activity_headsort has the same id as album_activity_sort and clicks on either
        // reach the same onClick case.
        album_activity_headcount = (TextView)album_activity_secondhead.findViewById(R.id.album_activity_count);

        album_activity_headsort = (TextView)album_activity_secondhead.findViewById(R.id.album_activity_sort);
        album_activity_headsort.setOnClickListener(this);
        // The sort order lives in the view tags as an Integer, starting at 1; onClick toggles it
        // between 1 and 2, and it is passed as the sort argument of every fetch.
        album_activity_headsort.setTag(1);

        album_activity_secondhead.findViewById(R.id.album_activity_download).setOnClickListener(this);
        album_activity_secondhead.setOnClickListener(this);

        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);

        album_activity_header = LayoutInflater.from(this).inflate(R.layout.album_activity_header, null);
        album_activity_background = (ImageView)album_activity_header.findViewById(R.id.album_activity_background);
        album_activity_image = (ImageView)album_activity_header.findViewById(R.id.album_activity_image);
        album_activity_header.findViewById(R.id.album_activity_info).setOnClickListener(this);
        album_activity_name = (TextView)album_activity_header.findViewById(R.id.album_activity_name);
        album_activity_describe = (TextView)album_activity_header.findViewById(R.id.album_activity_describe);
        album_activity_recyclerview = (RecyclerView)album_activity_header.findViewById(R.id.album_activity_recyclerview);
        album_activity_recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        newPriceTxt = (TextView) album_activity_header.findViewById(R.id.new_price_txt);
        oldPriceTxt = (TextView) album_activity_header.findViewById(R.id.old_price_txt);
        oldPriceTagTxt = (TextView) album_activity_header.findViewById(R.id.old_price_tag_txt);
        // setFlags replaces every paint flag with strike-through alone, so each old-price label is
        // drawn crossed out.
        oldPriceTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oldPriceTagTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        timeLimitTxt = (TextView) album_activity_header.findViewById(R.id.time_limit_txt);

        payLayout = (RelativeLayout) album_activity_header.findViewById(R.id.pay_layout);
        buyBtn = (Button) album_activity_header.findViewById(R.id.buy_btn);
        buyBtn.setOnClickListener(this);
        album_activity_list.addHeaderView(album_activity_header, null, false);
        album_activity_middle = LayoutInflater.from(this).inflate(R.layout.album_activity_middle, null);
        album_activity_count = (TextView)album_activity_middle.findViewById(R.id.album_activity_count);
        album_activity_middle.findViewById(R.id.album_activity_download).setOnClickListener(this);
        album_activity_sort = (TextView)album_activity_middle.findViewById(R.id.album_activity_sort);
        album_activity_sort.setOnClickListener(this);
        album_activity_sort.setTag(1);
        // Order matters here: the header is added first and the middle bar second, which is why
        // song positions start at 2.
        album_activity_list.addHeaderView(album_activity_middle, null, false);
        adapter = new AlbumAdapter(this, songList);
        album_activity_list.setAdapter(adapter);
        album_activity_list.setOnItemClickListener(this);
        setFooter(album_activity_list);

        album_activity_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the first list item (the big header) scrolls off, firstVisibleItem becomes
                // at least 1 and the pinned copy of the count/sort/download bar is shown in place
                // of the scrolled-away one.
                if(firstVisibleItem > 0){
                    album_activity_secondhead.setVisibility(View.VISIBLE);
                }else{
                    album_activity_secondhead.setVisibility(View.GONE);
                }
                // The function bar is shown while the middle bar's top is still lower than 56dp
                // (converted to pixels), and hidden once it passes that line; for example a getY()
                // of 300px on a device where 56dp is 168px keeps it visible.
                if(album_activity_middle.getY() > Util.dip2px(AlbumActivity.this, 56)){
                    album_activity_function.setVisibility(View.VISIBLE);
                }else{
                    album_activity_function.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Pull-to-refresh is allowed only when the list itself can no longer scroll up, and a
        // refresh refetches with the current sort tag; each fetch callback calls refreshComplete
        // to end the animation.
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 默认实现，根据实际情况做改动
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, album_activity_list, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getSongListXQ(albumId, providerCode, (Integer) album_activity_sort.getTag());
            }
        });

        albumId = getIntent().getStringExtra("zjId");
        providerCode = getIntent().getStringExtra("providerCode");
        showBuy = getIntent().getBooleanExtra("showBuy" , false);
        getSongListXQ(albumId, providerCode, (Integer) album_activity_sort.getTag());
    }

    /**
     * Reusing the activity for another album clears albumInfo first, so the info, buy, download
     * and item-click handlers, which all check albumInfo, do nothing until the new album arrives.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        albumId = intent.getStringExtra("zjId");
        providerCode = intent.getStringExtra("providerCode");
        albumInfo = null;
        showBuy = intent.getBooleanExtra("showBuy" , false);
        getSongListXQ(albumId, providerCode, (Integer) album_activity_sort.getTag());
    }

    @Override
    protected void onResume() {
        super.onResume();

        newLoginStatus = Constants.isLogin && (Constants.userMode != null);

        // A login or logout since the last snapshot means price and ownership may differ, so the
        // album is refetched; otherwise the adapter is only redrawn.
        if(oldLoginStatus != newLoginStatus) {
            getSongListXQ(albumId, providerCode, (Integer) album_activity_sort.getTag());
            // Both flags are forced to true afterwards rather than copied from the current state.
            newLoginStatus = true;
            oldLoginStatus = true;
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Any AlbumRefreshEvent posted on EventBus triggers a refetch with the current album id,
     * provider and sort.
     */
    @Subscribe
    public void onEvent(AlbumRefreshEvent albumRefreshEvent){
        getSongListXQ(albumId, providerCode, (Integer) album_activity_sort.getTag());
    }

    /**
     * Fetches album details and songs. On success the list is cleared, the header redrawn, the new
     * songs added and the adapter notified; on error only the refresh indicator is stopped and the
     * server description is toasted, leaving the old list in place.
     */
    private void getSongListXQ(String zjId, String providerCode, int sort) {
        AlbumApi api = new AlbumApi();
        api.getAlbumInfo(this, -1, zjId, providerCode, sort,
                new CallBack<AlbumInfoBean>(this){
                    @Override
                    public void onResultError(AlbumInfoBean result) {
                        super.onResultError(result);
                        ptrFrameLayout.refreshComplete();
                        YToast.shortToast(AlbumActivity.this, result.getDes());
                    }

                    @Override
                    public void onResultOk(AlbumInfoBean result) {
                        super.onResultOk(result);
                        ptrFrameLayout.refreshComplete();
                        // Cleared before setAlbumInfo so the header update and the list refill
                        // apply the same response.
                        songList.clear();
                        setAlbumInfo(result);
                        songList.addAll(result.getCon());
                        // Makes albumInfo.getCon() the same list as songList, which onItemClick
                        // and goToPlay index with pos - 2.
                        albumInfo.setCon(songList);
                        adapter.notifyDataSetChanged();

                        // Runs after albumInfo is set, because showPayDialog reads its discounted
                        // price.
                        if(showBuy) {
                            showPayDialog(AlbumActivity.this);
                            showBuy = false;
                       }
                    }
                });
    }

    /**
     * Stores the bean first, since setAlbumInfo's later steps and every click handler read the
     * albumInfo field. It then fills the text views (newlines are stripped from the description
     * and both count labels get the same text) and applies price, subscribe state and images.
     */
    public void setAlbumInfo(AlbumInfoBean albumInfoBean){
        albumInfo = albumInfoBean;

        adapter.setAlbumInfo(albumInfoBean);
        album_activity_name.setText(albumInfoBean.getColumnName());

        if(!TextUtils.isEmpty(albumInfoBean.getDescriptions())) {
            album_activity_describe.setText(albumInfoBean.getDescriptions().replace("\n", ""));
        }

        album_activity_count.setText("共"+albumInfoBean.getCount()+"集");
        album_activity_headcount.setText("共"+albumInfoBean.getCount()+"集");

        setPayInfo(albumInfoBean);
        setFavouriteInfo(albumInfoBean);
        setBackgroundPic(albumInfoBean);
        // The anchor list is refilled in place; a null list from the server leaves it empty.
        anchorpersonList.clear();

        if(albumInfo.getAnchorpersonList() != null){
            anchorpersonList.addAll(albumInfo.getAnchorpersonList());
        }

        // The horizontal adapter and its 16dp spacing decoration are created only on the first
        // load; later loads just notify, so spacing is not added again each time.
        if(albumMoreAdapter == null){
            albumMoreAdapter = new AlbumMoreAdapter(this, anchorpersonList);
            album_activity_recyclerview.addItemDecoration(new SpacesItemDecoration(Util.dip2px(this, 16)), 0);
            album_activity_recyclerview.setAdapter(albumMoreAdapter);
        }else{
            albumMoreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The pay area is made visible first and hidden again when getNeedPay() is 0. Otherwise the
     * buy button depends on getIsExpired(): 0 and 2 give a clickable price button, and 1 gives a
     * gray, non-clickable "已购买" button. Any other value leaves the button as the previous load set
     * it.
     */
    private void setPayInfo(final AlbumInfoBean result) {
        payLayout.setVisibility(View.VISIBLE);

        oldPriceTxt.setText(FormatUtil.getFormatMoney(result.getOriginalPrice()));
        newPriceTxt.setText(FormatUtil.getFormatMoney(result.getDiscountedPrice()));
        timeLimitTxt.setText("有效期：" + result.getExpireTime()+"个月");

        // The struck-through original price and its tag are shown only when the original price is
        // above zero, so an original price of 0 shows only the discounted price.
        if (result.getOriginalPrice() <= 0) {
            oldPriceTxt.setVisibility(View.GONE);
            oldPriceTagTxt.setVisibility(View.GONE);
        } else {
            oldPriceTxt.setVisibility(View.VISIBLE);
            oldPriceTagTxt.setVisibility(View.VISIBLE);
        }

        if (result.getNeedPay() == 0) {
            payLayout.setVisibility(View.GONE);
        } else {
            if (result.getIsExpired() == 0) {
                buyBtn.setText("购买：¥" + FormatUtil.getFormatMoney(result.getDiscountedPrice()));
                buyBtn.setClickable(true);
                buyBtn.setBackgroundResource(R.drawable.shape_corner_round_primary);
            } else if (result.getIsExpired() == 1) {
                buyBtn.setText("已购买");
                buyBtn.setClickable(false);
                buyBtn.setBackgroundResource(R.drawable.shape_corner_round_gray);
            } else if (result.getIsExpired() == 2) {
                buyBtn.setText("购买：¥" + FormatUtil.getFormatMoney(result.getDiscountedPrice()));
                buyBtn.setClickable(true);
                buyBtn.setBackgroundResource(R.drawable.shape_corner_round_primary);
            }
        }
    }

    /**
     * 设置订阅状态
     */
    public void setFavouriteInfo(AlbumInfoBean infoItem) {
        if (infoItem == null) {
            return;
        }

        // The tag is the String "1" or "0", which the tv_subscribe click case compares with equals
        // to choose between removeSubscribe and addSubscribe.
        if (infoItem.getIsSubscribe() == 1) {
            tvSubscribe.setText("已订阅");
            tvSubscribe.setTag("1");
        } else {
            tvSubscribe.setText("订阅");
            tvSubscribe.setTag("0");
        }

        setBackgroundPic(infoItem);
    }

    /**
     * Does nothing when the logo URL is empty, so the previous images stay. Otherwise the logo is
     * loaded twice: once into a throwaway ImageView sized to screen width by 250 so the bitmap can
     * be blurred into the backdrop, and once directly into the cover image.
     */
    public void setBackgroundPic(AlbumInfoBean result){
        if (StringUtils.isNotEmpty(result.getLogoUrl())) {
            YPic.with(this).into(new ImageView(this))
                    .resize(YPic.screenWidth, 250)
                    .listener(new YPic.listener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            PlayUtil.blur(AlbumActivity.this, bitmap, album_activity_background);
                        }

                        @Override
                        public void onError() {

                        }
                    })
                    .load(result.getLogoUrl());
            YPic.with(this).into(album_activity_image).load(result.getLogoUrl());
        }
    }


    /**
     * One listener serves the toolbar, the header, both sort bars and both download buttons; the
     * two download and two sort views share ids, so each pair lands in one case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.album_activity_back:
                finish();
                break;
            case R.id.album_activity_share:
                onClickWXShare();
                break;
            case R.id.tv_subscribe:
                // Subscribing also needs Constants.userBean, because a successful add or remove
                // updates its album count.
                if (!(Constants.isLogin && Constants.userMode != null && Constants.userBean != null)) {
                    loginInfo();
                    return;
                }
                if (tvSubscribe.getTag() != null) {
                    if (tvSubscribe.getTag().equals("0")) {
                        /** 没有订阅 */
                        addSubscribe();
                    } else if (tvSubscribe.getTag().equals("1")){
                        /** 取消订阅 */
                        removeSubscribe();
                    }
                }

                break;
            case R.id.album_activity_info:
                if(albumInfo != null) {
                    Intent intent = new Intent(this, AlbumIntroductionActivity.class);
                    intent.putExtra("logoUrl", albumInfo.getLogoUrl());
                    intent.putExtra("columnName", albumInfo.getColumnName());
                    intent.putExtra("descriptions", albumInfo.getDescriptions());
                    intent.putExtra("providerName", albumInfo.getProviderName());
                    startActivity(intent);
                }
                break;
            case R.id.buy_btn:
                // Buying checks only isLogin and userMode; a logged-out user is sent to
                // LoginActivity, and the return from login is caught by onResume.
                if (!(Constants.isLogin && Constants.userMode != null)) {
                    loginInfo();
                    return;
                }
                if (albumInfo != null) {
                    showPayDialog(this);
                }
                break;
            // Ignored while the list is empty. Otherwise both sort views flip together, for
            // example from tag 1 with the bottom arrow to tag 2 with the top arrow, and the album
            // is refetched in the new order.
            case R.id.album_activity_sort:
                if (songList.size() > 0) {
                    if (album_activity_sort.getTag().equals(1)) {
                        album_activity_sort.setTag(2);
                        album_activity_headsort.setTag(2);

                        album_activity_sort.setCompoundDrawablesWithIntrinsicBounds(R.drawable.single_sort_top, 0, 0, 0);
                        album_activity_headsort.setCompoundDrawablesWithIntrinsicBounds(R.drawable.single_sort_top, 0, 0, 0);
                    } else {
                        album_activity_sort.setTag(1);
                        album_activity_headsort.setTag(1);

                        album_activity_sort.setCompoundDrawablesWithIntrinsicBounds(R.drawable.single_sort_buttom, 0, 0, 0);
                        album_activity_headsort.setCompoundDrawablesWithIntrinsicBounds(R.drawable.single_sort_buttom, 0, 0, 0);
                    }
                    getSongListXQ(albumId, providerCode, (Integer) album_activity_sort.getTag());
                }
                break;
            case R.id.album_activity_download:
                if (albumInfo != null) {
                    // Downloads are refused with a toast when PlayerUtil.isNeedPayAlbum reports
                    // that the album still needs paying for the current needPay and isExpired
                    // values.
                    if (PlayerUtil.isNeedPayAlbum(albumInfo.getNeedPay(), albumInfo.getIsExpired())) {
                        YToast.shortToast(this, "该专辑为付费专辑");
                        return;
                    }

                    // The songs are copied into a new ArrayList and cast to Serializable for the
                    // intent extra, so the download screen gets its own list rather than this
                    // activity's live one.
                    List<AlbumInfoBean.AlbumSongInfo> songsCanDownload = new ArrayList<AlbumInfoBean.AlbumSongInfo>();
                    songsCanDownload.addAll(songList);
                    Intent intent = new Intent(this, AlbumDownloadActivity.class);
                    intent.putExtra("songList", (Serializable) songsCanDownload);
                    intent.putExtra("albumId", albumInfo.getColumnId());
                    intent.putExtra("albumName", albumInfo.getColumnName());
                    startActivity(intent);
                    break;
                }
        }
    }

    /**
     * Needs a non-null albumInfo for the price. The fragment reports the chosen payment type to
     * buyAlbum, and on a successful external payment it triggers payNotice and closes itself; a
     * failure only dismisses the wait dialog.
     */
    private void showPayDialog(Context context) {
        payFragment = WalletPayConfirmFragment.getInstance("付费专辑", String.valueOf(albumInfo.getDiscountedPrice()));
        payFragment.setOnPaySelected(new WalletPayConfirmFragment.OnPaySelected() {
            @Override
            public void onPaySelected(String type) {
                buyAlbum(type);
            }
        });
        payFragment.setOnResult(new WalletPayConfirmFragment.OnResult() {
            @Override
            public void onSuccess(String type, AlipayOrderBean alipayOrderBean) {
                payNotice(type);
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
     * Creates an order for the discounted price and expiry months under the current user's id. A
     * wait dialog covers the request and is dismissed on success or an empty response.
     */
    private void buyAlbum(final String chargeType) {
        DialogUtils.showWaitDialog(this, "正在努力加载中");
        new AlbumApi().payAlbum(this,
                String.valueOf(albumInfo.getDiscountedPrice()),
                UserInfo.getUser().getId(),
                albumInfo.getColumnId(),
                String.valueOf(albumInfo.getExpireTime()),
                chargeType,
                new CallBack<AlipayOrderBean>(this) {
                    @Override
                    public void onNull() {
                        super.onNull();
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void onResultOk(AlipayOrderBean result) {
                        super.onResultOk(result);
                        DialogUtils.dismissDialog();
                        // Charge type "0" needs no external payment step, so the server is
                        // notified at once and the dialog is closed. Any other type passes the
                        // returned order to payFragment.pay, whose result arrives through the
                        // OnResult callback set in showPayDialog.
                        if ("0".equals(chargeType)) {
                            payNotice("0");
                            payFragment.dismissAllowingStateLoss();
                        } else {
                            payFragment.pay(chargeType, result);
                        }
                    }
                });
    }

    /**
     * 付款通知
     */
    private void payNotice(final String chargeType) {
        // Reports the purchase for this album with the discounted price and charge type. Both the
        // direct "0" path and a successful external payment end here.
        new QAApi().payNotice(
                this,
                "3",
                UserInfo.getUser().getId(),
                String.valueOf(albumInfo.getDiscountedPrice()),
                "1",
                chargeType,
                albumInfo.getColumnId(),
                new CallBack<PayNoticeBean>(this) {
                    @Override
                    public void onNull() {
                        super.onNull();
                    }

                    @Override
                    public void onResultError(PayNoticeBean result) {
                        super.onResultError(result);
                        // Only for charge type "0" with the result code
                        // Constants.CODE_ERROR_BALANCE_NOT_ENOUGH is the returned balance stored,
                        // the dialog closed and the message shown; other errors get only the base
                        // callback's handling.
                        if ("0".equals(chargeType) && Constants.CODE_ERROR_BALANCE_NOT_ENOUGH == result.getRt()) {
                            UserInfo.setBalance(result.getBalance());
                            payFragment.dismissAllowingStateLoss();
                            YToast.shortToast(AlbumActivity.this, result.getDes());
                        }
                    }

                    @Override
                    public void onResultOk(PayNoticeBean result) {
                        super.onResultOk(result);
                        if ("0".equals(chargeType)) {
                            payFragment.dismissAllowingStateLoss();
                            YToast.shortToast(AlbumActivity.this, R.string.pay_success);
                        }
                        // Clearing albumInfo blocks album-dependent clicks until the refetch below
                        // returns with the purchased state, and the stored balance is updated from
                        // the response first.
                        albumInfo = null;
                        UserInfo.setBalance(result.getBalance());
                        getSongListXQ(albumId, providerCode, (Integer) album_activity_sort.getTag());
                    }
                });
    }

    /**
     * Builds the share link from albumId and providerCode, which also fills appCode. Sharing
     * happens only once albumInfo has loaded; before that the tap does nothing.
     */
    private synchronized void onClickWXShare() {

        String curUrl =
                HttpClentLinkNet.UMENG_SHARE_IP
                        + "/audiolist?columnId=" + albumId
                        + "&providerCode=" + providerCode
                        + "&version=3.4.6"
                        + "&appCode=" + providerCode;
        if (albumInfo != null) {

            // Anchor ids are joined with commas and null entries are skipped; for example ids 7
            // and 9 give "7,9", and a list with only nulls gives "".
            String anchorpersonId = "";
            if (albumInfo.getAnchorpersonList() != null) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < albumInfo.getAnchorpersonList().size(); i++) {
                    if (albumInfo.getAnchorpersonList().get(i) != null) {
                        sb.append(albumInfo.getAnchorpersonList().get(i).getAnchorpersonId());
                        sb.append(",");
                    }
                }
                // drop the trailing comma, if any id was appended
                anchorpersonId = sb.length() > 0 ? sb.toString().substring(0, sb.length() - 1) : "";
            }

            // The ShareUtil listener runs when a platform is picked, and records a SHARE action
            // for this album through AppUserRecord.
            PlayWxShareUtil.getInstance(this).share(
                    curUrl,
                    albumInfo.getLogoUrl(),
                    albumInfo.getColumnName(),
                    albumInfo.getDescriptions(),
                    anchorpersonId,
                    albumInfo.getColumnId(),
                    3,
                    new ShareUtil.OnPlatformClickListener() {
                        @Override
                        public void onPlatformClick() {
                            AppUserRecord.record(
                                    AlbumActivity.this,
                                    AppUserRecord.ActionType.SHARE,
                                    albumInfo.getColumnId(),
                                    "",
                                    AppUserRecord.ObjType.ALBUM
                            );
                        }
                    });
        }
    }

    /**
     * Starts album playback at song index pos - 2 when there is no current song, when the player
     * service exists with a state other than 1, or when its current URL differs from the tapped
     * song's URL. If the service instance is null while a current song exists, playback is not
     * restarted. In every case the tapped song becomes Constants.curSong and the song screen
     * opens.
     */
    private void goToPlay(AlbumInfoBean.AlbumSongInfo songBean, int pos) {
        if (Constants.curSong == null ||
                (XlPlayerService.instance != null && XlPlayerService.instance.getState() != 1) ||
                (XlPlayerService.instance != null
                        && !XlPlayerService.instance.getCurPlayUrl().equals(albumInfo.getCon().get(pos - 2).getPlayUrl()))) {
            MyPlayer.getInstance(AlbumActivity.this).mPlayAlbum(albumInfo, pos - 2);
        }
        Constants.curSong = songBean;
        Intent intent = new Intent(context, SongActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int pos, long id) {

        if (albumInfo != null) {

            // Positions 0 and 1 are the two headers added with isSelectable false, so the first
            // song row is position 2 and maps to index 0.
            final AlbumInfoBean.AlbumSongInfo songBean = albumInfo.getCon().get(pos - 2);

            UploadUserAction.appTracker(AlbumActivity.this,songBean.getName(),
                        TrackerPath.PAGE_NAME,
                        "-", albumInfo.getColumnName(),
                        TrackerPath.POSITION_NAME,
                        "点击");

            // On a mobile connection without the saved "mobile_play" flag, a data warning is shown
            // first. Only its OK button plays the song and saves the flag, so later taps on mobile
            // data skip the warning; dismissing the dialog another way plays nothing.
            String netWorkType = NetWorkUtil.GetNetworkType(context);
            boolean mobile_play = SharePreferenceDataUtil.getSharedBooleanData(context, "mobile_play");
            if (netWorkType.equals("MOBILE") && !mobile_play) {
                FlowRemindDialog dialog = new FlowRemindDialog(context, R.style.remind_DialogTheme);
                dialog.show();
                dialog.setDialogListener(new FlowRemindDialog.SetFlowRemindDialogListener() {
                    @Override
                    public void onOKclick() {

                        goToPlay(songBean, pos);
                        SharePreferenceDataUtil.setSharedBooleanData(context, "mobile_play", true);
                    }
                });
            } else {

                goToPlay(songBean, pos);

            }

            // These pops run right after the tap, whether playback started at once or is still
            // waiting on the data warning.
            ActivityStackManager.getInstance().popSingleActivity(PlayActivity.class);
            ActivityStackManager.getInstance().popSingleActivity(LiveChatRoomActivity.class);
            ActivityStackManager.getInstance().popSingleActivity(NewChatRoomActivity.class);
        }
    }

    /**
     * 用户未登录去登陆
     */
    private void loginInfo() {
        // The isToLogin flag is set before opening the login screen.
        isToLogin = true;
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * On success the tag and label flip to subscribed, the cached album count in
     * Constants.userBean goes up by one, a SubscribeEvent with addAlbum is posted for other
     * screens, and a tracker event is sent. Nothing happens while albumInfo is null.
     */
    private void addSubscribe() {

        if (albumInfo != null) {
            SubscribeApi api = new SubscribeApi();
            api.addSubscribe(this, albumInfo.getColumnId(), "3", new CallBack<BaseBean>(this) {
                @Override
                public void onResultOk(BaseBean result) {
                    super.onResultOk(result);
                    if (result != null) {
                        tvSubscribe.setTag("1");
                        tvSubscribe.setText("已订阅");
                        YToast.shortToast(AlbumActivity.this, "订阅成功！");

                        Constants.userBean.getCon().getUserExtendInfo().setAlbumNum(Constants.userBean.getCon().getUserExtendInfo().getAlbumNum() + 1);

                        SubscribeEvent e = new SubscribeEvent();
                        e.setAddAlbum(true);
                        EventBus.getDefault().post(e);

                        doTracker(TrackerPath.WHERE);
                    }
                }

                @Override
                public void onResultError(BaseBean result) {
                    super.onResultError(result);
                    YToast.shortToast(AlbumActivity.this, result.getDes());
                }
            });
        }

    }

    /**
     * Mirrors addSubscribe, but it decrements the cached album count, sets removeAlbum on the
     * posted event and sends no tracker event.
     */
    private void removeSubscribe() {
        if (albumInfo != null) {
            SubscribeApi api = new SubscribeApi();
            api.removeSubscribe(this, albumInfo.getColumnId(), "3", new CallBack<BaseBean>(this) {
                @Override
                public void onResultOk(BaseBean result) {
                    super.onResultOk(result);
                    if (result != null) {
                        tvSubscribe.setTag("0");
                        tvSubscribe.setText("订阅");
                        YToast.shortToast(AlbumActivity.this, "取消订阅成功！");

                        Constants.userBean.getCon().getUserExtendInfo().setAlbumNum(Constants.userBean.getCon().getUserExtendInfo().getAlbumNum() - 1);

                        SubscribeEvent e = new SubscribeEvent();
                        e.setRemoveAlbum(true);
                        EventBus.getDefault().post(e);
                    }
                }

                @Override
                public void onResultError(BaseBean result) {
                    super.onResultError(result);
                    YToast.shortToast(AlbumActivity.this, result.getDes());
                }
            });
        }
    }

    /**
     * Download task changes posted on EventBus redraw the song rows, but only when the event
     * carries a task.
     */
    @Subscribe
    public void onEvent(TaskChangeEvent e) {

        if (e.getTask() != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Sends the subscribe tracker event only for where values 1 and 5, which differ in the page
     * fields sent. Any other value sends nothing, and both cases read albumInfo, so it must be
     * loaded.
     */
    private void doTracker(int where) {
        switch (where) {
            case 1:
                UploadUserAction.appTracker(AlbumActivity.this,albumInfo.getColumnName(),
                        TrackerPath.PAGE_NAME,
                        "-",
                        albumInfo.getColumnName(),
                        TrackerPath.POSITION_NAME,
                        "订阅");
                break;
            case 5:
                UploadUserAction.appTracker(AlbumActivity.this,
                        albumInfo.getColumnName(),
                        "搜索结果页",
                        "-",
                        "-",
                        "-",
                        "订阅");
                break;
        }
    }
}
