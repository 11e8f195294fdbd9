/*
 * Records on-screen rectangles into the ImgListBean items through setBounds, either for every item
 * of a grid or for one tapped image.
 */
package com.dravovel.xlyt.components.preview;

import android.graphics.Rect;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.dravovel.xlyt.Api.ImgListBean;

import java.util.List;

/**
 * Notes where on the screen each thumbnail of a list is, so the viewer can open from it.
 */
public class ComputeBoundsUtil {

    /** The screen bounds of the grid's thumbnails (views with the id) into the pictures, in order. */
    public static void computeBoundsBackward(AbsListView grid, int imageId, List<ImgListBean> list) {
        if (list == null) {
            return;
        }
        // List position i is child i - first of the grid, for example first 3 and i 5 give child
        // 2. Off-screen positions give an index outside the children, getChildAt returns null, and
        // that picture keeps an empty rect.
        int first = grid.getFirstVisiblePosition();
        for (int i = 0; i < list.size(); i++) {
            View item = grid.getChildAt(i - first);
            Rect bounds = new Rect();
            if (item != null) {
                // Falls back to the whole row when it has no view with imageId.
                View image = item.findViewById(imageId);
                (image != null ? image : item).getGlobalVisibleRect(bounds);
            }
            list.get(i).setBounds(bounds);
        }
    }

    /** The bounds of the tapped image into the picture at position. */
    public static void computeSingleBoundsBackward(ImageView view, List<ImgListBean> list, int position) {
        computeSingleBoundsBackward(view, list, position, 0);
    }

    /** The same, moved down by offY pixels. */
    public static void computeSingleBoundsBackward(ImageView view, List<ImgListBean> list, int position, int offY) {
        // A null list or a position outside it records nothing.
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        // offY only shifts the rect vertically, for example a top of 100 with offY 50 becomes 150.
        bounds.offset(0, offY);
        list.get(position).setBounds(bounds);
    }
}
