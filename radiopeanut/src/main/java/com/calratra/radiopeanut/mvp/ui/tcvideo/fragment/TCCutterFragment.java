/*
 * Cutting screen that builds its state from the shared TCVideoEditerWrapper singleton once the
 * view exists: it takes the editor and video duration from the wrapper, fills a screen-wide
 * thumbnail strip, and adds a range slider that starts on the whole video. Dragging the progress
 * strip previews frames through the host activity, and slider changes go to both the editor and
 * the wrapper, so other screens can read the chosen range. The host activity must be a
 * TCVideoEditerActivity, because the seek and confirm handlers cast to it.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.fragment;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.tcvideo.TCVideoEditerWrapper;
import com.calratra.radiopeanut.mvp.ui.tcvideo.VideoProgressController;
import com.calratra.radiopeanut.mvp.ui.tcvideo.activity.TCVideoEditerActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.widget.RangeSliderViewContainer;
import com.calratra.radiopeanut.mvp.ui.tcvideo.widget.VideoProgressView;
import com.tencent.ugc.TXVideoEditer;

import java.util.List;

/**
 * 裁剪预览
 */
public class TCCutterFragment extends Fragment {
    /**
     * Cutting screen: a thumbnail strip with a range slider whose selected range is pushed to the
     * editor and the shared wrapper.
     */
    private static final String TAG = "TCCuterFragment";

    /**
     * Set in onViewCreated; it supplies the editor, the video info and cached thumbnails, and
     * receives the chosen cut range.
     */
    private TCVideoEditerWrapper wrapper;
    /**
     * Taken from the wrapper and cleared in onDestroy, so the duration listener checks it for null
     * before use.
     */
    private TXVideoEditer mTXVideoEditer;

    private RangeSliderViewContainer mCutterRangeSliderView;
    private VideoProgressView mVideoProgressView;
    private VideoProgressController mVideoProgressController;
    /**
     * Read from the wrapper's video info; it sets both the progress controller's length and the
     * slider's full range.
     */
    private long mVideoDuration;

    private TextView mTvTip;

    /**
     * Created in initViews; mThumbnailListener posts through it, so it has to exist before any
     * thumbnail is delivered.
     */
    private Handler mMainHandler;

    /**
     * A seek in progress and a finished seek both preview the same frame, so the preview follows
     * the finger and settles on the release position.
     */
    private VideoProgressController.VideoProgressSeekListener mVideoProgressSeekListener = new VideoProgressController.VideoProgressSeekListener() {
        @Override
        public void onVideoProgressSeek(long currentTimeMs) {
            ((TCVideoEditerActivity) getActivity()).previewAtTime(currentTimeMs);
        }

        @Override
        public void onVideoProgressSeekFinish(long currentTimeMs) {
            ((TCVideoEditerActivity) getActivity()).previewAtTime(currentTimeMs);
        }
    };

    /**
     * Becomes true when the thumbnail with index 5 arrives; nothing in this class resets it.
     */
    private boolean mLoadThumbnailSucc = false;

    /**
     * Thumbnails are stored in the shared wrapper and added to the view on the main thread, since
     * this callback may come from another thread.
     */
    private TXVideoEditer.TXThumbnailListener mThumbnailListener = new TXVideoEditer.TXThumbnailListener() {
        @Override
        public void onThumbnail(int index, long timeMs, final Bitmap bitmap) {
            // Cached by timeMs before the view is updated, so a recreated view can restore the
            // strip through getAllThumbnails.
            TCVideoEditerWrapper.getInstance().addThumbnailBitmap(timeMs, bitmap);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mVideoProgressView.addThumbnail(bitmap);

                }
            });
            // 缩略图加载完成
            if (index == 5) {
                mLoadThumbnailSucc = true;
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cutter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wrapper = TCVideoEditerWrapper.getInstance();

        mTXVideoEditer = wrapper.getEditer();
        // Requires the wrapper to already hold video info; the duration bounds the slider and
        // progress controller.
        mVideoDuration = wrapper.getTXVideoInfo().duration;

        initViews(view);
    }

    private void initViews(View view) {
        // Bound to the main looper, so posted work runs on the UI thread whichever thread calls
        // post.
        mMainHandler = new Handler(Looper.getMainLooper());

        mTvTip = view.findViewById(R.id.cutter_tv_tip);

        mVideoProgressView = view.findViewById(R.id.editer_video_progress_view);

        // Confirming only hands control back to the activity; the slider listener has already
        // pushed the range to the editor and wrapper.
        view.findViewById(R.id.cutOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                ((TCVideoEditerActivity) getActivity()).showChoose();
            }
        });

        // Order matters: initRangeSlider passes mVideoProgressController to the slider and
        // registers the slider with it, so the controller must be built first.
        initVideoProgressLayout();
        initRangeSlider();
    }

    private void initVideoProgressLayout() {
        Point point = new Point();
        // The display width in pixels becomes the progress display width, so the strip spans the
        // whole screen.
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        int screenShotWidth = point.x;
        // Reuses thumbnails already held by the wrapper so a recreated view shows them without
        // regenerating.
        List<Bitmap> list = wrapper.getAllThumbnails();
        mVideoProgressView.setThumbnailData();

        // The null and size checks mean a first visit, with no cached thumbnails, adds nothing.
        if (list != null && list.size() > 0)
            mVideoProgressView.addAllThumbnail(list);

        mVideoProgressController = new VideoProgressController(mVideoDuration);
        mVideoProgressController.setVideoProgressView(mVideoProgressView);
        // 设置缩略图控件宽度
        mVideoProgressController.setThumbnailPicListDisplayWidth(mVideoProgressView.getThumbnailCount());
        mVideoProgressController.setVideoProgressSeekListener(mVideoProgressSeekListener);
        mVideoProgressController.setVideoProgressDisplayWidth(screenShotWidth);
    }


    private void initRangeSlider() {
        mCutterRangeSliderView = new RangeSliderViewContainer(getActivity());
        // The slider starts selecting the whole video.
        mCutterRangeSliderView.init(mVideoProgressController, 0L, mVideoDuration, mVideoDuration);
        mCutterRangeSliderView.setDurationChangeListener(mOnDurationChangeListener);
        mVideoProgressController.addRangeSliderView(mCutterRangeSliderView);

    }

    private RangeSliderViewContainer.OnDurationChangeListener mOnDurationChangeListener = new RangeSliderViewContainer.OnDurationChangeListener() {
        @Override
        public void onDurationChange(long startTime, long endTime) {
            // The editor is null after onDestroy, so late slider changes only update the wrapper.
            if (mTXVideoEditer != null) {
                // Sets the editor's cut range straight away, so later previews and processing use
                // the new bounds.
                mTXVideoEditer.setCutFromTime(startTime, endTime);
            }
            // Always stored in the wrapper, even after the editor reference is cleared, so the
            // last chosen range is kept.
            wrapper.setCutterStartTime(startTime, endTime);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference makes later slider callbacks skip the editor and only update the
        // wrapper.
        mTXVideoEditer = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each lifecycle and visibility hook reports to Tracker before calling the superclass.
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
}
