/*
 * Shows a post's images in one of several prebuilt layouts chosen by count: one image (with a play
 * icon when marked as video), two side by side, a four-image block, or a grid for three or five
 * and more. Callers set the data with setImages and setVideo, then call update. update hides every
 * layout except the chosen one and loads the URLs through ImageManager. Item clicks from the fixed
 * two- and four-image layouts and from the grid all go to one listener with the image index, while
 * setOnClickListener only reaches the single image.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.ImageManager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;

public class ZhiboContentImagesView extends LinearLayout {
    @BindView(R.id.rl_single_layout)
    RelativeLayout mSingleLayout;
    @BindView(R.id.single_image)
    ImageView mSingleImage;
    @BindView(R.id.image_grid)
    LinearLayoutGridView mScrollGridView;

    @BindView(R.id.ll_two_images)
    View mTwoImagesLayout;
    @BindView(R.id.image1)
    ImageView mImage1;
    @BindView(R.id.image2)
    ImageView mImage2;
    @BindView(R.id.imgLayout)
    View imgLayout;

    @BindView(R.id.mutilLayout)
    View mutilLayout;

    @BindView(R.id.ll_four_image)
    LinearLayout mFourImagesLayout;
    @BindView(R.id.image41)
    ImageView mImage41;
    @BindView(R.id.image42)
    ImageView mImage42;
    @BindView(R.id.image43)
    ImageView mImage43;
    @BindView(R.id.image44)
    ImageView mImage44;

    @BindView(R.id.iv_play_icon_white)
    ImageView mPlayIcon;
    /**
     * Horizontal space subtracted from the screen width before halving it into the height of the
     * two-image row.
     */
    int dividerW = PixelUtil.dp2px(85);
    private Context mContext;
    /**
     * Created in init and afterwards only cleared and refilled, so it is not null after
     * construction.
     */
    ArrayList<String> images;

    /**
     * Only read when exactly one image is shown.
     */
    public boolean isVideo;

    ImageManager imageManager;
    LinearLayoutGridView.OnItemClickListener mOnItemClickListener;


    public ZhiboContentImagesView(Context context) {
        super(context);
        init(context);
    }

    public ZhiboContentImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZhiboContentImagesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Copies the elements, so later changes to the caller's list are not seen; null or empty input
     * leaves the list empty. Nothing is redrawn until update runs.
     */
    public void setImages(List<String> mImages) {
        images.clear();
        if (mImages != null && mImages.size() > 0)
            images.addAll(mImages);

    }



    public void setVideo(boolean video) {
        this.isVideo = video;
    }

    public void update() {
        // With no images it returns without changing visibility, so the last layout shown stays on
        // screen.
        if (images == null || images.size() == 0)
            return;

        // Counts 3, 5 and above go to the grid; only 1, 2 and 4 have dedicated layouts.
        switch (images.size()) {
            case 1:
                if (!isVideo) {
                    showSingleImageView();
                } else {
                    showVideoSingleImageView();
                }
                break;
            case 2:
                showTwoImagesView();
                break;
            case 4:
                showFourImagesView();
                break;
            default:
                showMultipleImageView();
                break;//这个一不写默认就应该是多个图片的
        }
    }

    private void init(Context context) {
        mContext = context;
        imageManager = new ImageManager(BaseApplication.getInstance());
        // Inflated with attachToRoot true, so the layout's views are added under this LinearLayout
        // before ButterKnife binds the fields.
        View view = LayoutInflater.from(mContext).inflate(R.layout.vw_multiple_images, this, true);
        ButterKnife.bind(this, view);
        images = new ArrayList<>();
    }

    private void showSingleImageView() {
        mSingleLayout.setVisibility(View.VISIBLE);
        mPlayIcon.setVisibility(View.GONE);
        mTwoImagesLayout.setVisibility(View.GONE);
        mScrollGridView.setVisibility(View.GONE);
        mutilLayout.setVisibility(View.GONE);
        mFourImagesLayout.setVisibility(View.GONE);
        // An empty URL shows the black color resource instead of loading an image.
        if(TextUtils.isEmpty(images.get(0))){
            mSingleImage.setImageResource(R.color.text_black);
        }else {
            imageManager.ShowImage(images.get(0), 4, mSingleImage);
        }
    }

    private void showVideoSingleImageView() {
        mSingleLayout.setVisibility(View.VISIBLE);
        mPlayIcon.setVisibility(View.VISIBLE);
        mTwoImagesLayout.setVisibility(View.GONE);
        mScrollGridView.setVisibility(View.GONE);
        mutilLayout.setVisibility(View.GONE);
        mFourImagesLayout.setVisibility(View.GONE);
        // This path skips the empty-URL check and passes a drawable resource to ImageManager as an
        // extra argument.
        imageManager.ShowImage(images.get(0), mSingleImage, R.drawable.shape_default_image_bg);
    }

    private void showTwoImagesView() {
        mSingleLayout.setVisibility(View.GONE);
        mTwoImagesLayout.setVisibility(View.VISIBLE);
        mScrollGridView.setVisibility(View.GONE);
        mutilLayout.setVisibility(View.GONE);
        mFourImagesLayout.setVisibility(View.GONE);
        // For example, a 1080 px wide screen with dividerW of 255 px gives a row height of (1080 -
        // 255) / 2 = 412 px. The cast requires imgLayout's parent to be a FrameLayout.
        int h = (PixelUtil.getScreenWidth(mContext) - dividerW) / 2;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imgLayout.getLayoutParams();
        layoutParams.height = h;
        imgLayout.setLayoutParams(layoutParams);
        imageManager.ShowImage(images.get(0), 4, mImage1);
        imageManager.ShowImage(images.get(1), 4, mImage2);
        // The listener reads mOnItemClickListener at click time, so a listener set after update is
        // still used. The parent and view arguments are null, so handlers can rely only on the
        // index.
        mImage1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
        Tracker.onClick(v);
                    if(mOnItemClickListener!=null)
                        mOnItemClickListener.onItemClick(null,null,0);
            }
        });
        mImage2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
        Tracker.onClick(v);
                if(mOnItemClickListener!=null)
                    mOnItemClickListener.onItemClick(null,null,1);
            }
        });
    }

    private void showFourImagesView() {
        mSingleLayout.setVisibility(View.GONE);
        mTwoImagesLayout.setVisibility(View.GONE);
        mScrollGridView.setVisibility(View.GONE);
        mutilLayout.setVisibility(View.GONE);
        mFourImagesLayout.setVisibility(View.VISIBLE);
        imageManager.ShowImage(images.get(0), 4, mImage41);
        imageManager.ShowImage(images.get(1), 4, mImage42);
        imageManager.ShowImage(images.get(2), 4, mImage43);
        imageManager.ShowImage(images.get(3), 4, mImage44);

        mImage41.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
        Tracker.onClick(v);
                if(mOnItemClickListener!=null)
                    mOnItemClickListener.onItemClick(null,null,0);
            }
        });
        mImage42.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
        Tracker.onClick(v);
                if(mOnItemClickListener!=null)
                    mOnItemClickListener.onItemClick(null,null,1);
            }
        });
        mImage43.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
        Tracker.onClick(v);
                if(mOnItemClickListener!=null)
                    mOnItemClickListener.onItemClick(null,null,2);
            }
        });
        mImage44.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
        Tracker.onClick(v);
                if(mOnItemClickListener!=null)
                    mOnItemClickListener.onItemClick(null,null,3);
            }
        });
    }

    private void showMultipleImageView() {
        mSingleLayout.setVisibility(View.GONE);
        mTwoImagesLayout.setVisibility(View.GONE);
        mScrollGridView.setVisibility(View.VISIBLE);
        mutilLayout.setVisibility(View.VISIBLE);
        mFourImagesLayout.setVisibility(View.GONE);
        // Each call builds a new adapter that snapshots the current images.
        ImageAdapter adapter = new ImageAdapter();
        mScrollGridView.setAdapter(adapter);
    }

    /**
     * Stored for the fixed layouts and also given to the grid, so one listener serves every mode.
     */
    public void setOnItemClickListener(LinearLayoutGridView.OnItemClickListener onItemClickListener) {
        mScrollGridView.setOnItemClickListener(onItemClickListener);
        mOnItemClickListener=onItemClickListener;

    }
    /**
     * Forwards to the single image instead of calling super, so the listener never receives clicks
     * on this view itself or on the other layouts.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mSingleImage.setOnClickListener(l);
    }
    /**
     * Only the grid is enabled or disabled; the fixed layouts' image listeners are not affected.
     */
    public void setTouchEnable(boolean bool) {
        mScrollGridView.setEnabled(bool);
    }
    /**
     * Works on its own copy made at construction, so a later setImages does not change a grid
     * already shown until update makes a new adapter.
     */
    class ImageAdapter extends BaseAdapter {
        List<String> datas;

        public ImageAdapter() {
            datas = new ArrayList<>();
            datas.addAll(images);
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public String getItem(int position) {
            // Out-of-range positions return null rather than throwing.
            if (position < datas.size())
                return datas.get(position);
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row is reused only if it carries a ViewHolder tag; otherwise a new row is
            // inflated and tagged, so findViewById runs once per row.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.vw_images_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            imageManager.ShowImage(datas.get(position), 4, holder.imageView);
            return convertView;
        }

        class ViewHolder {
            ImageView imageView;

            public ViewHolder(View v) {
                imageView = (ImageView) v.findViewById(R.id.item_image);
            }
        }
    }
}
