/*
 * Lets the signed-in user edit their profile and avatar: fields are read from the cached user in
 * UserInfo into the form, and server replies are written back to it. LoadFram binds the views and
 * listeners, then initData fills the form. Taps are routed through onClick to a date picker, a
 * city picker, the avatar chooser or commitData. An avatar change runs as a chain of activity
 * results: gallery or camera, then the system crop into a file prepared by initFilePath, then
 * compression to upLoadPath and upload through uploadImg. sex holds "0" or "1", and birth holds a
 * yyyy-MM-dd string shared by the picker and the submit.
 */
package com.dravovel.xlyt.module.mine.mymsg;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.YFile;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.UserMode;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.Api.User.bean.UpdateIconBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.mine.setting.AccountBindActivity;
import com.dravovel.xlyt.util.BitmapUtil;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.Util;
import com.dravovel.xlyt.view.PlayBtnView;
import com.dravovel.xlyt.view.SelectImgDialog;

import java.io.File;
import java.util.Calendar;

public class MyMsgActivity extends AppActivity implements View.OnClickListener {

    private TextView myName;
    private TextView msgName;
    private EditText msgName1;
    private TextView msg_addr;
    private TextView msg_date;
    private Button completeBtn;
    private TextView bindTxt;
    private ImageView maleImg,femaleImg,myImg;
    private EditText msg_contact;

    /**
     * Working copies of the profile fields: initData seeds them from the cached user, the pickers
     * and sex buttons update them, and commitData sends them.
     */
    private String sex,birth,addr,name,nickName,contactInfo;
    private RelativeLayout headLayout;

    /**
     * Request code for the city picker; it must differ from the photo request codes 1, 2 and 3
     * because onActivityResult tells results apart by code alone.
     */
    private final int CHOOSE_CITY = 109;



    @Override
    protected void InitView() {

    }

