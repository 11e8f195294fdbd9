/*
 * Shows an album's name and description. They arrive through initData either before or after the
 * view is built. Both paths call show, which writes the text only once both the views and the
 * album exist.
 */
package com.dravovel.xlyt.module.single.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;

/**
 * The album screen's detail tab: the album's name and description.
 */
public class AlbumDetailFragment extends AppFragment {

    private TextView nameTxt;
    private TextView descTxt;
    /**
     * Kept so that data passed in before onCreateView is shown when the view appears.
     */
    private AlbumInfoBean albumInfo;

    public static AlbumDetailFragment newInstance() {
        return new AlbumDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_detail, container, false);
        nameTxt = (TextView) view.findViewById(R.id.album_detail_name);
        descTxt = (TextView) view.findViewById(R.id.album_detail_desc);
        // Covers the case where initData ran before the view existed.
        show();
        return view;
    }

    /** Shows the loaded album (kept until the view exists). */
    public void initData(AlbumInfoBean albumInfo) {
        this.albumInfo = albumInfo;
        show();
    }

    private void show() {
        // nameTxt and descTxt are set together in onCreateView, so checking one covers both.
        if (nameTxt != null && albumInfo != null) {
            nameTxt.setText(albumInfo.getColumnName());
            descTxt.setText(albumInfo.getDescriptions());
        }
    }
}
