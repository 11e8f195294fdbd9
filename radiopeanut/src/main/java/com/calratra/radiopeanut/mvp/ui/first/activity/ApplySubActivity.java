/*
 * Shows the state of the user's settlement application. On start it shows a loading view and asks
 * the presenter for the status. handleMessage then switches to the content and shows the type
 * choice for status 0, or a status panel for under review (1), approved (2) or rejected (3),
 * titled by result.type. The status is kept so the bottom button can close the screen for 1 and 2
 * or hide the panel otherwise. Both type choices open ApplyFirstStepActivity, and event "35" from
 * a finished application or "9" closes the screen.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.modle.CommentResult;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.widget.TitleBar;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

/**
 * 入驻申请状态页面
 */
public class ApplySubActivity extends BaseActivity<IndexPresent> {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.statusLayout)
    View statusLayout;
    @BindView(R.id.statusImg)
    ImageView statusImg;
    @BindView(R.id.statuTv)
    TextView statuTv;
    @BindView(R.id.tipsTv)
    TextView tipsTv;
    @BindView(R.id.submitTv)
    TextView submitTv;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The loading view stays until handleMessage calls stateMain or stateError.
        stateLoading();
        mPresenter.getSubState(Message.obtain(this), new CommonParam());
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_applysub;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Left empty, so messages sent to this view are not displayed.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1001) {
            CommentResult result = (CommentResult) message.obj;
            // Stored before the UI update so that click can read it. A status outside 0 to 3 shows
            // the content without changing the title or the panel.
            status = result.status;
            stateMain();
            if (result.status == 0) {
                titleBar.setTitle("选择入驻类型");
            } else if (result.status == 1) {
                // type 1 gets the individual title and any other value gets the organisation
                // title. The same choice repeats for statuses 2 and 3.
                if (result.type == 1) {
                    titleBar.setTitle("个人入驻");
                } else {
                    titleBar.setTitle("单位入驻");
                }
                statusLayout.setVisibility(View.VISIBLE);
                submitTv.setText("完成");
                statuTv.setText("审核中");
                tipsTv.setText(result.msg);
                statusImg.setImageResource(R.mipmap.icon_auditing);
            } else if (result.status == 2) {
                if (result.type == 1) {
                    titleBar.setTitle("个人入驻");
                } else {
                    titleBar.setTitle("单位入驻");
                }
                statusLayout.setVisibility(View.VISIBLE);
                submitTv.setText("完成");
                statuTv.setText("申请已通过");
                tipsTv.setText(result.msg);
                statusImg.setImageResource(R.mipmap.icon_audit_succeed);
            } else if (result.status == 3) {
                if (result.type == 1) {
                    titleBar.setTitle("个人入驻");
                } else {
                    titleBar.setTitle("单位入驻");
                }
                statusLayout.setVisibility(View.VISIBLE);
                // Only the rejected case relabels the button as reapply; click then hides the
                // panel instead of closing the screen.
                submitTv.setText("重新申请");
                statuTv.setText("申请被驳回");
                tipsTv.setText(result.msg);
                statusImg.setImageResource(R.mipmap.icon_audit_failed);
            }
        } else {
            stateError();
        }
    }

    /**
     * The last status received from the server. It stays 0 until a reply arrives.
     */
    private int status;

    @OnClick({R.id.personLayout, R.id.companyLayout, R.id.submitTv})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.personLayout:
                // The individual option launches with 2 and the organisation option with 1.
                ApplyFirstStepActivity.launch(this, 2);
                break;
            case R.id.companyLayout:
               ApplyFirstStepActivity.launch(this, 1);
                break;
            case R.id.submitTv:
                // Under review or approved closes the screen. Any other status, including
                // rejected, only hides the status panel.
                if (status == 1 || status == 2) {
                    finish();
                } else {
                    statusLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Posted by ApplyPersonActivity after a successful submission.
     */
    @Subscriber(tag = "35")
    public void onSubFinish(String tag) {
        finish();
    }

    @Subscriber(tag = "9")
    public void onLogoutEvent(String logoutStr) {
        finish();
    }
}
