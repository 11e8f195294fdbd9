/*
 * newInstance stores the url in the fragment's arguments, which survive recreation, and
 * onCreateView reads it back and has YPic load it into big_image, showing default_play until it
 * arrives. Tapping the picture finishes the hosting activity.
 */
package com.dravovel.xlyt.components.bigimage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravovel.xlyt.R;
import com.solvitor.sdk.pic.YPic;

/**
 * One page of the picture viewer: the picture at its url, whole; a tap closes the viewer.
 */
public class BigImageDetailFragment extends Fragment {

    private static final String URL = "url";

    public static BigImageDetailFragment newInstance(String url) {
        BigImageDetailFragment fragment = new BigImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_big_image_detail, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.big_image);
        // Expects the fragment to have been made through newInstance, since only that sets the
        // arguments read here. FIT scales the picture to show it whole.
        YPic.with(getActivity()).into(image).scaleType(YPic.Scale.FIT).placeHolder(R.drawable.default_play)
                .load(getArguments().getString(URL));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is null once the fragment is detached, so a late tap then does
                // nothing.
                if (getActivity() != null) getActivity().finish();
            }
        });
        return view;
    }
}
