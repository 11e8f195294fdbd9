/*
 * Wraps a non-cancellable Dialog that shows an animated loading image and an optional message.
 * createLoadingDialog builds the view and the dialog and starts the animation, and it must run
 * before any other method has an effect. Until then, show, dismiss and the two setters find
 * mDialog or tvMsg null and do nothing. setMsg updates the text and reveals the message view if
 * the layout hid it with GONE.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calratra.radiopeanut.R;

public class CustomProgressDialog {

    private TextView tvMsg;
    private Dialog mDialog;

    /**
     * The animation starts here, before show. A second call replaces mDialog and tvMsg, so the
     * earlier dialog can no longer be dismissed through this object.
     */
    public void createLoadingDialog(Context context, String msg) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_loading_progress, null);// 得到加载view
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.layout_progress);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.progress_img);
        tvMsg = (TextView) v.findViewById(R.id.msg_tv);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.load_progress_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);

        mDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式的对话框
        mDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
        // FILL_PARENT is the older name for MATCH_PARENT, so the loading layout fills the dialog
        // window.
        mDialog.setContentView(layout, new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    }


    /**
     * Ignored before createLoadingDialog, because no dialog exists yet.
     */
    public void setCancelable(boolean isCancelable) {
        if(mDialog != null) {
            mDialog.setCancelable(isCancelable);
        }
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if(mDialog != null) {
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public void show() {
        if(mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if(mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Does nothing before createLoadingDialog. Only GONE is switched to VISIBLE, so a message view
     * that is INVISIBLE stays hidden while its text still changes.
     */
    public void setMsg(String msg) {
        if(tvMsg == null) {
            return;
        } else if(tvMsg.getVisibility() == View.GONE) {
            tvMsg.setVisibility(View.VISIBLE);
        }

        tvMsg.setText(msg);
    }
}
