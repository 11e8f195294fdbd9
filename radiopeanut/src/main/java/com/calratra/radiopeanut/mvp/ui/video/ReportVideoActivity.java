/*
 * Collects a report reason for one video and submits it through the presenter. launch puts the
 * video id into the intent, and initData reads it and closes the screen when it is missing or not
 * positive. The submit button sends the id together with the trimmed text, and the screen closes
 * once the presenter replies with code 1001.
 */
package com.calratra.radiopeanut.mvp.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.presenter.VideoPresenter;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class ReportVideoActivity extends BaseActivity<VideoPresenter> {
    @BindView(R.id.contentEt)
    EditText contentEt;
    private int id; // 视频ID

    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, ReportVideoActivity.class);
        intent.putExtra( "extra_id", id);
        context.startActivity(intent);
    }

    private void parseIntent() {
        // The id defaults to -1 when the extra is missing, and initData treats that value as
        // invalid.
        id = getIntent().getIntExtra("extra_id", -1);
    }

    @OnClick(R.id.submitTv)
    public void sendReport() {
        // Because the text is trimmed, input made only of spaces counts as empty and is rejected
        // with a toast before any request is sent.
        String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            shortToast("请输入举报理由");
            return;
        }
        CommonParam params = new CommonParam();
        params.put("id", id);
        params.put("content", content);
        mPresenter.reportVideo(Message.obtain(this), params);
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_reportvideo;
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        parseIntent();
        // Any id of 0 or below, including the -1 default, ends the screen before anything can be
        // sent.
        if(id <= 0) {
            finish();
        }
    }

    @Override
    public VideoPresenter obtainPresenter() {
        return new VideoPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(@NonNull Message m) {
        // For any other code the screen stays open, so the user can submit again.
        if(m.what == 1001) {
            finish();
        }
    }
}
