package com.calratra.radiopeanut.mvp.ui.mine.adapter;

/**
 * Callback for deleting a row, given its position and url.
 */
public interface DeleteClickListener {
    void onDelete(int position, String url);
}
