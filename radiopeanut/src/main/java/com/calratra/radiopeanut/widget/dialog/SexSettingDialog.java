/*
 * Bottom dialog with two choice rows and a cancel button. Tapping a row passes a fixed code to the
 * listener set by initData and then closes the dialog. Callers set the row labels and the selected
 * look with setOneText, setTwoText and setChoosePos, and onCreate attaches the row click handlers.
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

import me.jessyan.art.utils.PixelUtil;

public class SexSettingDialog extends CommonDialog {

    private long mPostId;
    /**
     * womanTV and manTV are the text labels, while womanTv and manTv below are the clickable rows;
     * the names differ only in case.
     */
    TextView womanTV,manTV;
    private int choosePos=-1;

    Context mActivity;

    View womanTv,manTv;

    /**
     * Inflates the layout and wires cancel here. create() uses this constructor, so the label
     * fields exist as soon as create() returns.
     */
    private SexSettingDialog(Context context, int themeResId) {
        super(context, themeResId);
        mActivity = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_sex_choose, null);

        womanTv = view.findViewById(R.id.womanTv);
        manTv = view.findViewById(R.id.manTv);
        womanTV = view.findViewById(R.id.womanTV);
        manTV = view.findViewById(R.id.manTV);
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });

        setContent(view, 0);
    }

    protected SexSettingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static SexSettingDialog create(Context context) {
        return new SexSettingDialog(context, R.style.dialog_nearby_ng);
    }

    public void setOneText(String one){
        manTV.setText(one);
    }

    public void setTwoText(String two){
        womanTV.setText(two);
    }

    /**
     * A value of 1 highlights the woman label. Any other value, including the initial -1,
     * highlights the man label.
     */
    public void setChoosePos(int pos){
        this.choosePos=pos;
        if(choosePos==1){
            womanTV.setSelected(true);
            manTV.setSelected(false);
        }else{
            womanTV.setSelected(false);
            manTV.setSelected(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen width, docked at the bottom; outside touches cancel the dialog.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(getContext());
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        // Row click handlers are attached here, so a listener passed to initData before show() is
        // still used.
        initView();
    }

    private OnClickSexListener onClickSexListener;

    public void initData(OnClickSexListener onClickSexListener){
        this.onClickSexListener=onClickSexListener;
    }


    private  void  initView(){
        // The man row reports 1 and the woman row reports 2. Both close the dialog whether or not
        // a listener is set.
        manTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if(onClickSexListener!=null){
                    onClickSexListener.onClick(1);
                }
                dismiss();
            }
        });
        womanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if(onClickSexListener!=null){
                    onClickSexListener.onClick(2);
                }
                dismiss();
            }
        });

    }

    public interface OnClickSexListener {
        void onClick(int pos);
    }

}
