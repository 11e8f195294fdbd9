/*
 * Lets the user replace an anchor's background image and upload it. InitView reads anchorId and
 * oldBgUrl from the launching Intent, shows the old image and wires the gallery, camera and header
 * "完成" buttons to onClick. Gallery and camera results both go to crop, which calls initFilePath
 * for fresh output paths and starts a 2:1 crop. The crop result is compressed into upLoadPath and
 * previewed. "完成" uploads tempFile through upBgImg only when the file has content, otherwise it
 * just finishes; a successful upload returns the new image URL with result code 999.
 */
package com.dravovel.xlyt.module.anchor.info;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.YFile;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.anchor.AnchorListApi;
import com.dravovel.xlyt.Api.anchor.bean.AnchorBgBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.module.play.reply.MyRectangleView;
import com.dravovel.xlyt.util.BitmapUtil;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.Util;

import java.io.File;

public class AnchorChangeBgActivity extends AppActivity implements View.OnClickListener {
    /**
     * File URI of tempFile, given to the crop Intent as its output target; only initFilePath sets
     * it, so crop must call that first.
     */
    private Uri tempUri;
    /**
     * Destination for the compressed copy written after cropping; each crop gets a new timestamped
     * name.
     */
    private String upLoadPath;

    // 用来标识请求照相功能的activity
    private static final int PHOTO_REQUEST_CAMERA = 1;
    // 用来标识请求gallery的activity
    private static final int PHOTO_REQUEST_GALLERY = 2;
    // 用来标识请求裁剪图片后的activity
    private static final int PHOTO_REQUEST_CUT = 3;

    // 拍照临时图片
    private static final String PHOTO_FILE_NAME = "temp_anchor_bg.jpg";
    private ImageView iv_anchor_bg;

    // 从本地选择更换背景
    private MyRectangleView vote_gallery;
    // 从相机拍取更换背景
    private MyRectangleView vote_camera;

