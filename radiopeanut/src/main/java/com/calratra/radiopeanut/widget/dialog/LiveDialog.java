/*
 * Shows a full-width bottom sheet with up to four live-broadcast choices and reports the picked
 * one as a number to a listener the caller sets. The constructor inflates the layout, keeps the
 * four option views and sets their visibility from detailType and amount. onCreate then sizes the
 * window and attaches the click handlers to those same views, so the views must be looked up
 * before the dialog is first shown. Every option click, and the cancel button, dismisses the
 * dialog.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;

import me.jessyan.art.utils.PixelUtil;

public class LiveDialog extends CommonDialog {

    /**
     * Visibility rules: amount 9 hides the video and voice options whatever detailType is.
     * detailType 2 shows the FM and net options, 3 shows only FM and leaves net as the layout has
     * it, and any other value hides both. Example: detailType 3 with amount 9 leaves only FM
     * visible among the four options, with net as the layout has it.
     */
    private LiveDialog( Context mActivity, int typ,int detailType,int amount,int type) {
        super(mActivity, typ);
        this.mActivity = mActivity;
        View view = getLayoutInflater().inflate(R.layout.dialog_live_choose, null);
       tv_fm=view.findViewById(R.id.tv_fm);
        netLive=view.findViewById(R.id.netLive);
        videoLive=view.findViewById(R.id.videoLive);
        voiceLive=view.findViewById(R.id.voiceLive);
        if (amount==9){
            videoLive.setVisibility(View.GONE);
            voiceLive.setVisibility(View.GONE);
        }
        if (detailType==2){
            tv_fm.setVisibility(View.VISIBLE);
            netLive.setVisibility(View.VISIBLE);
        }else if (detailType==3){
            tv_fm.setVisibility(View.VISIBLE);
        }else {
            tv_fm.setVisibility(View.GONE);
            netLive.setVisibility(View.GONE);
        }

        // Cancel only logs the click and dismisses; the listener is not called.
        view.findViewById(R.id.cancle).setOnClickListener(v -> {
            Tracker.onClick(v);
            LiveDialog.this.dismiss();
        });
        setContent(view, 0);
    }

    /**
     * Factory that always applies the dialog_nearby_ng theme, so callers cannot choose a theme.
     */
    public static LiveDialog create(Context activity, int detailType, int amount, int type) {
        return new LiveDialog(activity, R.style.dialog_nearby_ng,detailType,amount,type);
    }

    protected LiveDialog(Context context, boolean b, DialogInterface.OnCancelListener listener) {
        super(context, b, listener);
    }


    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // Gravity and width are set after super.onCreate, when the window exists; the width
        // becomes the full screen width and outside touches cancel.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(getContext());
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        initView();
    }

    /**
     * Set this before the user taps; with a null listener, taps only dismiss.
     */
    public void setOnClickSettingSpeedListener(OnClickSettingSpeedListener onClickSettingSpeedListener) {
        this.onClickSettingSpeedListener = onClickSettingSpeedListener;
    }

    View  tv_fm, netLive, videoLive, voiceLive;
    /**
     * Maps taps to fixed codes: FM 1, net 2, video 3, voice 4. Each handler logs the tap with the
     * tracker, calls the listener if one is set, then dismisses, so the listener runs while the
     * dialog is still showing.
     */
    private void initView() {
        tv_fm.  setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (onClickSettingSpeedListener != null) {
                    onClickSettingSpeedListener.onClick(1);

                }
                LiveDialog.this.dismiss();
            }
        });
        netLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (onClickSettingSpeedListener != null) {
                    onClickSettingSpeedListener.onClick(2);

                }
                LiveDialog.this.dismiss();
            }
        });
        videoLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (onClickSettingSpeedListener != null) {
                    onClickSettingSpeedListener.onClick(3);

                }
                LiveDialog.this.dismiss();
            }
        });
        voiceLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (onClickSettingSpeedListener != null) {
                    onClickSettingSpeedListener.onClick(4);

                }
                LiveDialog.this.dismiss();
            }
        });
    }

    Context mActivity;

    public interface OnClickSettingSpeedListener {
        void onClick(int type);
    }

    private OnClickSettingSpeedListener onClickSettingSpeedListener;

}
