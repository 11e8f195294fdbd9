package com.calratra.radiopeanut.mvp.ui.second.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calratra.radiopeanut.R;

/**
 * Track list of the older album screen (second.MusicAlbumActivity): the album list of
 * first.MusicListFragment, driven by the screen's own sort and page picker.
 */
public class MusicListFragment extends com.calratra.radiopeanut.mvp.ui.first.fragment.MusicListFragment {

    public static MusicListFragment newInstance(String id, String activityId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        bundle.putString("extra_activity_id", activityId);
        MusicListFragment fragment = new MusicListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The screen flipped the order: the list flips its stored order and reloads from page 1. */
    public void setRefresh(boolean refresh) {
        if (refresh) {
            sort();
        }
    }

    /** The screen picked a page: the list loads that page in place of what it shows. */
    public void setChoosePage(boolean choosePage, int page) {
        if (!choosePage) {
            return;
        }
        View root = getView();
        TextView expire = root == null ? null : root.findViewById(R.id.expireTv);
        choose(page, expire == null ? "" : expire.getText().toString());
    }
}
