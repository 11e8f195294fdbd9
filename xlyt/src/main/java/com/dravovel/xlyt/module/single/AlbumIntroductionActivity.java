/*
 * Fills the introduction layout from four string extras: logoUrl, columnName, providerName and
 * descriptions. The cover loads through YPic with default_play as its placeholder. A missing extra
 * reads as null, and TextView shows null as empty text.
 */
package com.dravovel.xlyt.module.single;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.solvitor.sdk.pic.YPic;

/**
 * An album's introduction: its cover, name, provider and description, as the album page hands them on.
 */
public class AlbumIntroductionActivity extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_introduction);
        // The title is the fixed header text for this screen.
        initHeader("专辑简介");
        ImageView logo = (ImageView) findViewById(R.id.album_intro_logo);
        // The cover shows the default_play placeholder until the image from logoUrl loads.
        YPic.with(this).into(logo).placeHolder(R.drawable.default_play).load(getIntent().getStringExtra("logoUrl"));
        ((TextView) findViewById(R.id.album_intro_name)).setText(getIntent().getStringExtra("columnName"));
        ((TextView) findViewById(R.id.album_intro_provider)).setText(getIntent().getStringExtra("providerName"));
        ((TextView) findViewById(R.id.album_intro_descriptions)).setText(getIntent().getStringExtra("descriptions"));
    }
}
