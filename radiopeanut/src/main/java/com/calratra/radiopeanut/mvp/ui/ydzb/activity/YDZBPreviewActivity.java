/*
 * Shows a countdown screen for a host's upcoming live room. launch packs the host profile, room
 * text, start time and share links into Intent extras. initData reads them back through
 * parseIntent, fills the views and starts a runnable on the main thread that updates days, hours,
 * minutes and seconds once a second. Following the host goes through the presenter in a message
 * tagged ADD_ATTENTION, and handleMessage updates the button when the reply arrives;
 * AttentionEvent broadcasts keep that state in step. The share icon opens a ShareDialog whose
 * chosen platform gets a ShareModel built from the title, notice and links.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.markmjw.platform.ShareModel;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.AttentionEvent;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.FollowUserEvent;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import org.simple.eventbus.Subscriber;

/**
 * Layout views are injected by YDZBPreviewActivity_ViewBinding; the countdown checks them for null
 * because unbind clears them.
 */
public class YDZBPreviewActivity extends BaseActivity<YDZBPresenter> {

    @BindView(R.id.background)
    ImageView mBackgroundImage;

    @BindView(R.id.live_host_avatar)
    ImageView mAvatar;

    @BindView(R.id.host_gender)
    ImageView mGender;

    @BindView(R.id.live_host_name)
    TextView mHostName;

    @BindView(R.id.follow_host)
    View mFollowHost;

    @BindView(R.id.center_text)
    TextView mCenterText;

    @BindView(R.id.bottom_text)
    TextView mBottomText;

    @BindView(R.id.preview_time_day)
    TextView mPreviewTimeDay;

    @BindView(R.id.preview_time_hour)
    TextView mPreviewTimeHour;

    @BindView(R.id.preview_time_minute)
    TextView mPreviewTimeMinute;

    @BindView(R.id.preview_time_second)
    TextView mPreviewTimeSecond;

    @BindView(R.id.exit_room)
    View mExit;

    @BindView(R.id.shut_down_preview)
    View mShutDown;

    @BindView(R.id.share_icon)
    View shareView;
    /**
     * Copied from launch's extras by parseIntent, then read by initData and the share builders.
     */
    private String mPusherNickname;
    private String mPusherAvatar;
    /**
     * The empty default is overwritten by parseIntent with whatever the extra holds, possibly
     * null; onEvent returns early for an empty or null id.
     */
    private String mHostUserId = "";
    private boolean mIsFollow = false;
    private String mGenderStr = "";
    private String mTitle;
    private String mNoticeContent;
    private String mBackgroundStr;

    private ImageManager mImageManager = new ImageManager();

    /**
     * Put in arg1 of the follow request so handleMessage can tell a follow reply from other
     * replies.
     */
    private static final int ADD_ATTENTION = 275;

    /**
     * Each argument goes into an extra whose key parseIntent reads back, so a key renamed here
     * must be renamed there as well.
     */
    public static void launch(Context context,
                              String pusherName,
                              String pusherAvatar,
                              boolean isFollow,
                              String hostUserId,
                              String gender,
                              String roomTitle,
                              String noticeContent,
                              String background,
                              long startLiveTime,
                              int clickPos,
                              String shareImg,
                              String share_url,
                              String xcx_url
    ){
       Intent intent = new Intent(context,YDZBPreviewActivity.class);
        intent.putExtra("pusher_name",pusherName);
        intent.putExtra("pusher_avatar",pusherAvatar);
        intent.putExtra("is_follow",isFollow);
        intent.putExtra("host_user_id",hostUserId);
        intent.putExtra("gender",gender);
        intent.putExtra("room_title",roomTitle);
        intent.putExtra("notice_content",noticeContent);
        intent.putExtra("background",background);
        intent.putExtra("start_live_time",startLiveTime);
        // clickPos travels under the key "shareUrl", while the share link itself uses "share_url";
        // parseIntent reads both keys the same way, so the pairs must stay matched.
        intent.putExtra("shareUrl",clickPos);
        intent.putExtra("share_url",share_url);
        intent.putExtra("share_img",shareImg);
        Log.e("tag","--------------shareUrl launch "+share_url);

        intent.putExtra("xcx_url",xcx_url);

        context.startActivity(intent);

    }

