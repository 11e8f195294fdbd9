/*
 * Shows a non-cancelable loading dialog whose layout holds a text label. Callers set the label
 * text and may register a Runnable to run when back is pressed.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calratra.radiopeanut.R;

public class DialogLoading extends RootDialog {

    private TextView mTextView;
    private View mDialogContentView;
    private Runnable mBackRunnable;

    public DialogLoading(Context context, int theme) {
        super(context, theme);
        initView(context);
    }


    public DialogLoading(Context context) {
        super(context);
        initView(context);
    }

    public DialogLoading(Activity activity) {
        super(activity);
        initView(activity);
    }

    private void initView(Context context) {
        // Made non-cancelable, so closing it is left to the code that shows it, or to the Runnable
        // set with setBackRunnable.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mDialogContentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        mTextView = mDialogContentView.findViewById(R.id.name);
        setContentView(mDialogContentView);

    }


    public void setLoadingText(CharSequence s) {

        mTextView.setText(s);

    }

    public View getDialogContentView() {
        return mDialogContentView;
    }


    public TextView getTextView(){
        return mTextView;
    }

    /**
     * The parent's back handling runs first, then the Runnable if one was set. Passing null to
     * setBackRunnable removes it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mBackRunnable != null) mBackRunnable.run();
    }

    public void setBackRunnable(Runnable mBackRunnable) {
        this.mBackRunnable = mBackRunnable;
    }

}
