/*
 * Shows the account-cancellation notice and gates the next step on a read-confirmation toggle.
 * initData wires the toggle and the apply button, switches to the loading state and asks
 * PersonPresenter for the agreement, tagging the request with GET_AGREEMENT in arg1. The reply
 * arrives in handleMessage, which loads the notice URL into the WebView and sets the title text.
 * The apply button opens DestroyAccountActivity and finishes this screen only while mHasRead is
 * true.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.modle.AppAgreement;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.widget.TitleBar;
import com.tencent.smtt.sdk.WebView;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class DestroyAccountAgreementActivity extends BaseActivity<PersonPresenter> {
    /**
     * Request tag put in Message.arg1 so handleMessage can tell which reply it is receiving.
     */
    private static final int GET_AGREEMENT = 0x11000;

    @BindView(R.id.read_agreement_check)
    ImageView mCheck;

    @BindView(R.id.agreement_content)
    WebView mContent;

    @BindView(R.id.apply_text)
    TextView mApply;

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    @BindView(R.id.agreement_text)
    TextView aggrementTv;

    /**
     * Starts true, so the notice counts as accepted until the user taps the check icon; each tap
     * flips it and swaps the icon to match the new value.
     */
    private boolean mHasRead = true;
    private AppAgreement mAppAgreement;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, DestroyAccountAgreementActivity.class));
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_destroy_account_agreement;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setErrorResource(R.layout.vw_error_no_scroll);
        super.initData(savedInstanceState);
        mCheck.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mHasRead) {
                mCheck.setImageResource(R.mipmap.icon_not_read_agreement);
            } else {
                mCheck.setImageResource(R.mipmap.icon_choose);
            }
            mHasRead = !mHasRead;
        });
        mApply.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mHasRead) {
                DestroyAccountActivity.launch(this);
                // Finishing removes this screen from the back stack, so going back from
                // DestroyAccountActivity does not return to the notice.
                finish();
            } else {
                shortToast("请先同意注销须知");
            }
        });
        // The loading state stays up until handleMessage switches to the main or error state.
        stateLoading();
        Message msg = Message.obtain(this);
        msg.arg1 = GET_AGREEMENT;
        mPresenter.getAppAgreement(msg);
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    public void showMessage(@NonNull String message) {
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(Message msg) {
        // Any what other than 1001 is treated as a failure and shows the error layout, whatever
        // arg1 holds.
        if (1001 != msg.what) {
            stateError();
            return;
        }
        switch (msg.arg1) {
            case GET_AGREEMENT:
                // msg.obj is cast without a check, so the presenter must put an AppAgreement there
                // for this tag.
                mAppAgreement = (AppAgreement) msg.obj;
                stateMain();
                Tracker.loadUrl(mContent,mAppAgreement.cancellation_notice_url);
                aggrementTv.setText(mAppAgreement.cancellation_notice_title);
                break;
        }
    }
}
