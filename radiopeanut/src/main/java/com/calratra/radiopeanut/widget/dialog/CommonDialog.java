/*
 * Builds a dialog shell from one inflated layout that holds a header, two content containers, and
 * positive and negative buttons with a divider between them. Both constructors run init, which
 * looks up these views and installs the layout through the parent's setContentView. Afterwards
 * callers add their own view with setContent, which picks the gray or the normal container from a
 * stored flag and Constants.canGray, and hides the other. The button setters share the divider and
 * fall back to mDismissListener when no listener is given.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.widget.GrayFrameLayout;

public class CommonDialog extends Dialog {

    protected CommonDialog(Context context,
            boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }
    
    protected TextView mHeader;
    protected View mContent;
    
    protected TextView mPositiveBtn;
    protected TextView mNegativeBtn;
    protected FrameLayout mContainer;
    protected GrayFrameLayout mContainer1;
    protected View mButtonDivider;

    /**
     * Called from both constructors right after the Dialog super constructor, so every field below
     * is set before a subclass constructor body runs. GetSuccessDialog relies on this when it
     * calls setContent in its constructor. The false for touch outside can still be overridden
     * later, for example in a subclass's onCreate.
     */
    protected void init(final Context context) {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        mContent = LayoutInflater.from(context).inflate(R.layout.vw_dialog_common, null);
        mHeader = (TextView) mContent.findViewById(R.id.dialog_header);
        mContainer = (FrameLayout) mContent.findViewById(R.id.content_container);
        mContainer1 = mContent.findViewById(R.id.content_container1);
        mButtonDivider = mContent.findViewById(R.id.button_divider);
        mPositiveBtn = (TextView) mContent.findViewById(R.id.positive_btn);
        mNegativeBtn = (TextView) mContent.findViewById(R.id.negative_btn);

        // Goes to Dialog directly because this class's setContentView(View) leads to
        // setContentView(View, LayoutParams), which throws an Error.
        super.setContentView(mContent);
    }
    
    public TextView getTitleTextView(){
        return mHeader;
    }
    
    /**
     * 灰色模式开启时内容放入灰色容器，否则放入普通容器
     * @param content
     * @param padding
     */
    public void setContent(View content, int padding) {
        // The gray container is used only when both the stored flag (false when unset) and
        // Constants.canGray are true. removeAllViews makes each call replace the previous content
        // rather than add to it. Only the unused container is hidden; the chosen container's
        // visibility is left as it is.
        if(SPUtils.getAnyByKey("foshan_key_color_gray_udid", false) && Constants.canGray) {
            mContainer1.removeAllViews();
            mContainer1.setPadding(padding, padding, padding, padding);
            // Height wraps the content here, unlike the one-argument overload, which fills the
            // container. Padding is applied equally on all four sides, so passing 0 removes any
            // padding set before.
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mContainer1.addView(content, p);
            mContainer.setVisibility(View.GONE);
        }else{
            mContainer.removeAllViews();
            mContainer.setPadding(padding, padding, padding, padding);
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mContainer.addView(content, p);

            mContainer1.setVisibility(View.GONE);
        }
    }

    /**
     * 灰色模式开启时内容放入灰色容器，否则放入普通容器
     * @param content
     */
    public void setContent(View content) {
        // Same branch choice as the overload above, but padding is left untouched and the content
        // fills the container in both directions.
        if(SPUtils.getAnyByKey("foshan_key_color_gray_udid", false) && Constants.canGray) {
            mContainer1.removeAllViews();
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mContainer1.addView(content, p);
            mContainer.setVisibility(View.GONE);
        }else{
            mContainer.removeAllViews();
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mContainer.addView(content, p);
            mContainer1.setVisibility(View.GONE);
        }
    }

    /**
     * The layout id is not used; the call goes to setContent(null).
     */
    @Override
    public void setContentView(int layoutResID) {
        setContent(null);
    }
    
    @Override
    public void setContentView(View view) {
        setContentView(null, null);
    }
    
    /**
     * Throws an Error so views are never placed through the Dialog's own content path.
     * setContentView(View) ends here too, and init goes around it via super.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        throw new Error("Dialog: User setContent (View view) instead!");
    }
    
    public void setNegativeButton(int resId, final OnClickListener listener) {
        setNegativeButton(getContext().getString(resId), listener);
    }
    
    // 未传入监听时按钮默认关闭对话框
    protected DialogInterface.OnClickListener mDismissListener = new OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Reports the click to Tracker, then dismisses. Both button setters use this whenever
            // they are given a null listener.
            Tracker.onClick(dialog, which);
            dialog.dismiss();
        }
    };
    
    /**
     * An empty or null text hides the button and the divider. Otherwise the text is set, the click
     * handler is replaced and the button is shown. The divider appears only when the positive
     * button is already visible, and setPositiveButton checks the same in reverse, so order does
     * not matter. For example, setPositiveButton("OK") followed by setNegativeButton("Cancel")
     * shows the divider on the second call. The listener receives this dialog with which = 0.
     */
    public void setNegativeButton(String text, final OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            mNegativeBtn.setText(text);
            mNegativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (listener != null) {
                        listener.onClick(CommonDialog.this, 0);
                    }else{
                        mDismissListener.onClick(CommonDialog.this,0);
                    }
                }
            });
            mNegativeBtn.setVisibility(View.VISIBLE);
            
            if (mPositiveBtn.getVisibility() == View.VISIBLE)
            	mButtonDivider.setVisibility(View.VISIBLE);
        }
        else {
            mNegativeBtn.setVisibility(View.GONE);
            mButtonDivider.setVisibility(View.GONE);
        }
    }
    
    public void setPositiveButton(int resId, final OnClickListener listener) {
        setPositiveButton(getContext().getString(resId), listener);
    }
    
    /**
     * Mirror of setNegativeButton. The listener is also called with which = 0, so a listener
     * shared by both buttons cannot tell them apart by that argument.
     */
    public void setPositiveButton(String text, final OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            mPositiveBtn.setText(text);
            mPositiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (listener != null) {
                        listener.onClick(CommonDialog.this, 0);
                    }else{
                        mDismissListener.onClick(CommonDialog.this,0);
                    }
                }
            });
            mPositiveBtn.setVisibility(View.VISIBLE);
            
            if (mNegativeBtn.getVisibility() == View.VISIBLE)
            	mButtonDivider.setVisibility(View.VISIBLE);
        }
        else {
	        mPositiveBtn.setVisibility(View.GONE);
	        mButtonDivider.setVisibility(View.GONE);
        }
    }
    
    public TextView getNegativeBtn(){
        return mNegativeBtn;
    }
    
    public TextView getPositiveBtn() {
		return mPositiveBtn;
	}
    
    @Override
    public void setTitle(int resId) {
        setTitle(getContext().getResources().getString(resId));
    }
    
    /**
     * A null or empty title hides the header instead of showing a blank line. setTitle(int)
     * resolves the string and lands here.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title != null && title.length() > 0) {
            mHeader.setText(title);
            mHeader.setVisibility(View.VISIBLE);
        }
        else {
            mHeader.setVisibility(View.GONE);
        }
    }
    
    public void setTitleDividerVisible(boolean isVisible) {

    }

}
