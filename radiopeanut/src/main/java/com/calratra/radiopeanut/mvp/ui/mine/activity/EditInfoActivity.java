/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender and phone, plus binding
 * or unbinding Weibo, WeChat and QQ accounts. Each edit sends a request through PersonPresenter,
 * and the replies come back to handleMessage, which tells them apart by msg.arg1. The arg1 13
 * reply carries a fresh User that becomes mUser and redraws the screen through initView.
 * Third-party binds first get an openid and token from the platform, through its SDK callback,
 * onActivityResult or an event-bus reply, and then call reqBindThird. An avatar goes through
 * camera or gallery, then UCrop, Luban compression and a multipart upload.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.markmjw.platform.PlatformConfig;
import cn.markmjw.platform.login.AuthResult;
import cn.markmjw.platform.login.ILoginListener;
import cn.markmjw.platform.login.qq.QQLoginHandler;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.EditPhoneEvent;
import com.calratra.radiopeanut.event.UserModifyEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.TextStr;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.ChoosePhotoActivity;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.PermissionHelper;
import com.calratra.radiopeanut.util.Utils;
import com.calratra.radiopeanut.util.luban.CompressionPredicate;
import com.calratra.radiopeanut.util.luban.Luban;
import com.calratra.radiopeanut.util.luban.OnCompressListener;
import com.calratra.radiopeanut.util.luban.OnRenameListener;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.dialog.CommonTipsDialog;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yalantis.ucrop.UCrop;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * @Description 个人信息设置
 */
public class EditInfoActivity extends BaseActivity<PersonPresenter> {
    /**
     * Platform codes sent as the "platform" parameter and kept in mCurrentPlarform, so a bind or
     * unbind reply can find which icon and flag to change.
     */
    private static final int PLATFORM_WEIBO = 1;
    private static final int PLATFORM_WEIXIN = 2;
    private static final int PLATFORM_QQ = 3;
    /**
     * Gender values stored on User.gender; any other value, null included, is shown as an empty
     * label.
     */
    private static final String MAN = "m";//男
    private static final String WOMAN = "f";//女
    /**
     * Tags written into message.arg1 by reqBindThird and reqUnBindThird, so handleMessage can tell
     * their replies apart from the profile replies.
     */
    private static final int BIND_ACCOUNT = 274;
    private static final int UNBIND_ACCOUNT = 275;
    /**
     * Last values passed to reqUpdata; the arg1 12 reply checks whether gender is non-empty to
     * decide whether gender or nickname was changed.
     */
    private String name;
    private String gender;
    /**
     * Edit permissions from the getText request; stays null until the arg1 100 reply arrives, and
     * while null, onViewClick allows every edit.
     */
    private TextStr textStr;

    /**
     * Request codes for the gallery and camera results; they are distinct from CROP_CHOOSE (16),
     * REQUEST_NICKNAME (17) and RC_MORE_INFO (136), so one switch in onActivityResult can route
     * them all.
     */
    protected final int CHOOSE_IMAGE = 134;
    protected final int TAKE_IMAGE = 135;
    /**
     * Created in initData only when the login is valid; handleMessage uses it to draw the avatar,
     * so it must exist before the first profile reply.
     */
    private ImageManager imageManager;

