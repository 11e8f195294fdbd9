/*
 * Requests the anchor agreement as soon as the screen opens and keeps the apply button disabled
 * until a reply carries at least one agreement item. The first item's title is then shown and the
 * item is stored. Apply opens YDZBApplyHostActivity with that title and url and finishes this
 * screen. A failed or empty reply leaves the button disabled and shows the server's error_msg or a
 * fallback string.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LiveAgreement;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LiveAgreementItem;
import com.calratra.radiopeanut.widget.TitleBar;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * What an anchor needs before applying, with the anchor agreement the server names. Applying opens
 * the application form with that agreement; reapply marks a return from a rejected application.
 */
public class YDZBApplyTipsActivity extends BaseActivity<YDZBPresenter> {

    /**
     * Intent extra key that both launch overloads always set. This class does not read it.
     */
    private static final String KEY_REAPPLY = "reapply";
    /**
     * Value put in arg1 so that handleMessage handles only the agreement reply.
     */
    private static final int GET_AGREEMENT = 0x0111;

    private TextView mAgreement;
    private View mApply;
    /**
     * Stays null until an agreement reply with items arrives.
     */
    private LiveAgreementItem mItem;

    public static void launch(Context context) {
        launch(context, false);
    }

    public static void launch(Context context, boolean reapply) {
        Intent intent = new Intent(context, YDZBApplyTipsActivity.class);
        intent.putExtra(KEY_REAPPLY, reapply);
        context.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ydzbapply_tips;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(v -> {
            Tracker.onClick(v);
            onBackPressed();
        });
        mAgreement = findViewById(R.id.agreement_name);
        mApply = findViewById(R.id.tv_submit);
        // Disabled until handleMessage has stored an agreement item.
        mApply.setEnabled(false);
        mApply.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Guards against a click arriving while no item is stored.
            if (mItem != null) {
                YDZBApplyHostActivity.launch(this, mItem.title, mItem.url);
                // Finished after launching the form, so going back from the form does not return
                // to this screen.
                finish();
            }
        });
        Message message = Message.obtain(this);
        message.arg1 = GET_AGREEMENT;
        mPresenter.getAgreement(message, new CommonParam());
    }

    @Override
    public YDZBPresenter obtainPresenter() {
        return new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        shortToast(message);
    }

    @Override
    public void handleMessage(Message msg) {
        // Replies with any other arg1 are ignored.
        if (msg.arg1 != GET_AGREEMENT) {
            return;
        }
        // obj is cast only when what is 1001. Any other what counts as no agreement.
        LiveAgreement agreement = msg.what == 1001 ? (LiveAgreement) msg.obj : null;
        if (agreement != null && agreement.data != null && !agreement.data.isEmpty()) {
            // Only the first item is used, and any further items are ignored.
            mItem = agreement.data.get(0);
            mAgreement.setText(mItem.title);
            mApply.setEnabled(true);
        } else {
            // Example: a 1001 reply with empty data and a null error_msg shows
            // R.string.ydzb_agreement_failed. A reply whose what is not 1001 always shows the
            // fallback, because agreement is null.
            shortToast(agreement != null && agreement.error_msg != null ? agreement.error_msg : getString(R.string.ydzb_agreement_failed));
        }
    }
}
