/*
 * Lets the user pick up to 12 images from a grid of the device's JPEG and PNG images. initData
 * sets up the adapter and tap handling, then getImages queries MediaStore on an io thread and
 * gives the resulting list to the adapter on the main thread. A tap toggles an item's selected
 * flag and its place in mSelected, and after each tap the listener gets the whole selection.
 * takePhoto and onActivityResult put a newly captured photo at the front of the grid. The query
 * subscription is disposed in onDestroy.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.mvp.modle.video.TopicTag;
import com.calratra.radiopeanut.mvp.ui.tcvideo.activity.TCVideoChooseVideoAndImageActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.adapter.TCChooseImageAdapter;
import com.calratra.radiopeanut.mvp.ui.tcvideo.data.ImageInfo;
import com.calratra.radiopeanut.util.FileUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;

public class TCChooseImageFragment extends SimpleFragment {
    @BindView(R.id.grid_view)
    GridView mGridView;
    /**
     * Keeps the selection in tap order; the listener is handed this same list object each time.
     */
    private ArrayList<ImageInfo> mSelected = new ArrayList<>();
    private TCChooseImageAdapter mAdapter;
    Disposable disposable;
    TCVideoChooseVideoAndImageActivity.OnSelectedImageCountChangeListener mListener;
    private static final int REQUEST_TAKE_PHOTO = 0x111;
    /**
     * The == check in the tap handler keeps mSelected at 12 at most, because only that handler
     * adds to it.
     */
    private static final int MAX_COUNT = 12;
    private File mImageFile;
    private TopicTag topicTag;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dsp_choose_image, container, false);
    }

    @Override
    public void initData() {
        // The grid and adapter must exist before getImages runs, because its result goes straight
        // to mAdapter.
        initView();
        getImages();
    }

    public void initView() {

        mAdapter = new TCChooseImageAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            Tracker.onItemClick(parent, view, position, id);
            ImageInfo imageInfo = (ImageInfo) mAdapter.getItem(position);
            if (imageInfo == null) return;
            if (imageInfo.selected) {
                // ArrayList.remove drops the first element equal to this ImageInfo, which is the
                // object added on the earlier tap.
                mSelected.remove(imageInfo);
                imageInfo.selected = false;
                mAdapter.notifyDataSetChanged();
            } else {
                // With 12 already selected, a further tap only shows a toast and changes nothing;
                // the listener below is still called with the unchanged list.
                if (mSelected.size() == MAX_COUNT) {
                    shortToast("最多选择" + MAX_COUNT + "张图片");
                } else {
                    mSelected.add(imageInfo);
                    imageInfo.selected = true;
                    mAdapter.notifyDataSetChanged();
                }
            }
            if (mListener != null) {
                mListener.onSelectedImageCountChanged(mSelected);
            }
        });
    }

    private void takePhoto() {
        // The timestamp in the name gives each capture its own file under
        // FileUtil.EXTERNAL_STORAGE, and mImageFile remembers it for onActivityResult.
        String fileName = "tc_image_" + System.currentTimeMillis() + ".jpg";
        mImageFile = new File(FileUtil.EXTERNAL_STORAGE, fileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(mImageFile);
        } else {
            uri = FileProvider.getUriForFile(getContext(), "com.calratra.radiopeanut.fileprovider", mImageFile);
        }
        // 指定图片保存位置的参数
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // resultCode is not checked; a capture counts as done only when the target file exists
            // and is non-empty, so a cancelled capture with no file or an empty file is ignored.
            if (mImageFile == null || !mImageFile.exists())
                return;
            if (mImageFile.length() == 0) return;
            // The broadcast asks the media scanner to index the new file.
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mImageFile)));
            // The photo is added at the front of the grid but is not selected.
            mAdapter.addImageToFirst(mImageFile.getAbsolutePath());
        }
    }

    public void setListener(TCVideoChooseVideoAndImageActivity.OnSelectedImageCountChangeListener listener) {
        mListener = listener;
    }

    private void getImages() {
        Observable.create(new ObservableOnSubscribe<List<ImageInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ImageInfo>> emitter) throws Throwable {
                List<ImageInfo> list = new ArrayList<>();
                // Queries external images whose MIME type is image/jpeg or image/png, with the
                // most recently modified first.
                Uri originUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Cursor cursor = getContext().getContentResolver().query(originUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or " +
                                MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");
                // A null cursor ends the work without emitting, so the grid stays empty.
                if (cursor == null) return;
                // On an empty cursor isAfterLast is true right away, so the loop is skipped and an
                // empty list is emitted.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // 获取图片的大小
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                    // Rows whose recorded size is below 1 byte are skipped without touching the
                    // file.
                    if (size < 1) {
                        cursor.moveToNext();
                        continue;
                    }
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                    // 判断文件尺寸大小
                    if (new File(path).length() <= 0) {
                        new File(path).delete();
                    } else {
                        list.add(new ImageInfo(path));
                    }
                    cursor.moveToNext();
                }
                cursor.close();
                // Emits the list once; the adapter receives it in onNext on the main thread.
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ImageInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onDestroy can dispose the subscription.
                        disposable = d;
                    }
                    @Override
                    public void onNext(List<ImageInfo> infos) {
                        mAdapter.setImageInfos(infos);
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void setData(Object data) {
        // The cast throws ClassCastException for anything other than a TopicTag or null.
        this.topicTag = (TopicTag) data;
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void onDestroy() {
        // Disposing stops a query that is still running from delivering to the adapter after the
        // fragment is destroyed.
        if (disposable != null)
            disposable.dispose();
        super.onDestroy();
    }
}
