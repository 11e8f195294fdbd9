/*
 * Shows one of three agreement pages in a WebView, chosen by the integer passed to launch.
 * initData sets the title for that choice (0 for the user agreement, 1 for the illegal-content
 * report page, any other value for the privacy policy). It then shows the loading state and asks
 * PersonPresenter for the agreement record. handleMessage loads the URL from that record that
 * matches the same choice, or shows the error state when the reply is not 1001.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.modle.AppAgreement;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.widget.TitleBar;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 隐私协议
 */
public class PrivacyActivity extends BaseActivity<PersonPresenter> {
    @BindView(R.id.agreement_content)
    WebView mContent;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    private AppAgreement mAppAgreement;
    /**
     * Put in arg1 so only the agreement reply loads a page.
     */
    private static final int GET_AGREEMENT = 0x11000;
    private static final String KEY_IS_USER_AGREEMENT = "IS_USER_AGREEMENT";
    /**
     * Kept from initData so handleMessage picks the URL with the same 0/1/other split as the
     * title.
     */
    private int mIsAgreement;

    public static void launch(Context context, int isUserAgreement) {
        Intent starter = new Intent(context, PrivacyActivity.class);
        starter.putExtra(KEY_IS_USER_AGREEMENT, isUserAgreement);
        context.startActivity(starter);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_privacy;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        int isUserAgreement = getIntent().getIntExtra(KEY_IS_USER_AGREEMENT, 0);
        mIsAgreement = isUserAgreement;
        // For example, launch(context, 2) falls through to the privacy policy title, and later to
        // privacy_policy_url.
        if (isUserAgreement == 0) {
            mTitleBar.setTitle("用户协议");
        } else if (isUserAgreement == 1) {
            mTitleBar.setTitle("互联网违法和不良信息举报");
        } else {
            mTitleBar.setTitle("隐私政策");
        }
        // The error layout id is registered before the base initialisation runs.
        setErrorResource(R.layout.vw_error_no_scroll);
        super.initData(savedInstanceState);
        stateLoading();
        Message msg = Message.obtain(this);
        msg.arg1 = GET_AGREEMENT;
        mPresenter.getAppAgreement(msg);
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Any reply other than 1001 shows the error state, whatever its arg1.
        if (1001 != message.what) {
            stateError();
            return;
        }
        if (GET_AGREEMENT == message.arg1) {
            mAppAgreement = (AppAgreement) message.obj;
            stateMain();
            if (mIsAgreement == 0) {
                // The page is loaded through Tracker.loadUrl on mContent, choosing the URL field
                // with the same value that set the title.
                Tracker.loadUrl(mContent, mAppAgreement.user_protocol_url);
            } else if (mIsAgreement == 1) {
                Tracker.loadUrl(mContent, mAppAgreement.business_url);
            } else {
                Tracker.loadUrl(mContent, mAppAgreement.privacy_policy_url);
            }
        }
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }
}
