/*
 * Centered two-button prompt on its own layout, with a title, a message, a cancel button and a
 * confirm button. Every button tap reports to the AppLog tracker, dismisses first and then calls
 * the matching OnDialogClickListener method. The nested Builder sets the texts and whether cancel
 * is visible. onCreate sizes the window to 80% of the screen width and turns off closing by a tap
 * outside.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;

import me.jessyan.art.utils.PixelUtil;

public class TipsTouchDialog extends Dialog {
    TextView cancleTv;
    TextView sureTv;
    TextView contentTv;
    TextView titleTv;
    private OnDialogClickListener listener;

    public static TipsTouchDialog create(Context context) {
        return new TipsTouchDialog(context, R.style.dialog_match_parent);
    }

    public TipsTouchDialog(Context context) {
        this(context, R.style.dialog_match_parent);
    }

    /**
     * Button handlers are attached here, so they work before any listener is registered; with no
     * listener, a tap only dismisses.
     */
    public TipsTouchDialog(Context context, int theme) {
        super(context, theme);
        View view = getLayoutInflater().inflate(R.layout.dialog_wifitip, null);
        cancleTv = view.findViewById(R.id.cancleTv);
        sureTv = view.findViewById(R.id.sureTv);
        contentTv = view.findViewById(R.id.contentTv);
        titleTv = view.findViewById(R.id.titleTv);
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
                if (listener != null) {
                    listener.onCancle();
                }
            }
        });
        view.findViewById(R.id.sureTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
                if (listener != null) {
                    listener.onSure();
                }
            }
        });
        setContentView(view);
    }


    /**
     * The outside-tap setting is applied here, so any value set before the dialog is first created
     * is overwritten with false. Cancelable is not changed here, so the back key still follows the
     * Dialog default unless the caller changes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (PixelUtil.getScreenWidth(getContext()) * 0.8f);// 设置Dialog的宽度
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
    }

    public void setOnDialogClick(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnDialogClickListener {
        void onCancle();

        void onSure();
    }

    /**
     * Unlike TipsDialog, hiding cancel leaves the confirm button's size as the layout defines it.
     */
    public void setCancleVisible(boolean isShow){
        if (isShow){
            cancleTv.setVisibility(View.VISIBLE);
        }else{
            cancleTv.setVisibility(View.GONE);
        }
    }

    private void setContentText(String content){
        contentTv.setText(content);
    }

    private void setCancelText(String content){
        cancleTv.setText(content);
    }

    private void setConfirmText(String content){
        sureTv.setText(content);
    }

    private void setTitleText(String content){
        if (TextUtils.isEmpty(content)){
            titleTv.setVisibility(View.GONE);
        }else{
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(content);
        }
    }



    /**
     * A smaller builder with no background, auto-dismiss or cancel-behaviour options; the cancel
     * button is shown unless it is turned off.
     */
    public static class Builder{
        private boolean isShowCancle=true;
        private String cancleStr;
        private String sureStr;
        private String content,title;
        private Context mContext;
        private boolean isShowTitle;
        public Builder(Context context){
            mContext=context;
        }

        public Builder isShowCancle(boolean isShow){
            isShowCancle=isShow;
            return this;
        }
        public Builder setContent(String content){
            this.content=content;
            return this;
        }

        public Builder setTitle(String title){
            this.title=title;
            return this;
        }

        public Builder setCancleText(String content){
            this.cancleStr=content;
            return this;
        }
        public Builder setConfirmText(String content){
            this.sureStr=content;
            return this;
        }

        /**
         * Texts are set only when non-empty, so otherwise the layout's own text remains. The title
         * is always applied and is hidden when it is null or empty.
         */
        public TipsTouchDialog build(){
            TipsTouchDialog tipsDialog=new TipsTouchDialog(mContext);
            tipsDialog.setCancleVisible(isShowCancle);
            if (!TextUtils.isEmpty(content)){
                tipsDialog.setContentText(content);
            }
            if (!TextUtils.isEmpty(cancleStr)){
                tipsDialog.setCancelText(cancleStr);
            }
            if (!TextUtils.isEmpty(sureStr)){
                tipsDialog.setConfirmText(sureStr);
            }
            tipsDialog.setTitleText(title);
            return tipsDialog;
        }
    }

}
