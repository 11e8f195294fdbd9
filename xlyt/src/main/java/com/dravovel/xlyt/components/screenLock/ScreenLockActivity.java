/*
 * Full-screen player shown over the lock screen that displays the current item's title, subtitle,
 * artwork, time and date, and forwards previous, play/pause and next taps to MyPlayer. initView
 * reads the shared Constants fields and the state of XlPlayerService.instance. It reruns on
 * creation, on each PlayUpdateEvent and on each new intent, so the screen follows whatever the
 * rest of the app sets there. The activity listens on EventBus from onCreate to onDestroy, gives
 * touches to SwipeBackController first and ignores the back key.
 */
package com.dravovel.xlyt.components.screenLock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.events.NetworkEvent;
import com.dravovel.xlyt.events.PlayUpdateEvent;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.util.NetWorkUtil;
import com.dravovel.xlyt.util.TimerUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScreenLockActivity extends AppActivity implements View.OnClickListener {
    @Bind(R.id.bg_img)
    ImageView bgImg;
    @Bind(R.id.title_txt)
    TextView titleTxt;
    @Bind(R.id.subtitle_txt)
    TextView subtitleTxt;
    @Bind(R.id.pic_img)
    ImageView picImg;
    @Bind(R.id.prev_img)
    ImageView prevImg;
    @Bind(R.id.play_img)
    ImageView playImg;
    @Bind(R.id.next_img)
    ImageView nextImg;
    @Bind(R.id.placeholder_img)
    ImageView placeHolderImg;
    @Bind(R.id.placeholder_bg_img)
    ImageView placeHolderBgImg;
    private SwipeBackController swipeBackController;

    @Bind(R.id.time_txt) TextView timeTxt;
    @Bind(R.id.date_txt) TextView dateTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the window appear above the keyguard, dismiss it and hide the status
        // bar, and they are added before the content view is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideBottomUIMenu();
        setContentView(R.layout.screenlock_activity);
        // Binding must come before initView and the EventBus registration, because both paths
        // dereference the bound views.
        ButterKnife.bind(this);
        swipeBackController = new SwipeBackController(this);
        initView();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(PlayUpdateEvent event) {
        initView();
    }

    /**
     * Any network event pauses playback that is in progress, whatever the event carries, and
     * switches the button to the play icon. Nothing happens when the service instance is null.
     */
    @Subscribe
    public void onEvent(NetworkEvent event) {
        if (XlPlayerService.instance != null) {
            // player states 2 and 0 mean nothing is playing
            if (2 != XlPlayerService.instance.getState() &&
                    0 != XlPlayerService.instance.getState()) {
                MyPlayer.getInstance(this).mPause();
                playImg.setImageResource(R.drawable.ic_screen_play);
            }
        }
    }

    /**
     * Reassigning the click listeners on each call is harmless, and the text and artwork come from
     * the shared playback state. For example, curColumnId "-1" with a non-null curEntity shows the
     * entity's name, broadcast name and first logo, and hides previous and next. Otherwise a
     * non-null curSong fills the title and artwork. When neither applies, the views keep what they
     * showed before.
     */
    private void initView() {
        prevImg.setOnClickListener(this);
        playImg.setOnClickListener(this);
        nextImg.setOnClickListener(this);

        timeTxt.setText(TimerUtils.getFormatHourMin());
        dateTxt.setText(TimerUtils.getDateWeek());

        if ("-1".equals(Constants.curColumnId) && Constants.curEntity != null) {
            titleTxt.setText(Constants.curEntity.getName());
            subtitleTxt.setText(Constants.curEntity.getBroadcastName());
            if (Constants.curEntity.getLogoList() != null && Constants.curEntity.getLogoList().size() > 0) {
                loadPic(Constants.curEntity.getLogoList().get(0).getUrl());
            }
            prevImg.setVisibility(View.GONE);
            nextImg.setVisibility(View.GONE);
        } else {
            if (Constants.curSong != null) {
                titleTxt.setText(Constants.curSong.getName());
                // The album's column name is the default subtitle, and the checks below overwrite
                // it with the artist for ids "-5", "-6" and "-7".
                if (Constants.curAlbum != null) {
                    subtitleTxt.setText(Constants.curAlbum.getColumnName());
                }
                if ("-5".equals(Constants.curColumnId) || "-6".equals(Constants.curColumnId)) {
                    subtitleTxt.setText(Constants.curSong.getArtist());
                }
                loadPic(Constants.curSong.getLogoUrl());
                // Id "-7" also hides previous and next, while every other song case shows them
                // again, undoing an earlier hide from the "-1" branch.
                if ("-7".equals(Constants.curColumnId)) {
                    subtitleTxt.setText(Constants.curSong.getArtist());
                    prevImg.setVisibility(View.GONE);
                    nextImg.setVisibility(View.GONE);
                } else {
                    prevImg.setVisibility(View.VISIBLE);
                    nextImg.setVisibility(View.VISIBLE);
                }
            }
        }
        // States 2 and 0 show the play icon and any other state the pause icon. Without a service
        // instance the icon is left as it was.
        if (XlPlayerService.instance != null) {
            if (2 == XlPlayerService.instance.getState() ||
                    0 == XlPlayerService.instance.getState()) {
                playImg.setImageResource(R.drawable.ic_screen_play);
            } else {
                playImg.setImageResource(R.drawable.ic_screen_pause);
            }
        }
    }

    /**
     * The same url is loaded twice, into placeHolderImg and placeHolderBgImg, each with
     * default_play as placeholder and center crop. The listeners copy each loaded bitmap into
     * picImg and bgImg, or set default_play there on error.
     */
    private void loadPic(String url) {
        YPic.with(this).into(placeHolderImg)
                .placeHolder(R.drawable.default_play).scaleType(YPic.Scale.CENTER_CROP)
                .listener(new YPic.listener() {
                    @Override
                    public void onSuccess(Bitmap resource) {
                        picImg.setImageBitmap(resource);
                    }

                    @Override
                    public void onError() {
                        picImg.setImageResource(R.drawable.default_play);
                    }
                }).load(url);

        YPic.with(this).into(placeHolderBgImg)
                .placeHolder(R.drawable.default_play).scaleType(YPic.Scale.CENTER_CROP)
                .listener(new YPic.listener() {
                    @Override
                    public void onSuccess(Bitmap resource) {
                        bgImg.setImageBitmap(resource);
                    }

                    @Override
                    public void onError() {
                        bgImg.setImageResource(R.drawable.default_play);
                    }
                }).load(url);
    }

    /**
     * API 12 to 18 pass View.GONE to setSystemUiVisibility. API 19 and up hide the navigation and
     * status bars in sticky immersive mode, where a swipe shows them only briefly. API 11 and
     * below do nothing.
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the existing instance refreshes the whole screen, since the
        // shared state may have changed meanwhile.
        initView();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so EventBus stops calling this activity after it
        // is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Left empty so the back key cannot close the lock screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the swipe controller reports it handled the event, the default handling is skipped.
        return swipeBackController.processEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Previous and next need a network connection and otherwise show a toast. The play button
     * starts playback when the state is 2 or 0, needing the network, and then shows the pause
     * icon. In any other state it pauses without a network check and shows the play icon. With no
     * service instance it does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == prevImg) {
            if (NetWorkUtil.hasNet(this)) {
                MyPlayer.getInstance(this).mPreSong();
            } else {
                YToast.shortToast(this, R.string.net_error);
            }
        } else if (v == playImg) {
            if (XlPlayerService.instance != null) {
                if (2 == XlPlayerService.instance.getState() ||
                        0 == XlPlayerService.instance.getState()) {
                    if (NetWorkUtil.hasNet(this)) {
                        MyPlayer.getInstance(this).play();
                        playImg.setImageResource(R.drawable.ic_screen_pause);
                    } else {
                        YToast.shortToast(this, R.string.net_error);
                    }
                } else {
                    MyPlayer.getInstance(this).mPause();
                    playImg.setImageResource(R.drawable.ic_screen_play);
                }
            }
        } else if (v == nextImg) {
            if (NetWorkUtil.hasNet(this)) {
                MyPlayer.getInstance(this).mNextSong();
            } else {
                YToast.shortToast(this, R.string.net_error);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the clock is refreshed on resume, and the date keeps the value set by initView.
        timeTxt.setText(TimerUtils.getFormatHourMin());
    }
}
