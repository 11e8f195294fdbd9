/*
 * Collects the settings for a new video or voice live broadcast (title, intro, a wide cover, a
 * square replay cover, resolution and screen orientation) and turns them into a push-URL request
 * that opens YDZBNetLiveActivity and closes this screen. Both cover images go through the same
 * path: pick or capture, crop, then compress and upload. The shared record flag tells each stage
 * which of the two covers it is handling. The start button checks input and permissions, logs into
 * YDZB again through the presenter when needed (resuming through the tag "52" event), then calls
 * reqPushUrl. reqPushUrl uploads whichever cover still lacks a URL and returns; handleMessage
 * stores each returned URL and calls reqPushUrl again while reqPushurl is set, so the push-URL
 * request is only sent once both URLs exist.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.ui.activity.ChoosePhotoActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.constant.LiveConstant;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.UserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LivePushUrl;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.util.UIUtils;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.luban.CompressionPredicate;
import com.calratra.radiopeanut.util.luban.Luban;
import com.calratra.radiopeanut.util.luban.OnCompressListener;
import com.calratra.radiopeanut.util.luban.OnRenameListener;
import com.calratra.radiopeanut.widget.dialog.SexSettingDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.Subscriber;

/**
 * Presenter requests carry this activity in a Message, and their replies come back to
 * handleMessage, told apart by msg.arg1.
 */
public class YDZBStartLiveActivity extends BaseActivity<YDZBPresenter> {

    /**
     * Intent extra read by getIntentData; when it is absent the screen treats the broadcast as
     * video.
     */
    private static final String KEY_IS_VIDEO = "IS_VIDEO";
    public static final int LIVE_TYPE_VIDEO = 272;
    public static final int LIVE_TYPE_VOICE = 273;

    @BindView(R.id.live_title_input)
    EditText mLiverTitleEdit;

    @BindView(R.id.live_intro_input)
    EditText mLiverIntroEdit;

    @BindView(R.id.clear_title_input)
    View mClear;

    @BindView(R.id.start_live)
    View mStartLive;

    @BindView(R.id.choose_cover_tips_container)
    View mChooseCoverTipsContainer;

    @BindView(R.id.live_cover)
    ImageView mLiveCover;

    @BindView(R.id.choose_live_resolution)
    View mChoiceResolution;

    @BindView(R.id.resolution_divider)
    View mResolutionDivider;

    @BindView(R.id.choose_live_screen)
    View mChooseScreen;

    @BindView(R.id.live_resolution_desc)
    TextView mResolutionText;

    @BindView(R.id.live_screen_desc)
    TextView screenTv;

    @BindView(R.id.choose_live_cover)
    View mChoiceCover;
    @BindView(R.id.live_record_img)
    TextView recordImg;

    /**
     * Longest title kept; afterTextChanged trims anything beyond it.
     */
    private static final int MAX_TITLE_LENGTH = 20;
    /**
     * Label of the resolution last chosen in the dialog; empty until the dialog first opens, when
     * it is copied from the resolution text view.
     */
    private String mTmpResolution;
    /**
     * Cover height in pixels, derived from the screen width in initData; used both for the preview
     * height and as the main-cover crop ratio and maximum size.
     */
    private int mCoverHeight;
    private int mCoverWidth;
    /**
     * Local file path of the cropped replay cover; set only when the square crop returns, and
     * required before starting.
     */
    private String recordPath;

    /**
     * Starts this screen; isVideo decides whether the resolution row is shown and whether the
     * request sends type video or voice.
     */
    public static void launch(Context context, boolean isVideo) {
        Intent intent = new Intent(context, YDZBStartLiveActivity.class);
        intent.putExtra(KEY_IS_VIDEO, isVideo);
        context.startActivity(intent);
    }

    private void getIntentData() {
        mIsVideo = getIntent().getBooleanExtra(KEY_IS_VIDEO, true);
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ydzbstart_live;
    }

