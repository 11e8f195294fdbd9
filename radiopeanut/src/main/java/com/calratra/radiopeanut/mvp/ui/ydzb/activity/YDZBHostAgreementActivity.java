/*
 * Shows an agreement page in a web view under a title taken from the launch intent, and leads on
 * to the application form. launch packs the name and URL as extras, and initData reads them back.
 * initData makes the title bar's back button close the screen and loads the URL. The apply button
 * opens YDZBApplyHostActivity with the same name and URL, then finishes this screen, so going back
 * from the form skips it. The presenter is built, but both message hooks do nothing.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.widget.TitleBar;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * Shows an anchor agreement page; applying from it opens the application form with that
 * agreement.
 */
public class YDZBHostAgreementActivity extends BaseActivity<YDZBPresenter> {

    /**
     * launch writes these extra keys and initData reads them, so both sides must use the same
     * pair.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_URL = "url";

    @BindView(R.id.agreement_content)
    WebView mContent;
    @BindView(R.id.apply_text)
    TextView mApply;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    public static void launch(Context context, String name, String url) {
        Intent intent = new Intent(context, YDZBHostAgreementActivity.class);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ydzbhost_agreement;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        final String name = getIntent().getStringExtra(KEY_NAME);
        final String url = getIntent().getStringExtra(KEY_URL);
        mTitleBar.setTitle(name);
        mTitleBar.setLeftClickListener(v -> {
            Tracker.onClick(v);
            finish();
        });
        // A missing url extra leaves the web view blank instead of loading null. The title and the
        // apply button still work, and apply then passes a null url on to the form.
        if (url != null) {
            mContent.loadUrl(url);
        }
        mApply.setOnClickListener(v -> {
            Tracker.onClick(v);
            YDZBApplyHostActivity.launch(this, name, url);
            finish();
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
}
