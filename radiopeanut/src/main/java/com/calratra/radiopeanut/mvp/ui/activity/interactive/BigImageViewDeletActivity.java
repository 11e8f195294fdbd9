/*
 * Shows a list of image paths as a swipeable, zoomable pager with a page counter, and lets the
 * user remove images one at a time. Callers start it through launch with the list and a start
 * index. initData checks those extras and either builds the pager or closes the screen. Deletions
 * change only the adapter's list. Pressing back, tapping a photo or deleting the last image
 * returns that list as "imageList" with RESULT_OK.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.github.chrisbanes.photoview.PhotoView;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.ui.activity.BaseNewActivity;
import com.calratra.radiopeanut.manager.ImageManager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;

import org.simple.eventbus.Subscriber;

/**
 * 可编辑图片的大图显示
 */

public class BigImageViewDeletActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tv_position_num)
    TextView mPositionTxt;

    @BindView(R.id.tv_delete_img)
    TextView mTrash;

    ImageManager imageManager;

    /**
     * Page shown first, read from the intent; it is not checked against the list size.
     */
    private int mImageListIndex;
    /**
     * Paths from the intent; the adapter copies them, so after setup the adapter's list is the one
     * that deletions change and that is returned.
     */
    private ArrayList<String> mImageList;
    private TouchImageAdapter mAdapter;

    /**
     * The caller matches request code 211 in onActivityResult; if context is neither a
     * BaseActivity nor a BaseNewActivity, nothing is started.
     */
    public static void launch(Context context, ArrayList<String> imageList, int imageIndex) {
        Bundle args = new Bundle();
        args.putStringArrayList("imageList", imageList);
        args.putInt("imageArrayIndex", imageIndex);
        Intent intent = new Intent(context, BigImageViewDeletActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtras(args);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivityForResult(intent, 211);
        }
        if (context instanceof BaseNewActivity) {
            ((BaseNewActivity) context).startActivityForResult(intent, 211);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView reads mImageList and mImageListIndex, so it runs only after parseIntent has
        // filled them.
        if (parseIntent()) {
            initView();
        } else {
            finish();
        }
    }

    private void initView() {
        imageManager = new ImageManager(this);
        mAdapter = new TouchImageAdapter();
        mAdapter.setImages(mImageList);

        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mImageListIndex);
        mViewPager.setOnPageChangeListener(this);
        // Keeps every page alive so swiping never reloads an image; with one image this is 0,
        // which ViewPager raises to its minimum of 1.
        mViewPager.setOffscreenPageLimit(mImageList.size() - 1);

        mPositionTxt.setTextColor(getResources().getColor(R.color.white));
        // The shown position is one-based, e.g. index 0 of 3 gives "1/3".
        updatePositionText((mImageListIndex + 1) + "/" + mImageList.size());

        mTrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                int currentItem = mViewPager.getCurrentItem();
                // Removing the only image leaves nothing to show, so the now empty list goes back
                // and the screen closes.
                if (mAdapter.getCount() == 1){
                    mAdapter.deleteImage(currentItem);

                    Intent data = new Intent();
                    data.putStringArrayListExtra("imageList", mAdapter.getList());
                    setResult(RESULT_OK, data);
                    finish();
                }else {
                    // Deleting the last page moves the pager back one index, so the new one-based
                    // position equals the old index: at index 2 of 3, deletion shows "2/2".
                    if ((mAdapter.getCount() -1) == currentItem){
                        mAdapter.deleteImage(currentItem);
                        updatePositionText(currentItem + "/" + mAdapter.getCount());
                    }else {
                        // Otherwise the next image slides into the same index, so the position is
                        // unchanged: at index 0 of 3, deletion shows "1/2".
                        mAdapter.deleteImage(currentItem);
                        updatePositionText((currentItem + 1) + "/" + mAdapter.getCount());
                    }
                }
            }
        });
    }

    /**
     * Succeeds only when extras exist, the list is non-empty and an index was stored; -1 is the
     * default that marks a missing index.
     */
    private boolean parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return false;
        }
        mImageList = bundle.getStringArrayList("imageList");
        if (mImageList != null && mImageList.size() != 0) {
            mImageListIndex = bundle.getInt("imageArrayIndex", -1);
            return mImageListIndex != -1;
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updatePositionText((position + 1) + "/" + mAdapter.getList().size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 更新分页文字
     */
    private void updatePositionText(String position) {
        // Callers must include a '/', since without one indexOf gives -1 and setSpan gets an
        // invalid range; the part before it gets an 18dp size and the main color.
        int indexOf = position.indexOf('/');
        SpannableString ss = new SpannableString(position);
        ss.setSpan(new AbsoluteSizeSpan(18, true), 0, indexOf, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_main_color)), 0, indexOf, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mPositionTxt.setText(ss);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putStringArrayListExtra("imageList", mAdapter.getList());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Each page is a PhotoView built from vw_image_item. The adapter keeps its own list of paths.
     */
    class TouchImageAdapter extends PagerAdapter {

        private ArrayList<String> mImages = new ArrayList<>();

        public void setImages(List<String> photos) {
            if (photos != null) {
                mImages.clear();
                mImages.addAll(photos);
                notifyDataSetChanged();
            }
        }

        public void deleteImage(int position) {
            mImages.remove(position);
            notifyDataSetChanged();
        }

        /**
         * Returns the adapter's own list, so a result built from it holds the images left after
         * deletions.
         */
        public ArrayList<String> getList() {
            return mImages;
        }

        public String getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View fl = LayoutInflater.from(container.getContext()).inflate(R.layout.vw_image_item, container, false);
            if (position < 0 || position >= mImages.size()) {
                return fl;
            }
            PhotoView ivImage = (PhotoView) fl.findViewById(R.id.image_preview);
            ProgressBar pb = (ProgressBar) fl.findViewById(R.id.image_progress);
            pb.setVisibility(View.GONE);
            // A single tap ends the screen the same way back does, returning the current list.
            ivImage.setOnViewTapListener((view, x, y) -> {
                Intent data = new Intent();
                data.putStringArrayListExtra("imageList", getList());
                setResult(RESULT_OK, data);
                finish();
            });
            if (position < mImages.size()) {
                imageManager.ShowImage(mImages.get(position), ivImage);
            } else {
                ivImage.setImageResource(R.drawable.shape_default_image_bg);
            }
            container.addView(fl, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return fl;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            //防止notifyDataSetChanged()无法立即移除view
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by their own view, which is what instantiateItem returns.
            return arg0 == arg1;
        }

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_delete_bigimages_page;
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    /**
     * Closes the screen without setting a result when a String event tagged "9" is posted.
     */
    @Subscriber(tag = "9")
    public void onLogoutEvent(String msg) {
        finish();
    }

}
