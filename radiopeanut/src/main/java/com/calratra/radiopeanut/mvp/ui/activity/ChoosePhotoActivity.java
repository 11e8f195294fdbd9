/*
 * Lets the user pick up to a maximum number of images from the device's media store and returns
 * their paths to the calling activity. initData reads the launch extras and asks the media scanner
 * to rescan the camera folder. It then adds a title-bar action that shows the selection count and
 * finishes with the result, wires grid clicks, and starts the image query off the main thread.
 * Paths the caller passes in start out selected, in the caller's order. The list mSelected is
 * shared: grid clicks edit it, the query result seeds it, and the title action returns it.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.modle.interaction.ImageInfo;
import com.calratra.radiopeanut.mvp.ui.adapter.TCChooseImageAdapter;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.widget.TitleBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;

public class ChoosePhotoActivity extends BaseActivity {
    /**
     * Request code that marks the camera intent's result in onActivityResult.
     */
    private final static int REQUEST_TAKE_PHOTO = 0x111;

    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    private int type;

    /**
     * The default of nine is overwritten in initData by the "extra_image" extra, which also falls
     * back to 9 when absent.
     */
    private int maxCount = 9;
    private TextView rightTv;

    private File mImageFile;
    private TCChooseImageAdapter mAdapter;
    /**
     * Selected images in pick order; every entry also has its selected flag set, and the click
     * handler changes list membership and flag together.
     */
    private ArrayList<ImageInfo> mSelected = new ArrayList<>();
    /**
     * Preselected images keyed by their position in imgs; filled on the worker thread during the
     * query and read once in onNext to seed mSelected in that order.
     */
    private HashMap<Integer,ImageInfo> org = new HashMap<>();
    /**
     * Paths the caller wants preselected; null when the activity was launched without
     * "extra_stringinfo".
     */
    ArrayList<String> imgs;
    /**
     * Starts the picker for result with request code 134 and no preselection; type stays 0, so
     * getImages queries the whole gallery.
     */
    public static void launchActivity(Activity activity, int maxCount) {
        Intent intent = new Intent(activity, ChoosePhotoActivity.class);
        intent.putExtra("extra_image", maxCount);
        activity.startActivityForResult(intent, 134);
    }
    /**
     * Same as above, but a type above zero switches getImages to its filtered query.
     */
    public static void launchActivity(Activity activity, int maxCount,int type) {
        Intent intent = new Intent(activity, ChoosePhotoActivity.class);
        intent.putExtra("extra_image", maxCount);
        intent.putExtra("extra_type", type);
        activity.startActivityForResult(intent, 134);
    }
    /**
     * Passes paths to preselect and lets the caller choose the request code the result comes back
     * under.
     */
    public static void launchActivity(Activity activity, int maxCount, ArrayList<String> infos, int requestcode) {
        Intent intent = new Intent(activity, ChoosePhotoActivity.class);
        intent.putExtra("extra_image", maxCount);
        intent.putExtra("extra_stringinfo", infos);
        activity.startActivityForResult(intent, requestcode);
    }
    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        maxCount = getIntent().getIntExtra("extra_image", 9);
        imgs = getIntent().getStringArrayListExtra("extra_stringinfo");
        type = getIntent().getIntExtra("extra_type",0);
        updateGallery();
        // The label starts at zero and is rewritten whenever the selection changes; pressing it
        // with nothing selected only shows a toast and keeps the activity open.
        TitleBar.TextAction titleAction = new TitleBar.TextAction("选择（0）") {
            @Override
            public void performAction(View view) {
                String title = rightTv.getText().toString();
                if (mSelected.size() <= 0) {
                    shortToast("请选择至少一张图片");
                } else {
                    ArrayList<String> data = new ArrayList<>();
                    for (ImageInfo info : mSelected) {
                        data.add(info.path);
                    }
                    Intent intent = new Intent();
                    // The result carries the selection twice, as path strings under "images" and
                    // as ImageInfo parcelables under "images1", both in mSelected order.
                    intent.putStringArrayListExtra("images", data);
                    intent.putParcelableArrayListExtra("images1", mSelected);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        };
        titleBar.addAction(titleAction);
        // rightTv must be assigned here, before any grid click or query result arrives, because
        // both write the selection count into it.
        rightTv = (TextView) titleBar.getViewByAction(titleAction);
        rightTv.setTextColor(Color.parseColor("#2E8CFF"));

        initView();

        getImages();
    }

    /**
     * Broadcasts a scan request for the DCIM/Camera folder under FileUtil.EXTERNAL_STORAGE so that
     * recent camera files can show up in the media store query.
     */
    private void updateGallery() {
        //然后发送广播
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        String file = FileUtil.EXTERNAL_STORAGE + "/DCIM/Camera";
        intent.setData(Uri.fromFile(new File(file)));
        sendBroadcast(intent);
    }

    public void initView() {
        mAdapter = new TCChooseImageAdapter();
        mGridView.setAdapter(mAdapter);
        // A tap toggles the image: a selected one is removed and unflagged. An unselected one is
        // refused with a toast once the count equals maxCount. For example, with maxCount 3 a
        // fourth tap leaves the label at "选择（3）".
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            Tracker.onItemClick(parent, view, position, id);
            ImageInfo info = (ImageInfo) mAdapter.getItem(position);
            if (info == null) return;
            if (info.selected) {

                mSelected.remove(info);
                info.selected = false;
                mAdapter.notifyDataSetChanged();

            } else {
                if (mSelected.size() == maxCount) {
                    shortToast("最多选择" + maxCount + "张图片");
                    return;
                }
                mSelected.add(info);
                info.selected = true;
                mAdapter.notifyDataSetChanged();
            }
            if (mSelected.size() > 0) {
                rightTv.setText("选择（" + mSelected.size() + "）");
            } else {
                rightTv.setText("选择（0）");
            }
        });
    }



    private void takePhoto() {
        String filename = "tc_image_" + System.currentTimeMillis() + ".jpg";
        mImageFile = new File(FileUtil.EXTERNAL_STORAGE, filename);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(mImageFile);
        } else {
            uri = FileProvider.getUriForFile(this, "com.calratra.radiopeanut.fileprovider", mImageFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                // A capture counts as done when the target file exists with nonzero length. The
                // scan broadcast then registers it and the adapter puts its path at the front of
                // the grid.
                if (mImageFile != null && mImageFile.exists() && mImageFile.length() != 0) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mImageFile));
                    sendBroadcast(intent);
                    mAdapter.addImageToFirst(mImageFile.getAbsolutePath());
                }
                break;
        }
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_choosephoto;
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * Queries images newest first on an IO thread and delivers the list on the main thread. If the
     * query yields a null cursor, the lambda returns without emitting, and the grid is never
     * filled.
     */
    private void getImages() {
        Observable.create((ObservableOnSubscribe<List<ImageInfo>>) emitter -> {
            final List<ImageInfo> infos = new ArrayList<>();
            Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor;
            ContentResolver mContentResolver = getContentResolver();
            // A positive type restricts the query to rows whose DATA column equals a fixed
            // literal.
            if(type>0){
                cursor = mContentResolver.query(images, null, MediaStore.Images.Media.DATA+"='张三'", null, "date_modified desc");
            }else{
                cursor = mContentResolver.query(images, null, null, null, "date_modified desc");
            }
            if (cursor == null) {
                return;
            }
            // On an empty cursor moveToFirst leaves it after the last row, so the loop is skipped
            // and an empty list is emitted.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Every branch below advances the cursor exactly once; skipping a moveToNext would
                // loop forever on the same row.
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                // Rows whose recorded size is under 10 bytes are skipped without touching the
                // file.
                if (size < 10) {
                    cursor.moveToNext();
                    continue;
                }
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // File.length() returns 0 both for empty and for missing files; such paths are
                // deleted and left out of the list.
                if (new File(path).length() <= 0) {
                    new File(path).delete();
                    cursor.moveToNext();
                } else {
                    // The extension check is case-sensitive: "a.jpg" passes and "a.JPG" does not.
                    if (path.endsWith("jpeg") || path.endsWith("png") || path.endsWith("jpg")) {
                        ImageInfo info = new ImageInfo(path);
                        // A path found in imgs is flagged as selected and stored under its index
                        // in imgs. For example, imgs ["b", "a"] puts "b" at key 0 and "a" at key
                        // 1.
                        if(imgs!=null &&imgs.size()>0 &&imgs.contains(path)){
                            info.selected = true;
                            org.put(imgs.indexOf(path),info);
                        }
                        cursor.moveToNext();
                        infos.add(info);
                    } else {
                        cursor.moveToNext();
                    }
                }
            }
            cursor.close();
            emitter.onNext(infos);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ImageInfo>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull List<ImageInfo> infos) {
                // Runs on the main thread, after the worker has finished filling org, and appends
                // the preselected images to mSelected in key order before the adapter receives the
                // list.
                if(org.size()>0){

                    List<Map.Entry<Integer,ImageInfo>> orgs = new ArrayList(org.entrySet());
                    //通过比较器来实现排序
                    Collections.sort(orgs, new Comparator<Map.Entry<Integer,ImageInfo>>() {
                        //升序排序
                        @Override
                        public int compare(Map.Entry<Integer, ImageInfo> o1, Map.Entry<Integer, ImageInfo> o2) {
                            // Entries are ordered by comparing the decimal text of their keys;
                            // keys 1, 0, 2 come out as 0, 1, 2.
                            return o1.getKey().toString().compareTo(o2.getKey().toString());
                        }
                    });
                    for (int i = 0; i < orgs.size(); i++) {
                        Map.Entry<Integer, ImageInfo> mapping = orgs.get(i);
                        mSelected.add(mapping.getValue());
                    }
                    rightTv.setText("选择（" + mSelected.size() + "）");
                }
                mAdapter.setImageInfos(infos);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public IPresenter obtainPresenter() {
        return null;
    }
}
