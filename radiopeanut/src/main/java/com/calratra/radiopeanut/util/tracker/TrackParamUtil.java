/*
 * Setting stores the params as a tag under one resource id. Finding walks from a view up through
 * its parents and returns the first params it meets, so the nearest page wins. A fragment's root
 * view lies below its activity's decor view, so a fragment's params shadow the activity's for the
 * fragment's own views.
 */
package com.calratra.radiopeanut.util.tracker;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import com.calratra.radiopeanut.R;

/**
 * Hangs a page's track parameters on its root view, so any view of the page (list items, dialogs'
 * content) finds the source that opened the page by walking up its parents.
 */
public class TrackParamUtil {

    public static void setTrackNode(Activity activity, PageTrackParams params) {
        // The decor view is the window's root, so every view in the activity's window reaches it.
        setTrackNode(activity.getWindow().getDecorView(), params);
    }

    /** Called from onViewCreated, when the fragment's view exists. */
    public static void setTrackNode(Fragment fragment, PageTrackParams params) {
        setTrackNode(fragment.getView(), params);
    }

    public static void setTrackNode(View view, PageTrackParams params) {
        if (view != null) {
            // The tag is keyed by id, so other tags are untouched; setting again replaces earlier
            // params, and a null view stores nothing.
            view.setTag(R.id.track_page_params, params);
        }
    }

    /** The nearest params up the view tree; a page that set none gives params without a source. */
    public static PageTrackParams findPageParams(View view) {
        Object node = view;
        // The walk ends at the window root, whose parent is not a View.
        while (node instanceof View) {
            Object params = ((View) node).getTag(R.id.track_page_params);
            if (params instanceof PageTrackParams) {
                return (PageTrackParams) params;
            }
            ViewParent parent = ((View) node).getParent();
            node = parent;
        }
        // A new object on each miss, so callers never share it.
        return new PageTrackParams();
    }
}
