/*
 * Collects an anchor application: name, phone, ID number, front and back ID photos and agreement
 * consent, with the agreement label and link passed in as extras. Tapping an empty photo slot
 * records the side in mIsChooseFrontImage and opens a camera-or-gallery dialog. The picked image
 * is previewed and uploaded at once, and handleMessage routes by the arg1 tag to store the
 * returned URL or reset the slot. Submit runs checkSubmit, which needs every field and both
 * uploaded URLs, then sends applyAnchor; on success it posts RefreshEvent and opens
 * YDZBApplySubmitActivity.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import cn.markmjw.platform.util.ImageUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.ui.activity.ChoosePhotoActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.utils.SimleTextWatcher;
import com.calratra.radiopeanut.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.Subscriber;

public class YDZBApplyHostActivity extends BaseActivity<YDZBPresenter>
{

    @BindView(R.id.agreement_text)
    TextView mAgreement;
    @BindView(R.id.tv_submit)
    View mSubmit;
    @BindView(R.id.name_edit)
    EditText mNameEdit;
    @BindView(R.id.mobile_edit)
    EditText mMobileEdit;
    @BindView(R.id.card_edit)
    EditText mCardEdit;
    @BindView(R.id.front_card)
    ImageView mFrontCard;
    @BindView(R.id.back_card)
    ImageView mBackCard;
    @BindView(R.id.front_card_delete)
    View mFrontDelete;
    @BindView(R.id.back_card_delete)
    View mBackDelete;
    @BindView(R.id.read_agreement_check)
    ImageView mCheck;

    /**
     * Agreement label and link from the launch extras; getIntentData sets them before initView
     * reads them.
     */
    private String mName;
    private String mUrl;

    private static final String KEY_NAME = "NAME";
    private static final String KEY_URL = "URL";

    /**
     * Request code for the runtime permission request made by checkPermission.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 0x1001;
    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    private static final int CAPTURE_IMAGE_CAMERA = 100;
    /**
     * Length caps enforced by the text watchers; truncated text keeps its first N characters.
     */
    private static final int MAX_NAME_LENGTH = 20;
    private static final int MAX_MOBILE_LENGTH = 11;
    private static final int MAX_CARD_LENGTH = 18;

    /**
     * Which slot the next picked image belongs to; the slot click handlers set it before the
     * dialog opens and handleImageResult reads it.
     */
    private boolean mIsChooseFrontImage = true;

    protected List<String> selectList = new ArrayList();
    private String mCameraPhotoPath;
    /**
     * File the camera writes into; onActivityResult reads its path after a camera result.
     */
    File photoFile;
    Uri cramuri;
    /**
     * For each side, the path holds the chosen local image and the URL holds the server result; a
     * path with an empty URL means the upload has not yet succeeded, which checkSubmit reports as
     * still uploading.
     */
    private String mFrontImageUrl;
    private String mBackImageUrl;
    private String mFrontImagePath;
    private String mBackImagePath;
    /**
     * Set while an upload for that side is pending, and cleared by success, failure or delete.
     */
    private boolean mIsFrontUploading = false;
    private boolean mIsBackUploading = false;
    /**
     * Agreement consent starts as given; the check icon toggles it.
     */
    private boolean mHasRead = true;

    /**
     * arg1 tags on presenter messages, used by handleMessage to tell the apply reply from the two
     * upload replies.
     */
    private static final int APPLY = 0x0110;
    private static final int UPLOAD_FRONT = 0x0111;
    private static final int UPLOAD_BACK = 0x0112;

    /**
     * getIntentData reads the name and URL back; the name must be at least two characters long
     * because the agreement click strips its first and last characters.
     */
    public static void launch(Context context, String name, String url) {
        Intent intent = new Intent(context, YDZBApplyHostActivity.class);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }


    /**
     * Opts this activity into the event bus, which the tagged onEvent subscriber needs.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Extras are read first because initView uses mName and mUrl.
        getIntentData();
        initView();
    }

    private void initView() {
        mAgreement.setText(mName);
        mAgreement.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The title passed on is the name without its first and last characters, e.g.
            // "[Rules]" becomes "Rules".
            ShopWebActivity.launch(this, mUrl, mName.substring(1, mName.length() - 1), false);
        });
        mFrontCard.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The slot opens the picker only while it holds neither a local path nor an uploaded
            // URL; after a pick, taps do nothing until delete or a failed upload clears it.
            if (TextUtils.isEmpty(mFrontImagePath) && TextUtils.isEmpty(mFrontImageUrl)) {
                if (mIsFrontUploading) {
                    shortToast("证件正面正在上传中，请稍后再试");
                    return;
                }
                mIsChooseFrontImage = true;
                createChooseResolutionDialog().show();
            }
        });
        mFrontDelete.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Clears all front-slot state so the slot can be picked again and checkSubmit asks for
            // a new image.
            mIsFrontUploading = false;
            mIsChooseFrontImage = false;
            mFrontImagePath = "";
            mFrontImageUrl = "";
            mFrontDelete.setVisibility(View.GONE);
            mFrontCard.setImageResource(R.mipmap.icon_upload_id_card_front);
        });
        mBackCard.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (TextUtils.isEmpty(mBackImagePath) && TextUtils.isEmpty(mBackImageUrl)) {
                if (mIsBackUploading) {
                    shortToast("证件背面正在上传中，请稍后再试");
                    return;
                }
                mIsChooseFrontImage = false;
                createChooseResolutionDialog().show();
            }
        });
        mBackDelete.setOnClickListener(v -> {
            Tracker.onClick(v);
            mIsBackUploading = false;
            mBackImageUrl = "";
            mBackImagePath = "";
            mBackDelete.setVisibility(View.GONE);
            mBackCard.setImageResource(R.mipmap.icon_upload_id_card_back);
        });

        // Each watcher trims overflow after the edit, e.g. pasting 13 digits into the mobile field
        // keeps the first 11; the trim fires the watcher again, but the length is then within the
        // cap, so it stops.
        mNameEdit.addTextChangedListener(new SimleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > MAX_NAME_LENGTH) {
                    s.replace(MAX_NAME_LENGTH, s.length(), "");
                }
            }
        });
        mMobileEdit.addTextChangedListener(new SimleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > MAX_MOBILE_LENGTH) {
                    s.replace(MAX_MOBILE_LENGTH, s.length(), "");
                }
            }
        });
        mCardEdit.addTextChangedListener(new SimleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > MAX_CARD_LENGTH) {
                    s.replace(MAX_CARD_LENGTH, s.length(), "");
                }
            }
        });

        mCheck.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The icon shown is the one for the state being switched to, then the flag flips.
            if (mHasRead) {
                mCheck.setImageResource(R.mipmap.icon_not_read_agreement);
            } else {
                mCheck.setImageResource(R.mipmap.icon_choose);
            }
            mHasRead = !mHasRead;
        });
        mSubmit.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The loading shown here is hidden by handleMessage when the apply reply arrives.
            if (checkSubmit()) {
                showLoading("处理中");
                submit();
            }
        });
    }

    private void getIntentData() {
        mName = getIntent().getStringExtra(KEY_NAME);
        mUrl = getIntent().getStringExtra(KEY_URL);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ydzbapply_host;
    }

    @Override
    public YDZBPresenter obtainPresenter() {
        return new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * A what of 1001 takes the success branch and anything else takes the failure branch, each
     * split by the arg1 tag. A successful apply reply with a nonzero error_code only hides the
     * loading, with no toast. A failed apply reply toasts error_msg, or msg when error_msg is
     * empty. A failed upload clears that side's path and URL and restores its placeholder, so the
     * slot can be picked again.
     */
    @Override
    public void handleMessage(Message msg) {
        if (1001 == msg.what) {
            if (APPLY == msg.arg1) {
                hideLoading();
                ResponseBase responseBase = (ResponseBase) msg.obj;
                if (responseBase.error_code == 0) {
                    shortToast("提交成功");
                    // Posts RefreshEvent to the event bus, then opens the submitted screen; this
                    // activity is not finished here.
                    EventBusManager.getInstance().post(new RefreshEvent());
                    YDZBApplySubmitActivity.launch(this);
                }
            } else if (msg.arg1 == UPLOAD_FRONT) {
                mIsFrontUploading = false;
                UploadResult result = (UploadResult) msg.obj;
                // The uploaded URL is what submit sends, so storing it is what lets checkSubmit
                // pass for this side.
                mFrontImageUrl = result.getUrl();
                shortToast("证件正面上传成功");
                mFrontDelete.setVisibility(View.VISIBLE);
                hideLoading();
            } else if (msg.arg1 == UPLOAD_BACK) {
                mIsBackUploading = false;
                UploadResult result = (UploadResult) msg.obj;
                mBackImageUrl = result.getUrl();
                shortToast("证件背面上传成功");
                mBackDelete.setVisibility(View.VISIBLE);
                hideLoading();
            }
        } else if (msg.arg1 == APPLY) {
            hideLoading();
            ResponseBase responseBase = (ResponseBase) msg.obj;
            if (responseBase != null) {
                if (!TextUtils.isEmpty(responseBase.error_msg)) {
                    shortToast(responseBase.error_msg);
                } else if (!TextUtils.isEmpty(responseBase.msg)) {
                    shortToast(responseBase.msg);
                }
            }
        } else if (msg.arg1 == UPLOAD_FRONT) {
            mIsFrontUploading = false;
            mFrontImageUrl = "";
            mFrontImagePath = "";
            mFrontCard.setImageResource(R.mipmap.icon_upload_id_card_front);
            shortToast("证件正面上传失败");
            hideLoading();
        } else if (msg.arg1 == UPLOAD_BACK) {
            mIsBackUploading = false;
            mBackImageUrl = "";
            mBackImagePath = "";
            mBackCard.setImageResource(R.mipmap.icon_upload_id_card_back);
            shortToast("证件背面上传失败");
            hideLoading();
        }

    }

    /**
     * Sends the text fields as typed, without trimming, and the two server URLs from the uploads
     * rather than the local paths; the message tag routes the reply to the APPLY branch.
     */
    private void submit() {
        Message message = Message.obtain(this);
        message.arg1 = APPLY;
        CommonParam param = new CommonParam();
        param.put("identity_name", mNameEdit.getEditableText().toString());
        param.put("identity_phone", mMobileEdit.getEditableText().toString());
        param.put("identity_number", mCardEdit.getEditableText().toString());
        param.put("identity_document1", mFrontImageUrl);
        param.put("identity_document2", mBackImageUrl);
        mPresenter.applyAnchor(message, param);
    }

    // 拍照或者图库选择回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK is handled, so a cancelled camera or gallery leaves the slot state
        // unchanged. A camera result is compressed by ImageUtil before use, while the branch for
        // request code 134 takes the first entry of the images list as it is.
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == CAPTURE_IMAGE_CAMERA) {
                if (photoFile != null) {
                    File files = photoFile;
                    String imgsourcePath = files.getPath();
                    handleImageResult(ImageUtil.getCompressImg(imgsourcePath));
                }
            } else if (requestCode == 134) {
                List<String> list = intent.getStringArrayListExtra("images");
                if (list != null && list.size() > 0) {
                    String imgsourcePath = list.get(0);
                    handleImageResult(imgsourcePath);
                }
            }
        }
    }

    /**
     * Records the path and clears the old URL so checkSubmit treats the side as uploading,
     * previews the image center-cropped with 6dp rounded corners, shows loading and then starts
     * the upload.
     */
    private void handleImageResult(String imgsourcePath) {
        if (mIsChooseFrontImage) {
            mFrontImagePath = imgsourcePath;
            mFrontImageUrl = "";
            if (!isFinishing()) {
                Glide.with(this).load(new File(imgsourcePath))
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop(), new RoundedCorners(PixelUtil.dp2px(6))))
                        .into(mFrontCard);
            }
            mIsFrontUploading = true;
            showLoading("处理中");
        } else {
            mBackImagePath = imgsourcePath;
            mBackImageUrl = "";
            Glide.with(this).load(new File(imgsourcePath))
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(PixelUtil.dp2px(6))))
                    .into(mBackCard);
            mIsBackUploading = true;
            showLoading("处理中");
        }
        // The side is fixed into the message tag here, so the reply updates the slot picked now
        // regardless of later changes to mIsChooseFrontImage.
        uploadImage(imgsourcePath, mIsChooseFrontImage);
    }

    /**
     * Builds a three-part multipart form: pic_name with the value Filedata, the image file under
     * the field Filedata with its own file name, and the user's session id from LoginManager.
     */
    private void uploadImage(String imagePath, boolean isFront) {
        File file = new File(imagePath);
        MultipartBody.Part type = MultipartBody.Part.createFormData("pic_name", "Filedata");
        MultipartBody.Part sessionId = MultipartBody.Part.createFormData("sessionid", LoginManager.getInstance().getUserSession());
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part imagePost = MultipartBody.Part.createFormData("Filedata", file.getName(), requestFile);
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(type);
        parts.add(imagePost);
        parts.add(sessionId);
        Message message = Message.obtain(this);
        message.arg1 = isFront ? UPLOAD_FRONT : UPLOAD_BACK;
        mPresenter.upLoadImage(message, parts);
    }

    /**
     * Checks in a fixed order and stops at the first failure with a toast: name, phone, ID number,
     * front photo, back photo, agreement.
     */
    private boolean checkSubmit() {
        String s = mNameEdit.getEditableText().toString();
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim())) {
            shortToast("请输入申请人姓名");
            return false;
        }
        String s1 = mMobileEdit.getEditableText().toString();
        if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s1.trim())) {
            shortToast("请输入手机号");
            return false;
        } else {
            // With the 11-character cap, this accepts only 11 characters starting with 1, e.g.
            // 13800000000 passes while 23800000000 or 1380000 fail; this code does not check that
            // they are digits.
            if (s1.length() < 11 || !s1.startsWith("1")) {
                shortToast("您输入的手机号码不正确");
                return false;
            }
        }
        String s2 = mCardEdit.getEditableText().toString();
        // Only blankness is checked here; the length limit comes from the 18-character watcher
        // alone.
        if (TextUtils.isEmpty(s2) || TextUtils.isEmpty(s2.trim())) {
            shortToast("请输入18位身份证号码");
            return false;
        }
        if (TextUtils.isEmpty(mFrontImagePath)) {
            shortToast("请上传证件照片");
            return false;
        } else {
            // A local path with no URL means the upload reply has not arrived yet.
            if (TextUtils.isEmpty(mFrontImageUrl)) {
                shortToast("证件照片上传中，请稍等");
                return false;
            }
        }
        if (TextUtils.isEmpty(mBackImagePath)) {
            shortToast("请上传证件照片");
            return false;
        }else {
            if (TextUtils.isEmpty(mBackImageUrl)) {
                shortToast("证件照片上传中，请稍等");
                return false;
            }
        }
        if (!mHasRead) {
            shortToast("请阅读并同意相关协议");
            return false;
        }
        return true;
    }

    /**
     * If permissions are missing it requests them and returns without opening the camera, so the
     * user taps again once they are granted. Otherwise it creates the target file and launches the
     * camera only when some app can handle the capture intent.
     */
    private void takePhoto() {
        if (!checkPermission()) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            try {
                photoFile = createImageFile();
                intent.putExtra("PhotoPath", mCameraPhotoPath);
            } catch (IOException ex) {
                Log.e(TAG, "Unable to create Image File", ex);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cramuri = FileProvider.getUriForFile(this, "com.calratra.radiopeanut.fileprovider", photoFile);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    cramuri = Uri.fromFile(photoFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cramuri);
                startActivityForResult(intent, CAPTURE_IMAGE_CAMERA);
            }
        }
    }

    /**
     * Names the file JPEG_ plus a timestamp to the second; createTempFile appends unique
     * characters and .jpg, and throws IOException if the directory is missing or not writable.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        String path = FileUtil.getPathByType(8);
        File dir = new File(path);
        return File.createTempFile(imageFileName, ".jpg", dir);
    }

    protected void chooseImage() {
        ChoosePhotoActivity.launchActivity(this, 1);
    }

    /**
     * Below API 23 permissions are granted at install, so it returns true. Otherwise it gathers
     * whichever of camera and external-storage write are not granted, requests them together and
     * returns false; it returns true only when none is missing.
     */
    private boolean checkPermission() {
        List<String> permissionList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissionList.size() != 0) {
                String[] permissionArr = new String[permissionList.size()];
                permissionList.toArray(permissionArr);
                requestPermissions(permissionArr, REQUEST_PHONE_PERMISSIONS);
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Builds a new bottom-anchored dialog at full screen width on each call; every option
     * dismisses it, and the photo and gallery options first start their flow.
     */
    private Dialog createChooseResolutionDialog() {
        Dialog mMenuDialog = new Dialog(this, R.style.dialog_bottom);
        mMenuDialog.setContentView(R.layout.dialog_ydzb_choose_image);
        mMenuDialog.setCanceledOnTouchOutside(true);
        mMenuDialog.getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = mMenuDialog.getWindow().getAttributes();
        lp.width = PixelUtil.getScreenWidth(this);
        mMenuDialog.getWindow().setAttributes(lp);

        TextView takePhoto = mMenuDialog.findViewById(R.id.take_photo);
        TextView chooseImage = mMenuDialog.findViewById(R.id.choose_image);
        TextView cancel = mMenuDialog.findViewById(R.id.cancel_text);
        takePhoto.setOnClickListener(v -> {
            Tracker.onClick(v);
            takePhoto();
            mMenuDialog.dismiss();
        });
        chooseImage.setOnClickListener(v -> {
            Tracker.onClick(v);
            chooseImage();
            mMenuDialog.dismiss();
        });
        cancel.setOnClickListener(v -> {
            Tracker.onClick(v);
            mMenuDialog.dismiss();
        });
        return mMenuDialog;
    }

    /**
     * Any String posted with tag 30 finishes this activity, whatever its value.
     */
    @Subscriber(tag="30")
    public void onEvent(String event){
        finish();
    }
}
