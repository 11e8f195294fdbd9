/*
 * Shows a custom score dialog and closes it automatically after a delay. showDialog builds and
 * shows an AlertDialog, puts the custom layout and a fixed size on its window, fills in the three
 * texts, then calls delay. The runnable in delay closes the dialog stored in the field, but only
 * if it is still showing.
 */
package com.dravovel.xlyt.module.homepage.choiceness;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.util.Util;

/**
 * @des 自定义对话框
 */
public class SignDialog {

    private AlertDialog dialog;

    public void showDialog(Context context, String score, String scoreName, String des, int delayTime) {
        context.setTheme(R.style.hint_ui_bg);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog is shown before its window content is replaced, so the layout set next is the
        // one displayed.
        dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_sign);
        // 288dp is converted to pixels for a square window.
        window.setLayout(Util.dip2px(context, 288.0F), Util.dip2px(context, 288.0F));
        window.setBackgroundDrawableResource(R.drawable.shape_sign_dialog_bg);//设置窗口背景

        TextView tvScore = (TextView) window.findViewById(R.id.tv_score);
        TextView tvScoreName = (TextView) window.findViewById(R.id.tv_score_name);
        TextView tvDes = (TextView) window.findViewById(R.id.tv_des);

        tvScore.setText(score);
        tvScoreName.setText(scoreName);
        tvDes.setText(des);

        delay(delayTime);
    }

    /**
     * 延时操作 dialog在time毫秒后消失
     */
    public void delay(int time) {
        // new Handler() binds to the calling thread's looper, so this must run on a thread with a
        // looper, such as the main thread. time is in milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, time);
    }

}
