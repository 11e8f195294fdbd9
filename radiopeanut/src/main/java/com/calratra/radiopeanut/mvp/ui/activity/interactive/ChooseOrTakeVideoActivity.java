/*
 * Lets the user pick a local video whose length falls within a duration window, or, when recording
 * is allowed, open a recorder through the first grid cell. The caller's extras set the window and
 * the record flag in initData. initView then wires the grid and back button and asks
 * PermissionHelper for video access before getVideoInfos runs. getVideoInfos queries MediaStore on
 * an IO thread, looks up a thumbnail for each row and hands the list to the adapter on the main
 * thread. A valid pick returns its path, duration and an orientation flag through setResult.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.modle.interaction.VideoInfo;
import com.calratra.radiopeanut.mvp.ui.adapter.ChooseOrTakeVideoAdapter;
import com.calratra.radiopeanut.util.PermissionHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Unit;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;

/**
 * Description: 选择视频页面
 */
public class ChooseOrTakeVideoActivity extends BaseActivity {
    /**
     * Bound by the generated ChooseOrTakeVideoActivity_ViewBinding before initData runs; initView
     * reads it without a null check.
     */
    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.back_container)
    View mBack;

    /**
     * Created in initView; the grid's click handler and the loader's onNext both read it, so
     * initView must run before either.
     */
    private ChooseOrTakeVideoAdapter mAdapter;

    /**
     * Milliseconds. The field is static and reassigned in initData, so a value read on one launch
     * becomes the fallback for a later launch that omits the extra.
     */
    private static int MAX_DURATION = 15 * 1000;
    private static int MIN_DURATION = 3 * 1000;
    private static final int REQUEST_CODE_TAKE_VIDEO = 0x110;
    private static final String KEY_MAX_DURATION = "MAX_DURATION";
    private static final String KEY_MIN_DURATION = "MIN_DURATION";
    /**
     * Read from the "canrecord" extra; when true, grid position 0 opens the recorder instead of a
     * video.
     */
    private boolean canRecord;

    /**
     * Starts at 1, so the offset (page - 1) * pageSize in getVideoInfos is 0 and the first 50
     * newest videos are requested.
     */
    private int page = 1;
    private int pageSize = 50;

    /**
     * This overload sets no "canrecord" extra, so initData falls back to true and recording stays
     * enabled.
     */
    public static void launchForResult(Activity activity, int requestCode, int minDuration, int maxDuration) {
        Intent intent = new Intent(activity, ChooseOrTakeVideoActivity.class);
        intent.putExtra(KEY_MIN_DURATION, minDuration);
        intent.putExtra(KEY_MAX_DURATION, maxDuration);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The Bundle keys match the ones initData reads, so this gives the same result as the overload
     * above plus the record flag.
     */
    public static void launchForResult(Activity activity, int requestCode, int minDuration, int maxDuration, boolean canrecord) {
        Intent intent = new Intent(activity, ChooseOrTakeVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MIN_DURATION, minDuration);
        bundle.putInt(KEY_MAX_DURATION, maxDuration);
        bundle.putBoolean("canrecord", canrecord);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_choose_or_take_video;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The current static values act as defaults, so omitted extras keep whatever the fields
        // last held.
        MAX_DURATION = getIntent().getIntExtra(KEY_MAX_DURATION, MAX_DURATION);
        MIN_DURATION = getIntent().getIntExtra(KEY_MIN_DURATION, MIN_DURATION);
        canRecord = getIntent().getBooleanExtra("canrecord", true);
        // A zero minimum is replaced with 3 s. After that, a maximum below the minimum resets to
        // 15 s; for example min 0 and max 0 become 3000 and 15000.
        if (MIN_DURATION == 0) {
            MIN_DURATION = 3 * 1000;
        }
        if (MAX_DURATION < MIN_DURATION) {
            MAX_DURATION = 15 * 1000;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }

        //设置全屏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Calls the no-argument initView, not the layout-returning override, so the grid is wired
        // only after the duration fields and canRecord are settled.
        initView();
    }

    /**
     * Empty; this page shows no messages from a presenter.
     */
    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message msg) {

    }

    /**
     * Builds the adapter and click handling, then loads videos only from the permission callback.
     * The grid therefore stays empty until that callback runs.
     */
    public void initView() {
        mAdapter = new ChooseOrTakeVideoAdapter();
        // Must be set before the grid is attached so the adapter knows whether position 0 is the
        // record cell.
        mAdapter.setCanRecord(canRecord);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            Tracker.onItemClick(parent, view, position, id);
            // Position 0 is the record cell only when canRecord is true; otherwise position 0 is
            // an ordinary video and goes to the else branch.
            if (position == 0 && canRecord) {
                PoliticsRecordVideoActivity.launchForwardResult(ChooseOrTakeVideoActivity.this, MIN_DURATION, MAX_DURATION);
                // Finishes without setting a result, so the recorder, not this page, is expected
                // to answer the caller.
                finish();
            } else {
                VideoInfo item = (VideoInfo) mAdapter.getItem(position);
                if (item != null) {
                    // Both bounds are inclusive. With MAX 15000, a 15000 ms clip is accepted, and
                    // the toast uses integer seconds, so 15500 ms is rejected as more than "15"
                    // seconds.
                    if (item.duration > MAX_DURATION) {
                        shortToast("视频时间不能大于" + MAX_DURATION / 1000 + "秒");
                    } else if (item.duration < MIN_DURATION) {
                        shortToast("视频时间不能小于" + MIN_DURATION / 1000 + "秒");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("video", item.path);
                        intent.putExtra("duration", item.duration);
                        String rotation = item.rotation;
                        // The resolution is expected as "WxH". The result is "0" when the width
                        // is greater than the height, otherwise "1". Digit strings are compared by
                        // length first, so "1920" vs "1080" gives "0" and "720" vs "1280" gives
                        // "1".
                        if (!TextUtils.isEmpty(rotation) && rotation.contains("x")) {
                            String[] split = rotation.split("x");
                            if (split != null && split.length == 2) {
                                int cmp = split[0].length() != split[1].length()
                                        ? split[0].length() - split[1].length()
                                        : split[0].compareTo(split[1]);
                                intent.putExtra("orientation", cmp > 0 ? "0" : "1");
                            }
                        }
                        // Callers read the extras "video" (path), "duration" (ms) and, when the
                        // resolution parsed, "orientation".
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
        // Routes through onBackPressed, so the page closes with no result set.
        mBack.setOnClickListener(view -> {
            Tracker.onClick(view);
            onBackPressed();
        });
        // The first callback closes the page and the second starts the load; both return
        // Unit.INSTANCE because PermissionHelper takes Kotlin function types.
        PermissionHelper.checkVideoPermission(this, () -> {
                    finish();
                    return Unit.INSTANCE;
                },
                () -> {
                    getVideoInfos();
                    return Unit.INSTANCE;
                });
    }

    /**
     * The selection arguments are ignored. Only on Android R and later are a newest-first sort
     * order and a limit/offset clause added, for example limit 50 and offset 0 give
     * "50 offset 0"; on older versions an empty
     * Bundle is returned.
     */
    public Bundle createQueryArgsBundle(String selection, String[] selectionArgs, int limit, int offset) {
        Bundle queryArgs = new Bundle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, MediaStore.Video.Media.DATE_ADDED + " DESC");
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_LIMIT, limit + " offset " + offset);
            }
        }

        return queryArgs;
    }


    /**
     * The lower and upper bounds are both MAX_DURATION in seconds, and MIN_DURATION only picks the
     * operator: "<" when MIN is under one second, otherwise "<=". With 15000 and 3000 this gives
     * "15 <= duration and duration <= 15".
     */
    private String getDurationCondition() {
        long duration = MAX_DURATION / 1000;
        long firstDuration = Math.max(0, MIN_DURATION / 1000);

        return String.format(Locale.CHINA, "%d <%s duration and duration <= %d",
                Math.max(0L, MAX_DURATION / 1000),
                firstDuration == 0 ? "" : "=",
                duration);
    }

    /**
     * Joins the MIME types from the local set. The first kept type is preceded by " AND " and
     * later ones by " OR ". Empty, image and audio types are skipped, so with no other types the
     * result is an empty string.
     */
    private String getQueryMimeCondition() {
        Set<String> mimeTypeSet = new HashSet<>();
        int count = -1;
        StringBuilder queryMimeCondition = new StringBuilder();
        for (String type : mimeTypeSet) {
            if (TextUtils.isEmpty(type)) {
                continue;
            }
            if (type.startsWith("image")) {
                continue;
            }

            if (type.startsWith("audio")) {
                continue;
            }

            count++;
            if (count == 0) {
                queryMimeCondition.append(" AND ");
            } else {
                queryMimeCondition.append(" OR ");
            }

            queryMimeCondition.append(MediaStore.Files.FileColumns.MIME_TYPE);
            queryMimeCondition.append("='").append(type).append("'");
        }
        return queryMimeCondition.toString();
    }

    /**
     * 视频和音频的自定义条件
     */
    private String getPageSelectionArgsForVideoOrAudioMediaCondition() {
        // Appends the MIME condition twice, once inside the parentheses and once after them,
        // around the media-type placeholder that getPageSelectionArgs fills.
        String queryDurationCondition = getDurationCondition();
        return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + getQueryMimeCondition()
                + " AND " + queryDurationCondition + ")" + " AND " + getQueryMimeCondition();
    }

    /**
     * Supplies one argument, the video media-type code, for the single "?" in the selection string
     * above.
     */
    private String[] getPageSelectionArgs() {
        int mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        return new String[]{String.valueOf(mediaType)};
    }

    /**
     * Emits at most once and never calls onComplete. When storage is not mounted or the query
     * yields no cursor, nothing is emitted and the adapter keeps its current contents.
     */
    private void getVideoInfos() {
        Observable.create((ObservableOnSubscribe<List<VideoInfo>>) emitter -> {
            List<VideoInfo> infos = new ArrayList<VideoInfo>();
            //判断SD卡是否挂载
            String storageState = Environment.getExternalStorageState();
            if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                ContentResolver mContentResolver = ChooseOrTakeVideoActivity.this.getContentResolver();
                //指定要查询的uri资源
                Uri mVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                // Before Android R, the limit and offset ride on the sort clause; page 1 with
                // pageSize 50 gives "date_added DESC limit 50 OFFSET 0".
                String orderBy = MediaStore.Video.Media.DATE_ADDED + " DESC limit " + pageSize + " OFFSET " + (page - 1) * pageSize;
                //获取内容提供者的游标
                Cursor cursor = null;
                // Any exception from either query is swallowed, which leaves cursor null and ends
                // the emitter without output.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        String queryAllSelectionArgs = getPageSelectionArgsForVideoOrAudioMediaCondition();
                        String[] queryAllSelectionArgs1 = getPageSelectionArgs();
                        Bundle queryAllBundle = createQueryArgsBundle(queryAllSelectionArgs,
                                queryAllSelectionArgs1,
                                pageSize, (page - 1) * pageSize);
                        // The R+ query passes only the sort and limit/offset Bundle, so like the
                        // older path it has no selection.
                        cursor = getContentResolver().query(mVideoUri, null, queryAllBundle, null);
                    } else {
                        cursor = mContentResolver.query( mVideoUri, null, null, null, orderBy);
                    }
                } catch (Exception e) {
                }

                if (cursor == null) {
                    return;
                }
                // Rows are walked with isAfterLast, so an empty cursor skips the loop and still
                // emits an empty list.
                cursor.moveToFirst();
                //遍历cursor数据
                while (!cursor.isAfterLast()) {
                    //过滤一些过小的文件
                    long size = cursor.getLong(cursor.getColumnIndex("_size"));
                    // Rows under 10 bytes are skipped; moveToNext must run before continue or the
                    // loop would not advance.
                    if (size < 10) {
                        cursor.moveToNext();
                        continue;
                    }
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    String resolution = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                    // Read as int and widened to long; the click handler compares it with the
                    // millisecond bounds.
                    long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));

                    String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
                    String[] selectionArgs = new String[]{id + ""};
                    String[] projection = new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
                    // One extra query per video, keyed by the video's _ID; only the first
                    // thumbnail row is used.
                    Cursor thumbCursor = getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
                    // Stays empty when no thumbnail row exists or the cursor is null.
                    String thumbPath = "";
                    if (thumbCursor != null) {
                        if (thumbCursor.moveToFirst()) {
                            thumbPath = thumbCursor.getString(thumbCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                        }
                        thumbCursor.close();
                    }

                    VideoInfo videoInfo = new VideoInfo(id, path, title, thumbPath, duration, resolution);
                    infos.add(videoInfo);
                    cursor.moveToNext();
                }
                cursor.close();
                // Sent before the source returns; observeOn moves delivery to the main thread,
                // where onNext replaces the adapter's list.
                emitter.onNext(infos);
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<VideoInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<VideoInfo> infos) {

                mAdapter.setVideoInfos(infos);
            }

            // Empty, so a failure in the source leaves the grid as it was without notice.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * No presenter; this page talks to ContentResolver directly.
     */
    @Override
    public IPresenter obtainPresenter() {
        return null;
    }
}
