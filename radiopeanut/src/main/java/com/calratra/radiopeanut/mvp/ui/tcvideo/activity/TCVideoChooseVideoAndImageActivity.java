/*
 * Hosts a two-tab picker for starting a video post, with videos on page 0 and images on page 1,
 * and can carry an optional topic tag. initData hands all setup to initView, which first checks
 * storage permissions; if any are missing, it requests them, and setup resumes from
 * onRequestPermissionsResult once all are granted. The pager adapter then reports the current
 * image selection into mSelected and the count label. Tapping that label sends at least
 * mMinChooseImageSize image paths, with the tag, to TCPictureJoinActivity. Tab taps and page
 * swipes both go through switchPage, and an EditVideoCompleteEvent closes the screen.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.event.EditVideoCompleteEvent;
import com.calratra.radiopeanut.mvp.modle.video.TopicTag;
import com.calratra.radiopeanut.mvp.ui.tcvideo.adapter.TCChooseVideoAndImagePagerAdapter;
import com.calratra.radiopeanut.mvp.ui.tcvideo.data.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

public class TCVideoChooseVideoAndImageActivity extends SimpleActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, TCVideoChooseVideoAndImageActivity.class));
    }

    /**
     * A null tag adds no extra, so initView reads back null, the same result as the no-tag launch.
     */
    public static void launch(Context context, TopicTag tag) {
        Intent intent = new Intent(context, TCVideoChooseVideoAndImageActivity.class);
        if (tag != null) {
            intent.putExtra("extra_stringinfo", tag);
        }
        context.startActivity(intent);
    }

    @BindView(R.id.video_tab)
    TextView mVideoTab;
    @BindView(R.id.image_tab)
    TextView mImageTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.back_container)
    View mBack;
    @BindView(R.id.icon_arrow)
    View mArrow;
    @BindView(R.id.choose_count)
    TextView mChooseCount;
    @BindView(R.id.video_line)
    View videoLine;
    @BindView(R.id.image_line)
    View imgLine;
    private TCChooseVideoAndImagePagerAdapter mAdapter;
    /**
     * The latest selection from the adapter callback; it stays null until the first callback, and
     * the count click treats null as too few.
     */
    private ArrayList<ImageInfo> mSelected;
    /**
     * Minimum number of selected images the count label accepts before moving on.
     */
    private int mMinChooseImageSize = 5;
    private TopicTag tag;

    /**
     * Below API 23 this returns true. Otherwise it requests whichever storage permissions are
     * missing under request code 100 and returns false, leaving onRequestPermissionsResult to
     * continue setup.
     */
    private boolean hasPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        100);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void initData() {
        initView();
    }


    private void initView() {
        // Stops setup while a permission request is pending; initView runs again once everything
        // is granted.
        if (!hasPermission()) {
            return;
        }
        if (getIntent() != null) {
            // Read back as a Parcelable under the key that launch uses.
            tag = getIntent().getParcelableExtra("extra_stringinfo");
        }
        // The adapter passes the whole selection list; keeping it lets the count click turn it
        // into paths later.
        mAdapter = new TCChooseVideoAndImagePagerAdapter(getSupportFragmentManager(), selected -> {
            mSelected = selected;
            mChooseCount.setText(String.format(getResources().getString(R.string.tc_selcted_image_count), selected.size()));
        });
        mAdapter.setTopictag(tag);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                switchPage(i);
            }
        });
        mVideoTab.setOnClickListener(view -> {
            Tracker.onClick(view);
            switchPage(0);
        });
        mImageTab.setOnClickListener(view -> {
            Tracker.onClick(view);
            switchPage(1);
        });
        mChooseCount.setOnClickListener(view -> {
            Tracker.onClick(view);
            // Example: with 4 images selected, 4 < 5, so a toast names the minimum and nothing is
            // launched.
            if (mSelected == null || mSelected.size() < mMinChooseImageSize) {
                ArtUtils.makeText(this, "至少选择" + mMinChooseImageSize + "张图片");
                return;
            }
            ArrayList<String> images = new ArrayList<>();
            for (ImageInfo imageInfo : mSelected) {
                images.add(imageInfo.path);
            }
            TCPictureJoinActivity.launch(this, images, tag);
        });
        mBack.setOnClickListener(view -> {
            Tracker.onClick(view);
            finish();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only the result of the request that hasPermission makes.
        if (requestCode == 100) {
            // A single denial shows the toast and closes the screen after a 1000 ms delay posted
            // on the pager, so the toast is visible first. An empty grantResults has no denial, so
            // initView runs and checks the permissions again.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ArtUtils.makeText(this, "获取资源失败，请到设置里面打开相应权限");
                    mViewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                    return;
                }
            }
            initView();
        }
    }

    /**
     * Called from tab clicks and from onPageSelected. When a tab click changes the page,
     * onPageSelected calls back here with the same index, and setCurrentItem on the page already
     * shown fires no further callback, so this repeats only once. The choose-count label shows
     * only on the image page.
     */
    private void switchPage(int index) {
        mViewPager.setCurrentItem(index);
        if (index == 0) {
            mVideoTab.setTextColor(0xFFFFAF00);
            mVideoTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            mVideoTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mImageTab.setBackground(null);
            mImageTab.setTextColor(0xFF222222);
            mImageTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mImageTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mChooseCount.setVisibility(View.GONE);
            imgLine.setVisibility(View.GONE);
            videoLine.setVisibility(View.VISIBLE);
        } else {
            mVideoTab.setTextColor(0xFF222222);
            mVideoTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mVideoTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mImageTab.setTextColor(0xFFFFAF00);
            mImageTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            mImageTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mChooseCount.setVisibility(View.VISIBLE);
            imgLine.setVisibility(View.VISIBLE);
            videoLine.setVisibility(View.GONE);
        }
    }

    /**
     * Closes this picker when an EditVideoCompleteEvent is posted.
     */
    @Subscriber
    public void onEvent(EditVideoCompleteEvent event) {
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_dspchoose_video_and_image;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }


    /**
     * Receives the full current image selection rather than just a count; initView gives the
     * adapter a lambda of this shape.
     */
    public interface OnSelectedImageCountChangeListener {
        void onSelectedImageCountChanged(ArrayList<ImageInfo> selected);
    }
}
