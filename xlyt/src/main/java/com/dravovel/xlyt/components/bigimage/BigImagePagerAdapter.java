/*
 * Supplies one BigImageDetailFragment per image, built from that image's URL, and a null list
 * gives zero pages.
 */
package com.dravovel.xlyt.components.bigimage;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dravovel.xlyt.Api.ImgListBean;

import java.util.ArrayList;

public class BigImagePagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList<ImgListBean> imageList;

    public BigImagePagerAdapter(FragmentManager fm, ArrayList<ImgListBean> imageList) {
        super(fm);
        this.imageList = imageList;
    }

    /**
     * Saved fragment state is ignored here, so pages are rebuilt through getItem from the list.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public int getCount() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Only the URL is passed on, and no other field of the list entry reaches the page.
        String url = imageList.get(position).getUrl();
        return BigImageDetailFragment.newInstance(url);
    }
}
