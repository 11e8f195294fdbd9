/*
 * Feeds a carousel of recommendation banners, and each tap routes the user by the banner's link
 * type. Each row is either a banner image or a native AdHub ad, and the ad's logo frame goes into
 * the row's parent layout. Every tap first updates the static TrackerPath position fields and
 * uploads an action record. It then opens a web, event, article, shop or album page, or starts
 * on-demand or live playback. For live radio, it fetches today's program list and either plays the
 * live stream or fills the shared Constants.curEntity and opens a chat room.
 */
package com.dravovel.xlyt.components.classify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hubcloud.adhubsdk.NativeAd;
import com.hubcloud.adhubsdk.NativeAdListener;
import com.hubcloud.adhubsdk.NativeAdResponse;
import com.hubcloud.adhubsdk.internal.nativead.NativeAdEventListener;
import com.hubcloud.adhubsdk.internal.nativead.NativeAdUtil;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.DateUtil;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YLog;
import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.Api.radio.RadioApi;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.discovery.DiscoveryFragment;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.components.webinfo.EventWebActivity;
import com.dravovel.xlyt.components.webinfo.ImgTextWebActivity;
import com.dravovel.xlyt.components.webinfo.MusicHtmlActivity;
import com.dravovel.xlyt.components.webinfo.SaBiWebActivity;
import com.dravovel.xlyt.components.webinfo.YouzanActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.NewChatRoomActivity;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.PlaySongActivity;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.util.Util;
import com.dravovel.xlyt.util.WechatMatrixUtil;

import java.util.Date;
import java.util.List;

public class ClassifyAdAdapter extends BaseAdapter {

    /**
     * The id string handed to every NativeAd that showNativeAdHub builds; the ad SDK decides what
     * it accepts.
     */
    private static final String AD_HUB_APP_ID = "YOUR_ADHUB_AD_ID";

    /**
     * Package-visible so AlbumTrackCallBack can use it for tracking; being an Activity, it also
     * starts every screen the click handler opens.
     */
    Activity mContext;
    private LayoutInflater mInflater;
    /**
     * Kept by reference, not copied, so every lookup reads the caller's current list and wraps
     * positions with modulo its size.
     */
    private List<RecommendBean.BannerListBean> mainAdList;
    /**
     * Chooses the TrackerPath.WHERE value on click: 0 gives 1, 1 gives 2, and any other value
     * leaves WHERE as it was.
     */
    private int type = 0;

    public ClassifyAdAdapter(Activity context, List<RecommendBean.BannerListBean> mainAdList, int type) {
        mContext = context;
        this.mainAdList = mainAdList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.type = type;
    }

