/*
 * Scans QR codes with ZXingView and routes the decoded text by launch mode. In meeting mode the
 * code and meeting id go back to the caller. Otherwise a URL opens ShopWebActivity, and any other
 * text is either returned as "result" or opened with ACTION_VIEW. The camera starts in onStart and
 * stops in onStop, and the view is destroyed in onDestroy. Only the first non-empty result is
 * acted on, guarded by hasLoad.
 */
package com.calratra.radiopeanut.mvp.ui.activity.qr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.widget.mzbanner.QRCodeView;
import com.calratra.radiopeanut.widget.mzbanner.ZXingView;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;

public class CaptureActivity extends BaseActivity implements QRCodeView.Delegate {

    public static final int CAMERA_CODE = 2;
    private boolean isMeeting = false;
    private String meetingId;
    private int type;//是否返回结果

    private ZXingView mZXingView;
    private View mBack;
    /**
     * Set on the first handled scan so that later decodes, which keep arriving because scanning
     * restarts, are ignored.
     */
    private boolean hasLoad;
    private boolean mIsFinishDecode = false;
    private boolean mIsDecode = false;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_capture;
    }

    /**
     * Only meeting mode starts for a result with request code 1001, since only that path calls
     * setResult with the code and id.
     */
    public static void launch(Activity activity, boolean isMeeting, String meetingId) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("is_meeting", isMeeting);
        intent.putExtra("id", meetingId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//已存在则移到栈顶
        if (isMeeting)
            activity.startActivityForResult(intent, 1001);
        else
            activity.startActivity(intent);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//已存在则移到栈顶
        context.startActivity(intent);
    }

    /**
     * Result variant for activities; the caller gets "result" back when the scanned text is not a
     * URL and type is non-zero.
     */
    public static void launchResult(Activity activity, int type) {
        Intent intent = new Intent(activity, CaptureActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        //已存在则移到栈顶
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Same as the activity variant, but the result is delivered to the fragment's
     * onActivityResult.
     */
    public static void launchResult(Fragment fragment, int type) {
        Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        //已存在则移到栈顶
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("type", type);
        fragment.startActivityForResult(intent, 1001);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        isMeeting = getIntent().getBooleanExtra("is_meeting", false);
        // meetingId stays null unless the launch flagged a meeting.
        if (isMeeting) {
            meetingId = getIntent().getStringExtra("id");
        }
        type = getIntent().getIntExtra("type", 0);
        findViewById();
    }

    private void findViewById() {
        // The no-argument findViewById is this class's own method; the calls with an id resolve to
        // the framework's findViewById.
        mZXingView = this.findViewById(R.id.zxingview);
        mZXingView.setDelegate(this);
        mBack = this.findViewById(R.id.back_view);
        mBack.setOnClickListener(v -> {
            Tracker.onClick(v);
            finish();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera is opened on every onStart and released in onStop, so it is not held while
        // the screen is hidden.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();// 销毁二维码扫描控件
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Scanning restarts right away, so the view keeps decoding even when this result is
        // ignored.
        mZXingView.startSpot();
        if (!TextUtils.isEmpty(result)) {
            if (!hasLoad) {
                hasLoad = true;
                if (isMeeting) {
                    Intent intent = new Intent();
                    intent.putExtra("code", result);
                    intent.putExtra("id", meetingId);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (!result.contains("://") && type <= 0) {
                        result = "http://" + result;
                    }
                    if (result.startsWith("http")) {
                        ShopWebActivity.launch(this, result, "", true);
                    } else {
                        if (type != 0) {
                            Intent intent = new Intent();
                            intent.putExtra("result", result);
                            setResult(RESULT_OK, intent);
                        } else {
                            // A scheme other than http with type 0 is handed to any app that
                            // handles it; a launch failure is caught and the screen still closes.
                            Uri uri = Uri.parse(result);
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                    }
                    // Every non-meeting path closes the scanner, whether or not a result was set.
                    finish();
                }
            }
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // An empty tip means there is nothing to annotate, so brightness changes are ignored.
        String tipText = mZXingView.getScanBoxView().getTipText();
        if (TextUtils.isEmpty(tipText))
            return;
        String lightTip = "\n环境过暗，请打开闪光灯";
        // Adds the dark-scene hint once and later cuts it off at its start. For example, "Scan"
        // becomes "Scan" plus the hint when dark, and goes back to "Scan" when bright.
        if (isDark) {
            if (!tipText.contains(lightTip))
                mZXingView.getScanBoxView().setTipText(tipText + lightTip);
        } else {
            if (tipText.contains(lightTip)) {
                String tip = tipText.substring(0, tipText.indexOf(lightTip));
                mZXingView.getScanBoxView().setTipText(tip);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    /**
     * 这个方法是否需要返回值，决定了View的主从关系
     */
    @Override
    public IPresenter obtainPresenter() {
        // No presenter is created; scanning and routing run entirely inside this activity.
        return null;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {

    }
}
