/*
 * Lets the user write text of up to 500 characters and pick up to nine images, then publishes them
 * together as one dynamic post. Publishing runs in stages: `publishImageText` validates on the
 * main thread, `compressImages` writes a compressed JPEG for each selected image into a temp
 * directory on a background thread, and a `Handler` message returns to the main thread to start
 * the multi-file upload. On upload success, `uploadText` sends the text with the image list string
 * the server returned. A wait dialog spans all stages and is dismissed on each end result.
 * `curImages` is shared by the grid adapter, the pickers and the compression thread, and
 * `fileList` carries the compressed files from that thread to the upload.
 */
package com.dravovel.xlyt.module.anchor.info.dynamic;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.YFile;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.dynamic.DynamicApi;
import com.dravovel.xlyt.Api.upload.MediaUploadApi;
import com.dravovel.xlyt.Api.upload.MediaUploadBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.brokenews.PhotoAdapter;
import com.dravovel.xlyt.components.imageselect.CameraCallBack;
import com.dravovel.xlyt.components.imageselect.ImageSelectCallBack;
import com.dravovel.xlyt.components.imageselect.ImageSelectUtil;
import com.dravovel.xlyt.util.BitmapUtil;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.util.Util;
import com.dravovel.xlyt.view.AtMostGridView;
import com.dravovel.xlyt.view.DialogShow;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建图文
 */
public class CreateImageTextActivity extends AppActivity implements View.OnClickListener {

    /**
     * Read from the "anchorId" intent extra in `InitView` and sent unchanged with the create
     * request.
     */
    private String anchorId;
    private EditText etImageTextContent;
    private TextView tvImageTextRemains;
    private AtMostGridView gridView;

    /**
     * The adapter is given this same list, so adding to it and calling `notifyDataSetChanged` is
     * enough to refresh the grid.
     */
    private List<AlbumFile> curImages = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    /**
     * Caps the gallery request: with four images already selected, the gallery is opened for up to
     * 9 - 4 = 5 more.
     */
    private static final int MAX_NUM = 9;

    /**
     * Compressed copies are written here under the external storage root, and `finish` deletes the
     * whole directory.
     */
    private final String filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp";
    /**
     * Cleared and filled by the compression thread, then read by `uploadImages` once the handler
     * message arrives.
     */
    private List<YFile> fileList = new ArrayList<>();
    /**
     * Created with the activity on the main thread, so this callback runs on the main looper;
     * every message, whatever its code, starts the upload.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            uploadImages();
            // Returning false leaves the message unconsumed, so `Handler`'s own empty
            // `handleMessage` also runs.
            return false;
        }
    });

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_create_image_text);
    }

    @Override
    protected void InitView() {
        this.anchorId = getIntent().getStringExtra("anchorId");

        initHeader("创建图文");
        rightTxt.setText("完成");
        rightTxt.setVisibility(View.VISIBLE);
        titleLine.setVisibility(View.GONE);
        etImageTextContent = findViewById(R.id.et_image_text_content);
        tvImageTextRemains = findViewById(R.id.tv_image_text_remains);
        gridView = findViewById(R.id.grid_view);
        backImg.setOnClickListener(this);
        rightTxt.setOnClickListener(this);

        // The adapter receives `curImages` itself rather than a copy, so both always see the same
        // selection.
        photoAdapter = new PhotoAdapter(CreateImageTextActivity.this, curImages, MAX_NUM);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the image count is the cell after the last image, which acts
                // as the add slot; taps on existing images do nothing here.
                if (position == curImages.size()) {
                    DialogShow.showSelectPhotoDialog(CreateImageTextActivity.this, new DialogShow.ISelectPhotoCallback() {

                        @Override
                        public void clickGallery() {
                            ImageSelectUtil.openGallery(CreateImageTextActivity.this, MAX_NUM - curImages.size(), new ImageSelectCallBack() {
                                @Override
                                public void onResultOK(ArrayList<AlbumFile> result) {
                                    curImages.addAll(result);
                                    photoAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                        @Override
                        public void clickCamera() {
                            ImageSelectUtil.openCamera(CreateImageTextActivity.this, new CameraCallBack() {
                                @Override
                                public void onCameraOK(String path) {
                                    // A camera photo is wrapped in an `AlbumFile` holding only its
                                    // path, so compression reads it the same way as gallery picks.
                                    AlbumFile tempImage = new AlbumFile();
                                    tempImage.setPath(path);
                                    curImages.add(tempImage);
                                    photoAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                }
            }
        });

        // Shows how many of the 500 allowed characters remain as the user types.
        StringUtils.showRemainsLength(etImageTextContent, tvImageTextRemains, 500, 0);
        Util.handleScroll(etImageTextContent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                showExitDialog();
                break;
            case R.id.right_txt:
                publishImageText();
                break;
        }

    }

    private void showExitDialog() {
        // The text is not trimmed here, so whitespace alone counts as content and still triggers
        // the confirm dialog.
        if (TextUtils.isEmpty(etImageTextContent.getText().toString()) && curImages.size() == 0) {
            finish();
        } else {
            DialogShow.dialogShow(this, getString(R.string.confirm_exit_edit), null,
                    getString(R.string.confirm_exit_edit_btn), getString(R.string.confirm_cancel_btn),
                    new DialogShow.ICallBack() {
                        @Override
                        public void onOkClick() {
                            finish();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }

    /**
     * 发布图文
     */
    public void publishImageText() {
        // Trimmed, so whitespace-only text is rejected with a toast and nothing is uploaded.
        if (TextUtils.isEmpty(etImageTextContent.getText().toString().trim())) {
            YToast.shortToast(this, "输入文字内容不能为空");
        } else if (curImages.size() == 0) {
            YToast.shortToast(this, "图片不能为空");
        } else {
            // The wait dialog stays up through compression and both requests, and only the upload
            // or create callbacks dismiss it.
            DialogUtils.showWaitDialog(this, "加载中...");
            compressImages();
        }
    }