    @Override
    public int getCount() {
        // Reports an effectively endless row count so the carousel can keep scrolling; real items
        // repeat through the modulo in getItem and getView.
        return Integer.MAX_VALUE;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, not the banner, so one banner seen at different positions gets
        // different ids.
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Wraps the position over the list, e.g. with 3 banners position 7 gives index 7 % 3 = 1.
        // The list must be non-null and non-empty here, since the modulo divides by its size.
        return mainAdList.get(position % mainAdList.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Only a newly inflated row looks up its four child views; a recycled row gets them back
        // from the ViewHolder stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.image_item, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imgView);
            viewHolder.adImg = (ImageView) convertView.findViewById(R.id.ad_img);
            viewHolder.adContainer = (LinearLayout) convertView.findViewById(R.id.ad_container);
            viewHolder.parent = (LinearLayout) convertView.findViewById(R.id.parent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // With a null or empty list, the row is returned with no image or click listener bound.
        if (mainAdList != null && mainAdList.size() > 0) {
            // Same wrapping as getItem, so getView and getItem agree on which banner a position
            // shows.
            final RecommendBean.BannerListBean mainAd = mainAdList.get(position % mainAdList.size());
            String url = mainAd.getUrl();
            // An AdHub row hides the plain banner image and fills the ad container instead; the
            // container and ad image are not cleared here when a recycled row later shows a plain
            // banner.
            if (mainAd.isAdHub()) {
                viewHolder.imageView.setVisibility(View.GONE);
                showNativeAdHub(viewHolder.adContainer, viewHolder.adImg, viewHolder.parent);
                // Runs right after the ad load is requested, so the black background shows while
                // the ad is still loading or if it fails.
                viewHolder.adContainer.setBackgroundColor(mContext.getResources().getColor(R.color.black));
            } else {
                viewHolder.imageView.setVisibility(View.VISIBLE);
                // Loads the banner URL into the plain image, resized to 360x138 and showing the
                // default placeholder until the image arrives.
                YPic.with(mContext).into(viewHolder.imageView).resize(360, 138).placeHolder(R.drawable.default_play).load(url);
            }
            // A new listener is set on every bind, so a recycled row always acts on the banner it
            // currently shows, not the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //发现大图推荐埋点
                    TrackerPath.POSITION_NAME = "大图推荐";
                    // The position name and WHERE are static shared fields, so they must be set
                    // before the upload and page opens below, which read whatever was set last.
                    switch (type) {
                        case 0:
                            TrackerPath.WHERE = 1;
                            break;
                        case 1:
                            TrackerPath.WHERE = 2;
                            break;
                    }
                    // Runs for every tap before the link type is checked, so even a link type with
                    // no branch below still records this action.
                    UploadUserAction.UploadAction("0", mainAd.getId(), mainAd.getPrividerCode(), "4", "ClassifyAdAdapter");

                    // Link type "1" opens an album page keyed by column id and provider code; this
                    // branch makes no appTracker call.
                    if ("1".equals(mainAd.getLinkType())) {
                        getSongListXQ(mainAd.getColumnId(), mainAd.getPrividerCode(), 0);
                        Intent intent = Util.getAlbumIntent(mContext);
                        intent.putExtra("zjId", mainAd.getColumnId());
                        intent.putExtra("providerCode", mainAd.getPrividerCode());
                        mContext.startActivity(intent);
                    } else if ("2".equals(mainAd.getLinkType())) {//外链
                        //点击时进行入库埋点统计
                        UploadUserAction.appTracker(
                                mContext, mainAd.getTitle(), TrackerPath.PAGE_NAME,
                                "-", "-", "大图推荐", "点击");
                        /**url中添加uid参数*/
                        boolean isOk = StringUtils.isHave(mainAd.getLinkUrl(), "linker2583781229caodan001");
                        // When the link URL holds the marker string, that marker is swapped for
                        // the user id, and the page is also flagged with ts_type "1".
                        if (isOk) {
                            Intent htmlingent = new Intent(mContext, MusicHtmlActivity.class);
                            String url = null;
                            // The swap needs both the login flag and a user model; otherwise the
                            // URL goes through unchanged, marker included.
                            if (Constants.isLogin && Constants.userMode != null) {
                                url = mainAd.getLinkUrl().replace("linker2583781229caodan001", Constants.userMode.getId());
                            } else {
                                url = mainAd.getLinkUrl();
                            }
                            htmlingent.putExtra("htmlurl", url);
                            htmlingent.putExtra("htmltitle", mainAd.getTitle());
                            htmlingent.putExtra("providerLogo", "-2");
                            htmlingent.putExtra("ts_type", "1");
                            htmlingent.putExtra("imgurl", mainAd.getUrl());
                            htmlingent.putExtra("type", "4");
                            htmlingent.putExtra("eventid", mainAd.getId());
                            htmlingent.putExtra("tvPlayTime", mainAd.getCreateTime());
                            mContext.startActivity(htmlingent);
                        } else {
                            // Links without the marker open the same web screen with the same
                            // extras, except that ts_type is not set.
                            Intent htmlingent = new Intent(mContext, MusicHtmlActivity.class);
                            htmlingent.putExtra("htmlurl", mainAd.getLinkUrl());
                            htmlingent.putExtra("htmltitle", mainAd.getTitle());
                            htmlingent.putExtra("providerLogo", "-2");
                            htmlingent.putExtra("imgurl", mainAd.getUrl());
                            htmlingent.putExtra("type", "4");
                            htmlingent.putExtra("eventid", mainAd.getId());
                            htmlingent.putExtra("tvPlayTime", mainAd.getCreateTime());
                            mContext.startActivity(htmlingent);
                        }
                    } else if ("3".equals(mainAd.getLinkType())) {
                        //内链
                        //点击时进行入库埋点统计
                        UploadUserAction.appTracker(
                                mContext, mainAd.getTitle(), TrackerPath.PAGE_NAME,
                                "-", "-", "大图推荐", "点击");

                        Intent interlInw = new Intent(mContext, MusicHtmlActivity.class);
                        // Internal links are relative to the app's base address, e.g. a link URL
                        // "a/b.html" becomes BaseAddr + "/a/b.html".
                        String url = HttpClentLinkNet.BaseAddr + "/" + mainAd.getLinkUrl();
                        interlInw.putExtra("eventid", mainAd.getId());
                        interlInw.putExtra("htmlurl", url);
                        interlInw.putExtra("htmltitle", mainAd.getTitle());
                        interlInw.putExtra("providerLogo", "-2");
                        interlInw.putExtra("imgurl", mainAd.getUrl());
                        mContext.startActivity(interlInw);
                    } else if ("4".equals(mainAd.getLinkType())) {
                        //点击时进行入库埋点统计
                        UploadUserAction.appTracker(
                                mContext, mainAd.getTitle(), TrackerPath.PAGE_NAME,
                                "-", "-", "大图推荐", "点击");
                        /**活动*/
                        String url = HttpClentLinkNet.BaseAddr + "/" + mainAd.getLinkUrl();
                        Intent intent = new Intent(mContext, EventWebActivity.class);
                        intent.putExtra("linkUrl", url);
                        intent.putExtra("title", mainAd.getTitle());
                        // Unlike most branches, the event id sent here is the banner's column id,
                        // not its own id.
                        intent.putExtra("eventId", mainAd.getColumnId());
                        intent.putExtra("imgUrl", mainAd.getUrl());
                        mContext.startActivity(intent);
                    } else if ("5".equals(mainAd.getLinkType())) {
                        //点击时进行入库埋点统计
                        UploadUserAction.appTracker(
                                mContext, mainAd.getTitle(), TrackerPath.PAGE_NAME,
                                "-", "-", "大图推荐", "点击");

                        // Built from the base address the same way as link type "3", but it opens
                        // the article screen.
                        String url = HttpClentLinkNet.BaseAddr + "/" + mainAd.getLinkUrl();

                        // Records a LOOK action on the article (keyed by column id) before the
                        // screen opens; link type "-5" does the same.
                        AppUserRecord.record(mContext,
                                AppUserRecord.ActionType.LOOK, mainAd.getColumnId(),
                                "", AppUserRecord.ObjType.IMG_TEXT
                        );//添加用户行为记录

                        Intent intent = new Intent(mContext, ImgTextWebActivity.class);
                        intent.putExtra("linkUrl", url);
                        intent.putExtra("title", mainAd.getTitle());
                        intent.putExtra("correlateId", mainAd.getColumnId());
                        intent.putExtra("imgUrl", mainAd.getUrl());
                        mContext.startActivity(intent);
                    } else if ("6".equals(mainAd.getLinkType()) || "14".equals(mainAd.getLinkType())) {
                        //点击时进行入库埋点统计
                        UploadUserAction.appTracker(
                                mContext, mainAd.getBroadcastingName(
                                ), TrackerPath.PAGE_NAME,
                                "-", mainAd.getBroadcastingFrequency(), "大图推荐", "点击");
                        // Radio banners (types "6" and "14") are tracked by broadcasting name and
                        // frequency. The program list is fetched only when a program id is
                        // present, and the column id is then passed as the broadcasting id.
                        if (StringUtils.isNotEmpty(mainAd.getProgramId())) {
                            getProgramList(mainAd.getColumnId());
                        }
                    } else if ("15".equals(mainAd.getLinkType())) {
                        // Link type "15" plays on demand only when the banner carries a song;
                        // passing false to playZhibo sends it to startPlayOndemandActivity, which
                        // reads that song.
                        if (mainAd.getSong() != null && mainAd.getSong() != null) {
                            getSongListXQ(mainAd.getColumnId(), mainAd.getPrividerCode(), 0);
                            playZhibo(mainAd, false);
                        }
                    } else if ("-4".equals(mainAd.getLinkType())) {
                        //点击时进行入库埋点统计
                        UploadUserAction.appTracker(
                                mContext, mainAd.getTitle(), TrackerPath.PAGE_NAME,
                                "-", "-", "大图推荐", "点击");

                        // Link type "-4" opens the web screen with the raw link URL, type "2" and
                        // the column id as event id.
                        Intent htmlingent = new Intent(mContext, MusicHtmlActivity.class);
                        htmlingent.putExtra("htmlurl", mainAd.getLinkUrl());
                        htmlingent.putExtra("htmltitle", mainAd.getTitle());
                        htmlingent.putExtra("providerLogo", "-2");
                        htmlingent.putExtra("eventid", mainAd.getColumnId());
                        htmlingent.putExtra("imgurl", mainAd.getUrl());
                        htmlingent.putExtra("tvPlayTime", mainAd.getCreateTime());
                        htmlingent.putExtra("type", "2");
                        mContext.startActivity(htmlingent);
                    } else if ("-5".equals(mainAd.getLinkType())) {//图文 文章
                        AppUserRecord.record(mContext,
                                AppUserRecord.ActionType.LOOK, mainAd.getColumnId(),
                                "", AppUserRecord.ObjType.IMG_TEXT
                        );//添加用户行为记录

                        Intent imgtext = new Intent(mContext, ImgTextWebActivity.class);
                        // Unlike link type "5", the article URL here is used as given, with no
                        // base address put in front.
                        imgtext.putExtra("linkUrl", mainAd.getLinkUrl());
                        imgtext.putExtra("title", mainAd.getTitle());
                        imgtext.putExtra("correlateId", mainAd.getColumnId());
                        imgtext.putExtra("imgUrl", mainAd.getUrl());
                        mContext.startActivity(imgtext);
                    } else if ("10".equals(mainAd.getLinkType())) {//电台
                        // Link type "10" does nothing at all when the link URL is null, not even
                        // tracking; otherwise it applies the same user-id marker swap as the
                        // external-link branch.
                        if (mainAd.getLinkUrl() != null) {
                            //点击时进行入库埋点统计
                            UploadUserAction.appTracker(mContext,
                                    mainAd.getTitle(), TrackerPath.PAGE_NAME, "-", "-", "大图推荐",
                                    "点击");
                            String url = null;
                            if (Constants.isLogin && Constants.userMode != null) {
                                url = mainAd.getLinkUrl().replace("linker2583781229caodan001", Constants.userMode.getId());
                            } else {
                                url = mainAd.getLinkUrl();
                            }
                            Intent radio = new Intent(mContext, MusicHtmlActivity.class);
                            radio.putExtra("eventid", mainAd.getId());
                            radio.putExtra("htmlurl", url);
                            // The page title here is the broadcasting name, not the banner title.
                            radio.putExtra("htmltitle", mainAd.getBroadcastingName());
                            radio.putExtra("type", "3");
                            radio.putExtra("ts_type", "1");
                            radio.putExtra("imgurl", mainAd.getUrl());
                            mContext.startActivity(radio);
                        }
                    } else if ("13".equals(mainAd.getLinkType())) {
                        //点击时进行入库埋点统计
                        UploadUserAction.appTracker(mContext,
                                mainAd.getTitle(), TrackerPath.PAGE_NAME, "-", "-", "大图推荐",
                                "点击");

                        String wxUrl = mainAd.getLinkUrl();
                        // The event screen receives both the URL converted by WechatMatrixUtil and
                        // the raw link, with isWxType set so it can tell the two apart.
                        String url = WechatMatrixUtil.getWeChatMatrix(wxUrl);

                        Intent wx = new Intent(mContext, EventWebActivity.class);
                        wx.putExtra("linkUrl", url);
                        wx.putExtra("title", mainAd.getTitle());
                        wx.putExtra("eventId", mainAd.getId());
                        wx.putExtra("imgUrl", mainAd.getUrl());
                        wx.putExtra("isWxType", true);
                        wx.putExtra("wxUrl", wxUrl);
                        mContext.startActivity(wx);
                    } else if ("12".equals(mainAd.getLinkType())) {
                        //点击时进行入库埋点统计
                        UploadUserAction.appTracker(mContext,
                                mainAd.getTitle(), TrackerPath.PAGE_NAME, "-", "-", "大图推荐",
                                "点击");

                        // The shop screen gets the user-agent value from DiscoveryFragment along
                        // with the link URL and title.
                        Intent wx = new Intent();
                        wx.setClass(mContext, YouzanActivity.class);
                        wx.putExtra("htmltitle", mainAd.getTitle());
                        wx.putExtra("user_name", DiscoveryFragment.APP_YOUZAN_UA);
                        wx.putExtra("url", mainAd.getLinkUrl());
                        mContext.startActivity(wx);
                    } else if (String.valueOf(17).equals(mainAd.getLinkType())) {
                        Intent disanfISabi = new Intent(mContext, SaBiWebActivity.class);
                        disanfISabi.putExtra("url", mainAd.getLinkUrl());
                        disanfISabi.putExtra("title", mainAd.getTitle());
                        disanfISabi.putExtra("pic", mainAd.getUrl());
                        disanfISabi.putExtra("linkUrl", mainAd.getSikpUrl());
                        mContext.startActivity(disanfISabi);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the row's plain image, ad image, ad container and parent layout so a recycled row
     * skips the findViewById lookups.
     */
    private class ViewHolder {
        private ImageView imageView;
        private ImageView adImg;
        private LinearLayout adContainer;
        private LinearLayout parent;
    }

    private void getSongListXQ(String zhuanji_id, String provideCode, int page_start) {
    }

    /**
     * 加载聚合广告
     *
     * @param adContainer
     * @param adImg
     * @param parent
     */
    private void showNativeAdHub(final LinearLayout adContainer, final ImageView adImg, final LinearLayout parent) {
        // A new NativeAd request is made on every bind of an AdHub row; the listener writes into
        // the views captured at that moment.
        NativeAd nativeAd = new NativeAd(mContext, AD_HUB_APP_ID, new NativeAdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                // On failure, the ad image shows the AdHub placeholder and the error code is
                // logged; the row keeps the black container background.
                adImg.setImageResource(R.drawable.icon_adhub_place_holder);
                YLog.e("AdHub -> onAdFailed = " + errorCode);
            }

            @Override
            public void onAdLoaded(NativeAdResponse response) {
                // Only the first image URL of the response is shown; with none, the ad image keeps
                // whatever it had.
                if (response.getImageUrls() != null && response.getImageUrls().size() > 0) {
                    YPic.with(mContext).into(adImg)
                            .placeHolder(R.drawable.icon_adhub_place_holder)
                            .load(response.getImageUrls().get(0));
                }
                /**
                 * 添加广告Logo
                 */
                FrameLayout frameLayout = NativeAdUtil.addADLogo(adContainer, response);
                // The logo frame is inserted at index 0 of the parent with weight 17 and centered.
                // A logo frame left by an earlier load of a reused row is removed first.
                View oldLogo = parent.findViewWithTag("adhub_logo_frame");
                if (oldLogo != null && oldLogo.getParent() == parent) {
                    parent.removeView(oldLogo);
                }
                frameLayout.setTag("adhub_logo_frame");
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        17.0f);
                param.gravity = Gravity.CENTER;
                // Index 0 puts the logo frame before the row's other children in the parent.
                parent.addView(frameLayout, 0, param);

                /**
                 * 注册曝光和点击监听
                 */
                NativeAdUtil.registerTracking(response, adContainer, new NativeAdEventListener() {
                    // Click and leave-app events are only logged; exposure and click reporting is
                    // left to NativeAdUtil.registerTracking.
                    @Override
                    public void onAdWasClicked() {
                        YLog.i("AdHub -> onAdWasClicked");
                    }

                    @Override
                    public void onAdWillLeaveApplication() {
                        YLog.i("AdHub -> onAdWillLeaveApplication");
                    }
                });
            }
        });
        // Loading starts only after the listener is attached, so onAdLoaded or onAdFailed can fire
        // once the request finishes.
        nativeAd.loadAd();
    }

    /**
     * 播放直播广告
     *
     * @param mainAd
     * @param isFM
     */
    private void playZhibo(RecommendBean.BannerListBean mainAd, boolean isFM) {
        // With isFM true it starts live playback from the banner's broadcasting fields; the click
        // handler passes false, which leads to on-demand playback.
        if (isFM) {
            PlayerUtil.fastZhiboPlay(mContext, mainAd.getBroadcastingId(),
                    mainAd.getBroadcastingName(), mainAd.getBroadcastingPlayUrl(),
                    mainAd.getProgramId(), mainAd.getProgramColumnName(),
                    mainAd.getAnchorpersonList(), true);
        } else {
            startPlayOndemandActivity(mainAd);
        }
    }

    /**
     * 跳转随心看
     */
    public void startPlayOndemandActivity(RecommendBean.BannerListBean bean) {
        String providerCode = "";
        // An empty provider code falls back to the fixed code "13010".
        if (TextUtils.isEmpty(bean.getPrividerCode())) {
            providerCode = "13010";
        } else {
            providerCode = bean.getPrividerCode();
        }
        String albumName = "";
        // An album name is built only when the column id is empty and the anchor list has entries.
        // Null anchors are skipped.
        if (TextUtils.isEmpty(bean.getColumnId()) && (bean.getAnchorpersonList() != null && bean.getAnchorpersonList().size() > 0)) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bean.getAnchorpersonList().size(); i++) {
                if (bean.getAnchorpersonList().get(i) != null) {
                    sb.append(bean.getAnchorpersonList().get(i).getAnchorpersonName());
                    sb.append(",");
                }
            }
            // Drops the trailing comma, e.g. anchors "A" and "B" give "A,B," and then "A,B".
            albumName = sb.toString().substring(0, sb.length() - 1);
        }

        // Playback is restarted if no song is current, the service is playing an HLS URL, the
        // current song's URL differs from the banner's song, or the current song is a completed
        // download. Otherwise the current playback is kept. The banner's song must be non-null.
        if (Constants.curSong == null
                || ((XlPlayerService.instance != null && XlPlayerService.instance.isHls(XlPlayerService.instance.getCurPlayUrl())) ||
                (Constants.curSong != null && !Constants.curSong.getPlayUrl().equals(bean.getSong().getPlayUrl()))
                        || (DownloadService.mInstance != null && DownloadService.mInstance.getCompleteTask(Constants.curSong.getId()) != null))
                ) {
            //当前未在播放该节目时需要重新播放
            PlayerUtil.fastSongPlay(mContext, "",
                    bean.getSong().getId(), bean.getSong().getPlayUrl(), bean.getSong().getName(),
                    bean.getColumnId(), bean.getSong().getLogoUrl(), "", albumName,
                    providerCode, bean.getSong().getIsExpired(), -1,
                    bean.getSong().getNeedPay(), bean.getSong().getIsAudition(), bean.getListenType());
        }

        // The player screen opens in every case, whether or not playback was restarted.
        Intent playSongIntent = new Intent(mContext, PlaySongActivity.class);
        mContext.startActivity(playSongIntent);
    }

