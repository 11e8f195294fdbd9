/*
 * Form for publishing a broke-news post, with remaining-length counters on the title and content
 * and up to nine pictures. Publishing first validates the input and shows a wait dialog. If there
 * are pictures, it compresses them on a background thread into files under a temporary directory
 * and hands off to the main thread through a Handler. It then uploads the files with
 * MediaUploadApi and passes the returned image list to the text upload. Without pictures, the text
 * is sent at once with an empty image string. A successful publish posts a BrokeNewsRefreshEvent
 * and finishes, and finishing deletes the temporary directory.
 */
package com.dravovel.xlyt.components.brokenews;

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

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.YFile;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.brokenews.BrokeNewsApi;
import com.dravovel.xlyt.Api.upload.MediaUploadApi;
import com.dravovel.xlyt.Api.upload.MediaUploadBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.imageselect.CameraCallBack;
import com.dravovel.xlyt.components.imageselect.ImageSelectCallBack;
import com.dravovel.xlyt.components.imageselect.ImageSelectUtil;
import com.dravovel.xlyt.constant.UserInfo;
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
 * 创建爆料表单界面
 */
public class CreateBrokeNewsActivity extends AppActivity implements View.OnClickListener {

    private EditText etTitle;
    private EditText etContent;

    /**
     * Cap on chosen pictures: the gallery is opened with the free slots only, and the adapter
     * hides the add image once this many are chosen.
     */
    private static final int MAX_NUM = 9;
    private AtMostGridView gridView;
    /**
     * The same list object is handed to PhotoAdapter, so additions here and deletions made in the
     * adapter change one shared list.
     */
    private List<AlbumFile> curImages = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    /**
     * Directory for the compressed copies; finish passes it to Util.deleteDir when the screen
     * closes.
     */
    private final String filePath = Environment.getExternalStorageDirectory().getAbsoluteFile()
            + "/yuntingtemp";

    /**文件列表*/
    private List<YFile> fileList = new ArrayList<>();

