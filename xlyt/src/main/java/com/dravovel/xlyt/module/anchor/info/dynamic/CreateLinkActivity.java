/*
 * Lets the user compose a link post from body text (500 characters), a title (45 characters), a
 * URL and exactly one cover image, then publishes it. The cover picker, delete button and
 * `reDrawImage` keep `curImages` at zero or one entries and switch the screen between an add
 * button and a preview. Publishing validates all four inputs, then compresses the image to a temp
 * JPEG on a background thread. A `Handler` message back on the main thread starts the upload, and
 * the returned image string is then sent with the text, URL and title in a create request. Success
 * closes the screen, deletes the temp directory and posts a refresh event on `EventBus`.
 */
package com.dravovel.xlyt.module.anchor.info.dynamic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.dravovel.xlyt.components.imageselect.CameraCallBack;
import com.dravovel.xlyt.components.imageselect.ImageSelectCallBack;
import com.dravovel.xlyt.components.imageselect.ImageSelectUtil;
import com.dravovel.xlyt.util.BitmapUtil;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.util.Util;
import com.dravovel.xlyt.view.DialogShow;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建链接
 */

public class CreateLinkActivity extends AppActivity implements View.OnClickListener {
    /**
     * Read from the "anchorId" intent extra in `InitView` and passed unchanged to the create
     * request.
     */
    private String anchorId;
    private EditText etLinkContent;
    private EditText etLinkTitle;
    private EditText etLinkURL;
    private TextView tvContentRemains;
    private TextView tvTitleRemains;
    /**
     * Preview of the chosen cover, filled by `reDrawImage` from the image file on disk.
     */
    private ImageView linkImage;
    private ImageView linkAddImage;
    private ImageView linkDelete;
    /**
     * Container of the preview, shown only while an image is selected; `linkAddImage` takes its
     * place otherwise.
     */
    private RelativeLayout rlLinkLayout;