    private void getProgramList(String broadcastingId) {
        RadioApi softApi = new RadioApi();
        // Start and end dates are both today, formatted by DateUtil.getYMD, so only today's
        // schedule is asked for.
        String startdate = DateUtil.getYMD(new Date());
        String enddate = DateUtil.getYMD(new Date());

        String uid = "";
        // A logged-in user is identified by user id; otherwise the device MAC serves as the uid
        // and is also sent in its own argument.
        if (Constants.userMode != null && Constants.isLogin) {
            uid = Constants.userMode.getId();
        } else {
            uid = Constants.MAC;
        }
        softApi.getProgramList(mContext, Constants.MAC, broadcastingId, startdate, enddate,
                uid, new CallBack<ProgramListModel>(mContext) {
                    @Override
                    public void onResultOk(ProgramListModel result) {
                        super.onResultOk(result);
                        // Nothing happens unless the first schedule entry exists and has at least
                        // one program.
                        if (result.getCon() == null || result.getCon().size() < 1 || result.getCon().get(0) == null
                                || result.getCon().get(0).getProgamlist() == null || result.getCon().get(0).getProgamlist().size() < 1) {
                            return;
                        }

                        String interactiveType = result.getInteractiveModelType();
                        String playUrl = result.getBroadcastPlayUrl();
                        String broadcastName = result.getBroadcastName();
                        // Every program of type "1" is handled in turn; the loop does not stop at
                        // the first, so each such program triggers its own playback.
                        for (int i = 0; i < result.getCon().get(0).getProgamlist().size(); i++) {
                            if ("1".equals(result.getCon().get(0).getProgamlist().get(i).getType())) {
                                ProgramListModel.ProgramItem.ProgamlistEntity info = result.getCon().get(0).getProgamlist().get(i);

                                // Stores the interactive type in shared state before either
                                // playback path runs.
                                Constants.currentInteractiveType = interactiveType;
                                // Interactive type "1" plays the live channel directly, with no
                                // chat room.
                                if ("1".equals(interactiveType)) {
                                    PlayerUtil.fastZhiboPlay(mContext, info.getChannelId(), info.getBroadcastName(),
                                            playUrl, info.getId(), info.getName(), true);
                                } else {

                                    // Other types reuse the shared current-program entity,
                                    // creating it only once, and overwrite its fields with this
                                    // program and the broadcast's play URL.
                                    if (Constants.curEntity == null) {
                                        Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
                                    }
                                    Constants.curEntity.setStartTime(info.getStartTime());
                                    Constants.curEntity.setEndTime(info.getEndTime());
                                    Constants.curEntity.setChannelId(info.getChannelId());
                                    Constants.curEntity.setPlayUrl(playUrl);
                                    Constants.curEntity.setType("1");
                                    Constants.curEntity.setId(info.getId());
                                    Constants.curEntity.setLogoList(info.getLogoList());
                                    Constants.curEntity.setBroadcastName(broadcastName);
                                    Constants.curEntity.setName(info.getName());
                                    Constants.curEntity.setColumnRoomId(info.getColumnRoomId());
                                    Constants.curEntity.setColumnId(info.getColumnId());
                                    // The column id is reset to "-1" while the live program
                                    // becomes current.
                                    Constants.curColumnId = "-1";

                                    // Starts the stream before any chat room opens; types other
                                    // than "2" and "3" play with no screen opened.
                                    MyPlayer.getInstance(mContext).play(playUrl);
                                    Intent intent = null;
                                    // Type "2" opens LiveChatRoomActivity and "3" opens
                                    // NewChatRoomActivity, both with status "2" and the program's
                                    // room, column, program and broadcast ids.
                                    if ("2".equals(interactiveType)) {
                                        intent = new Intent(mContext, LiveChatRoomActivity.class);
                                    } else if ("3".equals(interactiveType)) {
                                        intent = new Intent(mContext, NewChatRoomActivity.class);
                                    }
                                    if (intent != null) {
                                        intent.putExtra("roomId", info.getColumnRoomId());
                                        intent.putExtra("columnId", info.getColumnId());
                                        intent.putExtra("programId", info.getId());
                                        intent.putExtra("status", "2");
                                        intent.putExtra("broadcastId", info.getChannelId());
                                        intent.putExtra("broadcastName", info.getBroadcastName());
                                        mContext.startActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                });
    }

}
