/*
 * Shows a large preview of one image from a supplied list and a horizontal strip of all of them.
 * Tapping a strip item changes the preview, and the confirm button reports the chosen path through
 * IChooseBitmapListener. The host must call setImagePath before the view is created, because
 * onCreateView loads the first path into the preview and hands the list to the adapter. mCover
 * holds the current choice and is shared by the adapter callback, the initial load and the confirm
 * handler. MyDecoration draws a marker bitmap, decoded in onActivityCreated, over whichever strip
 * child is selected.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.tcvideo.adapter.TCChooseImageVideoCoverAdapter;

import java.io.File;
import java.util.List;

import me.jessyan.art.utils.PixelUtil;

public class TCChooseImageVideoCoverFragment extends Fragment {
    @BindView(R.id.btn_confirm)
    View mConfirm;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.image_view)
    ImageView mImageView;

    private List<String> mImagePath;
    private IChooseBitmapListener mListener;
    /**
     * Path of the image currently shown in the preview and sent on confirm; it starts as the first
     * entry of the list.
     */
    private String mCover;
    private TCChooseImageVideoCoverAdapter mAdapter;
    /**
     * Marker image drawn by MyDecoration over the selected strip item; it is null until
     * onActivityCreated runs.
     */
    private Bitmap mBitmap;

    public interface IChooseBitmapListener {
        void onCoverSelected(String path);
    }

    /**
     * Callback the adapter uses to report a tapped item's path and position back to this fragment.
     */
    public interface OnBitmapSelectedListener {
        void onBitmapSelected(String path, int position);
    }

    public void setListener(IChooseBitmapListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The first entry becomes the initial cover, so an empty list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    public void setImagePath(List<String> selectList) {
        this.mImagePath = selectList;
        mCover = selectList.get(0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.choose_cover_selected);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tc_choose_cover, container, false);
        ButterKnife.bind(this, view);
        mAdapter = new TCChooseImageVideoCoverAdapter(new OnBitmapSelectedListener() {
            @Override
            public void onBitmapSelected(String path, int position) {
                // A tap changes the cover only when a cover was already set; otherwise the tap is
                // ignored and the preview is left unchanged.
                if (mCover != null) {
                    mCover = path;
                    Glide.with(TCChooseImageVideoCoverFragment.this).load(new File(mCover)).apply(new RequestOptions().fitCenter()).into(mImageView);
                }

            }
        });

        // Shows the initial cover as soon as the view exists; fitCenter scales the whole image to
        // fit inside the ImageView.
        if (mCover != null) {
            Glide.with(this).load(new File(mCover)).apply(new RequestOptions().fitCenter()).into(mImageView);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new MyDecoration());

        mConfirm.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Sends whatever mCover holds at click time, so the last strip tap before confirm
            // wins.
            mListener.onCoverSelected(mCover);
        });

        mAdapter.setImages(mImagePath);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The lifecycle and visibility overrides forward each event to the applog Tracker before
        // calling the normal Fragment behaviour.
        Tracker.onHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        Tracker.onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        Tracker.onResume(this);
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Tracker.setUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * onDrawOver runs after the children are drawn, so the marker is painted on top of the
     * selected item.
     */
    private class MyDecoration extends RecyclerView.ItemDecoration {
        private Paint paint = new Paint();

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDrawOver(c, parent, state);

            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                if (child.isSelected()) {
                    // The source rectangle is the whole marker bitmap, so the bitmap is scaled to
                    // fit the destination rectangle.
                    Rect src = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
                    // The marker starts dp2px(4) left of the child, is dp2px(68) wide, and spans
                    // the child's full height; if those give 8 and 136, a child at left 100 gets a
                    // marker from 92 to 228.
                    RectF dst = new RectF(child.getLeft() - PixelUtil.dp2px(4.0F), child.getTop(), child.getLeft() - PixelUtil.dp2px(4.0F) + PixelUtil.dp2px(68.0F), child.getBottom());
                    c.drawBitmap(mBitmap, src, dst, paint);
                }
            }
        }


    }
}
