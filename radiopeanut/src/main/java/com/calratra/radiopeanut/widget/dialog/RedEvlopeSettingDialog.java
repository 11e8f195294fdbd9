/*
 * Bottom dialog with four choice views and a cancel view. The themed constructor inflates
 * dialog_red_choose and keeps references to the choices; onCreate docks the window at the bottom
 * at full width and attaches the choice listeners. Each choice reports a fixed tag, 1 to 4, to the
 * OnClickRedListener given to initData, then dismisses. Cancel only dismisses.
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

public class RedEvlopeSettingDialog extends CommonDialog{

    /**
     * Builds the dialog with the dialog_nearby_ng theme through the private constructor that
     * inflates the layout.
     */
    public static RedEvlopeSettingDialog create(Context context) {
        return new RedEvlopeSettingDialog(context, R.style.dialog_nearby_ng);
    }

    View manTv;
    View womanTv;
    View womanTv1;
    View womanTv2;
    Context mActivity;


    /**
     * This constructor does not inflate the layout or set the choice fields, which initView relies
     * on.
     */
    protected RedEvlopeSettingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private RedEvlopeSettingDialog(Context context, int themeResId) {
        super(context, themeResId);
        mActivity = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_red_choose, null);
        this.manTv = view.findViewById(R.id.manTv);
        this.womanTv = view.findViewById(R.id.womanTV);
        this.womanTv1 = view.findViewById(R.id.womanTV1);
        this.womanTv2 = view.findViewById(R.id.womanTV2);
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
        // Hands the inflated view to CommonDialog, which owns displaying it.
        setContent(view, 0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(getContext());
        getWindow().setAttributes(params);

        setCanceledOnTouchOutside(true);

        // Listeners are attached here, not in the constructor, so they are added only once the
        // dialog is created.
        initView();

    }

    private OnClickRedListener redListener;

    /**
     * Can be called before or after show, because the listener field is read only when a choice is
     * tapped.
     */
    public void initData(OnClickRedListener listener) {
        this.redListener = listener;
    }

    private void initView() {
        // Tags map as follows: manTv 1, womanTv 2, womanTv1 3, womanTv2 4. A null listener still
        // dismisses the dialog.
        manTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (redListener != null) {
                    redListener.onClick(1);
                }
                dismiss();
            }
        });
        womanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (redListener != null) {
                    redListener.onClick(2);
                }
                dismiss();
            }
        });
        womanTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (redListener != null) {
                    redListener.onClick(3);
                }
                dismiss();
            }
        });
        womanTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (redListener != null) {
                    redListener.onClick(4);
                }
                dismiss();
            }
        });

    }

    /**
     * Receives the 1–4 tag of the choice tapped.
     */
    public interface OnClickRedListener {
        public void onClick(int tag);
    }


}
