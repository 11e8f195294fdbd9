/*
 * Shows a full-screen, centered result dialog whose texts are filled in by initData. create
 * inflates the layout and sets it as content in the constructor, and onCreate sizes the window and
 * turns off cancel on outside touch. The back and text1 views only dismiss the dialog after
 * initData has run, because their handlers are attached there.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;

import me.jessyan.art.utils.PixelUtil;

public class SignSuccessDialog extends Dialog {
    /**
     * Looked up by id in the constructor and reused by initData and initView.
     */
    TextView desc, timeTv, tip3;
    View back, tip2, text1;
    String descStr;
    private int mTime;

    public static SignSuccessDialog create(Context context) {
        return new SignSuccessDialog(context, R.style.video_dialog);
    }

    protected SignSuccessDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private SignSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
        View view = getLayoutInflater().inflate(R.layout.dialog_sign_success, null);
        desc = view.findViewById(R.id.tv_desc);
        back = view.findViewById(R.id.rl_back);
        timeTv = view.findViewById(R.id.timeTv);
        tip3 = view.findViewById(R.id.tip3);
        tip2 = view.findViewById(R.id.tip2);
        text1 = view.findViewById(R.id.text1);

        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window takes the full screen size in pixels, and touches outside do not cancel it.
        params.width = PixelUtil.getScreenWidth(getContext());
        params.height = PixelUtil.getScreenHeight(getContext());
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Centers tip2 in its parent, which must be a RelativeLayout for the cast, stores desc, then
     * fills the texts: desc goes to tv_desc and sec to tip3. Calling it again rewrites the texts
     * and replaces the same dismiss handlers.
     */
    public void initData(String desc, String sec) {
        RelativeLayout.LayoutParams v = (RelativeLayout.LayoutParams) tip2.getLayoutParams();
        v.addRule(RelativeLayout.CENTER_IN_PARENT);
        descStr = desc;
        initView(sec);
    }

    private void initView(String sec) {
        desc.setText(descStr);
        tip3.setText(sec);

        back.setOnClickListener(v -> {
            Tracker.onClick(v);dismiss();
        });
        text1.setOnClickListener(v -> {
            Tracker.onClick(v);dismiss();
        });
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }
}
