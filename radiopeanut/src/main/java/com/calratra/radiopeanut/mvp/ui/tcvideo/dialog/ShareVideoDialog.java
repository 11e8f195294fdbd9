/*
 * Shows a bottom-anchored, full-screen-width panel of share targets and reports which one the user
 * tapped. Each target button first records the tap with Tracker. Then, only when a listener has
 * been set, it dismisses the dialog and passes a fixed platform key such as "wechat" or "report"
 * to OnPlatformClickListener. The close button dismisses without consulting the listener. Callers
 * get the dialog through create, attach the listener with setOnPlatformClickListener, and then
 * show it.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.widget.dialog.CommonDialog;

import me.jessyan.art.utils.PixelUtil;

public class ShareVideoDialog extends CommonDialog {

    /**
     * Builds the dialog with the dialog_match_parent style. Both constructors are private, so
     * outside code gets an instance this way.
     */
    public static ShareVideoDialog create(Context context) {
        return new ShareVideoDialog(context, R.style.dialog_match_parent);
    }

    /**
     * Read at tap time rather than at construction, so it may be set any time before the user
     * taps. It stays null until setOnPlatformClickListener runs.
     */
    private OnPlatformClickListener mListener;

    private ShareVideoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private ShareVideoDialog(Context mActivity, int content) {
        super(mActivity, content);
        // Inflated without a parent, then handed to setContent at the end of the constructor,
        // after every button has been wired.
        View view = getLayoutInflater().inflate(R.layout.dialog_share_video, null);
        view.findViewById(R.id.share_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // With no listener set, the tap is only tracked and the dialog stays open. The
                // same guard applies to every share button below.
                if(mListener != null) {
                    // The dialog is dismissed before the callback, so the listener runs with the
                    // panel already closing.
                    dismiss();
                    mListener.onPlatformClick("weibo");
                }
            }
        });
        view.findViewById(R.id.share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if(mListener != null) {
                    dismiss();
                    mListener.onPlatformClick("wechat");
                }
            }
        });
        view.findViewById(R.id.share_pengyouquan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if(mListener != null) {
                    dismiss();
                    mListener.onPlatformClick("wechat_timeline");
                }
            }
        });
        view.findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if(mListener != null) {
                    dismiss();
                    mListener.onPlatformClick("qq");
                }
            }
        });
        view.findViewById(R.id.share_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if(mListener != null) {
                    dismiss();
                    mListener.onPlatformClick("qzone");
                }
            }
        });
        view.findViewById(R.id.share_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if(mListener != null) {
                    dismiss();
                    mListener.onPlatformClick("other");
                }
            }
        });
        view.findViewById(R.id.share_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if(mListener != null) {
                    dismiss();
                    mListener.onPlatformClick("collect");
                }
            }
        });
        view.findViewById(R.id.ll_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if(mListener != null){
                    dismiss();
                    mListener.onPlatformClick("report");
                }
            }
        });
        // Unlike the share buttons, close needs no listener and always dismisses.
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
        setContent(view, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window to the bottom of the screen. Together with the screen-width setting
        // below, this makes the panel span edge to edge.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams param = getWindow().getAttributes();
        param.width = PixelUtil.getScreenWidth(getContext());
        getWindow().setAttributes(param);
        // Tapping outside the panel closes it without any listener call.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Replaces any previous listener. Passing null turns the share buttons back into tap-tracking
     * only.
     */
    public void setOnPlatformClickListener(OnPlatformClickListener listener) {
        mListener = listener;
    }
}
