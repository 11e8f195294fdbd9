/*
 * Shows and stores the app's settings. initData restores the switches and the font choice from
 * TinyPref or SPUtils before attaching the listeners that write them back, then fills in the cache
 * size and the version line. onResume refreshes the values that other screens can change: the
 * login rows, the notice permission and the sleep timer. onViewClick routes each row to its page
 * or action, and the clear-cache, anti-addiction and timer rows update their labels right after
 * acting. No presenter is used.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.event.AntiAddictionEvent;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.user.util.UserTracker;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.widget.TitleBar;
import com.calratra.radiopeanut.widget.dialog.TimeSettingDialog;

import java.io.File;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.TinyPref;

/**
 * Settings: cache, playback and download switches, article font size, sleep timer, notices,
 * privacy pages, account (password, logout) and about.
 */
public class SettingActivity extends BaseActivity<IPresenter> {

    /**
     * The toggle and showAntiAddiction both read this key with a default of false, so an unset
     * flag shows as off.
     */
    private static final String KEY_ANTI_ADDICTION = "pre_key_anti_addiction";

    @BindView(R.id.ll_clear)
    LinearLayout mClearLayout;
    @BindView(R.id.tv_clear_size)
    TextView mClearSizeTxt;
    @BindView(R.id.tv_log_out)
    TextView mLogoutTxt;
    @BindView(R.id.message_is_read)
    View message_is_read;
    @BindView(R.id.ll_about)
    LinearLayout mAboutLayout;
    @BindView(R.id.ll_feedback)
    LinearLayout mFeedback;
    @BindView(R.id.ll_changeSecret)
    View changeSecret;
    @BindView(R.id.ll_anti_addiction)
    View mAntiLayout;
    @BindView(R.id.anti_divider)
    View mAntiDivider;
    @BindView(R.id.anti_state_text)
    TextView mAntiAddicationState;
    @BindView(R.id.allvideoSW)
    Switch allvideoSW;
    @BindView(R.id.videoSW)
    Switch videoSW;
    @BindView(R.id.downSW)
    Switch downSW;
    @BindView(R.id.bigCTv)
    CheckedTextView bigCTv;
    @BindView(R.id.middleCTv)
    CheckedTextView middleCTv;
    @BindView(R.id.smallCTv)
    CheckedTextView smallCTv;
    @BindView(R.id.biggerCtv)
    CheckedTextView biggerCtv;
    @BindView(R.id.msgStatuTv)
    TextView msgStatuTv;
    @BindView(R.id.update_state_text)
    TextView mUpdateStateText;
    @BindView(R.id.ll_update)
    View mUpdateContainer;
    @BindView(R.id.timeStatuTv)
    TextView countDownTv;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("设置");
        // Each state is set before its listener is attached, so restoring it writes nothing back.
        // The two video switches live in TinyPref and the download switch in SPUtils, and each
        // listener writes to the store its switch was read from.
        allvideoSW.setChecked(TinyPref.getInstance().getBoolean("pre_key_videolist", false));
        videoSW.setChecked(TinyPref.getInstance().getBoolean("pre_key_videoitem", false));
        downSW.setChecked(SPUtils.getAnyByKey("pre_key_download_music", false));
        allvideoSW.setOnCheckedChangeListener((b, checked) -> TinyPref.getInstance().putBoolean("pre_key_videolist", checked));
        videoSW.setOnCheckedChangeListener((b, checked) -> TinyPref.getInstance().putBoolean("pre_key_videoitem", checked));
        downSW.setOnCheckedChangeListener((b, checked) -> SPUtils.putAnyCommit("pre_key_download_music", checked));
        // With no stored choice, the middle size (1) is checked.
        showFont(TinyPref.getInstance().getInt("page_setting_font", 1));
        showAntiAddiction();
        // getExternalCacheDir can return null, which cacheSize counts as 0. For example, 3 MB in
        // the internal cache and no external cache gives a 3 MB total.
        mClearSizeTxt.setText(FileUtil.formetFileSize(cacheSize(getCacheDir()) + cacheSize(getExternalCacheDir())));
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            mUpdateStateText.setText("当前版本 " + info.versionName);
        } catch (Exception e) {
            // If the package info can't be read, the whole update row is hidden.
            mUpdateContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so logging in or out on another screen updates both the logout
        // and change-password rows on return.
        mLogoutTxt.setVisibility(LoginManager.getInstance().isLoginValid() ? View.VISIBLE : View.GONE);
        changeSecret.setVisibility(LoginManager.getInstance().isLoginValid() ? View.VISIBLE : View.GONE);
        // Read on resume, so a change made in the system notice settings shows when the user comes
        // back.
        msgStatuTv.setText(NotificationManagerCompat.from(this).areNotificationsEnabled() ? "已开启" : "未开启");
        int left = PlayManager.getCountDownTime();
        // Uses integer division by 60: 150 shows 2, and any value from 1 to 59 shows 0. A value of
        // 0 or below shows the off text.
        countDownTv.setText(left > 0 ? (left / 60) + "分钟后停止播放" : "未开启");
    }

    @OnClick({R.id.ll_clear, R.id.tv_log_out, R.id.ll_about, R.id.ll_feedback, R.id.ll_changeSecret,
            R.id.ll_anti_addiction, R.id.ll_msg, R.id.privacy_policy, R.id.user_agreement, R.id.timeLayout,
            R.id.llPrivacyCollection, R.id.llSdkPrivacy, R.id.llPrivacySetting})
    public void onViewClick(View view) {
        // Only the ids listed in @OnClick reach this method.
        switch (view.getId()) {
            case R.id.ll_clear:
                // Only the contents of the two folders are removed. The size is then measured
                // again from disk, so anything left behind still shows in the new figure.
                delete(getCacheDir());
                delete(getExternalCacheDir());
                mClearSizeTxt.setText(FileUtil.formetFileSize(cacheSize(getCacheDir()) + cacheSize(getExternalCacheDir())));
                shortToast("清除成功");
                break;
            case R.id.tv_log_out:
                LoginManager.getInstance().logout();
                UserTracker.trackSignOut();
                shortToast("已退出登录");
                finish();
                break;
            case R.id.ll_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.ll_feedback:
                FeedBackActivity.launch(this);
                break;
            case R.id.ll_changeSecret:
                startActivity(new Intent(this, ChangeSecretActivity.class));
                break;
            case R.id.ll_anti_addiction:
                // Flips the stored flag, refreshes the label from the store, and posts the new
                // value on the event bus.
                boolean open = !TinyPref.getInstance().getBoolean(KEY_ANTI_ADDICTION, false);
                TinyPref.getInstance().putBoolean(KEY_ANTI_ADDICTION, open);
                showAntiAddiction();
                EventBusManager.getInstance().post(new AntiAddictionEvent(open));
                break;
            case R.id.ll_msg:
                startActivity(new Intent(this, NoticeSettingActivity.class));
                break;
            case R.id.privacy_policy:
            case R.id.llPrivacyCollection:
            case R.id.llSdkPrivacy:
                // Three privacy rows open the same page (2); the user agreement opens page 0.
                PrivacyActivity.launch(this, 2);
                break;
            case R.id.user_agreement:
                PrivacyActivity.launch(this, 0);
                break;
            case R.id.timeLayout:
                TimeSettingDialog dialog = TimeSettingDialog.create(this);
                dialog.setOnClickSettingTimeListener(new TimeSettingDialog.OnClickSettingTimeListener() {
                    @Override
                    public void onClick(int time) {
                        // The chosen time is both saved and applied to PlayManager. The label uses
                        // the same minutes rule as onResume.
                        SPUtils.putAnyCommit("foshan_key_choose_music_time", time);
                        PlayManager.setCountDownTime(time);
                        countDownTv.setText(time > 0 ? (time / 60) + "分钟后停止播放" : "未开启");
                    }
                });
                dialog.show();
                break;
            case R.id.llPrivacySetting:
                startActivity(new Intent(this, PrivacySettingActivity.class));
                break;
        }
    }

    /** The article font size: 0 small, 1 middle, 2 big, 3 bigger (read as page_setting_font). */
    public void onTextChecked(View view) {
        // Any view other than the small, middle or big check maps to 3.
        int font = view == smallCTv ? 0 : view == middleCTv ? 1 : view == bigCTv ? 2 : 3;
        TinyPref.getInstance().putInt("page_setting_font", font);
        showFont(font);
    }

    /**
     * Exactly one check is set for a value from 0 to 3; a stored value outside that range leaves
     * all four unchecked.
     */
    private void showFont(int font) {
        smallCTv.setChecked(font == 0);
        middleCTv.setChecked(font == 1);
        bigCTv.setChecked(font == 2);
        biggerCtv.setChecked(font == 3);
    }

    private void showAntiAddiction() {
        mAntiAddicationState.setText(TinyPref.getInstance().getBoolean(KEY_ANTI_ADDICTION, false) ? "已开启" : "未开启");
    }

    private static long cacheSize(File file) {
        // A null or missing file counts as 0, a file as its length, and a folder as the sum of its
        // children. A folder whose listFiles returns null counts as 0.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += cacheSize(child);
        return size;
    }

    private static void delete(File file) {
        if (file == null || !file.exists()) return;
        // The folder passed in is kept. Each subfolder is emptied before its own delete, because
        // File.delete does not remove a folder that still has entries.
        File[] children = file.listFiles();
        if (children != null) for (File child : children) {
            if (child.isDirectory()) delete(child);
            child.delete();
        }
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void handleMessage(@NonNull Message message) {
    }

    @Override
    public void showMessage(@NonNull String message) {
    }
}