    @Override
    public int initView(Bundle bundle) {
        // Layout that YDZBPreviewActivity_ViewBinding searches for the injected views.
        return R.layout.activity_ydzbpreview;
    }

    /**
     * Start of the show in seconds since the epoch, because the countdown subtracts
     * System.currentTimeMillis() / 1000 from it; 0 when the extra is missing, which makes every
     * field read 0.
     */
    private long mStartLiveTime;

    @Override
    public void initData(Bundle bundle) {
        // Must run first, since every step below reads the fields it fills.
        parseIntent();
        Log.e("tag","--------------shareUrl "+ shareUrl);
        mAvatar.setOnClickListener(v -> Tracker.onClick(v));
        // Hides the share icon when no link arrived; share() checks the same condition again
        // before opening the dialog.
        if(TextUtils.isEmpty(shareUrl)){
            shareView.setVisibility(View.GONE);
        }
        mImageManager.showCircleImage(mPusherAvatar,mAvatar);
        mHostName.setText(mPusherNickname);

        // Only the exact codes "m" and "f" get an icon; any other value, including null, sets
        // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
        if("m".equals(mGenderStr)){
            mGender.setVisibility(View.VISIBLE);
            mGender.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
        }else if("f".equals(mGenderStr)){
            mGender.setVisibility(View.VISIBLE);
            mGender.setImageResource(R.mipmap.icon_vote_top_topic_video_female);
        }else{
            mGender.setVisibility(View.INVISIBLE);
        }

        // Already following: the button is hidden with a 12dp right margin and gets no click
        // listener, so it only regains one through onEvent.
        if(mIsFollow){
            mFollowHost.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mFollowHost.getLayoutParams();
            layoutParams.rightMargin = PixelUtil.dp2px(12);
            mFollowHost.setLayoutParams(layoutParams);
        }else{
            mFollowHost.setOnClickListener(v -> {
                Tracker.onClick(v);
                // The message carries this activity so the presenter's reply can come back to
                // handleMessage, and arg1 marks it as a follow request.
                Message message = Message.obtain(this);
                message.arg1 = ADD_ATTENTION;
                CommonParam param = new CommonParam();
                param.put("f_uid",mHostUserId);
                // need_report is sent only from this listener; the one set up in onEvent leaves it
                // out.
                param.put("need_report",1);
                mPresenter.followAnchor(message,param);
            });
        }

        // The exit and shut-down controls both leave the screen through onBackPressed.
        mExit.setOnClickListener(v -> {
            Tracker.onClick(v);
            onBackPressed();
        });

        mShutDown.setOnClickListener(v -> {
            Tracker.onClick(v);
            onBackPressed();
        });
        // The background is loaded only when a URL was passed; otherwise the image view is left as
        // it is.
        if(!TextUtils.isEmpty(mBackgroundStr))mImageManager.ShowImage(mBackgroundStr,mBackgroundImage);
        mCenterText.setText(mTitle);
        String notice = "公告：" + mNoticeContent;
        mBottomText.setText(notice);

        // Runs the first tick at once; the runnable then posts itself every second until
        // onDestroy.
        mHandler.post(mTimeRunnable);

    }

    /**
     * Reads back every extra written by launch, with false and 0 as defaults for the boolean and
     * long/int ones; a missing string extra comes back null.
     */
    private void parseIntent() {
        mPusherNickname = getIntent().getStringExtra("pusher_name");
        mPusherAvatar = getIntent().getStringExtra("pusher_avatar");
        mIsFollow = getIntent().getBooleanExtra("is_follow",false);
        mHostUserId = getIntent().getStringExtra("host_user_id");
        mGenderStr = getIntent().getStringExtra("gender");
        mTitle = getIntent().getStringExtra("room_title");
        mNoticeContent = getIntent().getStringExtra("notice_content");
        mBackgroundStr = getIntent().getStringExtra("background");
        mStartLiveTime = getIntent().getLongExtra("start_live_time",0);
        clickPos = getIntent().getIntExtra("shareUrl",0);
        shareUrl = getIntent().getStringExtra("share_url");
        shareImg = getIntent().getStringExtra("share_img");
        xcxUlr = getIntent().getStringExtra("xcx_url");
    }

