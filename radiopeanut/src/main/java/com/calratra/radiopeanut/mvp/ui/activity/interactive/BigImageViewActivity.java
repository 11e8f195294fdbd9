/*
 * Full-screen pager for a list of image URLs that launch passes in intent extras. parseIntent
 * reads and checks those extras before initView builds the pager, and the activity finishes if
 * there is no list. Each page loads its image with Glide into a zoomable PhotoView behind a
 * progress bar, and tapping the image closes the screen. A label shows the current position as
 * "n/total". When the save flag is set, the current image is fetched as a bitmap on a background
 * thread and written through FileUtil after the storage permission is granted.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bytedance.applog.tracker.Tracker;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.util.FileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PermissionUtil;
import me.jessyan.art.utils.RxPermissions;
import me.jessyan.art.utils.rxerrorhandler.core.RxErrorHandler;

/**
 * @description: 查看原图
 **/
public class BigImageViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tv_position_num)
    TextView mPositionTxt;

    //保存
    @BindView(R.id.downLayout)
    LinearLayout mSaveView;

    @BindView(R.id.saveImg)
    ImageView mSaveImg;
    /**
     * Taken from the app component and handed to the permission request so that its errors go
     * through the shared handler.
     */
    RxErrorHandler rxErrorHandler;

    private TouchImageAdapter mAdapter;

    private ArrayList<String> mImageList;
    /**
     * Page to open first; it is read from the extras with a default of 0.
     */
    private int mImageListIndex;
    private boolean isSave;

    /**
     * Opens the viewer without the save option.
     */
    public static void launch(Context context, ArrayList<String> imageList, int imageIndex) {
        launch(context, imageList, imageIndex, false);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Light status bar icons over the dark viewer, plus a transparent navigation bar.
        mImmersionBar.statusBarDarkFont(false)
                .navigationBarColor(R.color.transparent)
                .navigationBarDarkIcon(true).init();
    }

    /**
     * 浏览图片
     *
     * @param context
     * @param imageList 图片链接
     * @param imageIndex 图片序号
     * @param save 是否能保存图片
     */
    public static void launch(Context context, ArrayList<String> imageList, int imageIndex, boolean save) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageArray", imageList);
        bundle.putInt("imageArrayIndex", imageIndex);
        bundle.putBoolean("save", save);

        Intent intent = new Intent(context, BigImageViewActivity.class);
        // NEW_TASK lets a caller start the viewer from a non-activity Context, and
        // REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // parseIntent must run first because initView reads mImageList and mImageListIndex.
        if (parseIntent()) {
            //获取接口错误处理
            rxErrorHandler = ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler();
            //初始化View
            initView();
        } else {
            finish();
        }
    }

    private void initView() {
        if (isSave) {//可以保存图片
            mSaveView.setVisibility(View.VISIBLE);
            mSaveImg.setColorFilter(Color.parseColor("#999999"));

            // This listener reports the click to Tracker and then saves.
            mSaveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    saveImage();
                }
            });
        }

        // Created empty and then filled with setImages, which copies the list and notifies the
        // pager.
        mAdapter = new TouchImageAdapter(null);
        mAdapter.setImages(mImageList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mImageListIndex);
        mViewPager.setOnPageChangeListener(this);
        // Keeps every page alive off screen; with a single image the limit is 0, which ViewPager
        // raises to its minimum of 1.
        mViewPager.setOffscreenPageLimit(mImageList.size() - 1);
        mPositionTxt.setTextColor(getResources().getColor(R.color.white));
        // For index 2 of 5 this shows "3/5".
        updatePositionText((mImageListIndex + 1) + "" + "/" + mImageList.size());

    }

    /**
     * Returns false when there are no extras or the URL list is missing or empty; initData then
     * finishes the activity.
     */
    private boolean parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return false;
        }

        mImageList = bundle.getStringArrayList("imageArray");
        if (mImageList == null || mImageList.size() == 0) {
            return false;
        }

        mImageListIndex = bundle.getInt("imageArrayIndex", 0);
        isSave = bundle.getBoolean("save", false);

        return true;
    }

    /**
     * Supplies the layout id to the base class; this overload is separate from the private
     * initView that sets up the pager.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_bigimages_view;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Converts the zero-based page to a one-based label, so page 0 of 4 reads "1/4".
        updatePositionText((position + 1) + "" + "/" + mImageList.size());

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private void updatePositionText(String text) {
        // Every caller includes a '/', which the spans need as their end index.
        int index = text.indexOf('/');

        SpannableString ss = new SpannableString(text);
        // For "12/15" the slash is at index 2, so only "12" is drawn at 18dp in the main app color
        // and "/15" keeps the TextView's style.
        ss.setSpan(new AbsoluteSizeSpan(18, true), 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_main_color)), 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mPositionTxt.setText(ss);
    }

    @OnClick(R.id.downLayout)
    public void saveImage() {
        // The page is captured at tap time, so swiping while the permission dialog is open does
        // not change which image gets saved.
        int position = mViewPager.getCurrentItem();
        //url 已经转化为String
        if (TextUtils.isEmpty(mImageList.get(position))) {
            shortToast("保存失败");
            return;
        }

        // With the permission already granted, saving starts at once; otherwise only a grant from
        // the request continues to save, and a refusal shows nothing.
        if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            save(position);
        } else {
            PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
                @Override
                public void onRequestPermissionSuccess() {
                    save(position);
                }

                @Override
                public void onRequestPermissionFailure(List<String> permissions) {

                }

                @Override
                public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {

                }
            }, new RxPermissions(this), rxErrorHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 保存图片
     */
    private void save(int position) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // submit() returns a future that is resolved with a blocking get(), which is why
                // this runs on its own thread; the application context keeps the load from being
                // tied to this activity.
                final FutureTarget<Bitmap> target = Glide.with(BaseApplication.getInstance())
                        .asBitmap()
                        .load(mImageList.get(position))
                        .submit();
                try {
                    // The URL is passed along with the bitmap, and an empty returned string is
                    // treated as a failed save.
                    String finalS = FileUtil.saveImage(target.get(), mImageList.get(position).toString());

                    // Toasts must be shown on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(finalS)) {
                                shortToast("保存成功");
                            } else {
                                shortToast("保存失败");
                            }
                        }
                    });


                } catch (InterruptedException e) {
                    // An interrupted or failed download is only logged, so no toast appears in
                    // that case.
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Pager adapter that keeps its own copy of the URL list and returns each page's root view as
     * its key object.
     */
    class TouchImageAdapter extends PagerAdapter {
        private List<String> mImages = new ArrayList<>();

        TouchImageAdapter(ArrayList<String> images) {
            setImages(images);
        }

        public void setImages(List<String> images) {
            // A null list leaves the adapter empty instead of failing.
            mImages.clear();
            if (images != null) {
                mImages.addAll(images);
            }

            notifyDataSetChanged();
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
            // Inflated without attaching so that the view can be added below with explicit
            // full-size layout parameters.
            View imageLayout = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.pager_item_image, container, false);

            if (position < 0 || position >= mImages.size()) {
                // An out-of-range position returns a view that is never added to the container.
                return imageLayout;
            }

            final PhotoView image = imageLayout.findViewById(R.id.image_preview);
            final ProgressBar progressBar = imageLayout.findViewById(R.id.load_progress);

            progressBar.setVisibility(View.VISIBLE);
            image.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // A tap on the image closes the viewer.
                    BigImageViewActivity.this.finish();
                }
            });

            if (position < mImages.size()) {
                // The memory cache is skipped and transformations are turned off so the picture is
                // shown at its own size and shape, with a black placeholder until it loads.
                Glide.with(BigImageViewActivity.this)
                        .load(mImages.get(position))
                        .apply(new RequestOptions()
                                .dontAnimate()
                                .skipMemoryCache(true)
                                .placeholder(R.color.black)
                                .dontTransform()
                                .error(R.drawable.shape_default_image_bg))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                image.setImageResource(R.drawable.shape_default_image_bg);
                                // Returning false lets Glide carry on with its own error drawable
                                // handling after the progress bar is hidden.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                // Returning false lets Glide set the loaded drawable into the view
                                // itself.
                                return false;
                            }
                        }).into(image);
            } else {
                image.setImageResource(R.drawable.shape_default_image_bg);
            }

            container.addView(imageLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }
    }

    @Override
    public IPresenter obtainPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    public void showMessage(String message) {
    }

}
