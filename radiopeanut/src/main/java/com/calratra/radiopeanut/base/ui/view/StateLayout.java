/*
 * Keeps the first inflated child as the content. On the first state call it adds one full-size
 * TextView over the content, which serves progress, empty and error by changing its text and click
 * action. Each switch hides one view and shows the other through switchTo, which animates only on
 * a real visibility change.
 */
package com.calratra.radiopeanut.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.view.emptyprovider.ViewAnimProvider;

/**
 * Wraps a page's content (its first child) and shows one state at a time: the content, a
 * progress text, an empty text or an error text. A tap on the empty or error text runs the
 * action set by setErrorAndEmptyAction.
 */
public class StateLayout extends FrameLayout {

    private View contentView;
    private TextView stateView;
    private ViewAnimProvider animProvider;
    private OnClickListener errorAndEmptyAction;

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read after inflation; a StateLayout built in code without children keeps this null, and
        // the content switches are then skipped.
        contentView = getChildAt(0);
    }

    public void setViewSwitchAnimProvider(ViewAnimProvider provider) {
        animProvider = provider;
    }

    public void setErrorAndEmptyAction(OnClickListener action) {
        errorAndEmptyAction = action;
    }

    public void showProgressView(String text) {
        // Progress passes no action, so its text does not react to taps.
        showState(text, null);
    }

    public void showEmptyView() {
        showState(getContext().getString(R.string.base_load_empty), errorAndEmptyAction);
    }

    public void showErrorView() {
        showState(getContext().getString(R.string.base_load_error), errorAndEmptyAction);
    }

    public void showContentView() {
        if (stateView != null) {
            // The state view is hidden first and the content shown after; before any state call
            // there is no state view to hide.
            switchTo(stateView, false);
        }
        if (contentView != null) {
            switchTo(contentView, true);
        }
    }

    private void showState(String text, OnClickListener action) {
        if (stateView == null) {
            stateView = new TextView(getContext());
            stateView.setGravity(Gravity.CENTER);
            // Added after the content, so it is drawn above it and fills the whole layout.
            addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        stateView.setText(text);
        stateView.setOnClickListener(action);
        // setOnClickListener makes a view clickable even with a null listener, so the explicit
        // false keeps the progress text from swallowing taps.
        stateView.setClickable(action != null);
        if (contentView != null) {
            switchTo(contentView, false);
        }
        switchTo(stateView, true);
    }

    private void switchTo(View view, boolean show) {
        int visibility = show ? VISIBLE : GONE;
        // With the same visibility nothing happens, so repeated calls do not replay the
        // animations.
        if (view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);
        if (animProvider != null) {
            // A provider may return null for either direction; the visibility still changes, only
            // without animation.
            Animation animation = show ? animProvider.showAnimation() : animProvider.hideAnimation();
            if (animation != null) {
                view.startAnimation(animation);
            }
        }
    }
}