    /**
     * Builds the screen in order: it binds every view, registers this activity as their click
     * listener, caps the nickname field at 32 through the SDK helper with the given overflow
     * message, and only then fills the form, so initData finds its views bound.
     */
    @Override
    protected void LoadFram() {
        setContentView(R.layout.mymsg_layout);
        myImg = (ImageView) findViewById(R.id.my_img);
        myName = (TextView) findViewById(R.id.my_name);
        msgName = (TextView) findViewById(R.id.msg_name);
        msgName1 = (EditText) findViewById(R.id.msg_nick_name);
        msg_addr = (TextView) findViewById(R.id.msg_addr);
        msg_date = (TextView) findViewById(R.id.msg_date);
        completeBtn = (Button) findViewById(R.id.complete_btn);
        bindTxt = (TextView) findViewById(R.id.bind_txt);
        maleImg = (ImageView) findViewById(R.id.msg_man);
        femaleImg = (ImageView) findViewById(R.id.msg_woman);
        msg_contact = (EditText) findViewById(R.id.msg_contact);
        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);
        headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        initHeader("编辑资料");
        msg_date.setOnClickListener(this);
        msg_addr.setOnClickListener(this);
        completeBtn.setOnClickListener(this);
        bindTxt.setOnClickListener(this);
        maleImg.setOnClickListener(this);
        femaleImg.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        StringUtils.limitEditLength(this, msgName1, 32
                , getString(R.string.name_length_out_of_range));
        initData();
    }

    /**初始化路径
     * */
    private void initFilePath(){
        // Avatar work files live in a yunting/img folder under external storage, created together
        // with any missing parents on first use.
        String root_file = Environment.getExternalStorageDirectory().getAbsolutePath();
        String yunting_file = root_file + File.separator + "yunting/img";// 头像上传的图片
        File dirPath = new File(yunting_file);
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }
        // tempFile is the crop output and upLoadPath the compressed copy to upload; both names
        // carry the current time in milliseconds so each crop gets fresh files, and the two calls
        // may return different values.
        tempFile = new File(yunting_file + File.separator + System.currentTimeMillis() + ".jpg");
        upLoadPath = yunting_file + File.separator + System.currentTimeMillis() + "_user_head.jpg";
        tempUri = Uri.fromFile(tempFile);
    }

    /**
     * Copies the cached user's fields into the working fields and the form; nothing is fetched
     * from the network here.
     */
    private void initData() {
        name = UserInfo.getUser().getName();
        String MobileNum = UserInfo.getUser().getPhone();
        // When the user record has no phone, falls back to getBindPhone, which yields an empty
        // string if no phone-type bind exists.
        if (MobileNum == null || MobileNum.isEmpty()){
            MobileNum = getBindPhone();
        }
        nickName= UserInfo.getUser().getNickName();
        sex = UserInfo.getUser().getSex();
        birth = UserInfo.getUser().getBirthday();
        // Keeps only the date part of a stored birthday, so "1990-05-12 00:00:00" becomes
        // "1990-05-12", the shape that showSetDate splits on dashes.
        if (StringUtils.isNotEmpty(birth) && birth.contains(" ")){
            birth = birth.substring(0,birth.indexOf(" "));
        }
        addr = UserInfo.getUser().getAddress();
        contactInfo = UserInfo.getUser().getContactInfo();

        // Masks the middle of the number by putting four stars in place of characters 3 to 6, so
        // "13812345678" shows as "138****5678"; a number of 7 characters or fewer is not shown at
        // all.
        if (StringUtils.isNotEmpty(MobileNum) && MobileNum.length()>7){
            msgName.setText(MobileNum.substring(0,3)+"****"+
                    MobileNum.substring(7,MobileNum.length()));
        }


        if (!StringUtils.isEmpty(nickName))
            msgName1.setText(nickName);

        // Only highlights the stored choice: "0" marks male and "1" female, and any other value
        // leaves both images as the layout set them.
        if (!StringUtils.isEmpty(sex)){
            if ("0".equals(sex)){
                maleImg.setImageResource(R.drawable.man_yes);
            }else if ("1".equals(sex)){
                femaleImg.setImageResource(R.drawable.woman_yes);
            }
        }
        if (addr != null)
            msg_addr.setText(addr);
        if (birth != null)
            msg_date.setText(birth);
        if (contactInfo !=null){
            msg_contact.setText(contactInfo);
        }

        // Loads the cached avatar URL as a circle, with a placeholder shown until it arrives.
        YPic.with(this).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.default_no).into(myImg).load(UserInfo.getUser().getIcon());
    }








	/*-------------------------------设置生日------------------------------*/
    public Dialog showSetDate() {
        // Opens on today unless a birthday is set, in which case it expects yyyy-MM-dd:
        // "1990-05-12" gives year 1990, month 4 because the picker counts months from 0, and day
        // 12.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (StringUtils.isNotEmpty(birth)){
            String[] strArr = birth.split("-");
            year = Integer.valueOf(strArr[0]);
            month = Integer.valueOf(strArr[1])-1;
            day = Integer.valueOf(strArr[2]);
        }
        return new DatePickerDialog(this, onDateSetListener, year, month, day);
    }

    /**
     * Writes the picked date back as zero-padded yyyy-MM-dd, adding 1 to the zero-based month, so
     * year 2024, month 0, day 5 becomes "2024-01-05"; both the label and birth take it, so a
     * reopened picker starts on that date.
     */
    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            StringBuffer sb = new StringBuffer();
            sb.append(String.format("%d-%02d-%02d",
                    view.getYear(), view.getMonth() + 1, view.getDayOfMonth()));
            msg_date.setText(sb);
            birth = sb.toString();

        }
    };

	/*-------------------------------设置生日------------------------------*/

    public void commitData(){
        // A nickname made only of spaces counts as empty and stops the submit before any wait
        // dialog is shown.
        nickName = msgName1.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)){
            YToast.shortToast(this,"昵称不能为空");
            return;
        }

        // name is taken untrimmed from the same nickname field, and birth and addr are read back
        // from their labels.
        name = msgName1.getText().toString();
        birth = msg_date.getText().toString();
        addr = msg_addr.getText().toString();

        // Each callback below dismisses this wait dialog before showing its own toast.
        DialogUtils.showWaitDialog(this, "资料提交中...");
        new UserApi().updateInfo(this, UserInfo.getUser().getId(), UserInfo.getUser().getAnchorpersonId(),nickName, name, sex,
                birth, addr,msg_contact.getText().toString(), String.valueOf(UserInfo.getUser().getType()), new CallBack<LoginBean>(this,true) {
                    @Override
                    public void onResultOk(LoginBean result) {
                        super.onResultOk(result);
                        DialogUtils.dismissDialog();
                        // Success needs at least one record in the reply. The first record
                        // overwrites the cached user's profile fields. Contact info is copied from
                        // the form instead, since the reply is not read for it. The screen then
                        // closes.
                        if (result.getCon() != null && result.getCon().size() > 0) {
                            UserMode bean = result.getCon().get(0);
                            UserInfo.getUser().setNickName(bean.getNickName());
                            UserInfo.getUser().setName(bean.getName());
                            UserInfo.getUser().setAddress(bean.getAddress());
                            UserInfo.getUser().setSex(bean.getSex());
                            UserInfo.getUser().setBirthday(bean.getBirthday());
                            UserInfo.getUser().setContactInfo(msg_contact.getText().toString());
                            Toast.makeText(MyMsgActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(MyMsgActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResultError(LoginBean result) {
                        super.onResultError(result);
                        DialogUtils.dismissDialog();
                        // Shows the server's description text from the error reply.
                        Toast.makeText(MyMsgActivity.this, result.getDes(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        DialogUtils.dismissDialog();
                        Toast.makeText(MyMsgActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
                    }
                });
    }



    @Override
    public void onClick(View v) {
        // Routes each registered view; the two sex buttons set sex and swap both images so exactly
        // one reads as selected.
        switch (v.getId()) {
            case R.id.head_layout:
                selectImg();
                break;
            case R.id.msg_man:
                sex = "0";
                maleImg.setImageResource(R.drawable.man_yes);
                femaleImg.setImageResource(R.drawable.woman_no);
                break;
            case R.id.msg_woman:
                sex = "1";
                maleImg.setImageResource(R.drawable.man_no);
                femaleImg.setImageResource(R.drawable.woman_yes);
                break;
            case R.id.msg_date:
                // A new picker dialog is built on each tap, so it always opens on the current
                // birth value.
                Dialog d = showSetDate();
                d.setTitle("");
                d.show();
                break;
            case R.id.bind_txt:
                // Logs the account-binding tap with the tracker before opening the bind screen.
                UploadUserAction.appTracker(this, "账号绑定", TrackerPath.PAGE_NAME, "-", "-", "-", "-");
                startActivity(new Intent(this, AccountBindActivity.class));
                break;
            case R.id.msg_addr:
                Intent intent = new Intent(this, ChooseCityActivity.class);
                // The chosen city comes back to onActivityResult under CHOOSE_CITY.
                startActivityForResult(intent,CHOOSE_CITY);
                break;
            case R.id.complete_btn:
                commitData();
                break;
        }
    }

    public void selectImg(){
        // The dialog's confirm action opens the gallery and its cancel action opens the camera;
        // either way the dialog closes once the request has started.
        final SelectImgDialog confirmDialog = new SelectImgDialog(this);
        confirmDialog.show();
        confirmDialog.setClicklistener(new SelectImgDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                gallery();
                confirmDialog.dismiss();
            }

            @Override
            public void doCancel() {
                camera();
                confirmDialog.dismiss();
            }
        });
    }

    public void gallery() {
        // Asks any app that can pick an image; the chosen item's Uri comes back with
        // PHOTO_REQUEST_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");// 相片类型
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * 拍照获取图片
     */
    public void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 拍照
        // 判断存储卡是否可以用，可用进行存储
        if (Util.existSDCard()) {
            // With storage present, the camera writes its full-size photo to a fixed file at the
            // external storage root, which the camera branch of onActivityResult reads back under
            // the same name.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
        }

        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results of any request are ignored.
        if (resultCode == this.RESULT_OK){
            if (requestCode == PHOTO_REQUEST_GALLERY) {
                // 从相册返回的数据
                if (data != null) {
                    // 得到图片的全路径
                    Uri uri = data.getData();
                    crop(uri);
                }

            } else if (requestCode == PHOTO_REQUEST_CAMERA) {
                // 从相机返回的数据
                if (Util.existSDCard()) {
                    // Rebuilds the fixed camera file path. Its Uri is taken before crop calls
                    // initFilePath, which then points tempFile at a new crop output, so the crop's
                    // source and destination differ.
                    tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                    crop(Uri.fromFile(tempFile));
                } else {
                    Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == PHOTO_REQUEST_CUT) {

                try {
                    // By now the crop has written tempFile. It is compressed into upLoadPath,
                    // shown at once as the avatar and uploaded; any exception here is only
                    // printed.
                    tempFile = BitmapUtil.compressFile(tempFile.getAbsolutePath(), upLoadPath);
                    YPic.with(this).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.default_no).into(myImg).loadFile(tempFile);
                    uploadImg(tempFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (requestCode == CHOOSE_CITY){
                // The picker returns the city under the key "city", with an empty string when
                // absent.
                String city = data.getExtras().getString("city", "");
                msg_addr.setText(city);
            }
        }
    }


    /**
     * 剪切图片
     * @param uri
     */
    private void crop(Uri uri) {
        // 裁剪图片意图
        initFilePath();
        // initFilePath must run first so that tempUri names a fresh output file. The crop is asked
        // for a square 200 by 200 result written to that file instead of returned inside the
        // intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("output", tempUri);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }



    public void uploadImg(File file){
        DialogUtils.showWaitDialog(this, "正在修改...");
        // Sends the file under the form field "icon", keeping its own file name.
        YFile yFile = new YFile("icon",file.getName(),file);
        new UserApi().updateIcon(this, UserInfo.getUser().getId(), UserInfo.getUser().getAnchorpersonId(), yFile, new CallBack<UpdateIconBean>(this) {
            @Override
            public void onResultOk(UpdateIconBean result) {
                super.onResultOk(result);
                // The server's icon URL replaces the cached one and is reloaded into the avatar.
                String iconUrl = result.getIcon();
                UserInfo.getUser().setIcon(iconUrl);
                YPic.with(MyMsgActivity.this).shape(YPic.Shape.CIRCLE).into(myImg).load(iconUrl);
                Toast.makeText(MyMsgActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                DialogUtils.dismissDialog();
            }

            @Override
            public void onNull() {
                super.onNull();
                DialogUtils.dismissDialog();
                Toast.makeText(MyMsgActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Fixed camera output name; only the cropped copies get time-stamped names.
     */
    private static final String PHOTO_FILE_NAME = "temp_user_head.jpg";// 临时的头像文件
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 系统裁剪图片
    private Uri tempUri;
    private File tempFile;
    private String upLoadPath;

    /**
     * Returns the account number of the first bound account whose type is 0, marked as phone, or
     * an empty string when the list is null, empty or has no such entry.
     */
    public String getBindPhone() {
        if (UserInfo.getUser().getBindList() == null || UserInfo.getUser().getBindList().size() ==0)
        {
            return "";
        }
        for (int i = 0; i < UserInfo.getUser().getBindList().size(); i++) {
            if (UserInfo.getUser().getBindList().get(i).getType() == 0) {//手机
                return UserInfo.getUser().getBindList().get(i).getAccountNumber();
            }
        }
        return "";
    }


}
