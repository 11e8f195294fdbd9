/*
 * Bottom action sheet for live-stream settings. It has two action rows that report codes 1 and 2
 * through OnClickSexListener, plus a cancel row that only dismisses the sheet. Both factories
 * inflate the same layout. The one taking control additionally relabels the mic row. The listener
 * is attached later through initData; the click handlers read it at click time, so taps made
 * before initData are only tracked.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.dialog.CommonDialog;

import me.jessyan.art.utils.PixelUtil;

public class LiveSettingDialog extends CommonDialog {
    /**
     * Builds the sheet with the mic row's text as defined in the layout.
     */
    public static LiveSettingDialog create(Context context) {
        return new LiveSettingDialog(context, R.style.dialog_nearby_ng);
    }
    /**
     * Builds the sheet with the mic row relabeled "邀请用户连麦" (invite a user to link mic).
     */
    public static LiveSettingDialog create(Context context,int control) {
        return new LiveSettingDialog(context, R.style.dialog_nearby_ng,control);
    }

    /**
     * This constructor calls only the superclass, so it inflates no layout and sets no click
     * handlers.
     */
    protected LiveSettingDialog(Context context, boolean cancelOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelOnTouchOutside, cancelListener);
    }

    private long mPostId;
    Context mActivity;
    private OnClickSexListener onClickSexListener;
    /**
     * Differs from the two-argument constructor only in overriding the text of the mic row.
     */
    private LiveSettingDialog(Context context, int defStyle, int control) {
        super(context, defStyle);
        mActivity = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_live_setting, null);
        // The switch_beauty row reports code 1.
        view.findViewById(R.id.switch_beauty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (onClickSexListener!=null){
                    onClickSexListener.onClick(1);
                }
            }
        });
        TextView mic = view.findViewById(R.id.hdzb_switch_mic);
        mic.setText("邀请用户连麦");
        // The mic row reports code 2.
        mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (onClickSexListener!=null){
                    onClickSexListener.onClick(2);
                }
            }
        });
        // Cancel dismisses without notifying the listener.
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });



        setContent(view, 0);
    }

    private LiveSettingDialog(Context context, int defStyle) {
        super(context, defStyle);
        mActivity = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_live_setting, null);
        view.findViewById(R.id.switch_beauty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (onClickSexListener!=null){
                    onClickSexListener.onClick(1);
                }
            }
        });
        view.findViewById(R.id.hdzb_switch_mic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (onClickSexListener!=null){
                    onClickSexListener.onClick(2);
                }
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });



        setContent(view, 0);
    }

    /**
     * Pins the sheet to the bottom at full screen width. Unlike LinkMemberDialog, a tap outside
     * cancels it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();

        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(getContext());
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Only stores the listener. It can be called at any point after create, since the handlers
     * look up the field on each click.
     */
    public void initData(OnClickSexListener onClickSexListener){
        this.onClickSexListener=onClickSexListener;

    }

    /**
     * The int is an action code, not a value: 1 for the switch_beauty row and 2 for the mic row.
     */
    public interface OnClickSexListener{
        void onClick(int sex);
    }

}
