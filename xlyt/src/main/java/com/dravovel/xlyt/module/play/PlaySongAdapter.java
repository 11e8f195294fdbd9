/*
 * A PagerAdapter whose page objects are the ImageViews themselves: instantiateItem creates and
 * adds a cover that loads the song's logoUrl with default_play as placeholder, destroyItem removes
 * it, and isViewFromObject compares by identity.
 */
package com.dravovel.xlyt.module.play;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.R;
import com.solvitor.sdk.pic.YPic;

import java.util.List;

/**
 * The song player's pages: one cover per song of the list.
 */
public class PlaySongAdapter extends PagerAdapter {

    private final Context context;
    private final List<AlbumInfoBean.AlbumSongInfo> list;

    public PlaySongAdapter(Context context, List<AlbumInfoBean.AlbumSongInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view is made for every page; nothing is recycled between positions.
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        YPic.with(context).into(cover).placeHolder(R.drawable.default_play).load(list.get(position).getLogoUrl());
        container.addView(cover);
        return cover;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Answering POSITION_NONE for every page makes the ViewPager drop and rebuild all pages on
        // notifyDataSetChanged, so a changed list shows its new covers.
        return POSITION_NONE;
    }
}
