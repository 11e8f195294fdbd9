/*
 * Lets a user leave a message, with content, phone and name fields, for the user whose uid was
 * passed to newInstance. initView reads the uid, and initData sizes the root to the screen and
 * wires the submit button and the length limits. submit checks the fields and sends them through
 * the presenter, and handleMessage receives the result. The submit button is disabled while a
 * request is in flight and re-enabled by handleMessage on any reply.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.MyLengthFliter;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

public class LeaveWordFragment extends SimpleFragment<PersonPresenter> {

    private String mUid;
    @BindView(R.id.input_content)
    EditText mContent;
    @BindView(R.id.tv_phone)
    EditText mPhone;
    @BindView(R.id.tv_submit)
    TextView mSubmit;
    @BindView(R.id.tv_name)
    EditText nameEt;

    @BindView(R.id.rootViw)
    View rootViw;

    /**
     * The uid stored under "uid" is read back in initView and sent as to_userid.
     */
    public static LeaveWordFragment newInstance(String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        LeaveWordFragment fragment = new LeaveWordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // Sets the root view's height to the full screen height. The cast requires the root's
        // layout params to be FrameLayout params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootViw.getLayoutParams();
        params.height = PixelUtil.getScreenHeight(getActivity());
        rootViw.setLayoutParams(params);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                submit();
            }
        });
        // The filters cap the content at 200 characters and the name at 10, and each is given a
        // message to show when its cap is hit.
        mContent.setFilters(new InputFilter[]{new MyLengthFliter(200, "您输入的内容不能超过200字", getActivity())});
        nameEt.setFilters(new InputFilter[]{new MyLengthFliter(10, "姓名不能超过10个字", getActivity())});
    }

    private void submit() {
        // Fields are trimmed and then checked in the order content, phone, name. The first empty
        // one shows a prompt and stops the submit, so whitespace-only input counts as empty.
        String content = mContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            shortToast("您还未输入留言内容");
            return;
        }
        String phone = mPhone.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
           shortToast("请填写您的联系号码");
            return;
        }
        String name = nameEt.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
           shortToast("您还未填写姓名");
            return;
        }
        // The button is disabled before the request so repeat taps cannot send twice;
        // handleMessage re-enables it.
        showLoading();
        mSubmit.setEnabled(false);
        CommonParam commonParam = new CommonParam();
        commonParam.put("phone", phone);
        commonParam.put("content", content);
        commonParam.put("to_userid", mUid);
        commonParam.put("name",name);

        mPresenter.leaveMsg(Message.obtain(this), commonParam);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            AppUtil.hideSoftInput(mContent);
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments is non-null here only when the fragment was created through newInstance.
        mUid = getArguments().getString("uid");
        return inflater.inflate(R.layout.framgent_leave_word, container, false);
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void handleMessage(Message msg) {
        // Every reply undoes the loading state and the disabled button before the result is
        // checked. what 1001 clears the form; any other value reports failure and keeps the text
        // so the user can retry.
        hideLoading();
        mSubmit.setEnabled(true);
        switch (msg.what) {
            case 1001:
                shortToast("提交成功");
                mContent.setText("");
                mPhone.setText("");
                mContent.setText("");
                nameEt.setText("");
                break;
            default:
                shortToast("提交失败");
                break;
        }
    }
}
