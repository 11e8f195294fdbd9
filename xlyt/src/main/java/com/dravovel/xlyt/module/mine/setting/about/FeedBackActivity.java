/*
 * Collects a feedback message of up to 300 characters plus up to three gallery images and sends
 * them to the service. On submit, text-only feedback goes straight to updateContent. With images,
 * compressImages writes a compressed JPEG for each one on a worker thread and then messages the
 * handler, which calls uploadImages. The image list returned by the upload is passed on to
 * updateContent. curImages, fileList and uploadCon are shared across these steps, and the wait
 * dialog shown on submit stays up until one of the callbacks dismisses it.
 */
package com.dravovel.xlyt.module.mine.setting.about;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.YFile;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.service.ServiceApi;
import com.dravovel.xlyt.Api.upload.MediaUploadApi;
import com.dravovel.xlyt.Api.upload.MediaUploadBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.brokenews.PhotoAdapter;
import com.dravovel.xlyt.components.imageselect.ImageSelectCallBack;
import com.dravovel.xlyt.components.imageselect.ImageSelectUtil;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.util.BitmapUtil;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.view.AtMostGridView;
import com.dravovel.xlyt.view.DialogShow;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends AppActivity implements View.OnClickListener {

    @Bind(R.id.feedbackcontentet1)
    EditText msg;
    @Bind(R.id.send_message_btn)
    TextView summit;
    @Bind(R.id.grid_view)
    AtMostGridView gridView;
    @Bind(R.id.tv_remains)
    TextView tvRemains;
    /**
     * Caps the selected images; it is passed to the adapter and used to size each gallery request.
     */
    private static final int MAX_NUM = 3;
    private List<AlbumFile> curImages = new ArrayList<>();
    private String uploadCon;
    /**
     * Temp files here are named by image index, so each attempt overwrites names like 0_temp.jpg.
     */
    private final String filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp";
    private PhotoAdapter photoAdapter;
    private List<YFile> fileList = new ArrayList<>();
    /**
     * Bound to the looper of the thread constructing the activity; any message triggers the
     * upload, and returning false lets the default handling run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            uploadImages();
            return false;
        }
    });


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        ButterKnife.bind(this);
        initHeader("意见反馈");
        initView();
   }

    private void initView() {
        summit.setOnClickListener(this);
        // The counter shows against a 300 limit; onClick also truncates to 300 on its own.
        StringUtils.showRemainsLength(msg, tvRemains, 300, 0);
        photoAdapter = new PhotoAdapter(this, curImages, MAX_NUM);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap on the position just past the last selected image opens the gallery.
                // For example, with 2 images chosen, position 2 opens it allowing 3 − 2 = 1 more
                // pick.
                if (position == curImages.size()) {
                    InputMethodUtils.hide(FeedBackActivity.this);
                    ImageSelectUtil.openGallery(FeedBackActivity.this, MAX_NUM - curImages.size(), new ImageSelectCallBack() {
                        @Override
                        public void onResultOK(ArrayList<AlbumFile> result) {
                            // Picks are appended, then the grid is refreshed to show them.
                            curImages.addAll(result);
                            photoAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void InitView() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard onto the message field.
        imm.showSoftInput(msg, InputMethodManager.SHOW_FORCED);//强制显示
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 提交反馈
            case R.id.send_message_btn:
                uploadCon = msg.getText().toString();
                // For example, 350 typed characters are cut to the first 300 before sending.
                if (uploadCon.length() > 300) {
                    uploadCon = uploadCon.substring(0, 300);
                }
                // Submitting is allowed when there is text or at least one image.
                if (StringUtils.isEmpty(uploadCon) && curImages.size() == 0) {
                    YToast.shortToast(this, "请输入内容");
                    return;
                }
                DialogUtils.showWaitDialog(this, "加载中...", -1);
                // With no images, compression and upload are skipped and an empty image list is
                // sent.
                if(curImages.size() == 0){
                    updateContent("");
                    return;
                }
                compressImages();
                break;
        }
    }

    public void updateContent(String imgList) {
        // Falls back to Constants.MAC when the user is not logged in or has no user model.
        String userId = Constants.MAC;
        if (Constants.isLogin && Constants.userMode != null) {
            userId = Constants.userMode.getId();
        }
        ServiceApi.getInstance().feedBack(this, uploadCon, userId, imgList, new CallBack<BaseBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
                DialogUtils.dismissDialog();
                DialogShow.showMessage(FeedBackActivity.this, "发送失败，请重试");
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
                DialogShow.showMessage(FeedBackActivity.this, "已收到，感谢您的反馈");
                // The screen closes only on success; on failure it stays open so the user can
                // retry.
                finish();
            }
        });
    }


    private void compressImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // drop files left from an earlier failed attempt
                fileList.clear();
                // Images whose file fails to save are skipped, so fileList can be shorter than
                // curImages, or empty, and the upload still runs.
                for (int i = 0; i < curImages.size(); i++) {
                    Bitmap bm = BitmapUtil.compressBitmap(curImages.get(i).getPath());
                    File file = BitmapUtil.saveBitmap2File(bm, filePath, i + "_temp.jpg");
                    if (file != null) {
                        YFile yFile = new YFile("imageSrc", file.getName(), file);
                        fileList.add(yFile);
                    }
                }
                // Hands control back to the handler so the upload call is made from the handler's
                // thread rather than this worker.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    private void uploadImages() {
        MediaUploadApi upparts = new MediaUploadApi();
        upparts.multiMediaUpload(this, fileList, new CallBack<MediaUploadBean>(this) {
            @Override
            public void onResultOk(MediaUploadBean result) {
                super.onResultOk(result);
                String pathList = result.getImgList();
                // The server's image path list becomes the imgList argument of the feedback
                // request.
                updateContent(pathList);
            }

            @Override
            public void onNull() {
                super.onNull();
                // On failure the dialog closes; the next compress pass clears the leftover
                // fileList.
                YToast.shortToast(FeedBackActivity.this, "发布失败，请重试!");
                DialogUtils.dismissDialog();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodUtils.hide(this);
    }

    @Override
    protected void onDestroy() {
        // Closes any open wait dialog before the activity is torn down, so it does not outlive the
        // screen.
        DialogUtils.dismissDialog();
        super.onDestroy();
    }
}