    /**
     * Sets the starting quality to 2 with the label 流畅, replacing the field's initial value of 1;
     * it runs last in initData, so these values are the ones in place when the screen opens.
     */
    private void initInitResolution() {
        mVideoQuality = 2;
        mResolutionText.setText("流畅");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //底部导航栏
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        // Lays content out under the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // The cover area is full screen width with a height from PixelUtil, and startPhotoZoom
        // crops to the same two numbers, so the cropped image fills the preview without
        // distortion.
        mCoverWidth = PixelUtil.getScreenWidth(this);
        mCoverHeight = PixelUtil.getLiveImageHeight(mCoverWidth);
        ViewGroup.LayoutParams params = mChoiceCover.getLayoutParams();
        params.height = mCoverHeight;
        mChoiceCover.setLayoutParams(params);

        // Must run before initView, which reads mIsVideo to hide the resolution row for voice
        // broadcasts.
        getIntentData();

        initView();

        mResolutionText.setText("流畅");

        mChoiceResolution.setOnClickListener(v -> {
            Tracker.onClick(v);
            // A new dialog is built on every tap.
            createChooseResolutionDialog().show();
        });

        mChooseScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                SexSettingDialog dialog = SexSettingDialog.create(YDZBStartLiveActivity.this);
                dialog.setOneText("竖屏直播");
                dialog.setTwoText("横屏直播");
                dialog.show();
                // The dialog is given screen minus 1 as its selected position; the pos it reports
                // is stored in screen as is, and only the value 1 shows the portrait label.
                dialog.setChoosePos(screen - 1);
                dialog.initData(new SexSettingDialog.OnClickSexListener() {
                    @Override
                    public void onClick(int pos) {
                        screen = pos;
                        if (screen == 1) {
                            screenTv.setText("竖屏直播");
                        } else {
                            screenTv.setText("横屏直播");
                        }
                    }
                });
            }
        });
        initInitResolution();
    }

    private void initView() {

        // Voice broadcasts hide resolution selection along with its divider, so mVideoQuality
        // keeps the value set in initData for them.
        if (!mIsVideo) {
            mResolutionDivider.setVisibility(View.GONE);
            mChoiceResolution.setVisibility(View.GONE);
        }

        mLiverTitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // 设置清空按钮
                if (s.length() == 0) {
                    // An empty title hides the clear button but keeps its space (INVISIBLE), and
                    // makes it unclickable.
                    mClear.setVisibility(View.INVISIBLE);
                    mClear.setClickable(false);
                } else {
                    mClear.setVisibility(View.VISIBLE);
                    mClear.setClickable(true);
                }

                // 设置输入限制
                if (s.length() > MAX_TITLE_LENGTH) {
                    // Trims in place: pasting 25 characters deletes positions 20 to 24 and shows
                    // the toast; the deletion fires afterTextChanged again with length 20, which
                    // changes nothing more.
                    s.delete(MAX_TITLE_LENGTH, s.length());
                    shortToast("直播标题最多20字");
                }
            }
        });

        // Clearing fires afterTextChanged with length 0, which hides this button again.
        mClear.setOnClickListener(v -> {
            Tracker.onClick(v);
            mLiverTitleEdit.setText("");
        });

        // Checks run in order: runtime permissions, main cover path, replay cover path, title,
        // then the fast-click guard. Each failure returns before any network call. The chosen
        // quality is saved to the ydzb preferences before login or upload begins.
        mStartLive.setOnClickListener(v -> {
            Tracker.onClick(v);
            // When permissions are missing, checkPermission has just requested them, and this
            // click ends here.
            if (!checkPermission()) return;
            // Blank or whitespace-only paths count as missing.
            if(TextUtils.isEmpty(imgPath) || TextUtils.isEmpty(imgPath.trim())){
                shortToast("请上传直播封面图");
                return;
            }
            if(TextUtils.isEmpty(recordPath) || TextUtils.isEmpty(recordPath.trim())){
                shortToast("请上传直播回听封面图");
                return;
            }

            if (TextUtils.isEmpty(mLiverTitleEdit.getEditableText())) {
                shortToast("请输入直播标题");
                return;
            }

            if (isFastClick()) return;
            getSharedPreferences("ydzb", Context.MODE_PRIVATE).edit().putInt(KEY_SAVED_RESOLUTION, mVideoQuality).apply();
            //YDZB登录失效时重新登录

            if (YDZBLoginManager.getInstance().isLoginValid()) {
                // Keeps the YDZB nickname in line with the main account's nickname before going
                // live.
                if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname)) {
                    YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
                }
                showLoading();
                // Loading is shown first because reqPushUrl may have to upload covers before it
                // can send the request.
                reqPushUrl();

            } else {
                showLoading();
                Message msg = Message.obtain(this);
                // arg1 3 marks the auto-login reply. handleMessage then stores the user info and
                // logs in again, which posts the tag "52" event that resumes in
                // onEvent.
                msg.arg1 = 3;
                mPresenter.autoLogin(msg);
            }
        });

        mChoiceCover.setOnClickListener(v -> {
            Tracker.onClick(v);
            // On API 23 and above, missing storage or camera permission is requested and the photo
            // dialog is not shown on this tap. Setting record to false marks the picked image as
            // the main cover for the crop and upload steps.
            if (Build.VERSION.SDK_INT > 22) {
                List<String> permissions = new ArrayList<>();
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.CAMERA);
                }
                if (!permissions.isEmpty()) {
                    ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 1);
                } else {
                    record = false;
                    createPhotoDialog().show();
                }
            } else {
                record = false;
                createPhotoDialog().show();
            }
        });

        // Same as the cover picker, but sets record to true so the result goes to the square
        // replay-cover crop.
        recordImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (Build.VERSION.SDK_INT > 22) {
                    List<String> permissions = new ArrayList<>();
                    if (ContextCompat.checkSelfPermission(YDZBStartLiveActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    if (ContextCompat.checkSelfPermission(YDZBStartLiveActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.CAMERA);
                    }
                    if (!permissions.isEmpty()) {
                        ActivityCompat.requestPermissions(YDZBStartLiveActivity.this, permissions.toArray(new String[permissions.size()]), 1);
                    } else {
                        record = true;
                        createPhotoDialog().show();
                    }
                } else {
                    record = true;
                    createPhotoDialog().show();
                }
            }
        });
    }

    /**
     * * 请求推流地址
     */
    private boolean reqPushurl;
    /**
     * Selects which cover the current image belongs to: true for the replay cover, false for the
     * main one. It is set by the two picker buttons and by reqPushUrl before each upload, then
     * read by onActivityResult and uploadImage.
     */
    private boolean record;

    /**
     * Works as a step chain across calls. With neither URL yet, the first call uploads the main
     * cover and returns. The UPLOAD_IMGCOVER reply calls it again, and that call uploads the
     * replay cover. The UPLOAD_COVER reply calls it a third time, which builds the request. A call
     * made while an upload is running only sets reqPushurl, so the reply resumes the chain.
     */
    private void reqPushUrl() {
        if(mIsLoading || mIsUploading){
            reqPushurl = true;
            return;
        }
        if(TextUtils.isEmpty(mCoverUrl)) {
            if(TextUtils.isEmpty(imgPath)){
                shortToast("封面图不能为空");
                return;
            }
            reqPushurl =true;
            showLoading();
            record = false;
            // mIsUploading guards the main-cover upload and mIsLoading the replay-cover upload;
            // handleMessage clears the matching flag on success or error.
            mIsUploading = true;
            uploadImage(imgPath);
            return;
        }

        if(TextUtils.isEmpty(mRecordCoverUrl)){
            if(TextUtils.isEmpty(recordPath)){
                shortToast("回听封面图不能为空");
                return;
            }
            reqPushurl =true;
            showLoading();
            record = true;
            mIsLoading =true;
            uploadImage(recordPath);
            return;
        }
        // Both URLs are present, so no later upload reply should call back in.
        reqPushurl = false;
        // isLoading stays true until the push-URL reply or an error reaches handleMessage, so
        // repeated calls send one request at a time.
        if (isLoading) return;
        isLoading = true;
        CommonParam p = new CommonParam();
        p.put("host_uid", YDZBLoginManager.getInstance().userInfo.identifier);
        title = mLiverTitleEdit.getEditableText().toString();
        if (TextUtils.isEmpty(title)) {
            hideLoading();
            shortToast("标题不能为空");
            return;
        }
        p.put("title", title);
        p.put("cover", mCoverUrl);
        if (TextUtils.isEmpty(mCoverUrl)) {
            hideLoading();
            shortToast("封面图不能为空");
            return;
        }
        // type follows the launch extra: video or voice.
        p.put("type", (mIsVideo ? "video" : "voice"));
        String intro = mLiverIntroEdit.getEditableText().toString();
        // Intro is optional and is sent only when non-empty.
        if (!TextUtils.isEmpty(intro)) {
            p.put("intro", intro);
        }
        if(TextUtils.isEmpty(mRecordCoverUrl)){
            hideLoading();
            shortToast("回听封面图不能为空");
            return;
        }
        // Maps the local choice to the request value: screen 1 (portrait) sends 1, and screen 2
        // (landscape) sends 0.
        if(screen>1){
            p.put("screen", 0);
        }else{
            p.put("screen", 1);
        }
        p.put("record_cover", mRecordCoverUrl);
        // Tagged GET_PUSH_URL so that handleMessage opens the live screen with the reply.
        Message msg = Message.obtain(this);
        msg.arg1 = GET_PUSH_URL;
        if (mPresenter != null) {
            mPresenter.getLivePushUrl(msg, p);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Runs after the auto-login chain started by the start button logs into YDZB again. It repeats
     * the start button's nickname sync and push-URL request, or reports failure if the login is
     * still not valid.
     */
    @Subscriber(tag = "52")
    public void onEvent(String people) {
        //YDZB登录失效时重新登录
            if (YDZBLoginManager.getInstance().isLoginValid()) {
                if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname)) {
                    YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
                }
                showLoading();
                reqPushUrl();
            } else {
                hideLoading();
                shortToast("im登陆失败，请重试");
            }
    }

    String title;

    /**
     * Routes results from the camera, the system picker, the in-app photo picker and the crop
     * screen. Any result other than RESULT_OK is ignored, leaving the previous cover in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int RC, Intent data) {
        super.onActivityResult(requestCode, RC, data);
        if (RC == RESULT_OK) {
            String path = null;
            switch (requestCode) {
                // Gallery result: resolves a file path and starts the crop chosen by record; a
                // null path leaves the result unused.
                case IMAGE_STORE:
                    path = UIUtils.getPath(this, data.getData());
                    if (path == null) {
                    } else {
                        File file = new File(path);
                        if(record){
                            startPhotoZoom1(UIUtils.getUriFromFile(this, file));
                        }else {
                            startPhotoZoom(UIUtils.getUriFromFile(this, file));
                        }
                    }
                    break;
                // Camera result: the photo was written to cramuri, set in takePhoto, so no intent
                // data is read.
                case CAPTURE_IMAGE_CAMERA:
                    if(record){
                        startPhotoZoom1(cramuri);
                    }else {
                        startPhotoZoom(cramuri);
                    }
                    break;
                // Only the first path in the images list is used.
                case 134://从相册选择的图片
                    List<String> strings = data.getStringArrayListExtra("images");
                    if (strings != null && strings.size() > 0) {
                        getWidth(strings.get(0));
                        if(record){
                            startPhotoZoom1(Uri.fromFile(new File(strings.get(0))));
                        }else {
                            startPhotoZoom(Uri.fromFile(new File(strings.get(0))));
                        }
                    }
                    break;
                // Both crops return under CROP_CHOOSE, so record decides whether the output is the
                // main cover (previewed and stored in imgPath) or the replay cover (stored in
                // recordPath without a preview).
                case CROP_CHOOSE:
                    if (!record) {
                        mLiveCover.setImageBitmap(null);
                        mLiveCover.setImageURI(cropUri);
                        mChooseCoverTipsContainer.setVisibility(View.GONE);
                        imgPath = cropUri.getPath();
                    } else {
                        recordPath = recordUri.getPath();
                    }
                    Log.e("tag", "----------onactivity "+imgPath+" "+recordPath);
                    break;
            }
        }
    }
    /**
     * Local path of the cropped main cover, taken from cropUri.
     */
    private String imgPath;

    /**
     * Target directory for compressed images under FileUtil.EXTERNAL_STORAGE; mkdirs is called on
     * every use and its result is not checked.
     */
    private String getPath() {
        String saveDir = FileUtil.EXTERNAL_STORAGE + "/fm/image/";
        File f = new File(saveDir);
        f.mkdirs();
        return saveDir;
    }

    private void getWidth(String fileImg) {
        BitmapFactory.decodeFile(fileImg);
    }
    private boolean bUploading = false;
    /**
     * Set while the main cover uploads.
     */
    private boolean mIsUploading;
    /**
     * Set while the replay cover uploads.
     */
    private boolean mIsLoading;
    /**
     * Server URL of the replay cover, filled from the UPLOAD_COVER reply; reqPushUrl uploads the
     * replay cover while it is empty.
     */
    private String mRecordCoverUrl;
    /**
     * Guards the push-URL request.
     */
    private boolean isLoading;
    /**
     * Compresses the image, then posts it as multipart. The result code is chosen from record at
     * the moment compression finishes, not when it started. If compression fails, the guard flags
     * set by reqPushUrl are cleared and the loading state is hidden.
     */
    private void uploadImage(String path) {
        Log.e("sendposter", "original " + path);
        // Compression chain: Constants.DEFAULT_SIZE is passed as the ignore threshold, and the
        // output goes to the getPath directory.
        Luban.with(this).load(path).ignoreBy(Constants.DEFAULT_SIZE).setTargetDir
                (getPath())
                .setFocusAlpha(false).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                // GIFs are passed through without compression; any other non-empty path is
                // compressed.
                if (!TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif")) {
                    return true;
                }
                return false;
            }
        }).setRenameListener(new OnRenameListener() {
            @Override
            public String rename(String filePath) {
                // Names the output after the MD5 digest of the source path, read as a non-negative
                // number and written in base 32, so the same source always gets the same name. If
                // MD5 is unavailable, the empty string is returned.
                try {
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.update(filePath.getBytes());
                    BigInteger bi = new BigInteger(1, md.digest());
                    return bi.toString(32);
                } catch (NoSuchAlgorithmException e) {
                }
                return "";
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                Log.e("sendposter", "after " + file.getAbsolutePath());
                // Three form parts: a fixed pic_name of Filedata, the image under Filedata with
                // its file name, and the user's session id.
                MultipartBody.Part photo = MultipartBody.Part.createFormData("pic_name", "Filedata");
                MultipartBody.Part sessionid = MultipartBody.Part.createFormData("sessionid", LoginManager
                        .getInstance().getUserSession());
                RequestBody videoBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                        file);
                MultipartBody.Part filedata = MultipartBody.Part.createFormData("Filedata",
                        file.getName(), videoBody);
                List<MultipartBody.Part> list = new ArrayList<>();
                list.add(photo);
                list.add(filedata);
                list.add(sessionid);
                Message msg = Message.obtain(YDZBStartLiveActivity.this);
                if(record) {
                    msg.arg1 = UPLOAD_COVER;
                }else{
                    msg.arg1 = UPLOAD_IMGCOVER;
                }
                // The reply reaches handleMessage tagged with the arg1 chosen above.
                mPresenter.upLoadImage(msg, list);
            }

            @Override
            public void onError(Throwable e) {
                mIsLoading = false;
                mIsUploading = false;
                hideLoading();
            }
        }).launch();
    }

    /**
     * Reply tag for the replay cover upload (record true).
     */
    private static final int UPLOAD_COVER = 0x111;
    /**
     * Reply tag for the main cover upload (record false).
     */
    private static final int UPLOAD_IMGCOVER = 0x113;
    /**
     * Bottom sheet at full screen width that offers the camera, the in-app picker or cancel; each
     * option dismisses it after starting its action.
     */
    private Dialog createPhotoDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_bottom);
        dialog.setContentView(R.layout.dialog_ydzb_choose_image);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(this);
        dialog.getWindow().setAttributes(params);
        TextView takePhoto = (TextView) dialog.findViewById(R.id.take_photo);
        TextView chooseImage = (TextView) dialog.findViewById(R.id.choose_image);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_text);
        takePhoto.setOnClickListener(v -> {
            Tracker.onClick(v);
            takePhoto();
            dialog.dismiss();
        });
        chooseImage.setOnClickListener(v -> {
            Tracker.onClick(v);
            chooseImage();
            dialog.dismiss();
        });
        cancel.setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });
        return dialog;
    }
    /**
     * Server URL of the main cover, set by the UPLOAD_IMGCOVER reply; reqPushUrl uploads the cover
     * while it is empty.
     */
    private String mCoverUrl;
    private Uri fileUri;
    private boolean mIsVideo;
    /**
     * Quality code passed to the live screen and saved in preferences; initData sets it to 2, and
     * the resolution dialog maps labels to codes through LiveConstant.
     */
    private int mVideoQuality = 1;
    /**
     * Request code for the permissions asked for by checkPermission.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 0x1001;

    private String mUserLiveId = "74751";

    private static final int IMAGE_STORE = 200;
    private static final int CAPTURE_IMAGE_CAMERA = 100;
    /**
     * 1 means portrait and any other value landscape; reqPushUrl turns it into the request value.
     */
    private int screen = 1;
    private int uploadPercent;
    private static final String KEY_SAVED_RESOLUTION = "SAVED_RESOLUTION";

    /**
     * Shared request code for both crop flows.
     */
    private static final int CROP_CHOOSE = 10;
    /**
     * Output Uri of the last camera capture, read when CAPTURE_IMAGE_CAMERA returns.
     */
    Uri cramuri;

    /**
     * Crops the main cover to the preview's width-to-height ratio, at most the preview size,
     * writing to a file Uri kept in cropUri.
     */
    public void startPhotoZoom(Uri uri) {
        Uri temp = createCoverUri("_crop", true);
        cropUri = temp;
        UCrop.of(uri, temp).withAspectRatio(mCoverWidth, mCoverHeight).withMaxResultSize(mCoverWidth, mCoverHeight).witTitle
                ("设置封面").startForCustom(this,CROP_CHOOSE);
    }

    private Uri cropUri;

    private Uri recordUri;
    /**
     * Crops the replay cover to a square, at most 500 by 500 pixels, into recordUri.
     */
    public void startPhotoZoom1(Uri uri) {
        Uri temp = createCoverUri("_record_crop", true);
        recordUri = temp;
        UCrop.of(uri, temp).withAspectRatio(1, 1).withMaxResultSize(500, 500).witTitle
                ("设置回听封面").startForCustom(this,CROP_CHOOSE);
    }

    private String mCameraPhotoPath;

    /**
     * Creates an empty JPEG file named JPEG_ plus a yyyyMMdd_HHmmss stamp plus the random suffix
     * that createTempFile adds, in the directory for FileUtil type 8.
     */
    private File createImageFile() throws IOException {
        //创建一个图片的名字
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(FileUtil.getPathByType(8));
        //指定对应后缀的位图到具体的文件中
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * Starts the camera only when some app handles the capture intent and the file was created.
     * From Android 7.0 the output is a FileProvider content Uri with read and write grants,
     * because file Uris cannot be handed to other apps there; older versions use a file Uri.
     */
    private void takePhoto()
    {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
                takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.e(TAG, "Unable to create Image File", ex);
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                //设置输出的地址
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上
                    cramuri = FileProvider.getUriForFile(this, "com.calratra.radiopeanut.fileprovider", photoFile);//获取路径转换成Uri
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加读写权限
                } else {//小于7.0
                    cramuri = Uri.fromFile(photoFile);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        cramuri);
                startActivityForResult(takePictureIntent,
                        CAPTURE_IMAGE_CAMERA);
            }

        }
    }

    /**
     * Opens the in-app photo picker with 1 as its argument.
     */
    protected void chooseImage() {
        ChoosePhotoActivity.launchActivity(this,1);
    }

    /**
     * Builds a camera or system-picker intent for the given request code and keeps the target in
     * fileUri; other codes do nothing.
     */
    private void getPicFrom(int currRequestCode) {
        Intent getPicIntent;
        switch (currRequestCode) {
            case CAPTURE_IMAGE_CAMERA:
                fileUri = createCoverUri("", false);
                getPicIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                getPicIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image file name
                startActivityForResult(getPicIntent, CAPTURE_IMAGE_CAMERA);
                break;
            case IMAGE_STORE:
                fileUri = createCoverUri("_select", false);
                getPicIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getPicIntent.setType("image/*");
                startActivityForResult(getPicIntent, IMAGE_STORE);
                break;
            default:
                break;
        }
    }

    /**
     * Returns a file Uri when isFile is true, which is what the crop screens write to, and
     * otherwise the Uri from UIUtils.getUriFromFile. The file comes from FileUtil.createFile with
     * type 8 and an empty name.
     */
    private Uri createCoverUri(String append, boolean isFile) {

        //利用FileUtil创建图片路径
        File coverFile = FileUtil.createFile(8, "");


        if (isFile) {
            Uri temp = Uri.fromFile(coverFile);
            return temp;
        } else {
            Uri temp = UIUtils.getUriFromFile(this, coverFile);
            return temp;
        }
    }

    /**
     * On API 23 and above, collects the camera, microphone, wake-lock and audio-settings
     * permissions not yet granted and requests them together. Returns false whenever a request was
     * made, and true otherwise, including on older versions.
     */
    private boolean checkPermission() {
        List<String> permissionsList = new ArrayList<>();
        // check phone permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.RECORD_AUDIO);
            if (checkSelfPermission(Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.WAKE_LOCK);
            if (checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);

            if (permissionsList.size() != 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_PHONE_PERMISSIONS);
                return false;
            }
        }

        return true;
    }

    /**
     * Presenter built from the app component; its replies come back through handleMessage.
     */
    @Override
    public YDZBPresenter obtainPresenter() {
        return new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        shortToast(message);
    }

    private static final int GET_PUSH_URL = 0x112;

    /**
     * Handles presenter replies: what 1001 means success, and arg1 names the request. An upload
     * success stores the URL, clears its guard and resumes reqPushUrl if the chain is pending. The
     * push-URL reply launches the live screen and finishes this one. Any other what clears the
     * push-URL guard and the guard of the failed upload and hides loading, leaving reqPushurl as
     * it was.
     */
    @Override
    public void handleMessage(Message msg) {
        if (1001 == msg.what) {
            if(UPLOAD_IMGCOVER == msg.arg1){
                mIsLoading = false;
                mIsUploading = false;
                mCoverUrl = ((UploadResult)msg.obj).getUrl();
                shortToast("上传封面成功");
                if(reqPushurl){
                    reqPushUrl();
                }
            }else if(UPLOAD_COVER == msg.arg1){
                mIsLoading = false;
                mIsUploading = false;
                mRecordCoverUrl = ((UploadResult)msg.obj).getUrl();
                // The replay cover has no preview, so the button text marks it as chosen.
                recordImg.setText("请上传直播回听封面图(已选择)");
                if(reqPushurl){
                    reqPushUrl();
                }
            }else if (GET_PUSH_URL == msg.arg1) {
                isLoading = false;
                hideLoading();
                LivePushUrl response = (LivePushUrl) msg.obj;
                // Passes the local quality and screen choice along with the server's share URL,
                // push URL, live id and room id.
                YDZBNetLiveActivity.launch(this, title, mCoverUrl, response.share_url, mVideoQuality, response.push_url, response.live_id, response
                        .room_id, screen, mIsVideo ? "video" : "voice");
                finish();
            } else if (3 == msg.arg1) {
                ResponseBase response = (ResponseBase) msg.obj;
                // 登录成功, 拿im userId， userSign再拉一次
                YDZBLoginManager.getInstance().setUserInfo((UserInfo) response.data);
                YDZBLoginManager.getInstance().login(null);
            }
        } else {
            isLoading = false;
            hideLoading();
            if(msg.arg1==UPLOAD_COVER){
                mIsLoading = false;
            }else if(msg.arg1==UPLOAD_IMGCOVER){
                mIsUploading = false;
            }
        }
    }

    /**
     * mTmpResolution is copied from the label only on first open, so later opens highlight the
     * last choice in 0xffff4c67.
     */
    private Dialog createChooseResolutionDialog() {

        if (TextUtils.isEmpty(mTmpResolution)) {
            mTmpResolution = mResolutionText.getText().toString();
        }

        final Dialog dialog = new Dialog(this, R.style.dialog_bottom);
        dialog.setContentView(R.layout.dialog_choose_live_resolution);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(this);
        dialog.getWindow().setAttributes(params);
        TextView fluency = (TextView) dialog.findViewById(R.id.resolution_fluency);
        TextView standard = (TextView) dialog.findViewById(R.id.resolution_standard);
        TextView hd = (TextView) dialog.findViewById(R.id.resolution_high);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_text);

        if ("流畅".equals(this.mTmpResolution)) {
            fluency.setTextColor(0xffff4c67);
        } else if ("标清".equals(this.mTmpResolution)) {
            standard.setTextColor(0xffff4c67);
        } else if ("高清".equals(this.mTmpResolution)) {
            hd.setTextColor(0xffff4c67);
        }

        // Each option updates the label, the remembered choice and mVideoQuality together; cancel
        // changes nothing.
        fluency.setOnClickListener(v -> {
            Tracker.onClick(v);
            mTmpResolution = "流畅";
            mResolutionText.setText("流畅");
            mVideoQuality = LiveConstant.getHostResolutionByDescription(mTmpResolution);
            dialog.dismiss();
        });

        standard.setOnClickListener(v -> {
            Tracker.onClick(v);
            mTmpResolution = "标清";
            mResolutionText.setText("标清");
            mVideoQuality = LiveConstant.getHostResolutionByDescription(mTmpResolution);
            dialog.dismiss();
        });

        hd.setOnClickListener(v -> {
            Tracker.onClick(v);
            mTmpResolution = "高清";
            mResolutionText.setText("高清");
            mVideoQuality = LiveConstant.getHostResolutionByDescription(mTmpResolution);
            dialog.dismiss();
        });

        cancel.setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });
        return dialog;
    }
}
