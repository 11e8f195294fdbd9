/*
 * Creates SLOTS tiles through createView and stacks them in a vertical column sized by slotWidth
 * and slotHeight. The column is added to the activity's content view at the right edge, vertically
 * centred. applyVideoView hands out slots by user id, getVideoView finds them, recycleVideoView
 * frees one or all, and getLinkedCount counts the used ones. Subclasses change the tile type and
 * size by overriding the factory and size methods that the constructor calls.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.liveroom;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The co-host video slots of a live room, a column over the right edge of the screen. A slot is
 * applied for a user and recycled when the user leaves.
 */
public class TCVideoViewMgr {

    /**
     * Fixed number of slots; once all are used, applyVideoView returns null.
     */
    static final int SLOTS = 3;

    protected final List<TCVideoView> mViews = new ArrayList<>();

    public TCVideoViewMgr(Activity activity, TCVideoView.OnRoomViewListener listener) {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < SLOTS; i++) {
            TCVideoView view = createView(activity, listener);
            mViews.add(view);
            // Sizes are in dp and converted with the tile's density helper; each tile gets a 4 dp
            // top margin.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(TCVideoView.dp(activity, slotWidth()), TCVideoView.dp(activity, slotHeight()));
            lp.topMargin = TCVideoView.dp(activity, 4);
            column.addView(view.root, lp);
        }
        // When no content view is found, the column is built but never shown.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
            content.addView(column, lp);
        }
    }

    /**
     * Called from the constructor, before a subclass's own field initialisers run, so overrides
     * must not rely on subclass fields.
     */
    protected TCVideoView createView(Activity activity, TCVideoView.OnRoomViewListener listener) {
        return new TCVideoView(activity, listener);
    }

    protected int slotWidth() {
        return 90;
    }

    protected int slotHeight() {
        return 160;
    }

    /** The slot the user holds, or a free slot given to the user; null when all are taken. */
    public TCVideoView applyVideoView(String id) {
        if (id == null) {
            return null;
        }
        // An id that already holds a slot gets that same slot back, so one user never holds two.
        TCVideoView held = getVideoView(id);
        if (held != null) {
            return held;
        }
        // Takes the first free slot in column order. setUsed(true) runs before the id is set; that
        // order is harmless because setUsed clears the id only when freeing.
        for (TCVideoView view : mViews) {
            if (!view.isUsed) {
                view.setUsed(true);
                view.userID = id;
                return view;
            }
        }
        return null;
    }

    public TCVideoView getVideoView(String id) {
        if (id == null) {
            return null;
        }
        for (TCVideoView view : mViews) {
            // Only used slots match, so a freed slot whose id was reset to empty is never
            // returned.
            if (view.isUsed && id.equals(view.userID)) {
                return view;
            }
        }
        return null;
    }

    /**
     * A null or unknown id does nothing.
     */
    public void recycleVideoView(String id) {
        TCVideoView view = getVideoView(id);
        if (view != null) {
            view.setUsed(false);
        }
    }

    public void recycleVideoView() {
        for (TCVideoView view : mViews) {
            view.setUsed(false);
        }
    }

    public int getLinkedCount() {
        int count = 0;
        for (TCVideoView view : mViews) {
            if (view.isUsed) {
                count++;
            }
        }
        return count;
    }
}
