/*
 * Lets the user pick up to MAX_COUNT images from the device's JPEG and PNG media, or add a new
 * camera photo, and returns the chosen paths. Callers use a launchForResult overload. initData
 * reads the preselected paths and the button label, then initView wires the grid and requests
 * image permission before getImages loads the media on an IO thread. A selection is kept both in
 * mSelected and in each ImageInfo's selected flag, and the code changes the two together. The done
 * button returns the paths, in the order picked, as "images" with RESULT_OK.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.modle.interaction.ImageInfo;
import com.calratra.radiopeanut.mvp.ui.adapter.ChooseImageOrTakePhotoAdapter;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.PermissionHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;

/**
 * 照片选择页面
 * 从相册选择/用户拍照
 */

public class ChooseImageOrTakePhotoActivity extends BaseActivity {

    /**
     * Matched in onActivityResult to recognise the camera's return.
     */
    private static final int REQUEST_TAKE_PHOTO = 0x0111;

    private static final String KEY_SELECTED_IMAGES = "SELECTED_IMAGES";

    @BindView(R.id.grid_view)
    GridView mGridView;

    @BindView(R.id.choose_count)
    TextView mChooseCount;

    @BindView(R.id.back_container)
    View mBack;

    private ChooseImageOrTakePhotoAdapter mAdapter;

    /**
     * Chosen images in the order picked; their paths become the result.
     */
    private ArrayList<ImageInfo> mSelected = new ArrayList<>();

    /**
     * Target file of the last camera request, kept so onActivityResult can check it and add it.
     */
    private File mImageFile;

    /**
     * Paths passed in by the caller; they are marked selected once the media list arrives.
     */
    private List<String> mPreSelected;

    /**
     * Static, so it is shared by all instances: it starts at 9 and changes only in the overloads
     * taking maxCount, and that value then stays for later launches.
     */
    private static int MAX_COUNT = 9;

    /**
     * Label for the done button while something is selected; null or empty means the default "完成".
     */
    private String sendText;

    /**
     * The overloads differ only in whether they also store a label under "keySend" and set
     * MAX_COUNT; a null list or an empty label is not stored.
     */
    public static void launchForResult(Activity context, ArrayList<String> selectedImages, int requestCode) {
        Intent intent = new Intent(context, ChooseImageOrTakePhotoActivity.class);
        if (selectedImages != null) {
            intent.putStringArrayListExtra(KEY_SELECTED_IMAGES, selectedImages);
        }
        context.startActivityForResult(intent, requestCode);
    }

    public static void launchForResult(Activity context, ArrayList<String> selectedImages, int requestCode, String sendText) {
        Intent intent = new Intent(context, ChooseImageOrTakePhotoActivity.class);
        Bundle bundle = new Bundle();
        if (selectedImages != null) {
            bundle.putStringArrayList(KEY_SELECTED_IMAGES, selectedImages);
        }
        if (!TextUtils.isEmpty(sendText)){
            bundle.putString("keySend", sendText);
        }
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }

    public static void launchForResult(Activity context, ArrayList<String> selectedImages, int requestCode, String sendText, int maxCount) {
        Intent intent = new Intent(context, ChooseImageOrTakePhotoActivity.class);
        Bundle bundle = new Bundle();
        if (selectedImages != null) {
            bundle.putStringArrayList(KEY_SELECTED_IMAGES, selectedImages);
        }
        MAX_COUNT = maxCount;
        if (!TextUtils.isEmpty(sendText)){
            bundle.putString("keySend", sendText);
        }
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }

    public static void launchForResult(Activity context, ArrayList<String> selectedImages, int requestCode, int maxCount) {
        Intent intent = new Intent(context, ChooseImageOrTakePhotoActivity.class);
        if (selectedImages != null) {
            intent.putStringArrayListExtra(KEY_SELECTED_IMAGES, selectedImages);
        }
        MAX_COUNT = maxCount;
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The navigation bar color can only be set from Lollipop on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }

        // Draws content behind the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mPreSelected = getIntent().getStringArrayListExtra(KEY_SELECTED_IMAGES);
        sendText = getIntent().getStringExtra("keySend");
        initView();
        mChooseCount.setOnClickListener(v -> {
            Tracker.onClick(v);
            // An empty list is still returned with RESULT_OK when nothing is selected.
            ArrayList<String> images = new ArrayList<>();
            if (mSelected != null && !mSelected.isEmpty()) {
                for (ImageInfo imageInfo : mSelected) {
                    images.add(imageInfo.path);
                }
            }
            Intent data = new Intent();
            data.putStringArrayListExtra("images", images);
            setResult(Activity.RESULT_OK, data);
            finish();
        });
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_choose_image_or_take_photo;
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void showMessage(@NonNull String message) {
    }

