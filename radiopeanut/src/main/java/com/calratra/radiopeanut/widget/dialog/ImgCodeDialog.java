/*
 * Shows an image code decoded from a Base64 string and collects a typed answer through a
 * VerificationCodeInput. The answer is kept in imgCode when the input reports completion. Tapping
 * submit passes it to the onImageCodeListener only if it is exactly four characters. Tapping the
 * image asks the listener for a new one, which the caller delivers with setImgCode. The input is
 * cleared on every show and whenever a new image decodes without throwing.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.VerificationCodeInput;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

public class ImgCodeDialog extends Dialog {

    ImageView codeImg;
    private String imgCode;
    private VerificationCodeInput codeInput;
    /**
     * Nothing happens on a submit or image tap until a listener is set.
     */
    private onImageCodeListener listener;

    public static ImgCodeDialog create(Context context,String base64) {
        return new ImgCodeDialog(context, R.style.dialog_match_parent,base64);
    }

    private ImgCodeDialog(Context context, int theme, String base64) {
        super(context, theme);
        View v = getLayoutInflater().inflate(R.layout.dialog_imgcode, null);
        v.findViewById(R.id.cancleTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
            }
        });
        codeInput = v.findViewById(R.id.codeTv);
        v.findViewById(R.id.submitTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if(listener != null){
                    // A null, shorter or longer code shows a toast and nothing is submitted.
                    if(TextUtils.isEmpty(imgCode) || imgCode.length() != 4){
                        ArtUtils.makeText(context,"请输入正确的图形验证码");
                    }else{
                        listener.submit(imgCode);
                    }
                }
            }
        });
        codeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String code) {
                // Only stores the code; submitting waits for the submit tap.
                imgCode = code;
            }
        });
        v.findViewById(R.id.codeImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if(listener != null){
                    listener.changeImageCode();
                }
            }
        });
        codeImg = v.findViewById(R.id.codeImg);
        // A malformed Base64 string throws and is only logged, leaving the image as the layout set
        // it. Valid Base64 that is not an image gives a null bitmap, which clears the image
        // without throwing.
        try {
            byte[] decodedBytes = Base64.decode(base64, Base64.DEFAULT);
            Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            codeImg.setImageBitmap(decodedBitmap);
        }catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Multiplies before dividing, so a 1080-pixel screen gives 1080*8/10 = 864.
        params.width = PixelUtil.getScreenWidth(getContext())*8/10;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
    }

    public void setListener(onImageCodeListener listener) {
        this.listener = listener;
    }

    public void setImgCode(String base64){
        try {
            byte[] decodedBytes = Base64.decode(base64, Base64.DEFAULT);
            Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            codeImg.setImageBitmap(decodedBitmap);
            // Runs only when decoding did not throw, so a malformed string keeps both the old
            // image and the typed input.
            codeInput.clear();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing after super.show() drops any code left over from an earlier showing.
     */
    @Override
    public void show() {
        super.show();
        codeInput.clear();
    }

    /**
     * changeImageCode asks the caller for a new image; submit receives a four-character code.
     */
    public interface onImageCodeListener{

        void changeImageCode();

        void submit(String code);

    }
}
