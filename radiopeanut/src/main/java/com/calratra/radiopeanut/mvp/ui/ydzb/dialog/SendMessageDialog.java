/*
 * Shows a bottom dialog with a text field, a send button and an image button. Text is sent from
 * the keyboard's send action or the send button: it goes to the listener, the field is cleared and
 * the dialog closes. The text watcher keeps the hint in step with the field and trims input longer
 * than mMaxLength. show gives the field focus and raises the keyboard, and dismiss takes both away
 * again.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.util.AppUtil;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

/**
 * 功能描述: 彈幕發送
 */
public class SendMessageDialog extends Dialog {

    EditText editText;
    OnSendClickedListener mListener;
    /**
     * With the two-argument constructor the limit stays at Integer.MAX_VALUE, so input is never
     * trimmed.
     */
    private int mMaxLength = Integer.MAX_VALUE;

    public SendMessageDialog(Context context, OnSendClickedListener listener){
        super(context, R.style.dialog_bottom);
        mListener = listener;
    }
    public SendMessageDialog(Context context, OnSendClickedListener listener,int maxLength){
        super(context, R.style.dialog_bottom);
        mListener = listener;
        mMaxLength = maxLength ;
    }

    View hint,chooseImg,mSendMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hdzb_send_message);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Stretches the window to the full screen width. The bottom gravity keeps it along the
        // lower edge.
        layoutParams.width = PixelUtil.getScreenWidth(getContext());
        window.setAttributes(layoutParams);
        chooseImg = findViewById(R.id.chooseImg);
        editText = findViewById(R.id.message_edit);
        hint = findViewById(R.id.message_hint);
        mSendMessage = findViewById(R.id.send_message);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint stays visible only while the field is empty. INVISIBLE keeps its space
                // in the layout.
                if (s.length() == 0) {
                    hint.setVisibility(View.VISIBLE);
                } else {
                    hint.setVisibility(View.INVISIBLE);
                }
                // Example: with a limit of 20, pasting 25 characters deletes positions 20 to 25
                // and shows a toast naming the limit. The delete runs this watcher again at length
                // 20, which passes without trimming.
                if (s.length() > mMaxLength){
                    s.delete(mMaxLength,s.length());
                    ArtUtils.makeText(BaseApp.getInstance(),"最多输入"+mMaxLength+"字");
                }
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Empty text returns false, so the action is left unhandled and the dialog stays open.
            if (TextUtils.isEmpty(editText.getEditableText())) {
                return false;
            }

            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (mListener != null) {
                    mListener.onSendClicked(editText.getEditableText().toString());
                    // The field is cleared only when a listener got the text, but the dialog
                    // closes either way.
                    editText.setText("");
                }
                dismiss();
                return true;
            }
            return false;
        });
        mSendMessage.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (TextUtils.isEmpty(editText.getEditableText())) {
                return;
            }

            if (mListener != null) {
                mListener.onSendClicked(editText.getEditableText().toString());
                editText.setText("");
            }
            dismiss();
        });
        chooseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mListener != null) {
                    mListener.onChooseImage();
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        Log.e("tag","----------onshow");
        // The focus and keyboard request runs 50 ms after show, posted on the field's view, not
        // inside the show call itself.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                AppUtil.showSoftInput(editText);
            }
        }, 50L);
    }

    @Override
    public void dismiss() {
        // Uses editText, so it needs onCreate to have run, which happens on the first show.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        AppUtil.hideSoftInput(editText);
        super.dismiss();
    }

    /**
     * After either callback the dialog closes itself.
     */
    public interface OnSendClickedListener {
        void onSendClicked(String content);
        void onChooseImage();
    }
}
