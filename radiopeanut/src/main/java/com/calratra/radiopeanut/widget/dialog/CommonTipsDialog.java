/*
 * Provides a centred tips dialog with a title, a message, and confirm and cancel texts, bound by
 * ButterKnife once its layout is set. Every setter returns this, so calls can be chained before
 * show(). The click setters only attach the given listener; they do not dismiss the dialog, so the
 * listener must do that itself.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calratra.radiopeanut.R;

/**
 * 通用提示对话框
 */
public class CommonTipsDialog extends Dialog {

    /**
     * Fields are package-private because the generated CommonTipsDialog_ViewBinding assigns them
     * directly.
     */
    @BindView(R.id.title_text)
    TextView mTitleText;//标题，非必要

    @BindView(R.id.tips_text)
    TextView mContentText;//提示语，非必要

    @BindView(R.id.confirm_text)
    TextView mConfirmText;//确认按钮

    @BindView(R.id.cancel_text)
    TextView mCancelText;//取消按钮

    public CommonTipsDialog(Context context) {
        super(context, R.style.video_dialog);
        setContentView(R.layout.dialog_back_record_video);
        // Must follow setContentView, because the binding searches the window's decor view and a
        // required view missing there makes bind throw.
        ButterKnife.bind(this);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // Removes the window's default background so that only the inflated layout is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public CommonTipsDialog setTitleText(String title) {
        mTitleText.setText(title);
        return this;
    }

    public CommonTipsDialog setTitleText(int resourceTitle) {
        mTitleText.setText(resourceTitle);
        return this;
    }

    public CommonTipsDialog setContentText(String content) {
        mContentText.setText(content);
        return this;
    }

    public CommonTipsDialog setContentText(int resourceTitle) {
        mContentText.setText(resourceTitle);
        return this;
    }

    /**
     * Sets both the text's internal gravity and its layout gravity inside the parent. The cast
     * assumes the parent is a LinearLayout and fails with a ClassCastException otherwise.
     */
    public CommonTipsDialog setContentGravity(int gravity) {
        mContentText.setGravity(gravity);
        LinearLayout.LayoutParams contentTextParam = (LinearLayout.LayoutParams) mContentText.getLayoutParams();
        contentTextParam.gravity = gravity;
        mContentText.setLayoutParams(contentTextParam);
        return this;
    }

    public CommonTipsDialog setConfirmText(String text) {
        mConfirmText.setText(text);
        return this;
    }

    public CommonTipsDialog setConfirmText(int resourceText) {
        mConfirmText.setText(resourceText);
        return this;
    }

    public CommonTipsDialog setCancelText(String text) {
        mCancelText.setText(text);
        return this;
    }

    public CommonTipsDialog setCancelText(int resourceText) {
        mCancelText.setText(resourceText);
        return this;
    }

    public CommonTipsDialog setConfirmClickListener(View.OnClickListener onClickListener) {
        mConfirmText.setOnClickListener(onClickListener);
        return this;
    }

    public CommonTipsDialog setCancelClickListener(View.OnClickListener onClickListener) {
        mCancelText.setOnClickListener(onClickListener);
        return this;
    }

}
