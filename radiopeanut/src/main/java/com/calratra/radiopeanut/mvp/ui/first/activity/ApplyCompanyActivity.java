/*
 * Collects an organisation application. It reads a media name, slogan, intro and image path from
 * the intent, and contact, company, phone, address and a licence photo from the form. Submitting
 * is a chain: submit uploads the intent image, then the licence photo, one per presenter call.
 * Each upload reply stores its URL and calls submit again, which sends the application once both
 * URLs exist. The final reply toasts, posts an event and closes. Any other reply clears both URLs,
 * so a retry uploads both again.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.ChooseImageOrTakePhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.Subscriber;

public class ApplyCompanyActivity extends BaseActivity<InteractivePresent> {

    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.desEt)
    EditText desEt;
    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.introEt)
    EditText introEt;
    @BindView(R.id.photo)
    ImageView photo;//机构营业证照片

    /**
     * name, des and filePath come from the intent. name1, des1 and phone come from the form; intro
     * also comes from the intent.
     */
    private String name, des, filePath;
    private String name1, des1, phone, intro;

    /**
     * Server URLs of the intent image and the licence photo. An empty value means that file still
     * has to be uploaded.
     */
    private String uploadImage;
    private String uploadIcon;
    private ImageManager manager;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_applycompany;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        parsetIntent();
        manager = new ImageManager(this);
        // The contact name is capped at 10 characters and the company name at 20.
        addLengthFilter(nameEt, 10, null, "联系人最多只能输入10个字");
        addLengthFilter(desEt, 20, null, "单位名称最多只能输入30个汉字");
    }

    @Override
    public void showMessage(@NonNull String message) {
        shortToast(message);
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (msg.what == 1001) {
            // arg1 3 marks an upload reply. Which field receives the URL depends only on whether
            // uploadImage is still empty. This works because submit always uploads filePath first
            // and the licence photo second.
            if (msg.arg1 == 3) {//图片
                UploadResult result = (UploadResult) msg.obj;
                if (TextUtils.isEmpty(uploadImage)) {
                    uploadImage = result.getUrl();
                } else {
                    uploadIcon = result.getUrl();
                }
                submit();
            } else {
                hideLoading();
                shortToast("申请成功，等待审核");
                EventBusManager.getInstance().post("35", "35");
                finish();
            }
        } else {
            hideLoading();
            // Clearing both URLs means the next attempt starts the upload chain from the first
            // image.
            uploadImage = uploadIcon = "";
        }
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                .statusBarDarkFont(true)
                .init();
    }

    private void parsetIntent() {
        name = getIntent().getStringExtra("extra_title");
        des = getIntent().getStringExtra("extra_type");
        intro = getIntent().getStringExtra("extra_stringinfo");
        filePath = getIntent().getStringExtra("extra_image");
    }

    @OnClick({R.id.upStep, R.id.nextStep})
    public void click(View view) {
        if (view.getId() == R.id.upStep) {
            finish();
        } else if (view.getId() == R.id.nextStep) {
            name1 = nameEt.getText().toString();
            if (TextUtils.isEmpty(name1)) {
                showMessage("请输入联系人姓名");
                return;
            }
            des1 = desEt.getText().toString();
            if (TextUtils.isEmpty(des1)) {
                showMessage("请输入申请单位的名称");
                return;
            }
            phone = phoneEt.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showMessage("请输入手机号码");
                return;
            }
            if (phone.length() != 11 || !phone.startsWith("1")) {
                showMessage("您输入的手机号码格式不正确");
                return;
            }
            if (TextUtils.isEmpty(iconPath)) {
                showMessage("请上传机构营业证明图片");
                return;
            }
            // The loading indicator stays through both uploads. It is hidden only by the final
            // reply or a failure.
            showLoading();
            submit();
        }
    }

    private void submit() {
        // Each branch starts one upload and returns. The reply calls submit again, so each call
        // moves the chain one step forward.
        if (TextUtils.isEmpty(uploadImage)) {
            uploadImage(filePath);
            return;
        }
        if (TextUtils.isEmpty(uploadIcon)) {
            uploadImage(iconPath);
            return;
        }
        if (TextUtils.isEmpty(uploadImage) || TextUtils.isEmpty(uploadIcon)) {
            return;
        }
        // The address field is read only at send time, so edits made during the uploads are
        // included.
        String address = introEt.getText().toString();
        CommonParam param = new CommonParam();
        param.put("type", 2);
        param.put("media_name", name);
        param.put("slogan", des);
        param.put("content", intro);
        param.put("image", uploadImage);
        param.put("phone", phone);
        param.put("name", name1);
        param.put("company_name", des1);
        param.put("company_image", uploadIcon);
        param.put("company_site", address);
        mPresenter.sendApply(Message.obtain(this), param);
    }

    /**
     * Builds a multipart upload of one file. The parts are a fixed "pic_name" field, the file
     * under "Filedata" named after the local file, and the current session id from LoginManager.
     */
    private void uploadImage(String imagePath) {
        File oldFile = new File(imagePath);
        //public Part createFormData(String name, String filename,
        //RequestBody body)接口用来创建该Part
        MultipartBody.Part category = MultipartBody.Part.createFormData("pic_name", "Filedata");
        MultipartBody.Part sessionid = MultipartBody.Part.createFormData("sessionid", LoginManager.getInstance().getUserSession());
        //把要上传的文件，封装成RequestBody 对象
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), oldFile);
        //public static Part createFormData(String name, String filename,RequestBody body)
        //所以这里name要和服务器一致,filename为上传到服务器的文件的名字，这个可以和本地的一致
        MultipartBody.Part fileData = MultipartBody.Part.createFormData("Filedata", oldFile.getName(), requestFile);
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(category);
        parts.add(fileData);
        parts.add(sessionid);
        mPresenter.upLoadImage(Message.obtain(this), parts);
    }

    /**
     * Request code that marks picker results in onActivityResult.
     */
    private static final int CHOOSE_PIC = 100;
    private String iconPath;

    @OnClick(R.id.photo)
    public void choosePhoto() {
        ChooseImageOrTakePhotoActivity.launchForResult(this, null, CHOOSE_PIC, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying data is used, whatever the result code, and only the first returned
        // path is kept.
        if (requestCode == CHOOSE_PIC && data != null) {
            ArrayList<String> imagePaths = data.getStringArrayListExtra("images");
            if (imagePaths == null || imagePaths.size() <= 0) {
                return;
            }
            iconPath = imagePaths.get(0);
            // Clearing the old URL makes the newly chosen photo upload again, even if an earlier
            // photo was already uploaded.
            uploadIcon = "";
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            manager.ShowImage(iconPath, 6, photo);
        }
    }

    /**
     * Enforces maxLength after each edit. If the text grows past the limit, the character before
     * the cursor is deleted, the text is set back and the toast shows. With a limit of 10, typing
     * an 11th character at the end deletes range 10 to 11. Setting the text fires the watcher
     * again at length 10, so it does not repeat. A non-null tvToastTip shows remaining/limit, for
     * example "3/10".
     */
    private void addLengthFilter(EditText editText, final int maxLength, final TextView tvToastTip,
                                 final String toast) {
        editText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//变化后的文本

            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = maxLength - s.length();
                if (tvToastTip != null) {
                    tvToastTip.setText(number + "/" + maxLength);
                }
                selectionStart = editText.getSelectionStart();
                selectionEnd = editText.getSelectionEnd();
                if (temp.length() > maxLength) {
                    s.delete(selectionStart - 1, selectionEnd);
                    editText.setText(s);
                    shortToast(toast);
                }
            }
        });

    }

    /**
     * 退出登录
     *
     * @param msg
     */
    @Subscriber(tag = "9")
    public void onLogoutEvent(String msg) {
        // Closes the screen when an event with tag "9" arrives.
        finish();
    }
}
