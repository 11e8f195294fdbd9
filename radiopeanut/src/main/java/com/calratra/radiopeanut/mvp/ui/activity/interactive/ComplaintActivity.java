/*
 * Lets a user report a piece of content. The user picks one reason from a list loaded by the
 * presenter, may add text, must attach at least one image, and then submits. The reason list
 * arrives in handleMessage with arg1 13, and picked images come back through onActivityResult into
 * choosedImgs and the grid adapter. Submitting uploads the images one at a time: uploadImage sends
 * the next image still flagged for upload, and each arg1 3 reply records its URL and calls
 * uploadImage again. Once no image is left, the report is sent with all collected URLs, and its
 * result arrives with arg1 2.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ui.activity.BaseStateRefreshingLoadingActivity;
import com.calratra.radiopeanut.base.ui.adapter.BaseItemAdapter;
import com.calratra.radiopeanut.base.ui.adapter.CommonHolder;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.base.ui.adapter.itemDecoration.HorizontalDividerItemDecoration;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.UploadImageEntity;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.interaction.UploadImg;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.adapter.UploadListAdapter;
import com.calratra.radiopeanut.util.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.askerov.dynamicgrid.DynamicGridView;

public class ComplaintActivity extends BaseStateRefreshingLoadingActivity<String, InteractivePresent> {

    @BindView(R.id.ed_other)
    EditText edOther;
    @BindView(R.id.image_gridview)
    DynamicGridView gridView;
    private int type;
    private long cid;
    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private final int CHOOSE_PIC = 11;
    /**
     * Index of the chosen reason in mItems. -1 means none is chosen, which blocks submit.
     */
    private int selectPost = -1;
    private UploadListAdapter imgAdapter;
    /**
     * Images picked by the user. Each image's needs-upload flag is cleared as its upload succeeds.
     */
    protected ArrayList<UploadImageEntity> choosedImgs;
    /**
     * Position in choosedImgs of the image being uploaded. It is set by getNextUploadIndex and
     * read when that image's reply arrives.
     */
    private int uploadIndex = 0;
    /**
     * URLs returned by successful uploads, wrapped in UploadImg; the list is created on the first
     * success.
     */
    private List<UploadImg> uploadLists;
    /**
     * The same URLs as plain strings, which getStringArg joins into the imgs parameter.
     */
    private final List<String> uploadUrls = new ArrayList<>();

    public static void launch(Context context, int type, long cid) {
        Intent intent = new Intent(context, ComplaintActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("value_1", type);
        bundle.putLong("value_2", cid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        type = getIntent().getIntExtra("value_1", 0);
        cid = getIntent().getLongExtra("value_2", 0);
        return R.layout.activity_complaint;
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        imgAdapter = new UploadListAdapter(this);
        // The grid holds at most three images.
        imgAdapter.setMax(3);
        gridView.setOnItemClickListener(this::onImgItemClick);
        gridView.setWobbleInEditMode(false);
        gridView.setAdapter(imgAdapter);

        choosedImgs = new ArrayList<>();
    }


    public void onImgItemClick(AdapterView<?> parent, View view, int position, long id) {
        Tracker.onItemClick(parent, view, position, id);
        // Tapping the grid takes focus away from the text box; clicking ed_other in onViewClicked
        // gives it back.
        edOther.setFocusable(false);
        edOther.setFocusableInTouchMode(false);
        // With three images already present, grid taps do nothing.
        if (imgAdapter.getDataSize() == 3) {
            return;
        }
        // An empty item is the add slot, which opens the picker with the current selection. A
        // filled item opens the image viewer at that position.
        if (TextUtils.isEmpty(imgAdapter.getItem(position))) {
            ChooseImageOrTakePhotoActivity.launchForResult(ComplaintActivity.this, getChoosedImages(), CHOOSE_PIC);
        } else {
            BigImageViewDeletActivity.launch(ComplaintActivity.this, getChoosedImages(), position);
        }
    }

    /**
     * Returns the paths as a plain list, which is passed to the picker and the viewer and set on
     * the grid adapter.
     */
    private ArrayList<String> getChoosedImages() {
        ArrayList<String> images = new ArrayList<>();
        for (UploadImageEntity entity : choosedImgs) {
            images.add(entity.getUrl());
        }
        return images;
    }

    @Override
    protected void loadData(int i) {
        // The reason list is not paged, so i is ignored; handleMessage's arg1 13 branch fills the
        // list.
        mPresenter.getReportList(Message.obtain(this));
    }

    @Override
    protected MultiItemTypeAdapter<String> getAdapter() {
        return new BaseItemAdapter<String>(this, R.layout.item_complaint, mItems) {
            @Override
            protected void convert(CommonHolder holder, String s, int i) {
                holder.setTextNotHide(R.id.tv_title, s);
                // The selected state follows selectPost, so notifyDataSetChanged in onItemClick
                // moves the highlight.
                holder.setSelected(R.id.tv_title, i == selectPost);
            }
        };
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, String s, int i) {
        super.onItemClick(view, viewHolder, s, i);
        selectPost = i;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public String getTitleText() {
        return "举报";
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            // Report result: loading is hidden in both cases; on 1001 a toast is shown and the
            // screen closes.
            case 2:
                hideLoading();
                if (1001 == msg.what) {
                    shortToast("举报成功");
                    finish();
                }
                break;
            // The reason list replaces mItems completely and reports no further pages.
            // Pull-to-refresh is then turned off, so the list stays fixed.
            case 13:
                if (1001 == msg.what) {
                    List<String> datas = (List<String>) msg.obj;
                    mItems.clear();
                    if (CommonUtil.isNotEmpty(datas)) {
                        mItems.addAll(datas);
                    }
                    loadingComplete(true, false);
                } else {
                    loadingComplete(false);
                }
                smartRefreshLayout.setEnableRefresh(false);
                break;
            // Upload reply. On 1001 the URL is recorded and the next image is started. Otherwise
            // the error is shown, and the index and collected URLs are cleared so the next submit
            // builds them again.
            case 3:
                if (msg.what == 1001) {
                    if (uploadLists == null)
                        uploadLists = new ArrayList<>();
                    UploadResult resul = (UploadResult) msg.obj;
                    uploadLists.add(new UploadImg(resul.getUrl()));
                    uploadUrls.add(resul.getUrl());
                    // Clearing the flag makes getNextUploadIndex skip this image on the next pass.
                    choosedImgs.get(uploadIndex).setNeedUpload(false);
                    uploadImage();
                } else {
                    hideLoading();
                    shortToast((String) msg.obj);
                    uploadIndex = 0;
                    uploadUrls.clear();
                    if (uploadLists != null) {
                        uploadLists.clear();
                    }
                }
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                .statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    protected void setDivider() {
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.divider_e).margin(R.dimen.dp_20).sizeResId(R.dimen.dp_0_5).build());
    }

    @OnClick({R.id.ed_other, R.id.tv_submit})
    public void onViewClicked(View view) {
        if (beFastClick()) return;
        switch (view.getId()) {
            case R.id.ed_other:
                edOther.setFocusable(true);
                edOther.setFocusableInTouchMode(true);
                break;
            case R.id.tv_submit:
                // A reason is checked before images, so with neither chosen only the reason prompt
                // is shown.
                if (selectPost < 0) {
                    shortToast("请选择原因");
                } else if (CommonUtil.isEmpty(choosedImgs)) {
                    shortToast("请选择图片");
                } else {
                    uploadImage();
                }
                break;
        }
    }

    /**
     * Stores and returns the index of the first image still flagged for upload, or the list size
     * when none is left. For example, flags [false, true, true] give 1, and three cleared flags
     * give 3.
     */
    private int getNextUploadIndex() {
        for (int i = 0; i < choosedImgs.size(); i++) {
            UploadImageEntity entity = choosedImgs.get(i);
            if (entity.isNeedUpload()) {
                return uploadIndex = i;
            }
        }
        return uploadIndex = choosedImgs.size();
    }

    private void uploadImage() {
        // all images uploaded: submit the report
        if (getNextUploadIndex() == choosedImgs.size()) {
            CommonParam commonParam = new CommonParam();
            commonParam.put("type", type);
            commonParam.put("cid", cid);
            // chk_value is the reason text itself, taken from mItems at selectPost.
            commonParam.put("chk_value", mItems.get(selectPost));
            if (!TextUtils.isEmpty(CommonUtil.getEditText(edOther))) {
                commonParam.put("content", CommonUtil.getEditText(edOther));
            }
            // imgs carries every uploaded URL in bracketed form.
            commonParam.put("imgs", getStringArg());

            mPresenter.addReport(Message.obtain(this, 2), commonParam);
            return;
        }
        // Loading is shown for each image; it is hidden on an upload failure or when the report
        // result arrives.
        showLoading();
        File file = new File(choosedImgs.get(uploadIndex).getUrl());
        // The upload form has three parts: pic_name with a fixed value, Filedata holding the file
        // under its own name, and the session id from LoginManager.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("pic_name", "Filedata");
        MultipartBody.Part sessionid = MultipartBody.Part.createFormData("sessionid", LoginManager.getInstance().getUserSession());
        // The whole file is sent as the body, typed multipart/form-data.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("Filedata", file.getName(), requestFile);

        List<MultipartBody.Part> parts2 = new ArrayList<>();
        parts2.add(filePart);
        parts2.add(multipartBody);
        parts2.add(sessionid);

        mPresenter.upLoadImage(Message.obtain(this), parts2);
    }

    /**
     * Builds a bracketed, comma-separated list of the uploaded image URLs with no quotes, e.g.
     * [a.jpg,b.jpg].
     */
    private String getStringArg() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[");
        int i = 0;
        List<String> imgs = uploadUrls;
        for (String s : imgs) {
            // A comma goes before every URL except the first; an empty list gives "[]".
            if (i > 0) stringBuffer.append(",");
            i++;
            stringBuffer.append(s);
        }
        stringBuffer.append("]");
        return stringBuffer.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the picker request is handled. Each new pick replaces the whole
        // previous selection.
        if (Activity.RESULT_OK == resultCode && CHOOSE_PIC == requestCode) {
            choosedImgs.clear();
            ArrayList<String> images = data.getStringArrayListExtra("images");
            for (String image : images) {
                choosedImgs.add(new UploadImageEntity(image));
            }
            if (choosedImgs != null) {
                imgAdapter.setList(getChoosedImages());
            }
        }
    }
}
