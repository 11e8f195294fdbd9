/*
 * Maintenance screen that cannot be left with back and shows a remote image and a button. Its
 * content comes from a Parcelable MaintainInfo that getStartIntent puts in the intent. initData
 * loads the image and wires the button to MaintainHelper.startToApp with the info's intent URL.
 * There is no presenter, and messages are ignored.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.MaintainInfo;
import com.calratra.radiopeanut.util.MaintainHelper;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;

/**
 * 维护页Activity
 */

public class MaintainActivity extends BaseActivity {

    /**
     * Extra key shared by getStartIntent and initData; both must use the same value.
     */
    private final static String KEY_INFO = "MaintainActivity.info";

    public static Intent getStartIntent(Context context, MaintainInfo maintainInfo) {
        Intent intent = new Intent(context, MaintainActivity.class);
        intent.putExtra(KEY_INFO, maintainInfo);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // 阻止返回键退出App!
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        MaintainInfo info = getIntent().getParcelableExtra(KEY_INFO);
        // Without info the layout stays as inflated, with no image and no button action.
        if (info == null) return;

        ImageView ivImg = findViewById(R.id.ivImg);
        Button btnDownload = findViewById(R.id.btnDownload);
        // The views are looked up directly, with null checks, instead of through ButterKnife, so a
        // layout without one of them still works.
        if (ivImg != null) {
            // 远程加载图片
            new ImageManager(BaseApplication.getInstance()).ShowImage(info.getImgUrl(), ivImg);
        }
        if (btnDownload != null) {
            btnDownload.setOnClickListener((v) -> {
                // Reports the click to the ByteDance tracker before leaving for the target URL.
                Tracker.onClick(v);
                MaintainHelper.startToApp(this, info.getIntentUrl());
            });
        }
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_maintain;
    }


    @Override
    public IPresenter obtainPresenter() {
        // Returns null because the screen has no server calls.
        return null;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {

    }

}
