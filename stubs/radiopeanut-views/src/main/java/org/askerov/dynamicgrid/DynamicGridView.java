// Stand-in for DynamicGrid's DynamicGridView: a GridView with an edit mode in which the item
// picked by startEditMode follows the finger, swapping places with the item it is dragged over
// (when the adapter lets that item move). No hover image or wobble is drawn.
package org.askerov.dynamicgrid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

public class DynamicGridView extends GridView {
    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);

        void onDragEnd();
    }

    public interface OnEditModeChangeListener {
        void onEditModeChanged(boolean inEditMode);
    }

    private OnDragListener onDragListener;
    private OnEditModeChangeListener onEditModeChangeListener;
    private boolean editMode;
    private boolean wobbleInEditMode = true;
    private int dragPosition = INVALID_POSITION;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDragListener(OnDragListener listener) {
        onDragListener = listener;
    }

    public void setOnEditModeChangeListener(OnEditModeChangeListener listener) {
        onEditModeChangeListener = listener;
    }

    public void setWobbleInEditMode(boolean wobble) {
        wobbleInEditMode = wobble;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** Enters edit mode and starts dragging the item at position (if it may move). */
    public void startEditMode(int position) {
        // DynamicGrid's startEditMode also calls requestDisallowInterceptTouchEvent(true) and
        // reports onEditModeChanged(true) on every call. This stub does neither, reporting only on
        // entering edit mode, so a scrolling parent may take the drag.
        if (!editMode) {
            editMode = true;
            if (onEditModeChangeListener != null) {
                onEditModeChangeListener.onEditModeChanged(true);
            }
        }
        BaseDynamicGridAdapter adapter = dynamicAdapter();
        if (adapter != null && position >= 0 && position < adapter.getCount() && adapter.canReorder(position)) {
            dragPosition = position;
            if (onDragListener != null) {
                onDragListener.onDragStarted(position);
            }
        }
    }

    public void stopEditMode() {
        dragPosition = INVALID_POSITION;
        if (editMode) {
            editMode = false;
            if (onEditModeChangeListener != null) {
                onEditModeChangeListener.onEditModeChanged(false);
            }
        }
    }

    private BaseDynamicGridAdapter dynamicAdapter() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof BaseDynamicGridAdapter ? (BaseDynamicGridAdapter) adapter : null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int target = pointToPosition((int) event.getX(), (int) event.getY());
                BaseDynamicGridAdapter adapter = dynamicAdapter();
                if (adapter != null && target != INVALID_POSITION && target != dragPosition
                        && target < adapter.getItems().size() && adapter.canReorder(target)) {
                    int from = dragPosition;
                    adapter.reorderItems(from, target);
                    dragPosition = target;
                    if (onDragListener != null) {
                        onDragListener.onDragPositionsChanged(from, target);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                if (onDragListener != null) {
                    onDragListener.onDragEnd();
                }
                return true;
            default:
                return true;
        }
    }
}
