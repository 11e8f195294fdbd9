/*
 * Shows that the anchor application has been submitted. The title bar's left button and the submit
 * button both call onBackPressed, which is overridden to launch MainActivity with false instead of
 * running the default back action. Each click goes to Tracker.onClick before anything else. The
 * presenter is created but no request is sent, and showMessage and handleMessage do nothing.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.ui.activity.MainActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.widget.TitleBar;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * Tells the user the anchor application is submitted and waits for review; leaving goes back to
 * the main screen, as from the failed screen.
 */
public class YDZBApplySubmitActivity extends BaseActivity<YDZBPresenter> {

    /**
     * A plain start with no extras, so this screen reads nothing from its intent.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, YDZBApplySubmitActivity.class));
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ydzbapply_submit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(v -> {
            // Passes the click to Tracker before the navigation below.
            Tracker.onClick(v);
            onBackPressed();
        });
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            Tracker.onClick(v);
            onBackPressed();
        });
    }

    @Override
    public YDZBPresenter obtainPresenter() {
        return new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the system back key also leads to
        // MainActivity.launch rather than the default back action.
        MainActivity.launch(this, false);
    }
}