    public void initView() {
        mAdapter = new ChooseImageOrTakePhotoAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            Tracker.onItemClick(parent, view, position, id);
            // Position 0 is the camera tile; the photo is taken from the callback passed to
            // checkCameraPermission.
            if (position == 0) {
                PermissionHelper.checkCameraPermission(this, null, () -> {
                    takePhoto();
                    return Unit.INSTANCE;
                });
                return;
            }
            ImageInfo imageInfo = (ImageInfo) mAdapter.getItem(position);
            if (imageInfo == null) {
                return;
            }
            // A second tap deselects. Adding is refused with a toast once MAX_COUNT images are
            // chosen; with the default of 9, the tenth pick is refused.
            if (imageInfo.selected) {
                mSelected.remove(imageInfo);
                imageInfo.selected = false;
                mAdapter.notifyDataSetChanged();
            } else if (mSelected.size() == MAX_COUNT) {
                shortToast("最多选择" + MAX_COUNT + "张图片");
            } else {
                mSelected.add(imageInfo);
                imageInfo.selected = true;
                mAdapter.notifyDataSetChanged();
            }
            // Shows sendText only while at least one image is chosen and sendText is set;
            // otherwise it shows "完成".
            mChooseCount.setText(mSelected.size() > 0 ? (!TextUtils.isEmpty(sendText) ? sendText : "完成") : "完成");
        });
        mBack.setOnClickListener(v -> {
            Tracker.onClick(v);
            onBackPressed();
        });
        // The second callback loads the images; the first one closes the screen.
        PermissionHelper.checkImagePermission(this, () -> {
            finish();
            return Unit.INSTANCE;
        }, () -> {
            getImages();
            return Unit.INSTANCE;
        });
    }

    private void takePhoto() {
        // The timestamped name puts each capture in a new file under FileUtil.EXTERNAL_STORAGE.
        String name = "tc_image_" + System.currentTimeMillis() + ".jpg";
        mImageFile = new File(FileUtil.EXTERNAL_STORAGE, name);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = Build.VERSION.SDK_INT < 24 ? Uri.fromFile(mImageFile)
                : FileProvider.getUriForFile(this, "com.calratra.radiopeanut.fileprovider", mImageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected boolean checkPermission(String permission) {
        // Reports whether the permission is already granted, using ContextCompat on every API
        // level.
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not read; a capture counts only if the file exists and is non-empty, so a
        // cancelled capture that leaves no file adds nothing.
        if (requestCode == REQUEST_TAKE_PHOTO && mImageFile != null && mImageFile.exists() && mImageFile.length() != 0) {
            // The scan broadcast lets the media store pick up the new photo; its path then goes to
            // addImageToFirst.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mImageFile));
            sendBroadcast(intent);
            mAdapter.addImageToFirst(mImageFile.getAbsolutePath());
        }
    }

    private void getImages() {
        // The query runs on an IO thread and the list is delivered on the main thread; onError and
        // onComplete do nothing.
        Observable.create((ObservableOnSubscribe<List<ImageInfo>>) emitter -> {
            List<ImageInfo> images = new ArrayList<>();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver cr = getContentResolver();
            // Takes only JPEG and PNG rows, newest modification first.
            Cursor cursor = cr.query(uri, null, MediaStore.Images.ImageColumns.MIME_TYPE + "=? or " +
                            MediaStore.Images.ImageColumns.MIME_TYPE + "=? ",
                    new String[]{"image/jpeg", "image/png"},
                    MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");

            // With no cursor nothing is emitted, so the grid is never filled.
            if (cursor == null) return;

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Rows whose recorded size is under 10 bytes are skipped without reading their
                // path.
                if (cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)) < 10) {
                    cursor.moveToNext();
                    continue;
                }
                String path = cursor.getString(cursor.getColumnIndex(
                        MediaStore.Images.Media.DATA));
                // When a row's file on disk is empty, that file is deleted and the row is left
                // out.
                if (new File(path).length() <= 0) {
                    new File(path).delete();
                    cursor.moveToNext();
                    continue;
                }
                images.add(new ImageInfo(path));
                cursor.moveToNext();
            }
            cursor.close();
            emitter.onNext(images);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ImageInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<ImageInfo> images) {
                        // Preselected paths are matched to loaded images by exact string, so a
                        // path with no match is dropped from the selection.
                        if (mPreSelected != null && !mPreSelected.isEmpty() && images != null && !images.isEmpty()) {
                            for (String selected : mPreSelected) {
                                for (ImageInfo imageInfo : images) {
                                    if (!TextUtils.isEmpty(selected) && selected.equals(imageInfo.path)) {
                                        imageInfo.selected = true;
                                        mSelected.add(imageInfo);
                                    }
                                }
                            }
                        }
                        mAdapter.setImageInfos(images);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
