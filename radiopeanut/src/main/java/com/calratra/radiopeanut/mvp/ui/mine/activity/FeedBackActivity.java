/*
 * Collects feedback text, a mobile number and up to 9 picked images, and sends them through
 * PersonPresenter; on open it also asks the presenter for a hint for the content box. On submit it
 * checks both fields, then uploads the picked images one at a time, and each upload reply in
 * handleMessage starts the next. When the queue drains it joins the returned URLs into imageParam
 * and calls submit again, which now sends the form. A non-1001 reply to an upload or a submit
 * re-enables the button and clears the queue, so the next try starts again from the adapter's
 * list.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.Item;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.ChooseImageOrTakePhotoActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.ReportImgAdapter;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.askerov.dynamicgrid.NoScrollGridView;

/**
 * 意见反馈(帮助与反馈)
 */
public class FeedBackActivity extends BaseActivity<PersonPresenter> implements AdapterView.OnItemClickListener {

    /**
     * arg1 tag that lets handleMessage tell the hint reply apart from upload replies (3) and
     * submit replies.
     */
    private static final int GET_FEEDBACK_HINT = 0x110;
    //提交反馈
    private static final int SUBMIT_FEEDBACK = 0x111;

    /**
     * Request code for the image picker; onActivityResult reacts to it only when the result is
     * RESULT_OK.
     */
    private final int CHOOSE_PIC = 0;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.input_content)
    EditText mContent;
    @BindView(R.id.tv_phone)
    EditText mPhone;
    @BindView(R.id.tv_submit)
    TextView mSubmit;
    @BindView(R.id.image_gridview)
    NoScrollGridView gridView;
    private String mContentText;
    private String mPhoneText;


    /**
     * Paths from the latest picker result, passed to the picker on each launch and cleared before
     * each new result is copied in.
     */
    protected ArrayList<String> choosedImgs;
    private ReportImgAdapter imgAdapter;

    /**
     * URLs from the upload replies, in upload order; cleared at the start of each upload run.
     */
    private ArrayList<String> loadImgs;
    /**
     * Queue of local paths still to upload. Each reply removes the head. null means submit must
     * rebuild the queue from the adapter.
     */
    private ArrayList<String> localImgs;

    /**
     * Bracketed, comma-joined upload URLs: two replies "a" and "b" give "[a,b]". It stays null
     * until an upload run completes, and while null the "imgs" key is left out of the request.
     */
    StringBuilder imageParam;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        choosedImgs = new ArrayList<>();
        mTitleBar.setTitle("\u5e2e\u52a9\u4e0e\u53cd\u9988");
        imgAdapter = new ReportImgAdapter(this);
        // 9 matches the limit in onItemClick and in the picker launch.
        imgAdapter.setMax(9);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(imgAdapter);
        imgAdapter.setList(new ArrayList<String>());
        imgAdapter.setListener(new ReportImgAdapter.onItemDelListener() {
            @Override
            public void delete(String msg, int tag) {
                // tag is the position in the adapter list to remove.
                imgAdapter.getList().remove(tag);
                imgAdapter.notifyDataSetChanged();
            }
        });

        initView();
        reqHint();

        // Touching a field makes it focusable again, undoing onItemClick, which turns focus off
        // for both fields; returning false lets the EditText handle the touch as usual.
        mContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mContent.setFocusable(true);
                mContent.setFocusableInTouchMode(true);
                return false;
            }
        });

        mPhone.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPhone.setFocusable(true);
                mPhone.setFocusableInTouchMode(true);
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //选择图片或拍照
                case CHOOSE_PIC:
                    // The picker returns the whole selection, so the old list is replaced rather
                    // than added to.
                    choosedImgs.clear();
                    // Expects a non-null "images" string list whenever the result is RESULT_OK.
                    ArrayList<String> list = data.getStringArrayListExtra("images");
                    choosedImgs.addAll(list);
                    // An empty result only refreshes the grid and leaves the adapter's list as it
                    // was.
                    if (choosedImgs.size() > 0) {
                        imgAdapter.setList(choosedImgs);
                    } else {
                        imgAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showMessage(String message) {
    }

    private void initView() {

        // Checks run in order: content present, phone present, phone format. The first one that
        // fails shows a toast and stops before the button is disabled or anything is sent.
        mSubmit.setOnClickListener(v -> {
            Tracker.onClick(v);
            Editable content = mContent.getText();
            if (content == null || content.toString().isEmpty()) {
                shortToast("\u8bf7\u8f93\u5165\u60a8\u53cd\u9988\u7684\u5185\u5bb9");
                return;
            }
            mContentText = content.toString();
            Editable phone = mPhone.getText();
            if (phone == null || phone.toString().isEmpty()) {
                shortToast("\u8bf7\u7559\u4e0b\u60a8\u7684\u8054\u7cfb\u65b9\u5f0f");
                return;
            }
            mPhoneText = phone.toString();
            if (!AppUtil.isMobileNo(mPhoneText)) {
                shortToast("\u624b\u673a\u53f7\u7801\u4e0d\u5408\u6cd5");
                return;
            }
            submit();
        });


    }


    private void reqHint() {
        CommonParam param = new CommonParam();
        Message msg = Message.obtain(this);
        msg.arg1 = GET_FEEDBACK_HINT;
        // The reply reaches handleMessage with arg1 GET_FEEDBACK_HINT, and its data becomes the
        // content box hint.
        mPresenter.getFeedbackHint(msg, param);
    }

    private void submit() {
        // Disabled for the whole upload-and-submit run. Only the non-1001 branch of handleMessage
        // turns it back on; a 1001 submit reply closes the screen instead.
        mSubmit.setEnabled(false);

        // The queue is filled from the adapter only when it is null, that is, on the first call of
        // a run. The second call, after the uploads, finds it non-null and empty and goes on to
        // send the form.
        if (localImgs == null) {
            localImgs = new ArrayList<>();
            localImgs.addAll(imgAdapter.getList());
        }
        // A non-empty queue starts the uploads and returns; handleMessage calls submit again once
        // the queue is empty.
        if (localImgs.size() > 0) {
            if (loadImgs == null)
                loadImgs = new ArrayList<>();
            // Cleared so URLs from an earlier, unfinished run do not end up in imageParam.
            loadImgs.clear();
            showLoading();
            uploadImage();
            return;
        }
        CommonParam param = new CommonParam();
        param.put("phone", mPhoneText);
        param.put("advise", mContentText);
        if (imageParam != null) {
            param.put("imgs", imageParam.toString());
        }

        Message msg = Message.obtain(this);
        msg.arg1 = SUBMIT_FEEDBACK;
        mPresenter.submitFeedback(msg, param);
    }


    private void uploadImage() {
        // Uploads only the head of the queue; handleMessage removes it after the reply and calls
        // this method again for the next path.
        File file = new File(localImgs.get(0));
        // The request has three form parts: a fixed "pic_name" field, the file under "Filedata"
        // with its own file name, and the session from LoginManager.
        MultipartBody.Part pic_name = MultipartBody.Part.createFormData("pic_name", "Filedata");
        MultipartBody.Part sessionid =
                MultipartBody.Part.createFormData("sessionid", LoginManager.getInstance().getUserSession());
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("Filedata", file.getName(), requestFile);
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(pic_name);
        parts.add(body);
        parts.add(sessionid);

        // This message sets no arg1 itself; handleMessage recognises the upload reply by arg1 3.
        mPresenter.upLoadImage(Message.obtain(this), parts);
    }


    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            // 3: 图片上传结果
            if (msg.arg1 == 3) {
                UploadResult result = (UploadResult) msg.obj;
                // The URL is added before the head path is removed, which keeps loadImgs in the
                // same order as the queue.
                loadImgs.add(result.getUrl());
                localImgs.remove(0);
                if (!localImgs.isEmpty()) {
                    uploadImage();
                    return;
                }
                // With URLs "u1" and "u2" the loop builds "[u1,u2,", and removing the last
                // character gives "[u1,u2]". With no URLs the length is 1, so "[" is kept and the
                // result is "[]".
                imageParam = new StringBuilder();
                imageParam.append("[");
                for (String url : loadImgs) {
                    imageParam.append(url).append(",");
                }
                if (imageParam.length() > 1) {
                    imageParam.deleteCharAt(imageParam.length() - 1);
                }
                imageParam.append("]");
                // On this second call localImgs is empty but not null, so submit sends the form
                // with imgs.
                submit();
            } else if (msg.arg1 == GET_FEEDBACK_HINT) {
                Item adv = (Item) msg.obj;
                // msg.obj must be an Item; its data field becomes the placeholder text.
                mContent.setHint(adv.data);
            } else if (msg.arg1 == SUBMIT_FEEDBACK) {
                hideLoading();
                ResponseBase response = (ResponseBase) msg.obj;
                // A non-empty error_msg is shown instead of the thank-you toast, but the screen
                // closes either way.
                if (response != null && !TextUtils.isEmpty(response.error_msg)) {
                    shortToast(response.error_msg);
                } else {
                    shortToast("\u6211\u4eec\u5c06\u5c3d\u5feb\u5904\u7406\u60a8\u7684\u53cd\u9988\uff0c\u611f\u8c22\u652f\u6301");
                }
                // The screen closes 1050 ms later, whichever toast was shown; the button stays
                // disabled until then.
                mSubmit.postDelayed(() -> {
                    finish();
                }, 1050L);
            }
        } else {
            hideLoading();
            // For a hint reply in this branch, only the loading view is hidden. For upload or
            // submit replies, the queue is also reset and the button turned back on so the user
            // can retry from the start.
            if (msg.arg1 == 3 || msg.arg1 == SUBMIT_FEEDBACK) {
                localImgs = null;
                mSubmit.setEnabled(true);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Tracker.onItemClick(parent, view, position, id);
        // Both fields lose focus before the picker opens; their touch listeners give it back.
        mContent.setFocusable(false);
        mContent.setFocusableInTouchMode(false);
        mPhone.setFocusable(false);
        mPhone.setFocusableInTouchMode(false);
        // When the grid already holds 9 images the click is ignored; otherwise the picker opens
        // with the current selection and the same limit of 9.
        if (imgAdapter.getDataSize() == 9)
            return;
        ChooseImageOrTakePhotoActivity.launchForResult(this, choosedImgs, CHOOSE_PIC, 9);
    }
}
