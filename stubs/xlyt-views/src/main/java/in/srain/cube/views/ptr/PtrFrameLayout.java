// Stand-in for ultra-ptr (load-more fork) PtrFrameLayout: hosts one content view. Pulled down past a threshold (with
// the content at its top, as the handler says) it shows a header and calls onRefreshBegin; pulled up (a PtrHandler2,
// content at its end) it shows a footer and calls onLoadMoreBegin. refreshComplete() puts the content back.
// Mode says which pulls are allowed (BOTH by default).
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Header and footer are built by this class as plain text views with fixed labels; the library's
 * PtrFrameLayout builds no header of its own and shows whatever header view it is given.
 */
public class PtrFrameLayout extends FrameLayout {

    public enum Mode {
        REFRESH, LOAD_MORE, BOTH
    }

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING_MORE = 4;

    private final TextView header;
    private final TextView footer;
    private final int threshold;
    private final int touchSlop;
    private PtrHandler handler;
    private Mode mode = Mode.BOTH;
    private int state = IDLE;
    private float downY;
    private float offset;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = edge(context, Gravity.TOP);
        footer = edge(context, Gravity.BOTTOM);
    }

    private TextView edge(Context context, int gravity) {
        TextView v = new TextView(context);
        v.setGravity(Gravity.CENTER);
        v.setVisibility(INVISIBLE);
        addView(v, 0, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
        return v;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        handler = ptrHandler;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    /** Ends a refresh or a load-more: the header or footer goes and the content returns to its place. */
    public void refreshComplete() {
        state = IDLE;
        move(0);
    }

    /** The content: the child that is neither header nor footer. */
    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        if (!isEnabled() || handler == null || content == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state == IDLE) {
                    if (dy > touchSlop && mode != Mode.LOAD_MORE
                            && handler.checkCanDoRefresh(this, content, header)) {
                        state = PULL_DOWN;
                    } else if (dy < -touchSlop && mode != Mode.REFRESH && handler instanceof PtrHandler2
                            && ((PtrHandler2) handler).checkCanDoLoadMore(this, content, footer)) {
                        state = PULL_UP;
                    }
                    if (state != IDLE) {
                        cancelChildren(ev);
                    }
                }
                if (state == PULL_DOWN) {
                    move(Math.max(0, dy) / 2);
                    return true;
                } else if (state == PULL_UP) {
                    move(Math.min(0, dy) / 2);
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN || state == PULL_UP) {
                    release();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    private void cancelChildren(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void release() {
        if (Math.abs(offset) < threshold) {
            state = IDLE;
            move(0);
        } else if (state == PULL_DOWN) {
            state = REFRESHING;
            move(threshold);
            handler.onRefreshBegin(this);
        } else {
            state = LOADING_MORE;
            move(-threshold);
            ((PtrHandler2) handler).onLoadMoreBegin(this);
        }
    }

    /**
     * The content jumps to each offset at once, with no scrolling between positions, unlike the
     * library, which animates the content back after a release or a completed refresh.
     */
    private void move(float to) {
        offset = to;
        View content = content();
        if (content != null) {
            content.setTranslationY(to);
        }
        header.setVisibility(to > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(to < 0 ? VISIBLE : INVISIBLE);
        boolean past = Math.abs(to) >= threshold;
        header.setText(state == REFRESHING ? "正在刷新..." : past ? "松开刷新" : "下拉刷新");
        footer.setText(state == LOADING_MORE ? "正在加载..." : past ? "松开加载更多" : "上拉加载更多");
    }
}
