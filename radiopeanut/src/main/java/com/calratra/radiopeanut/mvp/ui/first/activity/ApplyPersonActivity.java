/*
 * Collects an individual applicant's name, ID number, phone number and two ID-card photos, then
 * submits them along with the media name, slogan, intro and cover image path passed in the
 * launching Intent. Photos come from ChooseImageOrTakePhotoActivity, and isFont records which side
 * a pick belongs to when onActivityResult stores it in fontIcon or backIcon. Submission is a
 * chain: submit uploads the first image whose URL is still empty, handleMessage stores the
 * returned URL and calls submit again, and once the cover, front and back URLs all exist the form
 * goes to the presenter's sendApply. On success the screen posts event "35" and closes.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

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
import com.calratra.radiopeanut.util.IDCard;
import com.calratra.radiopeanut.widget.RoundedImageView;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.Subscriber;

/**
 * 入驻 - 个人申请
 */
public class ApplyPersonActivity extends BaseActivity<InteractivePresent> {

    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.desEt)
    EditText desEt;
    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.positiveImg)
    RoundedImageView positiveImg;
    @BindView(R.id.opposiveImg)
    RoundedImageView opposiveImg;
    @BindView(R.id.resetFrontImg)
    View resetFrontImg;
    @BindView(R.id.tip1)
    View tip1;
    @BindView(R.id.resetBackImg)
    View resetBackImg;
    @BindView(R.id.tip2)
    View tip2;
    /**
     * fontIcon and backIcon hold the local paths of the chosen photos. The upload fields hold the
     * server URLs returned for the cover (filePath), the front and the back, filled in that order.
     * An empty URL marks that image as still to be uploaded.
     */
    private String fontIcon, backIcon, uploadFontIcon, uplodBackIcon, uploadImage;

    /**
     * name1, des1 and phone are read from the form when the user submits; name, des, intro and
     * filePath come from the Intent.
     */
    private String name1, des1, phone, name, des, intro, filePath;
    private ImageManager manager;
    /**
     * Request code used both to launch the picker and to recognise its result in onActivityResult.
     */
    private static final int CHOOSE_PIC = 100;

    @Override
    protected void initImmersionBar() {
        this.mImmersionBar = ImmersionBar.with(this);
        // The window pans instead of resizing when the keyboard opens, so the form keeps its
        // layout, and the keyboard starts hidden.
        mImmersionBar.keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                .statusBarDarkFont(true).init();
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        parsetIntent();
        manager = new ImageManager(this);
        // Caps the applicant name at 10 characters and toasts that limit when it is exceeded; no
        // counter TextView is passed.
        addLengthFilter(nameEt, 10, null, "申请人最多只能输入10个字");
        // Limits the ID-number field to the digits and X/x and shows a phone-style keypad.
        desEt.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                char[] numberChars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'X', 'x'};
                return numberChars;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
    }

    /**
     * Reads the values set by the previous step. They are forwarded unchanged in submit, and
     * filePath is the first image uploaded.
     */
    private void parsetIntent() {
        name = getIntent().getStringExtra("extra_title");
        des = getIntent().getStringExtra("extra_type");
        intro = getIntent().getStringExtra("extra_stringinfo");
        filePath = getIntent().getStringExtra("extra_image");
    }

    @OnClick({R.id.upStep, R.id.nextStep, R.id.opposiveLayout, R.id.positiveLayout})
    public void click(View view) {
        if (view.getId() == R.id.upStep) {
            finish();
        } else if (view.getId() == R.id.nextStep) {
            name1 = nameEt.getText().toString();
            if (TextUtils.isEmpty(name1)) {
                showMessage("请输入申请人姓名");
                return;
            }
            des1 = desEt.getText().toString();
            if (TextUtils.isEmpty(des1)) {
                showMessage("请输入身份证号码");
                return;
            }
            // If the ID check throws ParseException, the stack trace is printed and checking
            // continues with the phone number.
            try {
                if(!IDCard.IDCardValidate(des1)){
                    showMessage("您输入的身份证号不合法");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            phone = phoneEt.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showMessage("请输入手机号码");
                return;
            }
            if (TextUtils.isEmpty(fontIcon)) {
                showMessage("请上传身份证正面照片");
                return;
            }
            if (TextUtils.isEmpty(backIcon)) {
                showMessage("请上传身份证反面照片");
                return;
            }
            // Stops a second tap from starting another upload chain while one is running.
            // isLoading is cleared only in handleMessage's failure branch.
            if (isLoading) {
                return;
            }
            isLoading = true;
            showLoading();
            submit();
        } else if (view.getId() == R.id.positiveLayout) {
            // Sets which side the returned photo belongs to before opening the picker, which is
            // asked for one image.
            isFont = true;
            ChooseImageOrTakePhotoActivity.launchForResult(this, null,CHOOSE_PIC, 1);
        } else if (view.getId() == R.id.opposiveLayout) {
            isFont = false;
            ChooseImageOrTakePhotoActivity.launchForResult(this, null,CHOOSE_PIC, 1);
        }
    }

    /**
     * isLoading guards against parallel submits. isFont is true while picking the front side and
     * false for the back.
     */
    private boolean isLoading, isFont;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_applyperson;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        shortToast(message);
    }

    /**
     * what 1001 is a success reply. With arg1 3 it is an upload result, and the URL goes into the
     * first empty slot, checked in the same order submit uploads, so it lands in the slot that was
     * just requested. With arg1 12 the application was accepted. Any other what hides the loading
     * view and re-enables submitting.
     */
    @Override
    public void handleMessage(Message message) {
        if (message.what == 1001) {
            if (message.arg1 == 3) {
                UploadResult result = (UploadResult) message.obj;
                if (TextUtils.isEmpty(uploadImage)) {
                    uploadImage = result.getUrl();
                } else if (TextUtils.isEmpty(uploadFontIcon)) {
                    uploadFontIcon = result.getUrl();
                } else if (TextUtils.isEmpty(uplodBackIcon)) {
                    uplodBackIcon = result.getUrl();
                }
                submit();
            } else if (message.arg1 == 12) {
                hideLoading();
                shortToast("申请成功，等待审核");
                // ApplySubActivity closes itself on tag "35", so the status page does not remain
                // under this screen.
                EventBusManager.getInstance().post("35", "35");
                finish();
            }
        } else {
            hideLoading();
            isLoading = false;
        }
    }

    /**
     * Trace: with all three URLs empty, the first call uploads filePath. Its reply fills
     * uploadImage and calls back here, which uploads fontIcon, then backIcon, and the fourth call
     * builds the form. If an upload fails, the URLs already stored are kept, so the next tap
     * resumes with the first missing image.
     */
    private void submit() {
        if (TextUtils.isEmpty(uploadImage)) {
            uploadImage(filePath);
        } else if (TextUtils.isEmpty(uploadFontIcon)) {
            uploadImage(fontIcon);
        } else if (TextUtils.isEmpty(uplodBackIcon)) {
            uploadImage(backIcon);
        } else {
            CommonParam param = new CommonParam();
            param.put("type", 1);
            param.put("media_name", name);
            param.put("slogan", des);
            param.put("content", intro);
            param.put("image", uploadImage);
            param.put("phone", phone);
            param.put("name", name1);
            param.put("id_number", des1);
            param.put("id_front", uploadFontIcon);
            param.put("id_back", uplodBackIcon);
            mPresenter.sendApply(Message.obtain(this), param);
        }
    }

    /**
     * Builds a three-part multipart request: a fixed pic_name field, the file itself under
     * Filedata with its file name, and the current session id from LoginManager. The reply is
     * handled in handleMessage as an UploadResult.
     */
    private void uploadImage(String filePath) {
        File file = new File(filePath);
        MultipartBody.Part part = MultipartBody.Part.createFormData("pic_name", "Filedata");
        MultipartBody.Part sessionPart = MultipartBody.Part.createFormData("sessionid",
                LoginManager.getInstance().getUserSession());
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part pic = MultipartBody.Part.createFormData("Filedata", file.getName(), body);
        List<MultipartBody.Part> partList = new ArrayList<>();
        partList.add(part);
        partList.add(pic);
        partList.add(sessionPart);
        mPresenter.upLoadImage(Message.obtain(this), partList);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and empty results, and uses only the first returned path.
        if (requestCode == CHOOSE_PIC && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("images");
            if (result != null && result.size() > 0) {
                if (isFont) {
                    fontIcon = result.get(0);
                } else {
                    backIcon = result.get(0);
                }
                if (isFont) {
                    manager.ShowImage(fontIcon, positiveImg);
                    tip1.setVisibility(View.GONE);
                    resetFrontImg.setVisibility(View.VISIBLE);
                    // Clearing the stored URL makes submit upload the newly picked front photo
                    // instead of reusing a URL from an earlier attempt.
                    uploadFontIcon = "";
                } else {
                    manager.ShowImage(backIcon, opposiveImg);
                    // Same reset for the back photo, so a re-picked image is uploaded again.
                    uplodBackIcon = "";
                    tip2.setVisibility(View.GONE);
                    resetBackImg.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * On each change, if the text is longer than maxLen, deletes the character before the cursor,
     * writes the text back and shows the toast. When tv is non-null it shows the remaining count
     * over the limit, for example "3/10" after 7 characters. Selection positions are read from
     * nameEt.
     */
    private void addLengthFilter(EditText edit, final int maxLen, final TextView tv, final String toast) {
        edit.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int lastLen = maxLen - s.length();
                if (tv != null)
                    tv.setText(lastLen + "/" + maxLen);
                selectionStart = nameEt.getSelectionStart();
                selectionEnd = nameEt.getSelectionEnd();
                if (temp.length() > maxLen) {
                    s.delete(selectionStart - 1, selectionEnd);
                    nameEt.setText(s);
                    shortToast(toast);
                }
            }
        });
    }

    /**
     * Tag "9" closes this screen; ApplySubActivity closes on the same tag.
     */
    @Subscriber(tag = "9")
    public void onLogoutEvent(String logoutStr) {
        finish();
    }
}