    @BindView(R.id.iv_user_img)
    ImageView ivUserImg;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.bind_qq)
    ImageView mBindQQ;
    @BindView(R.id.bind_weibo)
    ImageView mBindWeibo;
    @BindView(R.id.bind_weixin)
    ImageView mBindWeixin;

    /**
     * Target file of the latest UCrop run, set in startPhotoZoom and read when the CROP_CHOOSE
     * result arrives.
     */
    private Uri cropUri;
    private String path;
    /**
     * Camera output file made by takePhoto; the TAKE_IMAGE result checks it before cropping.
     */
    File outputImage;
    /**
     * Gender picker, built on first use and then reused, so its listeners are attached only once.
     */
    private Dialog mDialog;

    /**
     * Source page parameters read from the launch extras and reported to the tracker on every
     * onResume.
     */
    private PageTrackParams mReferParams;
    /**
     * Latest User from the arg1 13 reply; the bind icon listeners read its flags at click time, so
     * bind replies update it in place.
     */
    private User mUser;
    /**
     * Random state for the pending WeChat auth request; onWeixinBindEvent accepts only a reply
     * carrying this exact value, then clears it.
     */
    private String mWeixinState;

    /**
     * Starts the screen with no tracking extras.
     */
    public static void launch(Context context) {
        launch(context, null);
    }

    /**
     * The Bundle travels under "extra_type", the same key initView(Bundle) reads back for
     * PageTrackParams.
     */
    public static void launch(Context context, Bundle params) {
        Intent intent = new Intent(context, EditInfoActivity.class);
        intent.putExtra("extra_type", params);
        context.startActivity(intent);
    }

    /**
     * Sets up the window, asks for the edit permission texts, then loads the profile only for a
     * valid login; otherwise the screen closes at once.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        mPresenter.getText(Message.obtain(this,100));
        // Layout flags let content draw under the status bar and switch its icons to the dark
        // style for a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (LoginManager.getInstance().isLoginValid()) {
            imageManager = new ImageManager();
            // A loading state stays until handleMessage calls stateMain on a successful reply.
            stateLoading();
            reqUserData();
        } else {
            finish();
        }
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Runs before the layout is inflated, so mReferParams is ready before onResume reports the
        // page.
        mReferParams = PageTrackParams.getParams(getIntent().getBundleExtra("extra_type"));
        return R.layout.activity_edit_user_info;
    }

    /**
     * Fills the views from mUser after each profile reply; it sets the labels and icons and also
     * rebinds each account icon's click listener.
     */
    private void initView() {
        tvUserName.setText(mUser.nickname);
        imageManager.showCircleImage(mUser.image, ivUserImg);
        if (MAN.equals(mUser.gender)){
            tvGender.setText("男");
        } else if (WOMAN.equals(mUser.gender)){
            tvGender.setText("女");
        } else {
            tvGender.setText("");
        }
        // A null or empty phone leaves tvPhone unchanged.
        if (mUser.phone==null){

        }else {
            if (TextUtils.isEmpty(mUser.phone)){

            }else {
                // Masks the middle digits: "13812345678" gives "1381 **** 678", i.e. characters 0
                // to 3, a fixed mask, then everything from index 8 on. The phone needs at least 8
                // characters, or substring throws.
                tvPhone.setText(mUser.phone.substring(0,4)+" **** "+mUser.phone.substring(8));
            }
        }
        if (mUser.bind_weibo) {
            mBindWeibo.setImageResource(R.mipmap.share_weibo);
        } else {
            mBindWeibo.setImageResource(R.mipmap.icon_weibo_not_bind);
        }
        // The listener checks the flag on each click, so after a bind or unbind reply changes
        // mUser, the next tap offers the opposite action.
        mBindWeibo.setOnClickListener(v -> {
            if (mUser.bind_weibo) {
                showUnBindAccount(PLATFORM_WEIBO);
            } else {
                showBindAccount(PLATFORM_WEIBO);
            }
        });
        if (mUser.bind_qq) {
            mBindQQ.setImageResource(R.mipmap.share_qq);
        } else {
            mBindQQ.setImageResource(R.mipmap.icon_qq_not_bind);
        }
        mBindQQ.setOnClickListener(v -> {
            if (mUser.bind_qq) {
                showUnBindAccount(PLATFORM_QQ);
            } else {
                showBindAccount(PLATFORM_QQ);
            }
        });
        if (mUser.bind_weixin) {
            mBindWeixin.setImageResource(R.mipmap.icon_share_video_to_wechat);
        } else {
            mBindWeixin.setImageResource(R.mipmap.icon_weixin_not_bind);
        }
        mBindWeixin.setOnClickListener(v -> {
            if (mUser.bind_weixin) {
                showUnBindAccount(PLATFORM_WEIXIN);
            } else {
                showBindAccount(PLATFORM_WEIXIN);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page timing; onPause ends it under the same page name, so the two stay paired.
        AliQtTracker.onPageStart("hs_my_info_page");
        AliQtTracker.trackMyInfoPage(AliQtTracker.getSourceDesc(mReferParams.getSource()));
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("hs_my_info_page");
        super.onPause();
    }

    /**
     * Kept as a field because the Weibo result comes back through onActivityResult, whose default
     * branch hands it to authorizeCallBack.
     */
    private SsoHandler mSsoHandler;

    /**
     * Starts Weibo SSO with the key, callback and scope from PlatformConfig; on success the
     * returned uid and access_token are used as openid and token for the bind request.
     */
    private void bindWeibo() {
        PlatformConfig config = PlatformConfig.getInstance();
        AuthInfo authInfo = new AuthInfo(this, config.getWeiboKey(), config.getWeiboCallback(), config.getWeiboScope());
        mSsoHandler = new SsoHandler(this, authInfo);
        mSsoHandler.authorize(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                Log.d("EditInfoActivity", "onComplete");
                String token = values.getString("access_token");
                String uid = values.getString("uid");
                reqBindThird(PLATFORM_WEIBO, uid, token);
            }

            @Override
            public void onWeiboException(WeiboException e) {
                Log.d("EditInfoActivity", "onWeiboException" + e);
            }

            @Override
            public void onCancel() {
                Log.d("EditInfoActivity", "onCancel");
            }
        });
    }

    /**
     * Set by binQQ; onActivityResult passes request code 11101 to it when the result is OK.
     */
    QQLoginHandler qqHandler;

    // status codes reported by QQLoginHandler
    private void onLoginFinish(int status, Object value) {
        // Maps the handler's status to UI changes: 2 shows loading, 3 binds when the value is an
        // AuthResult, and 0, 1 and 4 to 6 end in hideLoading and/or onFailed. Unlisted statuses do
        // nothing.
        switch (status) {
            case 2:
                showLoading();
                break;
            case 3:
                // Any value of another type under status 3 is handled as a failure, so the loading
                // indicator is not left showing.
                if (value instanceof AuthResult) {
                    AuthResult result = (AuthResult) value;
                    reqBindThird(PLATFORM_QQ, result.id, result.accessToken);
                } else {
                    hideLoading();
                    onFailed();
                }
                break;
            case 1:
                hideLoading();
                onFailed();
                break;
            case 0:
                hideLoading();
                break;
            case 4:
                onFailed();
                break;
            case 5:
                onFailed();
                break;
            case 6:
                onFailed();
                break;
        }
    }

    /**
     * 绑定QQ
     */
    private void binQQ() {
        // Only the auth result is needed (id and access token), so fetching user info is turned
        // off before login.
        qqHandler = new QQLoginHandler(this);
        qqHandler.setRequestUserInfo(false);
        qqHandler.login(this, new ILoginListener() {
            @Override
            public void loginStatus(int status, Object value) {
                onLoginFinish(status, value);
            }
        });
    }

    /**
     * 绑定微信
     */
    private void bindWeixin() {
        // Sends a WeChat auth request; the answer is not a callback here but a BaseResp posted on
        // the event bus, handled by onWeixinBindEvent.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // 130 random bits written in base 32 give at most 26 characters (130 / 5); the value is
        // kept to match against the reply's state.
        mWeixinState = new BigInteger(130, new SecureRandom()).toString(32);
        req.state = mWeixinState;
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }

    /**
     * An empty name stops with a prompt; otherwise the presenter checks the nickname.
     */
    private void validLikeName(String name) {
        if (TextUtils.isEmpty(name)) {
            showMessage("请输入昵称");
            return;
        }
        CommonParam params = new CommonParam();
        params.put("nickname", name);
        mPresenter.checkName(Message.obtain(this), params);
    }


    /**
     * Saves name and gender before sending, because the arg1 12 reply carries neither and uses
     * these fields to decide what to update. Empty values are left out of the request, so the
     * gender dialog sends only gender and the nickname screen only nickname.
     */
    private void reqUpdata(String name, String gender) {
        this.name = name;
        this.gender = gender;
        CommonParam map = new CommonParam();
        map.put("uid", LoginManager.getInstance().getUser().id);
        if (!TextUtils.isEmpty(gender)) {
            map.put("gender", gender);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put("nickname", name);
        }
        mPresenter.updateUserInfo(Message.obtain(this), map);
    }


    /**
     * Zero until the first bind or unbind request; the reply handlers skip any change while it is
     * still 0.
     */
    private int mCurrentPlarform = 0;

    /**
     * Records the platform before the request so the reply can find it, and tags the message with
     * BIND_ACCOUNT.
     */
    private void reqBindThird(int platform, String userId, String token) {
        mCurrentPlarform = platform;
        Message message = Message.obtain(this);
        message.arg1 = BIND_ACCOUNT;
        CommonParam params = new CommonParam();
        params.put("uid", LoginManager.getInstance().getUser().id);
        params.put("platform", platform);
        // stat 2 marks a bind and carries the platform openid and access token; reqUnBindThird
        // sends stat 1 with no credentials.
        params.put("stat", 2);
        params.put("openid", userId);
        params.put("access_token", token);
        mPresenter.bindThirdAccount(message, params);
    }

    /**
     * Unbinds with only uid, platform and stat, and shares the bind endpoint with reqBindThird.
     */
    private void reqUnBindThird(int platform) {
        mCurrentPlarform = platform;
        Message message = Message.obtain(this);
        message.arg1 = UNBIND_ACCOUNT;
        CommonParam params = new CommonParam();
        params.put("uid", LoginManager.getInstance().getUser().id);
        params.put("platform", platform);
        params.put("stat", 1);
        mPresenter.bindThirdAccount(message, params);
    }

    /**
     * Dispatches the profile rows; only photo and nickname edits are gated by textStr.
     */
    @OnClick({R.id.edit_photo, R.id.edit_name, R.id.edit_gender, R.id.edit_phone,R.id.more_info,R.id.destroy_account})
    public void onViewClick(View view) {
        switch (view.getId()){
            case R.id.edit_photo:
                // When the server flag is_edit_logo equals 1 the edit is blocked and its
                // explaining text is shown; with no textStr yet, the dialog opens.
                if (textStr != null){
                    if (textStr.is_edit_logo == 1){
                        shortToast(textStr.is_edit_logo_text);
                        return;
                    }
                }
                showPhotoDialog();
                break;
            case R.id.edit_name:
                if (textStr != null){
                    if (textStr.is_edit_name==1){
                        shortToast(textStr.is_edit_name_text);
                        return;
                    }
                }
                EditNicknameActivity.launchForResult(this, REQUEST_NICKNAME);
                break;
            case R.id.edit_gender:
                showGenderDialog();
                break;
            case R.id.edit_phone:
                VerifyPhoneActivity.launch(this, true);
                break;
            case R.id.more_info:
                startActivityForResult(new Intent(EditInfoActivity.this,MoreInfoActivity1.class),RC_MORE_INFO);
                break;
            case R.id.destroy_account:
                DestroyAccountAgreementActivity.launch(this);
                break;
        }
    }

    /**
     * Builds a new bottom sheet each time: take a photo (camera permission check, then takePhoto)
     * or choose one (write permission check, then the picker with CHOOSE_IMAGE). Each option
     * dismisses the sheet before its permission request.
     */
    private void showPhotoDialog() {
        Dialog mdialog = new Dialog(this, R.style.dialog_bottom);
        mdialog.setContentView(R.layout.dialog_ydzb_choose_image);
        mdialog.setCanceledOnTouchOutside(true);
        mdialog.getWindow().setGravity(Gravity.BOTTOM);
        // Sets a transparent background on the activity window, not on the dialog.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = mdialog.getWindow().getAttributes();
        attributes.width = (int) PixelUtil.getScreenWidth(this);
        mdialog.getWindow().setAttributes(attributes);
        TextView tv_take_photo = (TextView) mdialog.findViewById(R.id.take_photo);
        TextView tv_choose_image = (TextView) mdialog.findViewById(R.id.choose_image);
        TextView tv_cancel = (TextView) mdialog.findViewById(R.id.cancel_text);
        tv_take_photo.setOnClickListener(v -> {
            mdialog.dismiss();
            // The callback returns Unit.INSTANCE because PermissionHelper takes a Kotlin function
            // that must return Unit.
            PermissionHelper.checkCaptureImagePermission(this, null, () -> {
                takePhoto();
                return Unit.INSTANCE;
            });
        });
        tv_choose_image.setOnClickListener(v -> {
            mdialog.dismiss();
            PermissionHelper.checkWritePermission(EditInfoActivity.this, () -> {
                ChoosePhotoActivity.launchActivity(this, 1, null,CHOOSE_IMAGE);
                return Unit.INSTANCE;
            });
        });
        tv_cancel.setOnClickListener(v -> {
            mdialog.dismiss();
        });
        mdialog.show();
    }

    /**
     * Creates an empty file, registers its path in MediaStore and asks a camera app to write
     * there; the result comes back as TAKE_IMAGE.
     */
    private void takePhoto() {

        try {
            // If the file cannot be created, no camera is started.
            outputImage = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // 1.1 创建一个ContentValues对象
        ContentValues contentValues = new ContentValues(1);
        // 1.2 把新创建的文件的绝对路径信息设置给contentValues
        contentValues.put(MediaStore.Images.Media.DATA, outputImage.getAbsolutePath());
        // 2.1 判断是否有存储权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Even with camera permission granted, a missing storage permission stops here with a
            // toast, before anything is inserted into MediaStore.
            Toast.makeText(this, "请开启存储权限", Toast.LENGTH_SHORT).show();
            return;
        }
        // 2.2 在系统媒体库中创建Uri
        Uri uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        // 3.1 创建调用系统相机的Intent
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 3.2 把图片的Uri通过EXTRA_OUTPUT传递给系统相机
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        //有能够打开相机的activity
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // The camera is started only if some activity can handle ACTION_IMAGE_CAPTURE;
            // otherwise nothing happens.
            startActivityForResult(cameraIntent, TAKE_IMAGE);
        }
    }


    /**
     * Makes a uniquely named empty JPEG in the directory FileUtil gives for type 8.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File albumF = new File(FileUtil.getPathByType(8));
        // createTempFile adds random characters between the "JPEG_<timestamp>_" prefix and ".jpg",
        // so two calls in the same second still give different files.
        return File.createTempFile(imageFileName, ".jpg", albumF);
    }

    /**
     * Explains a denied permission; "设置" opens this app's system details page, where the user can
     * grant it.
     */
    private void showDialog(String title, String msg) {
        AlertDialog builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The "package:" URI picks out this app's own settings page.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                }).show();
    }

    /**
     * Requests the given permissions and takes a photo on success; on failure, the number and kind
     * of denied permissions choose the message.
     */
    protected void reqMutilPermission(String[] permission) {
        me.jessyan.art.utils.PermissionUtil.requestPermission(new me.jessyan.art.utils.PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                takePhoto();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                // Two denied entries mean both camera and storage were refused; with one, the
                // CAMERA check tells which. An empty list is handled like success.
                if (permissions.size() == 2) {
                    showDialog("权限提示", "请打开存储权限和相机权限，否则无法进行拍照");
                } else if (permissions.size() == 1) {
                    if (permissions.get(0).equals(Manifest.permission.CAMERA)) {
                        showDialog("权限提示", "请打开拍照权限，否则无法进行拍照操作");
                    } else {
                        showDialog("权限提示", "请打开存储权限，否则无法获取拍照图片信息");
                    }
                } else if (permissions.size() == 0) {
                    takePhoto();
                }
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {

            }
        }, rxPermissions, rxErrorHandler, permission);
    }

    /**
     * The gender choice goes through reqUpdata with an empty name, so the arg1 12 reply takes its
     * gender branch.
     */
    private void showGenderDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.dialog_bottom);
            mDialog.setContentView(R.layout.dialog_choose_sex);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
            attributes.width = (int) PixelUtil.getScreenWidth(this);
            mDialog.getWindow().setAttributes(attributes);
            TextView tv_mal = (TextView) mDialog.findViewById(R.id.tv_male);
            TextView tv_femal = (TextView) mDialog.findViewById(R.id.tv_female);
            TextView tv_cancel = (TextView) mDialog.findViewById(R.id.cancel_text);
            // Loading starts before the request and is hidden by handleMessage on both the success
            // and the failure path.
            tv_mal.setOnClickListener(v -> {
                showLoading();
                reqUpdata("", MAN);
                mDialog.dismiss();
            });
            tv_femal.setOnClickListener(v -> {
                showLoading();
                reqUpdata("", WOMAN);
                mDialog.dismiss();
            });
            tv_cancel.setOnClickListener(v -> {
                mDialog.dismiss();
            });
        }
        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Redraws the name, gender and phone labels from the given values; empty name and phone leave
     * the current text. The gender label is taken from mUser.gender, not from the sex argument.
     */
    public void onEvent(String msg, String sex, String phone, String update) {
        if (!TextUtils.isEmpty(msg)) {
            tvUserName.setText(msg);
        }
        if (MAN.equals(mUser.gender)){
            tvGender.setText("男");
        } else if (WOMAN.equals(mUser.gender)){
            tvGender.setText("女");
        } else {
            tvGender.setText("");
        }

        if (!TextUtils.isEmpty(phone)) {
            tvPhone.setText(phone);
        }
        // Only the exact text "Refresh" triggers a full profile reload.
        if (!TextUtils.isEmpty(update) && "Refresh".equals(update)) {
            reqUserData();
        }
    }

    /**
     * Asks for the profile; uid is added only for a valid login. The reply returns as arg1 13 and
     * rebuilds the screen.
     */
    private void reqUserData() {
        CommonParam params = new CommonParam();
        LoginManager manager = LoginManager.getInstance();
        if (manager.isLoginValid()) {
            params.put("uid", manager.getUser().id);
        }
        // Uses a separately built PersonPresenter from the same app component, not mPresenter.
        PersonPresenter presenter = new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this));
        Message message = Message.obtain(this);
        presenter.getEditUerInfo(message, params);
    }

    private static final int CROP_CHOOSE = 0x10;
    private static final int REQUEST_NICKNAME = 0x11;
    private static final int RC_MORE_INFO = 0x88;


    /**
     * Routes every returned result. Nothing is handled unless resultCode is RESULT_OK, so a
     * cancelled camera, crop, picker or Weibo login leaves the current state as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also runs before the switch, and 11101 matches no case there, so when the result is OK
        // it also reaches the default branch.
        if (requestCode == 11101 && resultCode == RESULT_OK) {
            qqHandler.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CROP_CHOOSE:
                    // Without a crop target from startPhotoZoom there is nothing to upload.
                    if (cropUri == null) {
                        return;
                    }
                    path = cropUri.getPath();
                    // Compresses the cropped image into getPath() and uploads it. Files at or
                    // under Constants.DEFAULT_SIZE skip compression through ignoreBy.
                    Luban.with(this)
                            .load(path)
                            .ignoreBy(Constants.DEFAULT_SIZE)
                            .setTargetDir(getPath())
                            .setFocusAlpha(false)
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    // Paths that are empty or end in ".gif" (any case) are passed
                                    // through without compression.
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setRenameListener(new OnRenameListener() {
                                @Override
                                public String rename(String filePath) {
                                    try {
                                        // The compressed file is named by the MD5 of its source
                                        // path: a 128-bit non-negative value in base 32 gives at
                                        // most 26 characters (128 / 5 rounded up). If MD5 is
                                        // unavailable, an empty name is returned.
                                        MessageDigest md = MessageDigest.getInstance("MD5");
                                        md.update(filePath.getBytes());
                                        return new BigInteger(1, md.digest()).toString(32);
                                    } catch (NoSuchAlgorithmException e) {
                                        e.printStackTrace();
                                    }
                                    return "";
                                }
                            })
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    Log.e("sendposter", file.getAbsolutePath());
                                    // The upload is three form parts: "pic_name" with value
                                    // "Filedata", the file under field "Filedata" using its own
                                    // name, and the login session id.
                                    MultipartBody.Part fn = MultipartBody.Part
                                            .createFormData("pic_name", "Filedata");
                                    MultipartBody.Part fm = MultipartBody.Part
                                            .createFormData("sessionid", LoginManager.getInstance().getUserSession());
                                    RequestBody rb = RequestBody.create(MediaType.parse("multipart/form-data"),
                                            file);
                                    MultipartBody.Part f = MultipartBody.Part
                                            .createFormData("Filedata", file.getName(), rb);
                                    List<MultipartBody.Part> parts = new ArrayList<>();
                                    parts.add(fn);
                                    parts.add(f);
                                    parts.add(fm);
                                    showLoading();
                                    mPresenter.uploadAvatar(Message.obtain(EditInfoActivity.this), parts);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            }).launch();
                    break;
                case REQUEST_NICKNAME:
                    if (data == null) {
                        return;
                    }
                    // The nickname screen returns the new name under "value_1".
                    name = data.getStringExtra("value_1");
                    showLoading();
                    // A non-empty name is sent as the new nickname; an empty result only reloads
                    // the profile.
                    if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(name.trim())) {
                        reqUpdata(name, ""); // its answer shows the new name; a reload sent beside it could read the old one and come last
                    } else {
                        reqUserData();
                    }
                    break;
                case RC_MORE_INFO:
                    reqUserData();
                    break;
                case CHOOSE_IMAGE:
                    // Takes the first selected image from the picker's "images" list and sends it
                    // to cropping.
                    ArrayList<String> list = data.getStringArrayListExtra("images");
                    if (CommonUtil.isNotEmpty(list)) {
                        path = list.get(0);
                    }
                    if (path != null) {
                        startPhotoZoom(Uri.fromFile(new File(path)));
                    }
                    break;
                case TAKE_IMAGE:
                    // outputImage was set by takePhoto before the camera started.
                    if (outputImage.exists()) {
                        startPhotoZoom(Uri.fromFile(outputImage));
                    }
                    break;
                default:
                    // Results with any other request code are given to the Weibo SSO handler,
                    // which runs its listener in bindWeibo.
                    if (mSsoHandler != null) {
                        // SSO 授权回调
                        mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
                    }
                    return;
            }
        }
    }

    /**
     * Builds the compression output directory under external storage. mkdirs runs on every call
     * and does nothing when the directory exists; its result is not checked.
     */
    private String getPath() {
        String path = FileUtil.EXTERNAL_STORAGE + "/fm/image/";
        File file = new File(path);
        file.mkdirs();
        return path;
    }

    /**
     * One entry point for every presenter reply. what 1001 takes the success branch, which arg1
     * divides further; any other what takes the failure branch.
     */
    @Override
    public void handleMessage(Message msg) {
        Log.e("tag", "-----------------message " + msg.arg1);
        if (msg.what == 1001) {
            stateMain();
            // arg1 13 carries a fresh User in obj. Its image, bind flags, gender, nickname and
            // birth are copied into both stored user records, which keep their other fields, and
            // then it replaces mUser and redraws the screen.
            if (msg.arg1 == 13) {
                User user = (User) msg.obj;
                // Posts the string "8" under event-bus tag "8" for other subscribers before the
                // stored records are updated.
                EventBusManager.getInstance().post("8", "8");
                imageManager.showCircleImage(user.image, ivUserImg);
                User current_user = LoginManager.getInstance().getUserInfo();
                current_user.image = user.image;
                current_user.bind_qq = user.bind_qq;
                current_user.bind_weibo = user.bind_weibo;
                current_user.bind_weixin = user.bind_weixin;
                current_user.gender = user.gender;
                current_user.nickname = user.nickname;
                current_user.birth = user.birth;
                LoginManager.getInstance().saveUserInfo(current_user);
                User s_user = LoginManager.getInstance().getUser();
                s_user.image = user.image;
                s_user.bind_qq = user.bind_qq;
                s_user.bind_weibo = user.bind_weibo;
                s_user.bind_weixin = user.bind_weixin;
                s_user.gender = user.gender;
                s_user.nickname = user.nickname;
                s_user.birth = user.birth;
                LoginManager.getInstance().saveLoginInfo(s_user);
                mUser = user;
                initView();
            } else if (msg.arg1 == 11) {
                hideLoading();
                shortToast("更新成功");
                reqUserData();
                AliQtTracker.trackMipSaveSuccess(true, "");
                EventBusManager.getInstance().post(new UserModifyEvent("", "", "", "Refresh"));
            } else if (msg.arg1 == 12) {//性别或昵称
                shortToast("更新成功");
                hideLoading();
                if (!TextUtils.isEmpty(gender)) {
                    onEvent("", gender, "", "");
                    EventBusManager.getInstance().post(new UserModifyEvent("", gender, "", ""));
                    User user = LoginManager.getInstance().getUser();
                    if (user != null) {
                        user.gender = gender;
                        LoginManager.getInstance().saveLoginInfo(user);
                    }
                    User userInfo = LoginManager.getInstance().getUserInfo();
                    if (userInfo != null) {
                        userInfo.gender = gender;
                        LoginManager.getInstance().saveUserInfo(userInfo);
                    }
                    if (MAN.equals(gender)){
                        tvGender.setText("男");
                    } else if (WOMAN.equals(gender)){
                        tvGender.setText("女");
                    } else {
                        tvGender.setText("");
                    }
                } else {
                    // The nickname branch writes the name saved by reqUpdata into the label, both
                    // stored user records and a UserModifyEvent.
                    EventBusManager.getInstance().post(new UserModifyEvent(name, "", "", ""));
                    tvUserName.setText(name);
                    User user = LoginManager.getInstance().getUser();
                    user.nickname = name;
                    LoginManager.getInstance().saveLoginInfo(user);
                    User userInfo = LoginManager.getInstance().getUserInfo();
                    userInfo.nickname = name;
                    LoginManager.getInstance().saveUserInfo(userInfo);
                }
                AliQtTracker.trackMipSaveSuccess(true, "");
            } else if (msg.arg1 == 14){
              // arg1 14 carries a message string in obj, shown only when it is non-empty.
              String str = (String)  msg.obj;
                if (!TextUtils.isEmpty(str)){
                    showMessage(str);
                }
            } else if (msg.arg1 == BIND_ACCOUNT) {
                // Success for the platform saved by reqBindThird; any value other than Weibo or
                // WeChat is handled as QQ. The flag is set on mUser and on both LoginManager user
                // objects, so the icon listener and other screens see the bind.
                if (mCurrentPlarform > 0) {
                    if (mCurrentPlarform == PLATFORM_WEIBO) {
                        shortToast("绑定微博成功");
                        mBindWeibo.setImageResource(R.mipmap.share_weibo);
                        mUser.bind_weibo = true;
                        LoginManager.getInstance().getUser().bind_weibo = true;
                        LoginManager.getInstance().getLoginInfo().user.bind_weibo = true;
                    } else if (mCurrentPlarform == PLATFORM_WEIXIN) {
                        shortToast("绑定微信成功");
                        mBindWeixin.setImageResource(R.mipmap.icon_share_video_to_wechat);
                        mUser.bind_weixin = true;
                        LoginManager.getInstance().getUser().bind_weixin = true;
                        LoginManager.getInstance().getLoginInfo().user.bind_weixin = true;
                    } else {
                        shortToast("绑定QQ成功");
                        mBindQQ.setImageResource(R.mipmap.share_qq);
                        mUser.bind_qq = true;
                        LoginManager.getInstance().getUser().bind_qq = true;
                        LoginManager.getInstance().getLoginInfo().user.bind_qq = true;
                    }
                    AliQtTracker.trackMipSaveSuccess(true, "");
                }
            } else if (msg.arg1 == UNBIND_ACCOUNT) {
                // Mirrors the bind branch for the platform saved by reqUnBindThird, clearing the
                // flag in the same three places and switching to the not-bound icon.
                if (mCurrentPlarform > 0) {
                    if (mCurrentPlarform == PLATFORM_WEIBO) {
                        shortToast("微博解绑成功");
                        mBindWeibo.setImageResource(R.mipmap.icon_weibo_not_bind);
                        LoginManager.getInstance().getUser().bind_weibo = false;
                        mUser.bind_weibo = false;
                        LoginManager.getInstance().getLoginInfo().user.bind_weibo = false;
                    } else if (mCurrentPlarform == PLATFORM_WEIXIN) {
                        shortToast("微信解绑成功");
                        mBindWeixin.setImageResource(R.mipmap.icon_weixin_not_bind);
                        mUser.bind_weixin = false;
                        LoginManager.getInstance().getUser().bind_weixin = false;
                        LoginManager.getInstance().getLoginInfo().user.bind_weixin = false;
                    } else {
                        shortToast("QQ解绑成功");
                        mBindQQ.setImageResource(R.mipmap.icon_qq_not_bind);
                        LoginManager.getInstance().getUser().bind_qq = false;
                        mUser.bind_qq = false;
                        LoginManager.getInstance().getLoginInfo().user.bind_qq = false;
                    }
                    AliQtTracker.trackMipSaveSuccess(true, "");
                }
            }else if (msg.arg1 == 100){
                Log.e("tag","----------->>");
                textStr = (TextStr) msg.obj;
            }
        } else {
            // On failure the loading indicator is always hidden; only bind failures show msg.str
            // to the user.
            hideLoading();
            if (msg.arg1 == BIND_ACCOUNT) {
                shortToast(msg.str);
            }
            // The tracked reason is msg.str, or msg.obj.toString() when str is empty and obj is
            // set.
            AliQtTracker.trackMipSaveSuccess(false,
                    TextUtils.isEmpty(msg.str) && msg.obj != null ? msg.obj.toString() : msg.str);
        }
    }

    @Override
    public void showMessage(String message) {

    }

    private void onFailed() {
    }

    //调用UCrop裁剪
    public void startPhotoZoom(Uri uri) {
        // Crops to a 1:1 square of at most 500×500 pixels into a fresh per-user file; the result
        // returns as CROP_CHOOSE.
        cropUri = createCoverUri("_crop", true);
        UCrop.of(uri, cropUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(500, 500)
                .witTitle("设置头像").startForCustom(this, CROP_CHOOSE);
    }


    /**
     * The file is named from the user id plus mark, e.g. id 42 with "_crop" gives "42_crop.jpg",
     * so each crop replaces the previous one. Deleting and then recreating leaves an empty file
     * for the cropper to write.
     */
    private Uri createCoverUri(String mark, boolean out) {
        File f = FileUtil.createFile(8, LoginManager.getInstance().getUser().id + mark + ".jpg");
        try {
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
        } catch (IOException e) {

        }
        return out ? Uri.fromFile(f) : Utils.getUriFromFile(this, f);
    }

    /**
     * A String posted on tag "9" closes this screen.
     */
    @Subscriber(tag = "9")
    public void onLogoutEvent(String event) {
        finish();
    }

    /**
     * Receives the WeChat auth reply from the event bus; other BaseResp types are ignored.
     */
    @Subscriber
    public void onWeixinBindEvent(BaseResp resp) {
        Log.d("EditInfoActivity", resp.toString());
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // A reply with no request pending or a different state is dropped. Clearing the state
            // after a match means a repeated reply does not start a second token exchange.
            String expectedState = mWeixinState;
            if (expectedState == null || !expectedState.equals(authResp.state)) {
                return;
            }
            mWeixinState = null;
            requestWeixinToken(authResp.code);
        }
    }

    /**
     * Shows the stored phone as is, without the masking used in initView.
     */
    @Subscriber
    public void onEditPhoneEvent(EditPhoneEvent event) {
        tvPhone.setText(LoginManager.getInstance().getUser().phone);
    }

    /**
     * Exchanges the WeChat auth code for an access token and openid, then binds them.
     */
    private void requestWeixinToken(String code) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                + "YOUR_WECHAT_APP_ID" + "&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
        // The HTTP call runs on the io scheduler and the result is delivered on the main thread,
        // where reqBindThird can touch the views. Exceptions thrown inside, such as IOException or
        // a JSONException when a key is missing, go to onError.
        Observable.create((ObservableOnSubscribe<List<String>>) emitter -> {
            URL urlObject = new URL(url);
            List<String> list = new ArrayList<>();
            HttpURLConnection connection = (HttpURLConnection) urlObject.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            String str = "";
            while ((line = reader.readLine()) != null) {
                str += line;
            }
            // An empty response body emits an empty list, which onNext ignores; otherwise the list
            // is [access_token, openid].
            if (!TextUtils.isEmpty(str)) {
                JSONObject jsonObject = new JSONObject(str);
                String token = jsonObject.getString("access_token");
                String userId = jsonObject.getString("openid");
                list.add(token);
                list.add(userId);
            }
            connection.disconnect();
            emitter.onNext(list);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<String> tokenAndId) {
                        // Index 1 is the openid and index 0 the token, matching the order they
                        // were added.
                        if (tokenAndId != null && !tokenAndId.isEmpty()) {
                            reqBindThird(PLATFORM_WEIXIN, tokenAndId.get(1), tokenAndId.get(0));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks for confirmation before starting a bind; the confirm button picks QQ, WeChat, or Weibo
     * for any other type.
     */
    private void showBindAccount(int type) {
        CommonTipsDialog commonTipsDialog = new CommonTipsDialog(this);
        commonTipsDialog.setTitleText("提示")
                .setContentText("确认要绑定" + getPlatformName(type) + "？")
                .setCancelText("取消")
                .setConfirmText("确认")
                .setCancelClickListener(sweetAlertDialog -> {
                    commonTipsDialog.dismiss();
                }).setConfirmClickListener(sweetAlertDialog -> {
            commonTipsDialog.dismiss();
            if (type == PLATFORM_QQ) {
                binQQ();
            } else if (type == PLATFORM_WEIXIN) {
                bindWeixin();
            } else {
                bindWeibo();
            }
        }).show();
    }

    /**
     * Asks for confirmation, then sends the unbind request for that platform.
     */
    private void showUnBindAccount(int type) {
        CommonTipsDialog commonTipsDialog = new CommonTipsDialog(this);
        commonTipsDialog.setTitleText("提示")
                .setContentText("确认要解除" + getPlatformName(type) + "绑定？")
                .setCancelText("取消")
                .setConfirmText("确认")
                .setCancelClickListener(sweetAlertDialog -> {
                    commonTipsDialog.dismiss();
                }).setConfirmClickListener(sweetAlertDialog -> {
            commonTipsDialog.dismiss();
            reqUnBindThird(type);
        }).show();
    }

    /**
     * Chinese display names for the dialogs; an unknown code gives an empty name.
     */
    private String getPlatformName(int platform) {
        switch (platform) {
            case PLATFORM_QQ:
                return "QQ";
            case PLATFORM_WEIXIN:
                return "微信";
            case PLATFORM_WEIBO:
                return "微博";
        }
        return "";
    }
}
