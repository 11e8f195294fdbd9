/*
 * Shows one system notice and offers up to two follow-up actions chosen by the notice's status.
 * launch passes the notice id; initData shows the loading state and asks NoticePresenter for the
 * detail with is_read set to 1. handleMessage fills the text views and labels or hides restartTv
 * and delTv. onViewClick then maps each button to a delete, edit, web or close action for the same
 * status. Replies to those actions return through handleMessage, and the data, rid and del fields
 * carry state between the calls.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.modle.mine.NoticeMessage;
import com.calratra.radiopeanut.mvp.presenter.NoticePresenter;
import com.calratra.radiopeanut.mvp.ui.activity.ActivityWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.SendPosterActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.dialog.VideoChooseDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBApplyTipsActivity;
import com.calratra.radiopeanut.widget.TitleBar;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 通知详情活动类
 */
public class NoticeSysSecondActivity extends BaseActivity<NoticePresenter> {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    /**
     * Put in arg1 so handleMessage can tell the detail reply apart from the replies tagged 16 and
     * 17.
     */
    private static final int GET_NOTICE = 0x110;
    private int id;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.reportTv)
    TextView reportTv;
    @BindView(R.id.restartTv)
    TextView restartTv;
    @BindView(R.id.delTv)
    TextView delTv;

    NoticeMessage data;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
     * Activity.
     */
    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, NoticeSysSecondActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_notice_sys_second;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The fallback is the field's current value, which is 0 for a freshly created activity.
        id = getIntent().getIntExtra("id", id);
        timeTv = findViewById(R.id.timeTv);
        contentTv = findViewById(R.id.contentTv);
        stateLoading();
        reqContents();
    }

    private void reqContents() {
            CommonParam param = new CommonParam();
            // The id is sent as a string; for id 42 the request carries id "42" and is_read "1".
            param.put("id", id + "");
            param.put("is_read", "1");
            Message message = Message.obtain(this);
            message.arg1 = GET_NOTICE;
            mPresenter.getNoticeSystemSecond(message, param);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public NoticePresenter obtainPresenter() {
        return new NoticePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // 1001 is treated as the success code; every other value goes to the failure branch below.
        if (message.what==1001){
            if (message.arg1 == GET_NOTICE) {
                stateMain();
                data = (NoticeMessage) message.obj;
                // Cached for the video delete requests, which send rid, while the post delete and
                // the edit action read data.rid.
                rid = data.rid;
                contentTv.setText(data.msg);
                timeTv.setText(data.create_time);
                // Status 30 on an undeleted item offers delete-and-republish plus delete-video;
                // status 34 with reject 1 offers correct-and-republish plus delete.
                if (data.status == 30 && !data.delete) {
                    restartTv.setText("删除并重新发布");
                    delTv.setText("删除视频");
                } else if (data.status == 34 && data.reject == 1) {
                    restartTv.setText("更正并重新发布");
                    delTv.setText("删除");
                }else if(data.status==31&&data.live==2){
                    delTv.setBackgroundResource(R.drawable.bg_indicator_select);
                    delTv.setText("重新编辑发布");
                    restartTv.setVisibility(View.GONE);
                }else if (data.status == 300&&!data.delete) {
                    restartTv.setText("去看看");
                    delTv.setText("取消");
                } else {
                    restartTv.setVisibility(View.GONE);
                    delTv.setVisibility(View.GONE);
                }
                // TextUtils.isEmpty also covers null, so a missing content hides reportTv.
                if (!TextUtils.isEmpty(data.content)) {
                    reportTv.setText(data.content);
                } else {
                    reportTv.setVisibility(View.GONE);
                }
            }else if (message.arg1==17){
                shortToast("删除成功");
                restartTv.setClickable(true);
                delTv.setClickable(true);
                if (del){
                    del=false;
                    VideoChooseDialog.create(this).show();
                }
            }else if (message.arg1==16){
                delTv.setVisibility(View.GONE);
                restartTv.setVisibility(View.GONE);
            }
        }else {
            // On failure the buttons are re-enabled so the user can retry. A reply tagged 17 still
            // opens the video chooser, whether or not del is set.
            if (message.arg1==16){
                delTv.setClickable(true);
            }else if (message.arg1==17){
                restartTv.setClickable(true);
                delTv.setClickable(true);
                VideoChooseDialog.create(this).show();
            }
        }

    }

    /**
     * Copy of data.rid taken when the detail arrives; read by the two status 30 delete requests.
     */
    private int rid;
    /**
     * Set only by the restartTv status 30 path, so a successful delete is followed by the video
     * chooser.
     */
    private boolean del;

    /**
     * Both buttons branch on data.status, which is filled only by the detail reply, so clicks
     * depend on that reply having arrived.
     */
    @OnClick({R.id.restartTv, R.id.delTv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.delTv:
                if (data.status == 34) {
                    // The confirm word is passed through setCancleText, and the delete request is
                    // sent from onCancle, while onSure does nothing.
                    TipsDialog dialog = new TipsDialog.Builder(this).setContent("确认删除？")
                            .setConfirmText("取消").setCancleText("确认")
                            .build();
                    dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onCancle() {
                                // Disabled until a reply re-enables it, so repeated taps can't
                                // send duplicate delete requests.
                                delTv.setClickable(false);
                                CommonParam param = new CommonParam();
                                param.put("id", data.rid);
                                mPresenter.delPost(Message.obtain(NoticeSysSecondActivity.this), param);
                            }

                        @Override
                        public void onSure() {

                            }
                    });
                    dialog.show();
                } else if (data.status == 31) {
                    // Status 31 opens the apply-tips screen instead of deleting anything.
                    YDZBApplyTipsActivity.launch(this);
                } else if (data.status == 30) {
                    // Status 30 deletes the video without setting arg1 or del, so no chooser
                    // follows a success.
                    delTv.setClickable(false);
                    CommonParam param = new CommonParam();
                    param.put("id", rid);
                    mPresenter.delVideo(Message.obtain(this), param);
                } else if (data.status==300){
                    // Status 300 labels delTv as cancel, and tapping it only closes this screen.
                    finish();
                }
                break;
            case R.id.restartTv:
                if (data.status == 34) {
                    // Status 34 opens the poster editor for the same record id.
                    SendPosterActivity.launchForEdit(this, data.rid);
                } else if (data.status == 30) {
                    // Republish first deletes the video: restartTv is disabled, del is set and the
                    // request is tagged 17, so a successful reply opens VideoChooseDialog.
                    restartTv.setClickable(false);
                    del = true;
                    CommonParam param = new CommonParam();
                    param.put("id", rid);
                    Message message = Message.obtain(this);
                    message.arg1 = 17;
                    mPresenter.delVideo(message, param);
                } else if (data.status==300){
                    // Status 300 opens the web page, passing the record id as text together with
                    // the notice's url.
                    ActivityWebActivity.launch(this, data.rid+"", data.url);
                }
                break;
        }
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }
}