    /**
     * Decoding and writing bitmaps blocks, so this work runs on a new thread; the result returns
     * through `handler`.
     */
    private void compressImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Clearing first means a retry after a failed publish does not resend files from
                // the earlier attempt.
                fileList.clear();
                for (int i = 0; i < curImages.size(); i++) {
                    Bitmap bm = BitmapUtil.compressBitmap(curImages.get(i).getPath());
                    // Files are named by index, so the third image becomes "2_temp.jpg", and a
                    // retry overwrites the earlier files instead of adding new ones.
                    File file = BitmapUtil.saveBitmap2File(bm, filePath, i + "_temp.jpg");
                    // When saving an image returns null, it is skipped and the remaining images
                    // are still uploaded.
                    if (file != null) {
                        YFile yFile = new YFile("imageSrc", file.getName(), file);
                        fileList.add(yFile);
                    }
                }
                // Posts back to the main thread, where the handler callback calls `uploadImages`.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    private void uploadImages() {
        // On success, the server's image list string is passed straight on to `uploadText`;
        // `onNull` reports failure and drops the wait dialog so the user can retry.
        new MediaUploadApi().multiMediaUpload(this, fileList, new CallBack<MediaUploadBean>(this) {
            @Override
            public void onResultOk(MediaUploadBean result) {
                super.onResultOk(result);
                uploadText(result.getImgList());
            }

            @Override
            public void onNull() {
                super.onNull();
                YToast.shortToast(CreateImageTextActivity.this, "发布失败，请重试!");
                DialogUtils.dismissDialog();
            }
        });
    }

    private void uploadText(String image) {
        // The content is sent untrimmed, the image string goes in the fifth argument, and this
        // screen passes "0" where the link screen passes "1".
        new DynamicApi().createDynamic(this, anchorId, etImageTextContent.getText().toString(), "", image, "", "", "0", new CallBack<BaseBean>(this) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                Toast.makeText(CreateImageTextActivity.this, "动态发布成功！", Toast.LENGTH_SHORT).show();
                DialogUtils.dismissDialog();
                // `finish` removes the temp directory and hides the keyboard; the refresh event is
                // then posted so subscribers can reload their post list.
                finish();
                DynamicRefreshEvent event = new DynamicRefreshEvent();
                event.setRefresh(true);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onNull() {
                super.onNull();
                Toast.makeText(CreateImageTextActivity.this, "动态发布失败！", Toast.LENGTH_SHORT).show();
                DialogUtils.dismissDialog();
            }
        });
    }

    @Override
    public void finish() {
        // Every exit path comes through here: back with nothing entered, a confirmed exit, and a
        // successful publish. Each one deletes the compressed temp files and hides the keyboard.
        super.finish();
        File yuntingTemp = new File(filePath);
        Util.deleteDir(yuntingTemp);
        InputMethodUtils.hide(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that unsaved input goes through the same confirm dialog as
        // the header back button.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
