/*
 * Centered confirm/cancel prompt with a title, a message and two buttons, built directly or
 * through the nested Builder. The constructor inflates the layout and wires both buttons. Each
 * click reports to the AppLog tracker, dismisses when mAutoDismiss is set and then calls the
 * matching OnDialogClickListener method. Builder collects options and applies them in build()
 * through the dialog's private setters, in an order where later steps override earlier ones.
 * onCreate sizes the window to 80% of the screen width, and setRotate can also turn the whole
 * content view by a given angle.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;

import me.jessyan.art.utils.PixelUtil;

public class TipsDialog extends Dialog {
    TextView cancleTv;
    TextView sureTv;
    TextView contentTv;
    TextView titleTv;
    private OnDialogClickListener listener;
    /**
     * view is the root of the inflated layout, kept so setRotate can rotate it. videoImg keeps the
     * visibility the layout gives it until setRotate shows it.
     */
    View videoImg,view;
    View divider;
    /**
     * When false, button taps leave the dialog open and only notify the listener, so the caller
     * decides when to dismiss.
     */
    private boolean mAutoDismiss=true;

    public static TipsDialog create(Context context) {
        return new TipsDialog(context, R.style.dialog_match_parent);
    }

    public TipsDialog(Context context) {
        this(context, R.style.dialog_match_parent);
    }

    public TipsDialog(Context context, int theme) {
        super(context, theme);
        view = getLayoutInflater().inflate(R.layout.dialog_tip, null);
        cancleTv = view.findViewById(R.id.cancleTv);
        sureTv = view.findViewById(R.id.sureTv);
        divider = view.findViewById(R.id.btn_divider);
        contentTv = view.findViewById(R.id.contentTv);
        titleTv = view.findViewById(R.id.titleTv);
        videoImg = view.findViewById(R.id.videoImg);
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (mAutoDismiss){
                    dismiss();
                }
                if (listener != null) {
                    listener.onCancle();
                }
            }
        });
        // The confirm handler goes on a fresh lookup of the same sureTv id, so it lands on the
        // view already held in the sureTv field.
        view.findViewById(R.id.sureTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (mAutoDismiss){
                    dismiss();
                }
                if (listener != null) {
                    listener.onSure();
                }
            }
        });
        setContentView(view);
    }

    /**
     * Shows videoImg, sets the window height to 80% of the screen width and rotates the content
     * view by rotate degrees. On a 1080 px wide screen the height becomes 864 px, the same as the
     * width set in onCreate. onCreate changes only the width, so a height set here before the
     * dialog is shown is kept.
     */
    public void setRotate(int rotate){
        videoImg.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = (int) (PixelUtil.getScreenWidth(getContext()) * 0.8f);// 设置Dialog的高度
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(layoutParams);
        view.setRotation(rotate);
    }

    /**
     * The width is 80% of the screen width, for example 864 px on a 1080 px screen. The height is
     * left to the layout unless setRotate changed it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (PixelUtil.getScreenWidth(getContext()) * 0.8f);// 设置Dialog的宽度
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(layoutParams);
    }

    public void setOnDialogClick(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnDialogClickListener {
        void onCancle();

        void onSure();
    }

    /**
     * Hiding cancel also hides the divider and gives the confirm button a fixed 150 dp width with
     * weight 0, so it no longer stretches over the freed space. The cast assumes the button's
     * parent is a LinearLayout. Showing cancel again restores only its visibility; the divider and
     * the confirm width stay as they were.
     */
    public void setCancleVisible(boolean isShow){
        if (isShow){
            cancleTv.setVisibility(View.VISIBLE);
        }else{
            cancleTv.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) sureTv.getLayoutParams();
            layoutParams.width=PixelUtil.dp2px(150f);
            layoutParams.weight=0;
            sureTv.setLayoutParams(layoutParams);
        }
    }

    /**
     * Mirrors setCancleVisible for the confirm button: hiding it also hides the divider and fixes
     * the cancel button at 150 dp width with weight 0.
     */
    public void setSureVisible(boolean isShow){
        if (isShow){
            sureTv.setVisibility(View.VISIBLE);
        }else{
            sureTv.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) cancleTv.getLayoutParams();
            layoutParams.width=PixelUtil.dp2px(150f);
            layoutParams.weight=0;
            cancleTv.setLayoutParams(layoutParams);
        }
    }

    /**
     * Applies a fixed alternate styling to both buttons. build() calls it after the custom
     * backgrounds, so it overrides them.
     */
    private void setSwitch(){
        cancleTv.setBackgroundResource(R.drawable.bg_stroke_ee_r125);
        cancleTv.setTextColor(0xff222222);
        sureTv.setBackgroundResource(R.drawable.bg_unattention);
        sureTv.setTextColor(0xffffffff);
    }

    private void setCancelBackground(int resource){
        cancleTv.setBackgroundResource(resource);
    }

    private void setConfirmBackground(int resource,int color){
        sureTv.setBackgroundResource(resource);
        sureTv.setTextColor(color);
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

    /**
     * Null or empty text hides the title view instead of showing an empty line.
     */
    private void setTitleText(String content){
        if (TextUtils.isEmpty(content)){
            titleTv.setVisibility(View.GONE);
        }else{
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(content);
        }
    }



    /**
     * Collects options with these defaults: both buttons shown, auto-dismiss on, tap outside and
     * back key allowed to cancel, and no switched styling.
     */
    public static class Builder{
        private boolean isShowCancle=true;
        private boolean isShowSure=true;
        private String cancleStr;
        private String sureStr;
        /**
         * Zero, the field default, means no custom background. color is applied only together with
         * sureResid.
         */
        private int sureResid,cancleResid,color;
        private boolean isTouchCancle=true;
        private boolean isSwitch=false;
        private boolean isAutoDismiss=true;
        private String content,title;
        private Context mContext;
        private boolean isShowTitle;
        public Builder(Context context){
            mContext=context;
        }

        public Builder canTouchCancle(boolean isTouch){
            isTouchCancle=isTouch;
            return this;
        }

        public Builder isShowCancle(boolean isShow){
            isShowCancle=isShow;
            return this;
        }
        public Builder isShowSure(boolean isShow){
            isShowSure=isShow;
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
        public Builder setConfirmBackGround(int resid,int color){
            this.sureResid=resid;
            this.color=color;
            return this;
        }
        public Builder setCancleBackGround(int resid){
            this.cancleResid=resid;
            return this;
        }

        public Builder setSwitch(boolean isSwitch){
            this.isSwitch=isSwitch;
            return this;
        }

        public Builder setAutoDismiss(boolean isAutoDismiss){
            this.isAutoDismiss=isAutoDismiss;
            return this;
        }

        /**
         * Empty strings and unset resource ids leave whatever the layout defines. isTouchCancle
         * drives both setCanceledOnTouchOutside and setCancelable, so false also stops the back
         * key from closing the dialog.
         */
        public TipsDialog build(){
            TipsDialog tipsDialog=new TipsDialog(mContext);
            tipsDialog.setCancleVisible(isShowCancle);
            tipsDialog.setSureVisible(isShowSure);
            tipsDialog.mAutoDismiss=isAutoDismiss;
            if (!TextUtils.isEmpty(content)){
                tipsDialog.setContentText(content);
            }
            if (!TextUtils.isEmpty(cancleStr)){
                tipsDialog.setCancelText(cancleStr);
            }
            if (!TextUtils.isEmpty(sureStr)){
                tipsDialog.setConfirmText(sureStr);
            }
            if (cancleResid>0){
                tipsDialog.setCancelBackground(cancleResid);
            }
            if (sureResid>0){
                tipsDialog.setConfirmBackground(sureResid,color);
            }
            if (isSwitch){
                tipsDialog.setSwitch();
            }
            // The title is applied even when it was never set, which hides the title view by
            // default.
            tipsDialog.setTitleText(title);
            tipsDialog.setCanceledOnTouchOutside(isTouchCancle);
            tipsDialog.setCancelable(isTouchCancle);
            return tipsDialog;
        }
    }

}
