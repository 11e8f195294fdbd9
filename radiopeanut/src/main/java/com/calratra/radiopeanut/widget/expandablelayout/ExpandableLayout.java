/*
 * Scales its own measured height by an expansion fraction between 0 and 1. expand and collapse
 * animate that fraction over 300 ms with a ValueAnimator, and each frame goes through
 * setExpansion. setExpansion stores the fraction and state, switches visibility, requests a new
 * layout and notifies the listener. onMeasure then multiplies the content's full height by the
 * fraction.
 */
package com.calratra.radiopeanut.widget.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A container that opens (expand) and closes (collapse) vertically: its height follows the
 * expansion fraction from 0 (collapsed, nothing shown) to 1 (its content's full height). Starts
 * collapsed; a listener hears every step of the fraction together with the state.
 */
public class ExpandableLayout extends FrameLayout {

    private static final int DURATION = 300;

    /**
     * EXPANDING and COLLAPSING only exist while an animation is running; each finished animation
     * ends in COLLAPSED or EXPANDED.
     */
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

    /**
     * An expansion still in progress already counts as expanded, so toggle logic reacts to the
     * direction of travel, not only to the end state.
     */
    public boolean isExpanded() {
        return state == State.EXPANDING || state == State.EXPANDED;
    }

    public void expand() {
        animateTo(1f);
    }

    public void collapse() {
        animateTo(0f);
    }

    private void animateTo(final float target) {
        // Cancelling stops further updates from the old animation, so the new one starts from
        // wherever the fraction currently is.
        if (animator != null) {
            animator.cancel();
        }
        // Reaching a target that is already set still sends the final state to the listener and
        // fixes the visibility, without animating.
        if (expansion == target) {
            setExpansion(target, target == 0f ? State.COLLAPSED : State.EXPANDED);
            return;
        }
        // The direction is chosen from the current fraction: collapsing from 0.4 gives COLLAPSING,
        // and expanding from 0.4 gives EXPANDING.
        final int moving = target > expansion ? State.EXPANDING : State.COLLAPSING;
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            // The final update carries the end value, so a completed run ends on COLLAPSED or
            // EXPANDED rather than the moving state.
            setExpansion(value, value == target ? (target == 0f ? State.COLLAPSED : State.EXPANDED) : moving);
        });
        animator.start();
    }

    private void setExpansion(float fraction, int newState) {
        expansion = fraction;
        state = newState;
        // The view is GONE only when it is fully collapsed and settled; any other step makes it
        // VISIBLE so its height can be measured.
        setVisibility(fraction == 0f && newState == State.COLLAPSED ? View.GONE : View.VISIBLE);
        requestLayout();
        if (listener != null) {
            listener.onExpansionUpdate(fraction, newState);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int full = getMeasuredHeight();
        // The children are measured at full size first and then only the reported height is
        // scaled; full height 400 at fraction 0.25 gives 100.
        setMeasuredDimension(getMeasuredWidth(), Math.round(full * expansion));
    }
}
