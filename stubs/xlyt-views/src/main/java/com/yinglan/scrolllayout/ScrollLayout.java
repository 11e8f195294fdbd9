// Stand-in for com.yinglan ScrollLayout: a panel that starts OPENED and can be dragged down (when its content is at
// its top) or sent away with showOrHide(). Past a third of its height it slides out (EXIT), otherwise back. It reports
// the progress of the slide (0 open .. 1 gone) and the state it ends in. Without a background of its own it gets a
// plain dark one, which the caller fades.
package com.yinglan.scrolllayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ScrollLayout extends FrameLayout {

    /**
     * Only two states here; the real ScrollLayout also has CLOSED, a resting position between open
     * and gone, which this stub never reaches.
     */
    public enum Status {
        OPENED, EXIT
    }

    public interface OnScrollChangedListener {
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    private final int touchSlop;
    private OnScrollChangedListener listener;
    private Status status = Status.OPENED;
    private float downY;
    private boolean dragging;
    private ValueAnimator animator;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (getBackground() == null) {
            setBackground(new ColorDrawable(0xCC000000));
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    /** Sends an open panel away, and brings a gone one back. */
    public void showOrHide() {
        slideTo(status == Status.OPENED ? Status.EXIT : Status.OPENED);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (status == Status.OPENED && ev.getY() - downY > touchSlop && !childCanScrollUp()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset((int) Math.max(0, ev.getY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                slideTo(-getScrollY() > getHeight() / 3 ? Status.EXIT : Status.OPENED);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean childCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            if (canScrollUp(getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean canScrollUp(View v) {
        if (v.canScrollVertically(-1)) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (canScrollUp(g.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Moves the panel's content down by top pixels. */
    private void offset(int top) {
        scrollTo(0, -top);
        if (listener != null) {
            int height = Math.max(1, getHeight());
            listener.onScrollProgressChanged(Math.min(1f, top / (float) height));
            listener.onChildScroll(top);
        }
    }

    private void slideTo(final Status target) {
        if (animator != null) {
            animator.cancel();
        }
        int to = target == Status.EXIT ? Math.max(1, getHeight()) : 0;
        animator = ValueAnimator.ofInt(-getScrollY(), to);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                status = target;
                if (listener != null) {
                    listener.onScrollFinished(target);
                }
            }
        });
        animator.start();
    }
}
