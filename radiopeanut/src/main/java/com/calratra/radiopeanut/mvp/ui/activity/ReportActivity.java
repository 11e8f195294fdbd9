/*
 * Report screen that loads a list of report reasons through the presenter and adds a footer with a
 * free-text field, a grid of picked images and a submit button. Submitting needs a chosen reason
 * and at least one image. The images are uploaded one at a time, and each reply starts the next
 * upload. Once every URL has come back, the URLs are joined into a bracketed list and sent in one
 * report request along with the reason, type and id. Success finishes with RESULT_OK and the
 * chosen row under "intent_extra_type", which getSelectedPosition reads back; a failed report
 * resets the upload state so the next submit starts over.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.interaction.UploadImg;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.ChooseImageOrTakePhotoActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.ReportAdapter;
import com.calratra.radiopeanut.mvp.ui.adapter.ReportImgAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;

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
 * 举报页面
 */
public class ReportActivity extends BaseActivity<InteractivePresent> implements AdapterView.OnItemClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.view_main)
    RecyclerView mRecyclerView;

    private ReportAdapter adapter;

    /**
     * Images returned by the picker; handed back to the picker as its current selection, and shown
     * in the grid only when non-empty.
     */
    protected ArrayList<String> choosedImgs;

    private final int CHOOSE_PIC = 0;

    View submitTv;
    EditText otherEt;
    ReportImgAdapter imgAdapter;
    NoScrollGridView gridView;
    /**
     * Filled by parseIntent. A type of -1 means the extra was absent, and initData then closes the
     * screen; type and id are sent in the report as "type" and "cid".
     */
    int type;
    String id;
    int modelId;
    //已上传图片的地址
    private ArrayList<String> loadImgs;
    private List<UploadImg> uploadLists;
    /**
     * Built in handleMessage once every upload has returned (URLs a and b give "[a,b]") and read
     * by submit only after that point.
     */
    StringBuilder imageParam;

    /**
     * Last tapped reason row, returned to the caller in the result intent; it stays -1 until a row
     * is tapped.
     */
    private int mSelectedPosition = -1;
    private TopicEntity topicEntity;
    private long editId;
    //待上传的本地图片
    private ArrayList<String> localImgs;
    private boolean changedOuterStatus;
    /**
     * Opens the screen without an order id, so modelId is read back as -1.
     */
    public static void launch(Context context, int type, String id) {
        context.startActivity(getIntent(context, type, id, -1));
    }

    public static void launch(Context context, int type, String id, int orderId) {
        context.startActivity(getIntent(context, type, id, orderId));
    }

    /**
     * Packs the arguments under the keys parseIntent reads; orderId ends up in modelId.
     */
    public static Intent getIntent(Context context, int type, String id, int orderId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_orderid", orderId);
        return intent;
    }

    /**
     * Reads the reason position that handleMessage puts in the result intent after a successful
     * report; gives -1 for a null intent or a missing extra.
     */
    public static int getSelectedPosition(Intent intent) {
        if (intent == null) {
            return -1;
        }
        return intent.getIntExtra("intent_extra_type", -1);
    }


    private void parseIntent() {
        if (getIntent() != null) {
            type = getIntent().getIntExtra("extra_type", -1);
            id = getIntent().getStringExtra("extra_id");
            modelId = getIntent().getIntExtra("extra_orderid", -1);
        }
    }


    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_report;
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        parseIntent();
        // A missing type extra leaves -1, so the screen closes before any views are built.
        if (type == -1) {
            finish();
            return;
        }
        choosedImgs = new ArrayList<>();
        adapter = new ReportAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setEnableLoadMore(false);
        // The footer holding the text field, image grid and submit button is added before the
        // adapter is attached, so it sits after the reasons.
        adapter.addFooterView(initFooter());
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        stateLoading();

        // The request is tagged 1; handleMessage treats arg1 1 as the reason list on success and
        // shows the error state on failure.
        mPresenter.getReportList(Message.obtain(this, 1));
    }

    private View initFooter() {
        View view = LayoutInflater.from(this).inflate(R.layout.recycle_footer_report, null);
        gridView = (NoScrollGridView) view.findViewById(R.id.image_gridview);
        imgAdapter = new ReportImgAdapter(this);

        gridView.setOnItemClickListener(this);
        gridView.setAdapter(imgAdapter);
        // Starts empty; picked images replace the list in onActivityResult, and the delete
        // listener removes entries by index.
        imgAdapter.setList(new ArrayList<String>());
        imgAdapter.setListener(new ReportImgAdapter.onItemDelListener() {
            @Override
            public void delete(String path, int index) {
                imgAdapter.getList().remove(index);
                imgAdapter.notifyDataSetChanged();
            }
        });
        //触摸输入框时重新允许获取焦点
        otherEt = (EditText) view.findViewById(R.id.otherEt);
        // Both onItemClick handlers turn focus off for this field when a reason or image cell is
        // tapped. Touching the field turns focus back on, and returning false lets the touch still
        // reach the field.
        otherEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                otherEt.setFocusable(true);
                otherEt.setFocusableInTouchMode(true);
                return false;
            }
        });
        submitTv = view.findViewById(R.id.submitTv);
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // A position below zero means no reason row has been chosen yet.
                if (adapter.getPosition() < 0) {
                    shortToast("请选择一项原因");
                    return;
                }
                submit();
            }
        });
        return view;
    }


    //region /* 提交 */

    /**
     * 提交
     */
    private void submit() {
        //上传图片
        if (localImgs == null) {
            // A null queue marks a fresh submit, so the grid's current images become the upload
            // queue. After all uploads the queue is empty but not null, so the call back from
            // handleMessage skips this copy.
            localImgs = new ArrayList<>();
            localImgs.addAll(imgAdapter.getList());
        }
        // While images are still queued, the URL list is restarted and the first image is
        // uploaded. handleMessage uploads the rest and calls submit again once the queue is empty,
        // which lands in the next branch with loadImgs filled.
        if (localImgs.size() > 0) {
            if (loadImgs == null) {
                loadImgs = new ArrayList<>();
            }
            loadImgs.clear();
            showLoading();
            uploadImage();
        } else if (loadImgs != null && loadImgs.size() > 0) {
            CommonParam param = new CommonParam();

            param.put("type", type);
            param.put("cid", id);
            // Sends the reason item at the chosen position as the checked value; handleMessage
            // treats arg1 2 as report success.
            param.put("chk_value", adapter.getItem(adapter.getPosition()));
            String txt = otherEt.getText().toString().trim();
            if (!TextUtils.isEmpty(txt)) {
                param.put("content", txt);
            }
            // imageParam was built when the last upload returned, so it lists every URL in
            // loadImgs.
            param.put("imgs", imageParam.toString());
            mPresenter.addReport(Message.obtain(this,
                    2), param);

        } else {
            shortToast("请添加图片~");
            // Clearing the queue makes the next submit copy the grid's images again.
            localImgs = null;
        }

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message msg) {
        hideLoading();
        if (msg.what == 1001) {
            if (msg.arg1 == 1) {
                stateMain();
                adapter.setNewData((List) msg.obj);
            } else if (msg.arg1 == 3) {
                //上传图片
                UploadResult res = (UploadResult) msg.obj;
                // Each reply belongs to the head of the queue, so its URL is appended and the head
                // removed. For example, queue [p1,p2] becomes loadImgs [u1] and queue [p2], and
                // then p2 is uploaded.
                loadImgs.add(res.getUrl());
                localImgs.remove(0);//删除一个。

                //继续上传剩余图片
                if (!localImgs.isEmpty()) {
                    uploadImage();
                } else {
                    //图片已全部上传
                    imageParam = new StringBuilder();
                    imageParam.append("[");
                    for (String string :
                            loadImgs) {
                        imageParam.append(string);
                        imageParam.append(",");
                    }

                    // Drops the trailing comma; a length of 1 would mean only "[" with no URLs
                    // after it.
                    if (imageParam.length() > 1) {
                        imageParam.deleteCharAt(imageParam.length() - 1);
                    }
                    imageParam.append("]");
                    // Re-enters submit with an empty, non-null queue, which sends the report.
                    submit();
                }


            } else if (msg.arg1 == 2) {
                shortToast("举报成功");
                Intent intent = new Intent();
                intent.putExtra("intent_extra_type", mSelectedPosition);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            // On failure, the list request shows the error state. An upload or report failure
            // discards the collected URLs and nulls the queue, so the next submit re-uploads every
            // image in the grid.
            if (msg.arg1 == 1) {
                stateError();
            } else {
                //清空操作
                loadImgs.clear();
                localImgs = null;
            }
        }
    }



    //endregion
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Tracker.onItemClick(adapterView, view, i, l);
        otherEt.setFocusable(false);
        otherEt.setFocusableInTouchMode(false);
        // Once the grid holds three images, the tap does nothing; otherwise the picker opens with
        // the current selection, request code CHOOSE_PIC and the value 3.
        if (imgAdapter.getDataSize() == 3) {

        } else {
            ChooseImageOrTakePhotoActivity.launchForResult(this, choosedImgs, CHOOSE_PIC, 3);
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        //构建要上传的文件
        File file = new File(localImgs.get(0));

        // Sends one image per request: the file under "Filedata" plus "pic_name" and the user's
        // session id as form fields. It always sends the head of localImgs, which handleMessage
        // removes on success.
        MultipartBody.Part body1 = MultipartBody.Part
                .createFormData("pic_name", "Filedata");
        MultipartBody.Part body2 = MultipartBody.Part
                .createFormData("sessionid", LoginManager.getInstance()
                        .getUserSession());
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("Filedata", file.getName(), requestFile);
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(body1);
        parts.add(body);
        parts.add(body2);
        mPresenter.upLoadImage(Message.obtain(this), parts);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_PIC) {
                choosedImgs.clear();
                // The picker's "images" list replaces the current selection; an empty result
                // leaves the grid's list as it was.
                ArrayList<String> imgs = data.getStringArrayListExtra("images");
                choosedImgs.addAll(imgs);
                if (choosedImgs.size() > 0) {
                    imgAdapter.setList(choosedImgs);
                }
            }
        }
    }

    /**
     * Returns 3 for type 0 and 1 for any other type.
     */
    private int getShowCount() {
        if (type == 0) {
            return 3;
        }
        return 1;
    }

    private void startChoose() {
        if (type == 0) {
            ChooseImageOrTakePhotoActivity.launchForResult(this, choosedImgs, CHOOSE_PIC, 3);
        }
    }

    /**
     * Marks the tapped reason row in the adapter, which submit checks, and keeps the position for
     * the result intent.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        otherEt.setFocusable(false);
        otherEt.setFocusableInTouchMode(false);
        this.adapter.setChoose(position);
        mSelectedPosition = position;
    }


}
