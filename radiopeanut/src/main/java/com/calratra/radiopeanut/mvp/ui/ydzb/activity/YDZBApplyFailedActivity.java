/*
 * Shows the reason an application was rejected. initData shows the loading state, and reqData asks
 * the presenter for the reason with a message tagged GET_REASON. handleMessage fills the reason
 * text when a reply's what is 1001, and shows the error layout for any other reply with that tag.
 * The submit button closes this screen and opens YDZBApplyTipsActivity, while the title-bar arrow
 * and the system back key both go to MainActivity.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.ui.activity.MainActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.ApplyFailedReason;
import com.calratra.radiopeanut.widget.TitleBar;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class YDZBApplyFailedActivity extends BaseActivity<YDZBPresenter>
{

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_submit)
    View mFinish;
    @BindView(R.id.failed_reason)
    TextView mReason;

    /**
     * Tag put in arg1 so handleMessage can tell the reason reply apart from other messages.
     */
    private static final int GET_REASON = 0x0110;

    public static void launch(Context context) {
        Intent intent = new Intent(context, YDZBApplyFailedActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setErrorResource(R.layout.vw_error_no_scroll);
        super.initData(savedInstanceState);
        // The navigation bar colour call needs API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Closes this screen so the tips screen replaces it rather than stacking on top.
        mFinish.setOnClickListener(v -> {
            Tracker.onClick(v);
            finish();
            YDZBApplyTipsActivity.launch(YDZBApplyFailedActivity.this, true);
        });
        mTitleBar.setLeftClickListener(v -> {
            Tracker.onClick(v);
            onBackPressed();
        });

        // The loading state stays until handleMessage moves to the main or error state.
        stateLoading();
        reqData();
    }

    private void reqData() {
        Message message = Message.obtain(this);
        message.arg1 = GET_REASON;
        CommonParam param = new CommonParam();
        mPresenter.getApplyFailedReason(message, param);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ydzbapply_failed;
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
        if (1001 == msg.what) {
            if (GET_REASON == msg.arg1) {
                stateMain();
                // On success the reply object is an ApplyFailedReason whose data string is shown
                // as it is.
                ApplyFailedReason reason = (ApplyFailedReason) msg.obj;
                mReason.setText(reason.data);
            }
        } else if (GET_REASON == msg.arg1) {
            stateError();
        }
    }

    /**
     * super is not called, so back never finishes this activity by itself; it only launches
     * MainActivity.
     */
    @Override
    public void onBackPressed() {
        MainActivity.launch(this, false);
    }
}
