/*
 * Shows a bottom, full-width seek bar for choosing a font level and posts the chosen level on the
 * event bus when the user releases the thumb. The bar is split into steps of 33. show() places the
 * thumb from the stored level, and onStopTrackingTouch converts the thumb's progress back into a
 * level.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

public class NewPageSettingDialog extends Dialog {


    private NewPageSettingDialog(Context context, int theme) {
        super(context, theme);
        View view = getLayoutInflater().inflate(R.layout.dialog_setting_font, null);
        mFontSeekbar=(RangeSeekBar)view.findViewById(R.id.font_seekbar);
        mCancel=(TextView)view.findViewById(R.id.tv_cancel);
        //一格占多少百分比
        perPersent=33;
        mFontSeekbar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                // The level is 3 minus the truncated number of whole steps, so higher progress
                // means a lower level. Progress 34 gives 34/33 → 1, which is level 2. Progress 0
                // gives level 3, and 99 or 100 gives level 0.
                int position=3-(int)(view.getLeftSeekBar().getProgress()/perPersent);

                // The level is posted as a string with the tag "6"; this dialog does not store it.
                EventBusManager.getInstance().post(position+"","6");
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                NewPageSettingDialog.this.dismiss();
            }
        });

        setContentView(view);
    }

    TextView mCancel;

    RangeSeekBar mFontSeekbar;

    private NewPageSettingDialog(Context context, boolean b, DialogInterface.OnCancelListener listener) {
        super(context, b, listener);
    }

    public static NewPageSettingDialog create(Context activity) {
        return new NewPageSettingDialog(activity,R.style.dialog_match_parent);
    }


    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(getContext());
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        int pageSettingFont = TinyPref.getInstance().getInt("page_setting_font", 2);
        // This is the inverse of the stop-tracking formula, using the stored level with a default
        // of 2. The +1 keeps the value inside the same step under truncating division: level 2
        // gives (3-2)*33+1 = 34, which maps back to 2.
        mFontSeekbar.setProgress((3-pageSettingFont)*perPersent+1);
    }

    //一格占多少百分比
    private int perPersent;
}