    /**
     * Compressed copies are written here under the external storage root, and `finish` deletes the
     * whole directory.
     */
    private final String filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp";
    /**
     * Filled by the compression thread and read by `uploadImages` after the handler message
     * arrives.
     */
    private List<YFile> fileList = new ArrayList<>();
    private List<AlbumFile> curImages = new ArrayList<>();
    private static final int MAX_NUM = 1;
    /**
     * Created with the activity on the main thread, so the upload starts on the main looper for
     * any message sent.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            uploadImages();
            return false;
        }
    });

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_create_link);
    }

    @Override
    protected void InitView() {
        this.anchorId = getIntent().getStringExtra("anchorId");

        initHeader("创建链接");
        rightTxt.setText("完成");
        rightTxt.setVisibility(View.VISIBLE);
        titleLine.setVisibility(View.GONE);
        etLinkContent = findViewById(R.id.et_link_content);
        etLinkTitle = findViewById(R.id.et_link_title);
        etLinkURL = findViewById(R.id.et_link);
        tvContentRemains = findViewById(R.id.tv_content_remains);
        tvTitleRemains = findViewById(R.id.tv_title_remains);
        rlLinkLayout = findViewById(R.id.rl_link_layout);
        linkImage = findViewById(R.id.link_image);
        linkDelete = findViewById(R.id.link_delete);
        linkAddImage = findViewById(R.id.link_add_image);
        backImg.setOnClickListener(this);
        rightTxt.setOnClickListener(this);
        linkAddImage.setOnClickListener(this);
        linkDelete.setOnClickListener(this);

        // Counters show the remaining characters: 500 for the body and 45 for the title.
        StringUtils.showRemainsLength(etLinkContent, tvContentRemains, 500, 0);
        Util.handleScroll(etLinkContent);
        StringUtils.showRemainsLength(etLinkTitle, tvTitleRemains, 45,0);
        Util.handleScroll(etLinkTitle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.link_delete:
                // Removes the only selected image; `reDrawImage` then hides the preview and shows
                // the add button again.
                curImages.remove(0);
                reDrawImage();
                break;
            case R.id.link_add_image:
                DialogShow.showSelectPhotoDialog(CreateLinkActivity.this, new DialogShow.ISelectPhotoCallback() {

                    @Override
                    public void clickGallery() {
                        // Requests 1 - size images, which is one when nothing is selected yet.
                        ImageSelectUtil.openGallery(CreateLinkActivity.this, 1 - curImages.size(), new ImageSelectCallBack() {
                            @Override
                            public void onResultOK(ArrayList<AlbumFile> result) {
                                // The picked image is appended, and `reDrawImage` switches to the
                                // preview once the list holds exactly one image.
                                curImages.addAll(result);
                                reDrawImage();
                            }
                        });
                    }

                    @Override
                    public void clickCamera() {
                        ImageSelectUtil.openCamera(CreateLinkActivity.this, new CameraCallBack() {
                            @Override
                            public void onCameraOK(String path) {
                                // A camera photo is wrapped in an `AlbumFile` holding only its
                                // path, so preview and compression handle it like a gallery pick.
                                AlbumFile tempImage = new AlbumFile();
                                tempImage.setPath(path);
                                curImages.add(tempImage);
                                reDrawImage();
                            }
                        });
                    }
                });
                break;
            case R.id.back_img:
                showExitDialog();
                break;
            case R.id.right_txt:
                publishLink();
                break;
        }
    }

    /**
     * Maps the selection count to the screen state. Zero shows the add button and hides the
     * preview with `INVISIBLE`, which keeps its space in the layout. One decodes the file at full
     * size and shows it. Any other count leaves the views as they are.
     */
    public void reDrawImage() {
        if (curImages.size() == 0) {
            linkAddImage.setVisibility(View.VISIBLE);
            rlLinkLayout.setVisibility(View.INVISIBLE);
        } else if (curImages.size() == 1) {
            Bitmap curImage = BitmapFactory.decodeFile(curImages.get(0).getPath());//将本地图片转换成bitmap
            linkImage.setImageBitmap(curImage);
            linkAddImage.setVisibility(View.INVISIBLE);
            rlLinkLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showExitDialog() {
        // The screen closes without asking only when the body, title and URL are all empty,
        // untrimmed, and no image is chosen.
        if (TextUtils.isEmpty(etLinkContent.getText().toString()) &&
                TextUtils.isEmpty(etLinkTitle.getText().toString()) &&
                TextUtils.isEmpty(etLinkURL.getText().toString()) &&
                curImages.size() == 0) {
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

    public void publishLink() {
        // Checks run in a fixed order (body, title, URL, image), each trimmed where it is text;
        // the first failure shows its toast and stops publishing.
        if (TextUtils.isEmpty(etLinkContent.getText().toString().trim())) {
            YToast.shortToast(this, "输入文字内容不能为空");
        } else if (TextUtils.isEmpty(etLinkTitle.getText().toString().trim())) {
            YToast.shortToast(this, "输入链接标题不能为空");
        } else if (TextUtils.isEmpty(etLinkURL.getText().toString().trim())) {
            YToast.shortToast(this, "输入链接地址不能为空");
        } else if (curImages.size() == 0) {
            YToast.shortToast(this, "图片不能为空");
        } else {
            // The wait dialog stays up until the upload or the create request reports back.
            DialogUtils.showWaitDialog(this, "加载中...");
            compressImages();
        }
    }

    private void compressImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Clearing first keeps a retry from resending files from an earlier attempt.
                fileList.clear();
                for (int i = 0; i < curImages.size(); i++) {
                    Bitmap bm = BitmapUtil.compressBitmap(curImages.get(i).getPath());
                    // The single image is saved as "0_temp.jpg", so each attempt overwrites the
                    // previous file.
                    File file = BitmapUtil.saveBitmap2File(bm, filePath, i + "_temp.jpg");
                    // If saving returns null, no file is added and the upload runs with an empty
                    // list.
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
        // On success, the server's image list string goes to `uploadText`; `onNull` shows a retry
        // toast and dismisses the dialog.
        new MediaUploadApi().multiMediaUpload(this, fileList, new CallBack<MediaUploadBean>(this) {
            @Override
            public void onResultOk(MediaUploadBean result) {
                super.onResultOk(result);
                uploadText(result.getImgList());
            }

            @Override
            public void onNull() {
                super.onNull();
                YToast.shortToast(CreateLinkActivity.this, "发布失败，请重试!");
                DialogUtils.dismissDialog();
            }
        });
    }

    private void uploadText(String image) {
        // Content, URL and title are sent as typed without trimming; here the image string is the
        // fourth argument, and "1" takes the place of the image screen's "0".
        new DynamicApi().createDynamic(this,
                anchorId, etLinkContent.getText().toString(),
                image, "",
                etLinkURL.getText().toString(),
                etLinkTitle.getText().toString(),
                "1", new CallBack<BaseBean>(this) {
                    @Override
                    public void onResultOk(BaseBean result) {
                        Toast.makeText(CreateLinkActivity.this, "动态发布成功！", Toast.LENGTH_SHORT).show();
                        DialogUtils.dismissDialog();
                        // `finish` clears the temp directory and hides the keyboard before the
                        // refresh event is posted for subscribers.
                        finish();
                        DynamicRefreshEvent event = new DynamicRefreshEvent();
                        event.setRefresh(true);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        Toast.makeText(CreateLinkActivity.this, "动态发布失败！", Toast.LENGTH_SHORT).show();
                        DialogUtils.dismissDialog();
                    }
                });
    }

    @Override
    public void finish() {
        // The temp path is rebuilt from the same expression as `filePath`, so the directory
        // written by `compressImages` is the one deleted on every exit.
        super.finish();
        File yuntingTemp = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp");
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
