/*
 * Shows a video's title, description and cover picture, all taken from the arguments the static
 * factory packs. getInstance stores three strings in a Bundle. onCreateView inflates the layout,
 * binds the view fields, and then initView copies the arguments into the text views and starts the
 * picture load. onDestroyView unbinds, so the view fields are usable only between those two
 * callbacks.
 */
package com.dravovel.xlyt.module.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;

public class VideoInfoFragment extends AppFragment {

    @Bind(R.id.pic_img)
    ImageView picImg;
    @Bind(R.id.title_txt)
    TextView titleTxt;
    @Bind(R.id.detail_txt)
    TextView detailTxt;
    @Bind(R.id.bg_img)
    ImageView bgImg;
    @Bind(R.id.placeholder_img)
    ImageView placeholderImg;
    private View view;

    private String picUrl;

    /**
     * initView reads back the "title", "content" and "picUrl" keys and calls getArguments without
     * a null check, so the fragment must be created through this method.
     */
    public static final VideoInfoFragment getInstance(String title, String content, String picUrl) {
        VideoInfoFragment f = new VideoInfoFragment();
        Bundle bundle = new Bundle(2);
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("picUrl", picUrl);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.video_fragment_introduce, null);
        // Binding has to come before initView, which writes straight into the bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        String title = getArguments().getString("title");
        String content = getArguments().getString("content");
        picUrl = getArguments().getString("picUrl");

        titleTxt.setText(title);
        detailTxt.setText(content);
        // The cover is sized to the screen width and a height of 200, center-cropped, with
        // default_play shown until the load finishes.
        YPic.with(getActivity()).into(picImg).resize(YPic.screenWidth, 200).scaleType(YPic.Scale.CENTER_CROP).placeHolder(R.drawable.default_play).load(picUrl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
