/*
 * Lists the device's videos in a grid, newest first, and opens the cutter screen for a tapped
 * video that meets the minimum duration. getVideoInfos queries MediaStore on an IO thread in pages
 * of 50 and delivers each page on the main thread. Each non-empty page bumps the page number and
 * starts the next query, until a page comes back empty. In parallel, getConfig asks VideoPresenter
 * for the duration and content limits, and handleMessage writes them into the static TCConstants
 * fields that the click handler reads. The topic tag given through setData is passed to the
 * cutter.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.video.TCConfig;
import com.calratra.radiopeanut.mvp.modle.video.TopicTag;
import com.calratra.radiopeanut.mvp.presenter.VideoPresenter;
import com.calratra.radiopeanut.mvp.ui.tcvideo.TCConstants;
import com.calratra.radiopeanut.mvp.ui.tcvideo.activity.TCVideoCutterActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.adapter.TCChooseVideoAdapter;
import com.calratra.radiopeanut.mvp.ui.tcvideo.data.VideoInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class TCChooseVideoFragment extends SimpleFragment<VideoPresenter> {
    /**
     * Column holding the album or bucket id; the selection builder uses it to filter by bucket.
     */
    private static final String COLUMN_BUCKET_ID = MediaStore.MediaColumns.BUCKET_ID;

    @BindView(R.id.grid_view)
    GridView mGridView;

    private TCChooseVideoAdapter mAdapter;
    private TopicTag topicTag;
    private boolean mIsStop = false;

    /**
     * An empty public constructor lets the system recreate the fragment after a configuration
     * change or process restart.
     */
    public TCChooseVideoFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Wires the grid to a new adapter and handles taps; mAdapter must exist before the first video
     * page arrives in onNext.
     */
    public void initView() {
        mAdapter = new TCChooseVideoAdapter();
        mGridView.setAdapter(mAdapter);

        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            Tracker.onItemClick(parent, view, position, id);
            VideoInfo info = (VideoInfo) mAdapter.getItem(position);

            if (info != null) {
                // Limits not yet received or invalid: a non-positive max or negative min resets
                // both to the defaults. Only in this branch is the host activity finished after
                // the cutter launches.
                if (TCConstants.MAX_DURATION <= 0 || TCConstants.MIN_DURATION < 0) {
                    TCConstants.MAX_DURATION = TCConstants.DEFAULT_MAX_DURATION;
                    TCConstants.MIN_DURATION = TCConstants.DEFAULT_MIN_DURATION;
                    if (info.duration < TCConstants.MIN_DURATION) {
                        // MIN_DURATION is in milliseconds, so dividing by 1000 shows seconds in
                        // the toast; a default of 3000 would read as 3.
                        shortToast("视频时间不能小于" + TCConstants.DEFAULT_MIN_DURATION / 1000 + "秒");
                    } else {
                        TCVideoCutterActivity.launch(getContext(), info.path, topicTag);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                } else if (info.duration < TCConstants.MIN_DURATION) {
                    shortToast("视频时间不能小于" + TCConstants.MIN_DURATION / 1000 + "秒");
                } else {
                    TCVideoCutterActivity.launch(getContext(), info.path, topicTag);
                }
            }
        });
    }


    @Nullable
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dsp_choose_video, container, false);
    }


    @Override
    public void initData() {
        initView();
        getConfig();
    }

    private void getConfig() {
        CommonParam param = new CommonParam();
        LoginManager manager = LoginManager.getInstance();
        // The user id is added only for a valid login; otherwise the request goes without it.
        if (manager.isLoginValid()) {
            param.put("uid", manager.getUser().id);
        }
        // Creates the presenter if the base class has not supplied one yet, so getTCConfig always
        // has a receiver.
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        // Message.obtain(this) targets this fragment, so the result comes back through
        // handleMessage.
        mPresenter.getTCConfig(Message.obtain(this), param);
    }

    @Override
    public VideoPresenter obtainPresenter() {
        return new VideoPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
    }


    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void setData(@Nullable Object data) {
        // The cast means only a TopicTag or null may be passed; it is later handed unchanged to
        // TCVideoCutterActivity.
        topicTag = (TopicTag) data;
    }

    TCConfig tcConfig;

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            // The config reply carries a TCConfig; its durations are multiplied by 1000, so a
            // minDuration of 3 becomes 3000.
            case 1001:
                tcConfig = (TCConfig) message.obj;
                TCConstants.MAX_DURATION = tcConfig.maxDuratipn * 1000;
                TCConstants.MIN_DURATION = tcConfig.minDuration * 1000;
                TCConstants.MAX_CONTENT_LENGTH = tcConfig.maxContentLength;
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsStop = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first page load once the activity exists, since getVideoInfos needs it for
        // the ContentResolver.
        getVideoInfos();
    }

    /**
     * page is 1-based and pageSize rows are requested per query, so the offset is (page - 1) *
     * pageSize; page 3 starts at row 100.
     */
    private int page = 1;
    private int pageSize = 50;

    private void getVideoInfos() {
        // Without an attached activity there is no ContentResolver, so the load, and with it the
        // page chain, stops here.
        if (getActivity() == null) {
            return;
        }
        ContentResolver mContentResolver = getActivity().getContentResolver();
        Observable.create((ObservableEmitter<List<VideoInfo>> emitter) -> {
            List<VideoInfo> infos = new ArrayList<>();
            Cursor cursor;
            // When external storage is not mounted, nothing is emitted, so the adapter keeps its
            // current contents.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Uri mVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                //将所有视频按最新添加排序
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Bundle queryArgs = new Bundle();
                    queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, MediaStore.Video.Media.DATE_ADDED + " DESC");
                    queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, pageSize);
                    queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, (page - 1) * pageSize);
                    cursor = mContentResolver.query(mVideoUri, null, queryArgs, null);
                } else {
                    cursor = mContentResolver.query(mVideoUri, null, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC" + " limit " + pageSize + " offset " + ((page - 1) * pageSize));
                }

                // A null cursor ends the emitter without emitting, so onNext never runs for this
                // page.
                if (cursor == null) {
                    return;
                }
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    //视频文件大小
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    // Entries with a size under 10 bytes are treated as empty files and skipped.
                    if (size < 10) {
                        cursor.moveToNext();
                        continue;
                    }
                    //文件名
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    //路径
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    //时长
                    long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    //id
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));

                    //以下是获取的缩略图==================================
                    String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA,
                            MediaStore.Video.Thumbnails.VIDEO_ID};
                    String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
                    String[] selectionArgs = {id + ""};
                    Cursor thumbCursor = mContentResolver.query(
                            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, selection, selectionArgs,
                            null);
                    // Stays empty when the thumbnails table has no row for this video id.
                    String thum = "";
                    if (thumbCursor != null && thumbCursor.moveToFirst()) {
                        int filePathIdx = thumbCursor
                                .getColumnIndexOrThrow(
                                        MediaStore.Video.Thumbnails.DATA);
                        thum = thumbCursor.getString(filePathIdx);

                    }
                    // The thumbnail cursor is closed for each video whether or not a row was
                    // found, so cursors do not pile up over a page.
                    if (thumbCursor != null) {
                        thumbCursor.close();
                    }

                    VideoInfo info = new VideoInfo(id, path, name, thum, duration);
                    infos.add(info);

                    cursor.moveToNext();
                }
                cursor.close();
                emitter.onNext(infos);
            }

        }).subscribeOn(Schedulers.io())//子线程查询处理数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VideoInfo>>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                // Each page replaces this field, so onDestroy disposes only the
                                // most recent query.
                                TCChooseVideoFragment.this.disposable = disposable;
                            }

                            @Override
                            public void onNext(List<VideoInfo> list) {
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                // The first page replaces the adapter data and later pages append
                                // to it.
                                if (page == 1) {
                                    mAdapter.setVideoInfos(list);
                                } else {
                                    mAdapter.addVideoInfos(list);
                                }
                                // A non-empty page advances the page number and queries the next
                                // one, so all videos load in batches of 50 until a page comes back
                                // empty.
                                if (list != null && list.size() > 0) {
                                    page++;
                                    getVideoInfos();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });

    }

    Disposable disposable;

    @Override
    public void onDestroy() {
        // Stops delivery of a pending page so onNext does not touch the adapter after destruction.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Builds a selection of the form "(media_type=?<mediaType> AND <duration>) AND [bucket_id=?
     * AND ]<size>". The bucket clause is included only when bucketId is not -1, matching the
     * argument array from getSelectionArgsForPageSingleMediaType.
     */
    private static String getPageSelectionArgsForVideoOrAudioMediaCondition(long bucketId,
                                                                            String mediaTypeCondition,
                                                                            String durationCondition,
                                                                            String sizeCondition) {
        StringBuilder selection = new StringBuilder();
        selection.append("(");
        selection.append(FileColumns.MEDIA_TYPE);
        selection.append("=?").append(mediaTypeCondition);
        selection.append(" AND ");
        selection.append(durationCondition);
        selection.append(") AND ");

        // bucketId is valid
        if (bucketId != -1L) {
            selection.append(COLUMN_BUCKET_ID).append("=?").append(" AND ");
        }
        selection.append(sizeCondition);

        return selection.toString();
    }

    private String getPageSelection(long id) {
        // Passes the bucket id with all three extra conditions left empty.
        return getPageSelectionArgsForVideoOrAudioMediaCondition(id, "", "", "");
    }

    private static String[] getSelectionArgsForPageSingleMediaType(long bucketId) {
        final String[] selectionArgs;
        // With bucketId -1 only the media-type placeholder is used, so one argument is returned;
        // otherwise a second argument fills the bucket placeholder.
        if (bucketId == -1L) {
            selectionArgs = new String[]{
                    String.valueOf(FileColumns.MEDIA_TYPE_VIDEO),
            };
        } else {
            selectionArgs = new String[]{
                    String.valueOf(FileColumns.MEDIA_TYPE_VIDEO),
                    toString(bucketId),
            };
        }

        return selectionArgs;
    }

    /**
     * Returns "" instead of throwing when toString fails, including for null input, where the
     * NullPointerException is caught.
     */
    public static String toString(Object cs) {
        String str = "";
        try {
            str = cs.toString();
        } catch (Exception e) {
            return str;
        }
        return str;
    }

    public static Bundle createQueryArgsBundle(String selection, String[] selectionArgs, int limit, int offset) {
        Bundle queryArgs = new Bundle();
        // Below Android O the bundle is returned empty. From O the selection, its arguments and a
        // newest-id-first order are set, and from R the limit string is added; limit 50 with
        // offset 100 gives "50 offset 100".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, FileColumns._ID + " DESC");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_LIMIT, limit + " offset " + offset);
            }
        }
        return queryArgs;
    }
}
