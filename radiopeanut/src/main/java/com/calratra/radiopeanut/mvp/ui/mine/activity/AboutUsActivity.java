/*
 * Asks PersonPresenter for the about data once in initData and shows the loading state until
 * handleMessage gets the answer. A good answer switches to the main state and fills the logo and
 * every text in one pass, looking each view up by id, since no field keeps the views or the data;
 * any other answer shows the error state.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.mine.AboutUsInfo;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.widget.TitleBar;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * About us: the app's logo, name and version, the service phone and hours and the copyright lines,
 * as the server gives them.
 */
public class AboutUsActivity extends BaseActivity<PersonPresenter> {

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_about_us;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("关于我们");
        stateLoading();
        // The empty CommonParam sends the request without any parameter of this screen's own.
        mPresenter.getAboutUsInfo(Message.obtain(this), new CommonParam());
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Anything but code 1001 with an object is a failure, including a success with no body.
        if (message.what != 1001 || message.obj == null) {
            stateError();
            return;
        }
        stateMain();
        AboutUsInfo info = (AboutUsInfo) message.obj;
        // A new ImageManager is made just for this one logo.
        new ImageManager(this).ShowImage(info.system_logo, (ImageView) findViewById(R.id.logoImg));
        ((TextView) findViewById(R.id.titleTv)).setText(info.system_title);
        ((TextView) findViewById(R.id.versionTv)).setText(TextUtils.isEmpty(info.android_version) ? "" : "V" + info.android_version);
        ((TextView) findViewById(R.id.phoneTv)).setText(info.kefu_phone);
        ((TextView) findViewById(R.id.workTimeTv)).setText(info.work_time);
        ((TextView) findViewById(R.id.copyrightTv)).setText(join(info.copyright_info1, info.copyright_info2));
    }

    private static String join(String first, String second) {
        if (TextUtils.isEmpty(second)) return first == null ? "" : first;
        return (first == null ? "" : first + "\n") + second;
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
    }
}
