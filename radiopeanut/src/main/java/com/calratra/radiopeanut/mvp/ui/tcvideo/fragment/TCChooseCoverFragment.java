/*
 * Shows a horizontal strip of candidate bitmaps, a large preview of the current cover and a
 * confirm button that hands that cover to the IChooseBitmapListener. Bitmaps may arrive through
 * setBitmaps before or after the view exists: they are kept in mBitmaps and mCover and applied in
 * onCreateView, or pushed straight to the adapter once it exists. Picking an item in the adapter
 * replaces mCover and the preview. In onActivityCreated a recoloured copy of a resource image is
 * built into mBitmap, which MyDecoration draws over the selected item.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.tcvideo.adapter.TCChooseCoverAdapter;

import java.util.List;

import me.jessyan.art.utils.PixelUtil;

public class TCChooseCoverFragment extends Fragment {

    @BindView(R.id.btn_confirm)
    View mConfirm;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.image_view)
    ImageView mImageView;

    private Bitmap mCover = null;
    private List<Bitmap> mBitmaps;
    private TCChooseCoverAdapter mAdapter;
    /**
     * Receives the cover on confirm; it must be set through setListener before the confirm button
     * is tapped, because the click handler calls it without a null check.
     */
    private IChooseBitmapListener mListener;
    private Bitmap mBitmap;

    public void setListener(IChooseBitmapListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Draws the resource onto a blank bitmap of the same size through an SRC_IN filter, so
        // each pixel keeps its alpha but takes the colour 0xFFFFAF00; the shape is kept and only
        // the colour changes.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.choose_cover_selected);
        mBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(mBitmap);
        Paint paint = new Paint();
        ColorFilter colorFilter = new PorterDuffColorFilter(0xFFFFAF00, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(colorFilter);
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tc_choose_cover, container, false);
        ButterKnife.bind(this, view);
        // The adapter's callback ignores a null bitmap and the index; a non-null one becomes
        // mCover and is shown in the preview right away.
        mAdapter = new TCChooseCoverAdapter(new OnBitmapSelectedListener() {
            @Override
            public void onBitmapSelected(Bitmap b, int index) {
                if (b != null) {
                    mCover = b;
                    mImageView.setImageBitmap(b);
                }
            }
        });
        // When the view is rebuilt, a cover chosen earlier is shown again instead of an empty
        // preview.
        if (mCover != null) {
            mImageView.setImageBitmap(mCover);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new MyDecoration());
        mConfirm.setOnClickListener(view1 -> {
            Tracker.onClick(view1);
            // Sends mCover as it stands, which is still null if no bitmaps were ever supplied.
            mListener.onBitmapSelected(mCover);
        });
        // Bitmaps that arrived before the view existed are handed to the new adapter here.
        if (mBitmaps != null) {
            mAdapter.setBitmaps(mBitmaps);
        }
        return view;
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        // A null or empty list is ignored, so the current strip and cover stay as they were.
        if (bitmaps == null || bitmaps.isEmpty()) return;
        mBitmaps = bitmaps;
        // Only the first delivery sets a default cover (the first bitmap); later lists never
        // override a cover that is already set.
        if (mCover == null) {
            mCover = bitmaps.get(0);
            if (mImageView != null) {
                mImageView.setImageBitmap(mCover);
            }
        }
        if (mAdapter != null) {
            // While the RecyclerView is in a layout pass, the adapter update is posted 100 ms
            // later so the data does not change mid-layout.
            if (mRecyclerView.isComputingLayout()) {
                mRecyclerView.postDelayed(() -> mAdapter.setBitmaps(bitmaps), 100);
            } else {
                mAdapter.setBitmaps(bitmaps);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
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
     * Marks the selected item by drawing mBitmap over it after the children are drawn. It depends
     * on mBitmap being built in onActivityCreated before the first draw.
     */
    private class MyDecoration extends RecyclerView.ItemDecoration{

        private Paint paint = new Paint();

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            int childCount = parent.getChildCount();
            for(int i=0;i<childCount;i++){
                View child = parent.getChildAt(i);
                // Only children whose selected state is set get the overlay; the whole source
                // bitmap is stretched into the destination rect.
                if(child.isSelected()){

                    Rect src = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
                    // The rect starts dp2px(4) left of the child, is dp2px(68) wide and spans the
                    // child's full height; for example, with dp2px returning 8 and 136 and a child
                    // left of 100, it covers x from 92 to 228.
                    RectF dest = new RectF(child.getLeft() - PixelUtil.dp2px(4.0F), child.getTop(), child.getLeft() - PixelUtil.dp2px(4.0F) + PixelUtil.dp2px(68.0F), child.getBottom());
                    c.drawBitmap(mBitmap, src, dest, paint);
                }
            }
        }
    }

    /**
     * Per-item selection callback between the adapter and this fragment.
     */
    public interface OnBitmapSelectedListener{
        void onBitmapSelected(Bitmap bitmap, int index);
    }

    /**
     * Outward callback that receives only the final cover, on confirm.
     */
    public interface IChooseBitmapListener{
        void onBitmapSelected(Bitmap bitmap);
    }

}
