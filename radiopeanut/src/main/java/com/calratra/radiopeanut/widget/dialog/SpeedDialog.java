/*
 * Bottom sheet for choosing a playback speed among six fixed values: 0.5, 0.75, 1.0, 1.25, 1.5 and
 * 2.0. Each constructor inflates the same layout, binds the six option views and colours the
 * currently selected option. The selection comes either from a caller-supplied label or from the
 * float saved under "foshan_key_speed_music". Option click handlers are attached only in onCreate
 * via initView, and each one passes its float to the registered OnClickSettingSpeedListener and
 * then dismisses; the cancel view only dismisses. The dialog never writes the saved speed itself.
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

public class SpeedDialog extends CommonDialog {

    /**
     * Optional receiver of the chosen speed; when it is null, an option click only dismisses the
     * dialog.
     */
    private OnClickSettingSpeedListener onClickSettingSpeedListener;
    /**
     * Option views are keyed by layout id, not by position: speed1 is 0.5X, speed5 is 0.75X,
     * speed2 is 1.0X, speed6 is 1.25X, speed3 is 1.5X and speed4 is 2.0X.
     */
    TextView speed1;
    TextView speed2;
    TextView speed3;
    TextView speed4;
    TextView speed5;
    TextView speed6;
    Context mActivity;

    public static SpeedDialog create(Context context) {
        return new SpeedDialog(context, R.style.dialog_nearby_ng);
    }

    /**
     * The label must use the same "0.5X" style that setSpeed matches; any other text, including
     * null, highlights the 1.0X option.
     */
    public static SpeedDialog create(Context context,String speed) {
        return new SpeedDialog(context, R.style.dialog_nearby_ng,speed);
    }

    protected SpeedDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Colours only the option whose label equals speed and leaves the other options as they are,
     * so it relies on option views bound by an inflating constructor. Unknown or null labels fall
     * through to the 1.0X option.
     */
    public void setSpeed(String speed){
        if ("0.5X".equals(speed)) {//0.5X
            speed1.setTextColor(0xfff79200);
        } else if ("0.75X".equals(speed)) {//0.75X
            speed5.setTextColor(0xfff79200);
        } else if ("1.0X".equals(speed)) {//1.0X
            speed2.setTextColor(0xfff79200);
        } else if ("1.25X".equals(speed)) {//1.25X
            speed6.setTextColor(0xfff79200);
        } else if ("1.5X".equals(speed)) {//1.5X
            speed3.setTextColor(0xfff79200);
        } else if ("2.0X".equals(speed)) {// 2.0X
            speed4.setTextColor(0xfff79200);
        } else {//1.0X
            speed2.setTextColor(0xfff79200);
        }
    }

    /**
     * Binds the layout the same way as the two-argument constructor, but the highlight comes from
     * the passed label through setSpeed rather than from storage.
     */
    private SpeedDialog(Context context, int themeResId,String speed) {
        super(context, themeResId);
        this.mActivity = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_speed_setting, null);
        speed2 = view.findViewById(R.id.reportView);
        speed4 = view.findViewById(R.id.readView);
        speed3 = view.findViewById(R.id.setTextSizeView);
        speed1 = view.findViewById(R.id.share);
        speed5 = view.findViewById(R.id.share1);
        speed6 = view.findViewById(R.id.share2);

        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
            }
        });
        setSpeed(speed);
        setContent(view, 0);
    }


    private SpeedDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mActivity = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_speed_setting, null);
        speed2 = view.findViewById(R.id.reportView);
        speed4 = view.findViewById(R.id.readView);
        speed3 = view.findViewById(R.id.setTextSizeView);
        speed1 = view.findViewById(R.id.share);
        speed5 = view.findViewById(R.id.share1);
        speed6 = view.findViewById(R.id.share2);

        // The stored float becomes its label by string concatenation, so 0.75f gives "0.75X" and
        // 1.0f gives "1.0X"; that is why the labels below keep the trailing ".0". With nothing
        // stored, the default -1f gives "-1.0X", which matches no branch, so no option is
        // highlighted. This chain also has no fallback branch, unlike setSpeed.
        String speed = SPUtils.getAnyByKey("foshan_key_speed_music",-1f)+"X";
        if ("0.5X".equals(speed)) {//0.5X
            speed1.setTextColor(0xfff79200);
        } else if ("0.75X".equals(speed)) {//0.75X
            speed5.setTextColor(0xfff79200);
        } else if ("1.0X".equals(speed)) {//1.0X
            speed2.setTextColor(0xfff79200);
        } else if ("1.25X".equals(speed)) {//1.25X
            speed6.setTextColor(0xfff79200);
        } else if ("1.5X".equals(speed)) {//1.5X
            speed3.setTextColor(0xfff79200);
        } else if ("2.0X".equals(speed)) {// 2.0X
            speed4.setTextColor(0xfff79200);
        }

        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
            }
        });
        setContent(view, 0);
    }
    /**
     * Runs when the dialog is first created. It pins the dialog to the bottom, stretches it to the
     * full screen width and lets a tap outside close it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = PixelUtil.getScreenWidth(getContext());// 设置Dialog的宽度
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        // Option listeners are attached here rather than in a constructor, so they exist only
        // after the dialog has been created.
        initView();
    }

    public void setOnClickSettingSpeedListener(OnClickSettingSpeedListener listener) {
        this.onClickSettingSpeedListener = listener;
    }

    /**
     * Receives the chosen multiplier as a plain float, for example 1.25f, not as the "1.25X"
     * label.
     */
    public interface OnClickSettingSpeedListener {
        void onClick(float speed);
    }

    /**
     * Binds each option view to its multiplier. Each handler reports the click to the AppLog
     * tracker, notifies the listener first and dismisses afterwards, so the listener runs while
     * the dialog is still showing.
     */
    private void initView() {
        speed2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (onClickSettingSpeedListener != null) {
                    onClickSettingSpeedListener.onClick(1.0f);
                }
                dismiss();
            }
        });

        speed1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (onClickSettingSpeedListener != null) {
                    onClickSettingSpeedListener.onClick(0.5f);
                }
                dismiss();
            }
        });

        speed5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (onClickSettingSpeedListener != null) {
                    onClickSettingSpeedListener.onClick(0.75f);
                }
                dismiss();
            }
        });

        speed6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (onClickSettingSpeedListener != null) {
                    onClickSettingSpeedListener.onClick(1.25f);
                }
                dismiss();
            }
        });

        speed3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (onClickSettingSpeedListener != null) {
                    onClickSettingSpeedListener.onClick(1.5f);
                }
                dismiss();
            }
        });

        speed4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (onClickSettingSpeedListener != null) {
                    onClickSettingSpeedListener.onClick(2.0f);
                }
                dismiss();
            }
        });

    }

}
