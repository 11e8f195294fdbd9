/*
 * Shows a centred result dialog with an image, a description text and an OK button, placed into
 * CommonDialog's content area through setContent. create builds it with the dialog_award_ng style.
 * initData must then be called to fill the views and hook up OK, which only dismisses.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.ImageManager;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;

public class GetSuccessDialog extends CommonDialog {

    private ImageView mImage;
    private TextView mOk;
    private TextView mDesc;
    private String mScore;
    private String mUrl;
    private String mImageUrl;
    Context mActivity;
    public static GetSuccessDialog create(Context context){
        return new GetSuccessDialog(context, R.style.dialog_award_ng);
    }

    /**
     * Builds only the CommonDialog shell. The image, description and OK views are set up by the
     * private constructor that create uses, so initData needs an instance made by create.
     */
    protected GetSuccessDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private GetSuccessDialog(Context context, int theme) {
        super(context, theme);
        mActivity = context;
        View v = getLayoutInflater().inflate(R.layout.dialog_get_success, null);
        mImage = v.findViewById(R.id.focus_image);
        mDesc = v.findViewById(R.id.tv_get_desc);
        mOk = v.findViewById(R.id.tv_ok_btn);
        // Padding 0 clears any padding on whichever container setContent picks.
        setContent(v,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams m = getWindow().getAttributes();
        // Integer division comes first: a 1080-pixel screen gives 1080/4*3 = 810, and 1081 also
        // gives 270*3 = 810.
        m.width = PixelUtil.getScreenWidth(getContext())/4*3;
        getWindow().setAttributes(m);
        // Overrides the false set in CommonDialog.init, because onCreate runs after the
        // constructor, so a touch outside closes this dialog.
        setCanceledOnTouchOutside(true);
    }

    /**
     * @param img 图片
     * @param score 分数
     * @param action 链接地址
     */
    public void initData(String img,String score,String action){
        mScore = score;
        mImageUrl = img;
        mUrl = action;
        initView();
    }

    /**
     * Each call sets the text again and replaces the OK listener, so initData can be called again
     * with new data.
     */
    private void initView() {
        mDesc.setText(mScore);
        ImageManager imageManager = new ImageManager(BaseApplication.getInstance());
        imageManager.ShowImage(mImageUrl, mImage, R.color.transparent);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
            }
        });
    }
}
