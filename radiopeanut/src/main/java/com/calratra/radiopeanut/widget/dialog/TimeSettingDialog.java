/*
 * Bottom sheet for picking a timer duration in seconds: none (0), 600, 1200, 1800, 3600 or 5400.
 * The constructor reads the current choice once from "foshan_key_choose_music_time" and colours
 * the matching entry. It also wires every option so that a tap dismisses the dialog and then hands
 * the seconds value to the OnClickSettingTimeListener. onCreate only adjusts the window. The saved
 * value is never written here, so the caller has to store a new choice before the next dialog can
 * show it.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.util.SPUtils;

import me.jessyan.art.utils.PixelUtil;

public class TimeSettingDialog extends CommonDialog {

    private OnClickSettingTimeListener onClickSettingTimeListener;
    /**
     * These are highlight targets. The coloured views are found by ids such as reportView1 and
     * tipTv, while the click handlers below are bound to different ids such as reportView and tip.
     */
    TextView time3;
    TextView time4;
    TextView time5;
    TextView notime;
    Context mActivity;

    public static TimeSettingDialog create(Context context) {
        return new TimeSettingDialog(context, R.style.dialog_nearby_ng);
    }

    protected TimeSettingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    private TimeSettingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mActivity = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_time_setting, null);
        time3 = view.findViewById(R.id.reportView1);
        time5 = view.findViewById(R.id.readView1);
        time4 = view.findViewById(R.id.setTextSizeView1);
        notime = view.findViewById(R.id.share1);

        TextView tip = view.findViewById(R.id.tipTv);
        TextView tip1 = view.findViewById(R.id.tipTv1);

        // A missing key yields 0, so with nothing stored the "no timer" entry is highlighted. A
        // value outside the six listed ones, for example 900, highlights nothing.
        int currentTime = SPUtils.getAnyByKey("foshan_key_choose_music_time", 0);
        if (currentTime == 0) {//不定时
            notime.setTextColor(0xfff79200);
        } else if (currentTime == 600) {//10分钟
            tip.setTextColor(0xfff79200);
        } else if (currentTime == 1200) {//20分钟
            tip1.setTextColor(0xfff79200);
        } else if (currentTime == 1800) {//30分钟
            time3.setTextColor(0xfff79200);
        } else if (currentTime == 3600) {//60分钟
            time4.setTextColor(0xfff79200);
        } else if (currentTime == 5400) {// 90分钟
            time5.setTextColor(0xfff79200);
        }

        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
            }
        });

        // Clicked ids map to seconds as follows: share is 0, tip is 600, tip1 is 1200, reportView
        // is 1800, setTextSizeView is 3600 and readView is 5400. Every handler dismisses before it
        // calls the listener, the reverse of the order used in SpeedDialog.
        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
                if (onClickSettingTimeListener != null) {
                    onClickSettingTimeListener.onClick(0);
                }
            }
        });

        view.findViewById(R.id.tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
                if (onClickSettingTimeListener != null) {
                    onClickSettingTimeListener.onClick(600);
                }
            }
        });

        view.findViewById(R.id.tip1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
                if (onClickSettingTimeListener != null) {
                    onClickSettingTimeListener.onClick(1200);
                }
            }
        });

        view.findViewById(R.id.reportView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
                if (onClickSettingTimeListener != null) {
                    onClickSettingTimeListener.onClick(1800);
                }
            }
        });

        view.findViewById(R.id.setTextSizeView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
                if (onClickSettingTimeListener != null) {
                    onClickSettingTimeListener.onClick(3600);
                }
            }
        });

        view.findViewById(R.id.readView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
                if (onClickSettingTimeListener != null) {
                    onClickSettingTimeListener.onClick(5400);
                }
            }
        });

        setContent(view, 0);
    }

    /**
     * Anchors the dialog to the bottom at full screen width, and a tap outside closes it. No
     * listener setup happens here, because every handler was already attached in the constructor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = PixelUtil.getScreenWidth(getContext());// 设置Dialog的宽度
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
    }

    public void setOnClickSettingTimeListener(OnClickSettingTimeListener listener) {
        this.onClickSettingTimeListener = listener;
    }

    /**
     * Receives the chosen duration as whole seconds, with 0 standing for no timer.
     */
    public interface OnClickSettingTimeListener {
        void onClick(int time);
    }

    private void setTextColor() {

    }
}
