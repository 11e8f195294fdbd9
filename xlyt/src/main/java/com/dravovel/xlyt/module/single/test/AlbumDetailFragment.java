package com.dravovel.xlyt.module.single.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.album.AlbumInfoBean;

/**
 * The album's details tab: its description.
 */
public class AlbumDetailFragment extends Fragment {

    private TextView descriptionTxt;
    private AlbumInfoBean albumInfo;

    public static AlbumDetailFragment newInstance() {
        return new AlbumDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        descriptionTxt = new TextView(getActivity());
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        descriptionTxt.setPadding(padding, padding, padding, padding);
        scrollView.addView(descriptionTxt);
        show();
        return scrollView;
    }

    /** Shows the album's description (now, or once the view exists). */
    public void initData(AlbumInfoBean albumInfo) {
        this.albumInfo = albumInfo;
        show();
    }

    private void show() {
        if (descriptionTxt != null && albumInfo != null) {
            descriptionTxt.setText(albumInfo.getDescriptions());
        }
    }
}
