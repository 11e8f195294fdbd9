/*
 * Supplies the two pages of a video-or-image picker: page 0 holds the video chooser and every
 * other position holds the image chooser. Each fragment is created once, on its first request. At
 * that point it receives the stored topic tag, and the image fragment also receives the
 * selected-count listener.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calratra.radiopeanut.mvp.modle.video.TopicTag;
import com.calratra.radiopeanut.mvp.ui.tcvideo.activity.TCVideoChooseVideoAndImageActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.fragment.TCChooseImageFragment;
import com.calratra.radiopeanut.mvp.ui.tcvideo.fragment.TCChooseVideoFragment;

public class TCChooseVideoAndImagePagerAdapter extends FragmentPagerAdapter {

    public static final int PAGE_VIDEO = 0;
    public static final int PAGE_IMAGE = 1;
    private static final int PAGE_COUNT = 2;
    private TCChooseVideoFragment mVideoFragment;
    private TCChooseImageFragment mImageFragment;
    TCVideoChooseVideoAndImageActivity.OnSelectedImageCountChangeListener mListener;
    private TopicTag topicTag;

    public TCChooseVideoAndImagePagerAdapter(FragmentManager fm,
            TCVideoChooseVideoAndImageActivity.OnSelectedImageCountChangeListener listener) {
        super(fm);
        mListener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == PAGE_VIDEO) {
            if (mVideoFragment == null) {
                mVideoFragment = new TCChooseVideoFragment();
                // The tag is handed over only when the fragment is created, so setTopictag must be
                // called before the page is first requested for the tag to reach it.
                mVideoFragment.setData(topicTag);
            }
            return mVideoFragment;
        } else {
            if (mImageFragment == null) {
                mImageFragment = new TCChooseImageFragment();
                mImageFragment.setData(topicTag);
                mImageFragment.setListener(mListener);
            }
            return mImageFragment;
        }
    }

    public void setTopictag(TopicTag topictag) {
        topicTag = topictag;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
