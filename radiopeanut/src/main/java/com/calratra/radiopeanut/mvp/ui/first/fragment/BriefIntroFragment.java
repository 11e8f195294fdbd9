/*
 * Shows a user's profile introduction. The uid passed to newInstance is read back in
 * initVariables, then initData shows the loading view and asks PersonPresenter for intro data, and
 * the presenter answers through handleMessage. A reply with what 1001 and a non-null IntroData
 * fills the phone, address and introduction texts; any other reply shows the empty view. getbrief
 * gives callers the loaded introduction, returning an empty string until data has arrived.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.mvp.modle.info.IntroData;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.util.SpannableUtil;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class BriefIntroFragment extends SimpleFragment<PersonPresenter> {
    @BindView(R.id.introduceTv)
    TextView introTv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.view_loading)
    View loadingView;
    @BindView(R.id.teleTv)
    TextView teleTv;
    @BindView(R.id.tip)
    TextView tip;

    private String mUid;
    IntroData introData;
    /**
     * The uid travels in the fragment arguments so it survives fragment re-creation; initVariables
     * reads it back under the same "uid" key.
     */
    public static BriefIntroFragment newInstance(String uid) {
        Bundle args = new Bundle();
        args.putString("uid", uid);
        BriefIntroFragment fragment = new BriefIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        loadingView.setVisibility(View.VISIBLE);
        reqContents();
    }


    /**
     * Message.obtain(this) ties the reply to this fragment, so the result comes back through
     * handleMessage.
     */
    private void reqContents() {
        CommonParam param = new CommonParam();
        param.put("userid", "" + mUid);
        mPresenter.getIntroData(Message.obtain(this), param);
    }
    public String getbrief(){
        if (introData==null) return "";
        else return introData.introduce;
    }
    @Override
    public void initVariables(Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        mUid = getArguments().getString("uid");

    }
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.framgent_brief_intro, container, false);
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
        // Loading is hidden first for every reply, success or not.
        loadingView.setVisibility(View.GONE);
        if (message.what == 1001) {
            if ((introData = (IntroData) message.obj) != null) {
                emptyView.setVisibility(View.GONE);
                // Text before the first colon is bolded, the colon excluded: "Tel:123" bolds
                // characters 0 to 3, "Tel", and with no colon the whole string is bold. An empty
                // phone hides its row and relabels the tip.
                if (!TextUtils.isEmpty(introData.mobile)){
                    String[] s =introData.mobile.split(":");
                    SpannableString spannableString = SpannableUtil.getStyleSpan(introData.mobile,0,s[0].length(),Typeface.BOLD);
                    teleTv.setText(spannableString);
                }else {
                    teleTv.setVisibility(View.GONE);
                    tip.setText("关于我：");
                }
                // The address uses the same bold-prefix rule as the phone line; an empty address
                // only hides its view.
                if (!TextUtils.isEmpty(introData.address)){
                    String[] s =introData.address.split(":");
                    SpannableString spannableString = SpannableUtil.getStyleSpan(introData.address,0,s[0].length(),Typeface.BOLD);
                    addressTv.setText(spannableString);
                }else addressTv.setVisibility(View.GONE);

                introTv.setText(introData.introduce);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setData(Object data) {

    }
}