    @Override
    public YDZBPresenter obtainPresenter() {
        return new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        shortToast(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Only replies whose what is 1001 and whose arg1 is ADD_ATTENTION are acted on; anything
        // else is ignored.
        switch (message.what){
            case 1001:
                if(ADD_ATTENTION == message.arg1){
                    mIsFollow = true;
                    mFollowHost.setVisibility(View.GONE);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mFollowHost.getLayoutParams();
                    layoutParams.rightMargin = PixelUtil.dp2px(12);
                    mFollowHost.setLayoutParams(layoutParams);
                    // Tells other listeners that this host is now followed, along with the
                    // position passed to launch as clickPos.
                    EventBusManager.getInstance().post(new FollowEvent(clickPos,mHostUserId));
                    shortToast("关注成功");
                }
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Bound to the main looper, so the countdown runnable can set view text directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in onDestroy so a tick already running does not post another one.
     */
    private boolean mIsDestroy = false;

    /**
     * Splits the seconds left into days, hours, minutes and seconds by division and remainder. For
     * example, 90061 seconds left gives 1 day (86400), leaving 3661, then 1 hour, leaving 61, then
     * 1 minute and 1 second. Once the start time has passed, remain is 0 or below and every part
     * stays 0.
     */
    private Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Holds the current time in seconds, the same unit as mStartLiveTime.
            long mRemainTime = System.currentTimeMillis() / 1000;
            long remain = mStartLiveTime - mRemainTime;

            long days =0;
            long hour=0;
            long min=0;
            long sec = 0;
            if(remain > 0){
                if(remain >= 60 * 60 * 24){
                    days = remain / 60 / 60 / 24;
                    remain = remain % (60 * 60 * 24);
                }
                if(remain >= 60 * 60){
                    hour = remain / 60 / 60;
                    remain = remain % (60 * 60);
                }
                if(remain >= 60){
                    min = remain / 60;
                    remain = remain % 60;
                }
                sec = remain;
            }

            // Each field is null-checked because unbind clears the views. A value of 0 shows as
            // "0", 1 to 9 get a leading zero such as "05", and 10 or more print as they are.
            if(mPreviewTimeDay != null){
                if(days <= 0L){
                    mPreviewTimeDay.setText("0");
                }else{
                    if(days < 10L){
                        mPreviewTimeDay.setText("0" + days);
                    }else{
                        mPreviewTimeDay.setText(String.valueOf(days));
                    }
                }
            }

            if(mPreviewTimeHour != null){
                if(hour <= 0L){
                    mPreviewTimeHour.setText("0");
                }else{
                    if(hour < 10L){
                        mPreviewTimeHour.setText("0" + hour);
                    }else{
                        mPreviewTimeHour.setText(String.valueOf(hour));
                    }
                }
            }

            if(mPreviewTimeMinute != null){
                if(min <= 0L){
                    mPreviewTimeMinute.setText("0");
                }else{
                    if(min < 10L){
                        mPreviewTimeMinute.setText("0" + min);
                    }else{
                        mPreviewTimeMinute.setText(String.valueOf(min));
                    }
                }
            }

            if(mPreviewTimeSecond != null){
                if(sec <= 0L){
                    mPreviewTimeSecond.setText("0");
                }else{
                    if(sec < 10L){
                        mPreviewTimeSecond.setText("0" + sec);
                    }else{
                        mPreviewTimeSecond.setText(String.valueOf(sec));
                    }
                }
            }

            // Schedules the next tick one second later; the flag ends the chain after onDestroy
            // even if this run had already started.
            if(!mIsDestroy){
                mHandler.postDelayed(this,1000);
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsDestroy = true;
        // Also drops a tick that is already queued, which the flag alone would not stop.
        mHandler.removeCallbacks(mTimeRunnable);
    }

    /**
     * Created on the first share and reused; its platform listener is replaced on every
     * showShareDialog call.
     */
    private ShareDialog mShareDialog;


    /**
     * Wired to the share icon by the view binding through a debouncing click listener. Without a
     * link it shows a toast asking the user to report the problem from settings and returns.
     */
    @OnClick({R.id.share_icon})
    public void share() {

        if (TextUtils.isEmpty(shareUrl)){
            shortToast("分享链接有误，请在设置中进行意见反馈");
            return;
        }

        // The host avatar is passed as the share image and the notice text as the description.
        showShareDialog(mTitle, mPusherAvatar, mNoticeContent,shareUrl);
    }

    /**
     * Image used only in the WeChat model; the other platforms get the host avatar instead.
     */
    private String shareImg;
    /**
     * Passed only to the WeChat model, through setXcxUrl.
     */
    private String xcxUlr;

    /**
     * Picks the title and description, then sets a listener that builds the content for whichever
     * platform the user chooses in the dialog.
     */
    private void showShareDialog(final String title, final String image, final String desc,final String url) {
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this);
        }
        final String shareTitle, shareDesc;
        // A blank side borrows the other: title "Night Talk" with description " " gives "Night
        // Talk" for both, and the reverse also holds. Only an empty string or a single space
        // counts as blank here; when both are filled, or both blank, they pass through unchanged.
        if ((" ".equalsIgnoreCase(desc) || TextUtils.isEmpty(desc)) && !TextUtils.isEmpty(title)) {
            shareTitle = shareDesc = title;
        } else if (!TextUtils.isEmpty(desc) && (" ".equalsIgnoreCase(title) || TextUtils.isEmpty(title))) {
            shareDesc = shareTitle = desc;
        } else {
            shareTitle = title;
            shareDesc = desc;
        }

        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                // The dialog closes before sharing starts; a new ShareManager is made for each
                // pick and given the provider below before shareTo receives the platform name.
                mShareDialog.dismiss();
                ShareManager shareManager = new ShareManager(YDZBPreviewActivity.this);
                shareManager.setShareContentProvider(new IShareContentProvider() {
                    @Override
                    public ShareModel getWeiboShareModel() {
                        ShareModel shareModel = new ShareModel();
                        // Weibo gets the link appended to the description as plain text instead of
                        // a separate share URL.
                        shareModel.setText(shareDesc + url);
                        shareModel.setTitle(shareTitle);
                        if(!TextUtils.isEmpty(shareDesc)) {
                            // Descriptions are cut to at most 140 characters, and Math.min keeps
                            // shorter text whole; a 200-character notice keeps characters 0 to
                            // 139.
                            shareModel.setDescription(shareDesc.substring(0,Math.min(shareDesc.length(),140)));
                        }
                        shareModel.setImageUrl(image);
                        // The image URI is an empty string here and in the WeChat, QQ and Qzone
                        // models; only the poster passes a real value.
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if(!TextUtils.isEmpty(shareDesc)) {
                            shareModel.setDescription(shareDesc.substring(0,Math.min(shareDesc.length(),140)));
                        }
                        shareModel.setShareUrl(url);
                        // WeChat uses the share_img and xcx_url extras rather than the avatar.
                        shareModel.setImageUrl(shareImg);

                        shareModel.setXcxUrl(xcxUlr);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if(!TextUtils.isEmpty(shareDesc)) {
                            shareModel.setDescription(shareDesc.substring(0,Math.min(shareDesc.length(),140)));
                        }
                        shareModel.setShareUrl(url);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if(!TextUtils.isEmpty(shareDesc)) {
                            shareModel.setDescription(shareDesc.substring(0,Math.min(shareDesc.length(),140)));
                        }
                        shareModel.setShareUrl(url);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public String copy() {
                        // Copying yields just the bare share link.
                        return url;
                    }

                    @Override
                    public ShareModel generatePoster() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        shareModel.setShareUrl(url);
                        // The poster uses the room background URL as its image and carries no
                        // description.
                        shareModel.setImageUri(mBackgroundStr);
                        return shareModel;
                    }
                });
                shareManager.shareTo(platform);
            }
        });
        mShareDialog.show();
    }

    private void share(String type, final String title, final String image, final String desc,final String url) {
        if (mShareManager ==  null) {
            mShareManager = new ShareManager(YDZBPreviewActivity.this);
        }
        final String shareTitle, shareDesc;
        if ((" ".equalsIgnoreCase(desc) || TextUtils.isEmpty(desc)) && !TextUtils.isEmpty(title)) {
            shareTitle = shareDesc = title;
        } else if (!TextUtils.isEmpty(desc) && (" ".equalsIgnoreCase(title) || TextUtils.isEmpty(title))) {
            shareDesc = shareTitle = desc;
        } else {
            shareTitle = title;
            shareDesc = desc;
        }

        mShareManager.setShareContentProvider(new IShareContentProvider() {
            @Override
            public ShareModel getWeiboShareModel() {
                ShareModel shareModel = new ShareModel();
                shareModel.setText(shareDesc + url);
                shareModel.setTitle(shareTitle);
                if(!TextUtils.isEmpty(shareDesc)) {
                    shareModel.setDescription(shareDesc.substring(0,Math.min(shareDesc.length(),140)));
                }
                shareModel.setImageUri("");
                return shareModel;
            }

            @Override
            public ShareModel getWeChatShareModel() {
                ShareModel shareModel = new ShareModel();
                shareModel.setTitle(shareTitle);
                if(!TextUtils.isEmpty(shareDesc)) {
                    shareModel.setDescription(shareDesc.substring(0,Math.min(shareDesc.length(),140)));
                }
                shareModel.setShareUrl(url);
                shareModel.setImageUri("");
                shareModel.setImageUrl(shareImg);
                return shareModel;
            }

            @Override
            public ShareModel getQQShareModel() {
                ShareModel shareModel = new ShareModel();
                shareModel.setTitle(shareTitle);
                if(!TextUtils.isEmpty(shareDesc)) {
                    shareModel.setDescription(shareDesc.substring(0,Math.min(shareDesc.length(),140)));
                }
                shareModel.setShareUrl(url);
                shareModel.setImageUri("");
                return shareModel;
            }

            @Override
            public ShareModel getQzoneShareModel() {
                ShareModel shareModel = new ShareModel();
                shareModel.setTitle(shareTitle);
                if(!TextUtils.isEmpty(shareDesc)) {
                    shareModel.setDescription(shareDesc.substring(0,Math.min(shareDesc.length(),140)));
                }
                shareModel.setShareUrl(url);
                shareModel.setImageUri(image);
                return shareModel;
            }

            @Override
            public String copy() {
                return url;
            }

            @Override
            public ShareModel generatePoster() {
                Log.e("tag","--------------background "+mBackgroundStr+" "+mNoticeContent);
                ShareModel shareModel = new ShareModel();
                shareModel.setTitle(shareTitle);
                shareModel.setShareUrl(url);
                shareModel.setImageUri(mBackgroundStr);
                return shareModel;
            }
        });
        mShareManager.shareTo(type);
    }

    private ShareManager mShareManager;
    private int clickPos;

    private String shareUrl;  // 分享进来的链接

    /**
     * Syncs the follow state when a follow change for this host is broadcast. mHostUserId must
     * hold numeric text, since Integer.valueOf parses it.
     */
    @Subscriber
    public void onEvent(AttentionEvent event) {
        if (TextUtils.isEmpty(mHostUserId))
            return;
        if (Integer.valueOf(mHostUserId) == event.userId) {
            mIsFollow = event.isAttention;
            if(mFollowHost != null){
                // The button is hidden when the host is followed or is the logged-in user. Hiding
                // sets the name's right margin to 12dp and showing sets 8dp. Either way, a
                // FollowUserEvent passes the new state on.
                if(event.isAttention || mHostUserId.equals(LoginManager.getInstance().getUser().id)){
                    mFollowHost.setVisibility(View.GONE);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mHostName.getLayoutParams();
                    layoutParams.rightMargin = PixelUtil.dp2px(12);
                    mHostName.setLayoutParams(layoutParams);
                    EventBusManager.getInstance().post(new FollowUserEvent(mHostUserId,true));
                }else{
                    mFollowHost.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mHostName.getLayoutParams();
                    layoutParams.rightMargin = PixelUtil.dp2px(8);
                    mHostName.setLayoutParams(layoutParams);
                    EventBusManager.getInstance().post(new FollowUserEvent(mHostUserId,false));
                    // Reattaches the follow action, so a host unfollowed elsewhere can be followed
                    // again from here.
                    mFollowHost.setOnClickListener(v -> {
                        Tracker.onClick(v);
                        Message message = Message.obtain(this);
                        message.arg1 = ADD_ATTENTION;
                        CommonParam param = new CommonParam();
                        param.put("f_uid",mHostUserId);
                        mPresenter.followAnchor(message,param);
                    });
                }
            }
        }
    }
}
