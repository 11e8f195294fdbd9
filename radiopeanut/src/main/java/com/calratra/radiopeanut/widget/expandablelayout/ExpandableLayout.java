package com.calratra.radiopeanut.widget.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose height opens from nothing to its content's height and closes again, telling the
 * listener the fraction shown and the state on each step. It starts collapsed.
 */
public class ExpandableLayout extends FrameLayout {

    public interface State {
        int COLLAPSED = 0;
        int COLLAPSING = 1;
        int EXPANDING = 2;
        int EXPANDED = 3;
    }

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private float expansion;
    private int state = State.COLLAPSED;
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    public void expand() {
        animateTo(1f);
    }

    public void collapse() {
        animateTo(0f);
    }

    public boolean isExpanded() {
        return state == State.EXPANDING || state == State.EXPANDED;
    }

    private void animateTo(final float target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(300);
        animator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            int next = value == target ? (target == 0f ? State.COLLAPSED : State.EXPANDED)
                    : (target == 0f ? State.COLLAPSING : State.EXPANDING);
            setExpansion(value, next);
        });
        animator.start();
    }

    private void setExpansion(float value, int newState) {
        expansion = value;
        state = newState;
        setVisibility(state == State.COLLAPSED ? GONE : VISIBLE);
        requestLayout();
        if (listener != null) listener.onExpansionUpdate(value, state);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = Math.round(getMeasuredHeight() * expansion);
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