    // 临时文件路径
    private File tempFile;
    /**
     * Target anchor for the upload, read from the "anchorId" extra in InitView; null if the caller
     * left it out.
     */
    private String anchorId;
    /**
     * URL the server returns after a successful upload, passed back to the caller as "newBgImg".
     */
    private String newBgImg;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_anchor_changebg);
    }

    /**
     * 文件路径初始化
     */
    private void initFilePath() {
        //sd卡根路径
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        //文件路径
        String dirStr = root + File.separator + "yunting/img";
        File dir = new File(dirStr);
        if (!dir.exists()) {
            dir.mkdirs(); //文件夹不存在，新建一个
        }
        // tempFile takes the raw crop output and upLoadPath the compressed copy, told apart by the
        // "_upload" suffix; at 1700000000000 ms they would be .../1700000000000.jpg and
        // .../1700000000000_upload.jpg.
        tempFile = new File(dirStr + File.separator + System.currentTimeMillis() + ".jpg");
        upLoadPath = dirStr + File.separator + System.currentTimeMillis() + "_upload.jpg";
        // Built from tempFile so the crop activity writes to the very file that onActivityResult
        // later compresses.
        tempUri = Uri.fromFile(tempFile);
    }

    @Override
    protected void InitView() {
        initHeader("更换封面");
        anchorId = getIntent().getStringExtra("anchorId");
        String oldBgUrl = getIntent().getStringExtra("oldBgUrl");
        rightTxt.setText("完成");
        rightTxt.setVisibility(View.VISIBLE);
        vote_gallery = (MyRectangleView) findViewById(R.id.vote_gallery);
        vote_camera = (MyRectangleView) findViewById(R.id.vote_camera);
        iv_anchor_bg = (ImageView) findViewById(R.id.iv_anchor_bg);
        rightTxt.setOnClickListener(this);
        vote_gallery.setOnClickListener(this);
        vote_camera.setOnClickListener(this);
        vote_gallery.settextStr("本地上传");
        vote_gallery.settextColor(getResources().getColor(R.color.white));
        vote_gallery.setRectangleColor(getResources().getColor(R.color.colorPrimary));
        vote_gallery.setbFill(true);
        vote_camera.settextStr("拍照");
        vote_camera.settextColor(getResources().getColor(R.color.white));
        vote_camera.setRectangleColor(getResources().getColor(R.color.colorPrimary));
        vote_camera.setbFill(true);
        // With no previous URL, the default drawable is set as the background instead of being
        // loaded into the image.
        if (!TextUtils.isEmpty(oldBgUrl)) {
            YPic.with(this).into(iv_anchor_bg).load(oldBgUrl);
        } else {
            iv_anchor_bg.setBackgroundResource(R.drawable.icon_anchor_detail_bg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vote_gallery:
                gallery();
                break;
            case R.id.vote_camera:
                camera();
                break;
            case R.id.right_txt:
                // tempFile is null until a gallery or camera result reaches crop, and has zero
                // length if cropping wrote nothing; either way "完成" closes without uploading.
                if (tempFile != null && tempFile.length() > 0) {
                    upBgImg(tempFile);
                } else {
                    finish();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 从相册获取
     */
    public void gallery() {
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits the picker to images; the chosen image's URI comes back in data.getData() under
        // PHOTO_REQUEST_GALLERY.
        intent.setType("image/*");
        // 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_GALLERY
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * 从相机获取
     */
    public void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //判断存储卡是否可以用，可用进行存储
        if (Util.existSDCard()) {
            // With a storage card present, the camera writes the full photo to temp_anchor_bg.jpg
            // at the storage root, and onActivityResult reads it back under the same name.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                    .fromFile(new File(Environment
                            .getExternalStorageDirectory(), PHOTO_FILE_NAME)));
        }
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results skip all handling, so tempFile and the preview stay as they
        // were.
        if (resultCode == RESULT_OK) {

            //从相册接受图片
            if (requestCode == PHOTO_REQUEST_GALLERY) {
                if (data != null) {
                    Uri uri = data.getData();
                    crop(uri);
                }

            } else if (requestCode == PHOTO_REQUEST_CAMERA) {
                if (Util.existSDCard()) {
                    // The photo is read from the EXTRA_OUTPUT file rather than from data, so the
                    // path is rebuilt from the same name camera used.
                    tempFile = new File(Environment
                            .getExternalStorageDirectory(), PHOTO_FILE_NAME);
                    crop(Uri.fromFile(tempFile));
                } else {
                    Toast.makeText(AnchorChangeBgActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == PHOTO_REQUEST_CUT) {
                try {
                    // The compressed file replaces tempFile, so a later "完成" uploads the copy at
                    // upLoadPath rather than the raw crop; if compression throws, the error is
                    // only logged and the preview is not updated.
                    tempFile = BitmapUtil.compressFile(tempFile.getAbsolutePath(), upLoadPath);
                    YPic.with(this).into(iv_anchor_bg).loadFile(tempFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void crop(Uri uri) {
        // New paths for every crop, so picking again does not reuse the previous output file.
        initFilePath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 2:1 aspect matches the 1000 x 500 output size set below.
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 1000);
        intent.putExtra("outputY", 500);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        intent.putExtra("return-data", false);
        //如果把这个标志位设置为true，就会返回Bitmap格式，这样返回的数据就会很大
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 修改背景
     */
    public void upBgImg(File file) {
        // The wait dialog stays up until one of the callbacks below dismisses it.
        DialogUtils.showWaitDialog(this, "正在上传...");
        YFile yFile = new YFile("bgImg", file.getName(), file);

        AnchorListApi anchorListApi = new AnchorListApi();
        anchorListApi.changeAnchorBg(this, anchorId, yFile, new CallBack<AnchorBgBean>(this) {
            @Override
            public void onResultOk(AnchorBgBean result) {
                super.onResultOk(result);
                // With no object in the response, the toast still reports success and the activity
                // still finishes, but no result is set, so the caller does not get a new URL.
                if (result.getObject() != null) {
                    newBgImg = result.getObject();
                    Intent intent = new Intent();
                    intent.putExtra("newBgImg", newBgImg);
                    // The caller must check for result code 999 and read the URL from the
                    // "newBgImg" extra.
                    setResult(999, intent);
                }
                YToast.shortToast(AnchorChangeBgActivity.this, "换肤成功");
                DialogUtils.dismissDialog();
                finish();
            }

            @Override
            public void onNull() {
                // On an empty response the activity stays open, so the user can press "完成" again
                // with the same tempFile.
                super.onNull();
                DialogUtils.dismissDialog();
                YToast.shortToast(AnchorChangeBgActivity.this, "换肤失败");
            }
        });
    }
}
