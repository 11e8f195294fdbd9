/*
 * Shows a privacy screen with one switch and five permission buttons. The switch holds a
 * recommendation preference stored in TinyPref, which defaults to on when nothing has been saved.
 * Each button is labelled by whether its permission (phone state, storage, fine location, camera
 * or microphone) is currently granted, and the labels are refreshed on every resume. Every button
 * opens the same system settings page for this app, whatever its label says.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.Switch;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.TinyPref;

public class PrivacySettingActivity extends BaseActivity {
    @BindView(R.id.recommendSw)
    Switch recommendSw;
    @BindView(R.id.btnGoPhoneSetting)
    Button btnGoPhoneSetting;
    @BindView(R.id.btnGoLocationSetting)
    Button btnGoLocationSetting;
    @BindView(R.id.btnGoStorageSetting)
    Button btnGoStorageSetting;
    @BindView(R.id.btnGoCameraSetting)
    Button btnGoCameraSetting;
    @BindView(R.id.btnGoMicSetting)
    Button btnGoMicSetting;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The key string is written out again in the listener below, so both copies must stay
        // identical or the switch will read a different value than it writes.
        boolean isRecommend = TinyPref.getInstance().getBoolean("pre_key_recommmend", true);
        recommendSw.setChecked(isRecommend);
        // The listener is attached after setChecked, so restoring the saved state does not write
        // it back or report a change to the tracker.
        recommendSw.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Tracker.onCheckedChanged(buttonView, isChecked);
            TinyPref.getInstance().putBoolean("pre_key_recommmend", isChecked);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking again on each resume updates the labels after the user comes back from the
        // system settings page with a permission changed.
        updateAllPermissions();
    }

    private void updateAllPermissions() {
        setPermissionItem(btnGoPhoneSetting, Manifest.permission.READ_PHONE_STATE);
        setPermissionItem(btnGoStorageSetting, Manifest.permission.READ_EXTERNAL_STORAGE);
        setPermissionItem(btnGoLocationSetting, Manifest.permission.ACCESS_FINE_LOCATION);
        setPermissionItem(btnGoCameraSetting, Manifest.permission.CAMERA);
        setPermissionItem(btnGoMicSetting, Manifest.permission.RECORD_AUDIO);
    }

    private void setPermissionItem(Button button, final String permission) {
        boolean opened = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        // Only the label depends on the grant state; the click action is the same whether the
        // permission is granted or not.
        button.setText(opened ? R.string.user_permissionEnable : R.string.user_goSetting);

        //设置点击
        button.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Opens this app's details page in system settings, where the user can change the
            // permission. The listener is set again on every resume and replaces the earlier one.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivity(intent);
        });

    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public IPresenter obtainPresenter() {
        // This screen has no presenter, and handleMessage above does nothing.
        return null;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_privacy_setting;
    }
}