    //图片压缩完成后上传图片
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Runs on the main thread, where the Handler was created, after compressImages has
            // filled fileList; the message itself is ignored.
            uploadImages();
            return false;
        }
    });

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_create_broke_news);
    }

    @Override
    protected void InitView() {
        initHeader("发布爆料");
        rightTxt.setText("发布");
        rightTxt.setVisibility(View.VISIBLE);

        etTitle = (EditText) findViewById(R.id.et_title);
        TextView tvTitleRemains = (TextView) findViewById(R.id.tv_title_remains);

        etContent = (EditText) findViewById(R.id.et_content);
        TextView tvContentRemains = (TextView) findViewById(R.id.tv_content_remains);

        gridView = (AtMostGridView) findViewById(R.id.grid_view);

        backImg.setOnClickListener(this);
        rightTxt.setOnClickListener(this);

        // 20 and 500 are the length limits given to the remaining-count views for title and
        // content.
        StringUtils.showRemainsLength(etTitle, tvTitleRemains, 20, 0);
        StringUtils.showRemainsLength(etContent, tvContentRemains, 500, 0);
        Util.handleScroll(etContent);

        photoAdapter = new PhotoAdapter(this, curImages, MAX_NUM);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //点击最后的添加按钮时选择图片
                if (position == curImages.size()) {
                    DialogShow.showSelectPhotoDialog(CreateBrokeNewsActivity.this, new DialogShow.ISelectPhotoCallback() {

                        @Override
                        public void clickGallery() {
                            // Asks for at most the free slots, e.g. 9 - 4 = 5 when four pictures
                            // are chosen, and appends whatever comes back.
                            ImageSelectUtil.openGallery(CreateBrokeNewsActivity.this, (MAX_NUM) - curImages.size(), new ImageSelectCallBack() {
                                @Override
                                public void onResultOK(ArrayList<AlbumFile> result) {
                                    curImages.addAll(result);
                                    photoAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                        @Override
                        public void clickCamera() {
                            ImageSelectUtil.openCamera(CreateBrokeNewsActivity.this, new CameraCallBack() {
                                @Override
                                public void onCameraOK(String result) {
                                    // A camera shot arrives as a path only, so it is wrapped in an
                                    // AlbumFile to sit in the same list as gallery picks.
                                    AlbumFile tempImage = new AlbumFile();
                                    tempImage.setPath(result);
                                    curImages.add(tempImage);
                                    photoAdapter.notifyDataSetChanged();
                                }
                            });

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img://返回
                showExitDialog();
                break;
            case R.id.right_txt://提交
                publishBrokeNews();
                break;
        }
    }

    /**
     * 发布爆料
     */
    private void publishBrokeNews() {

        // Validation order: an empty trimmed title is rejected first; after that the post needs
        // either non-blank content or at least one picture.
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            YToast.shortToast(this,"标题不能为空");
        }else if (TextUtils.isEmpty(etContent.getText().toString().trim())
                && curImages.size() == 0) {
            YToast.shortToast(this,"输入内容不完整！");
        } else {
            // The wait dialog stays up across both the picture upload and the text upload; the
            // upload callbacks below dismiss it.
            DialogUtils.showWaitDialog(this, "发布中，请稍后...");
            if (curImages.size() == 0) {
                uploadText("");
            } else {//有图片，则压缩图片
                compressImages();
            }
        }
    }

    /**
     * 上传图片并获取图片url
     */
    private void uploadImages() {
        MediaUploadApi api = new MediaUploadApi();
        api.multiMediaUpload(this, fileList, new CallBack<MediaUploadBean>(this) {
            @Override
            public void onResultOk(MediaUploadBean result) {
                super.onResultOk(result);
                // The server's image list string becomes the brokeLogo argument, so the text is
                // only sent after the picture upload succeeds.
                uploadText(result.getImgList());
            }

            @Override
            public void onNull() {
                super.onNull();
                YToast.shortToast(CreateBrokeNewsActivity.this,"发布失败，请重试!");
                // An empty reply closes the wait dialog here as well.
                DialogUtils.dismissDialog();
            }

            @Override
            public void onResultError(MediaUploadBean result) {
                super.onResultError(result);
                DialogUtils.dismissDialog();
                YToast.shortToast(CreateBrokeNewsActivity.this,"发布失败，请重试!");
            }

            @Override
            public void onNetError() {
                super.onNetError();
                DialogUtils.dismissDialog();
                YToast.shortToast(CreateBrokeNewsActivity.this,"发布失败，请重试!");
            }
        });

    }

    /**
     * 上传文字
     */
    private void uploadText(String brokeLogo) {

        BrokeNewsApi api = new BrokeNewsApi();
        // Title and content are sent as typed, not trimmed; brokeLogo is an empty string when no
        // pictures were chosen.
        api.publishBrokeNews(this, UserInfo.getAnchorpersonUserId(),
                etContent.getText().toString(), brokeLogo,
                etTitle.getText().toString(), UserInfo.isAnchorPerson(),
                new CallBack<BaseBean>(this) {
                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);
                        DialogUtils.dismissDialog();
                        YToast.shortToast(CreateBrokeNewsActivity.this, result.getDes());

                        //通知刷新数据，通知爆料列表刷新
                        BrokeNewsRefreshEvent event = new BrokeNewsRefreshEvent();
                        event.setType(0);
                        // Posted before finish so that any subscriber, such as a list screen, can
                        // reload after the new post.
                        EventBus.getDefault().post(event);

                        finish();
                    }

                    @Override
                    public void onResultError(BaseBean result) {
                        super.onResultError(result);
                        DialogUtils.dismissDialog();
                        YToast.shortToast(CreateBrokeNewsActivity.this, result.getDes());
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        DialogUtils.dismissDialog();
                        YToast.shortToast(CreateBrokeNewsActivity.this, "发布失败！");
                    }
                });
    }

    /**
     * 退出时提示dialog
     */
    private void showExitDialog() {
        // Leaves at once only when title, content and the picture list are all empty; here, unlike
        // in publishing, whitespace counts as input.
        if (TextUtils.isEmpty(etContent.getText().toString()) &&
                TextUtils.isEmpty(etTitle.getText().toString()) &&
                curImages.size() == 0)
        {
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
                    }
            );
        }
    }

    /**
     * 图片压缩
     */
    private void compressImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Cleared on each run, so a retry after a failed upload sends only the new batch
                // and not the old files again.
                fileList.clear();
                for (int i = 0; i < curImages.size(); i ++) {
                    Bitmap bitmap = BitmapUtil.compressBitmap(curImages.get(i).getPath());
                    // Files are named by index, e.g. 0_temp.jpg and 1_temp.jpg, so a new run
                    // overwrites the previous run's copies instead of adding more.
                    File file = BitmapUtil.saveBitmap2File(bitmap, filePath, i + "_temp.jpg");

                    // A picture whose file could not be saved is dropped, so fileList may hold
                    // fewer entries than curImages.
                    if (file != null){
                        YFile yFile = new YFile("imageSrc"
                                , file.getName(), file);
                        fileList.add(yFile);
                    }
                }
                // Sent after the loop even when fileList ended up empty, so the upload step is
                // always reached.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    @Override
    public void finish() {
        // Overridden so that every exit from the form, whether after a successful publish or
        // through the exit dialog, hides the keyboard, removes the temporary files and empties the
        // picture list.
        super.finish();
        InputMethodUtils.hide(CreateBrokeNewsActivity.this);
        File yuntingTemp = new File(filePath);
        Util.deleteDir(yuntingTemp);
        curImages.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is sent to showExitDialog, so unsent input gets the same confirmation as the header
        // back button.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            showExitDialog();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
