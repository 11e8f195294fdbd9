/*
 * Builds a title row in code as a RelativeLayout holding three children: a back icon on the left,
 * a centred single-line title, and a horizontal layout for actions on the right. Title text and
 * icon come from XML attributes when given. The default click on the icon finishes the activity
 * found from the context. addAction creates an image or text view for each Action and tags the
 * view with it, which getViewByAction then uses to find it again. onMeasure fixes the height at
 * 48dp whenever the parent gives no exact height.
 */
package com.calratra.radiopeanut.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.util.Utils;

/**
 * Screen title row: a back icon on the left (finishes the hosting activity unless a listener is
 * set), the title in the middle and the added actions on the right.
 */
public class TitleBar extends RelativeLayout {

    protected ImageView mLeftText;
    protected TextView mCenterText;
    protected LinearLayout mRightLayout;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = dp(12);
        mLeftText = new ImageView(context);
        mLeftText.setId(R.id.widget_title_bar_left);
        mLeftText.setPadding(pad, 0, pad, 0);
        mLeftText.setScaleType(ImageView.ScaleType.CENTER);
        // This default handler does nothing when no Activity can be found from the context;
        // setLeftClickListener replaces it completely.
        mLeftText.setOnClickListener(v -> {
            Activity activity = Utils.findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftText, left);

        mCenterText = new TextView(context);
        mCenterText.setId(R.id.widget_title_bar_title);
        mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mCenterText.setTextColor(Color.parseColor("#222222"));
        mCenterText.setSingleLine();
        mCenterText.setEllipsize(TextUtils.TruncateAt.END);
        mCenterText.setGravity(Gravity.CENTER);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        center.addRule(CENTER_IN_PARENT);
        // The 56dp side margins keep a long title clear of the back icon and the actions, and END
        // ellipsizing shortens it when it does not fit.
        center.leftMargin = center.rightMargin = dp(56);
        addView(mCenterText, center);

        mRightLayout = new LinearLayout(context);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightLayout, right);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // With no title attribute the value is null, so the title starts empty.
        setTitle(a.getString(R.styleable.TitleBar_widget_titleText));
        // Falls back to the back-arrow drawable when the layout gives no left image.
        setLeftImageResource(a.getResourceId(R.styleable.TitleBar_widget_leftImage, R.drawable.widget_ic_back));
        a.recycle();
    }

    /** A bar the layout does not size is one title row high, not the height of the screen its children would fill. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // AT_MOST and UNSPECIFIED heights are both replaced by exactly 48dp, so MATCH_PARENT
            // children cannot push the bar to the full available height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float dp) {
        // The result is truncated rather than rounded; at density 2.75, dp(12) = 33.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setTitle(CharSequence title) {
        mCenterText.setText(title);
    }

    public void setLeftImageResource(int resId) {
        mLeftText.setImageResource(resId);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
    }

    public View addAction(final Action action) {
        View view;
        // Text decides the kind of view: any null or empty text gives an image view, even from a
        // TextAction, which has drawable 0.
        if (TextUtils.isEmpty(action.getText())) {
            ImageView img = new ImageView(getContext());
            img.setImageResource(action.getDrawable());
            img.setScaleType(ImageView.ScaleType.CENTER);
            view = img;
        } else {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(action.getText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setTextColor(Color.parseColor("#222222"));
            view = text;
        }
        view.setPadding(dp(12), 0, dp(12), 0);
        // The tag is what getViewByAction matches on later, so keep the same Action object to look
        // the view up again.
        view.setTag(action);
        view.setOnClickListener(action::performAction);
        // Actions are added left to right in call order, each as tall as the bar.
        mRightLayout.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public View getViewByAction(Action action) {
        // findViewWithTag compares tags with equals, so an Action that overrides equals can match
        // a different instance.
        return findViewWithTag(action);
    }

    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    public static abstract class ImageAction implements Action {
        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        @Override
        public String getText() {
            return null;
        }
    }

    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public int getDrawable() {
            return 0;
        }

        @Override
        public String getText() {
            return mText;
        }
    }
}
