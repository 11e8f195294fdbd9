/*
 * Toolbar of editing buttons that forwards taps to its host, which must implement
 * OnItemClickListener (the cast is checked at attach). newInstance stores a type in the arguments;
 * onCreate reads it and measures the width of a label, and onViewCreated binds the views and wires
 * them up in initViews. The switch button is shown and given margins only for TYPE_IMAGE; for any
 * other type it is hidden. Each tap on a known button calls exactly one listener method.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;

import me.jessyan.art.utils.PixelUtil;

public class TCChooseFragment extends Fragment implements View.OnClickListener{

    private static final String TAG = "TCChooseFragment";
    @BindView(R.id.btn_cover)
    View mCover;
    @BindView(R.id.btn_cut)
    View mCutBtn;
    @BindView(R.id.btn_filter)
    View mFilterBtn;
    @BindView(R.id.tv_nextstep)
    TextView nextStepTv;
    @BindView(R.id.btn_switch)
    View mSwitch;

    private OnItemClickListener mListener;

    private static final String KEY_TYPE = "key_type";

    /**
     * Only TYPE_IMAGE is tested in initViews; TYPE_VIDEO and any other value take the branch that
     * hides the switch.
     */
    public static final int TYPE_IMAGE = 0x110;
    public static final int TYPE_VIDEO = 0x111;

    private int mType;
    private float mTextLength;

    public static TCChooseFragment newInstance(int type){
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        TCChooseFragment fragment = new TCChooseFragment();
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments mType stays 0, which matches neither constant, so the switch is
        // hidden.
        if(bundle!=null){
            mType = bundle.getInt(KEY_TYPE);
        }
        measureTextLength();
    }

    /**
     * Stores the pixel width of the switch label at a dp2px(12) text size. initViews uses it to
     * size the switch's side margins.
     */
    private void measureTextLength() {
        Paint textPaint = new TextPaint();
        textPaint.setTextSize(PixelUtil.dp2px(12.0F));
        mTextLength = textPaint.measureText("切换效果");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_tools_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews();
    }

    private void initViews() {
        mCover.setOnClickListener(this);
        mCutBtn.setOnClickListener(this);
        mFilterBtn.setOnClickListener(this);

        if(mType==TYPE_IMAGE){
            int leftMargin;
            // A label wider than dp2px(32) takes half its overflow from each side margin. For
            // example, if dp2px gives 40 for 20 and 64 for 32 and the label measures 80, the
            // margin is 40 - (80 - 64) / 2 = 32.
            if(mTextLength>PixelUtil.dp2px(32.0F)){
                float left = PixelUtil.dp2px(20.0F) - (mTextLength - PixelUtil.dp2px(32.0F))/2;
                leftMargin = (int) left;
            }else {
                leftMargin = PixelUtil.dp2px(20.0F);
            }

            // The cast requires the switch, and likewise the cut button in adjustViewMargin, to
            // sit directly in a RelativeLayout; otherwise a ClassCastException is thrown.
            RelativeLayout.LayoutParams switchParams = (RelativeLayout.LayoutParams) mSwitch.getLayoutParams();
            switchParams.leftMargin = leftMargin;
            switchParams.rightMargin = leftMargin;
            mSwitch.setLayoutParams(switchParams);

            // In image mode the cut button's left margin is set to 0.
            adjustViewMargin(mCutBtn, 0);
            mSwitch.setVisibility(View.VISIBLE);
            mSwitch.setOnClickListener(this);
        }else {
            mSwitch.setVisibility(View.GONE);
        }

        nextStepTv.setOnClickListener(this);
    }

    /**
     * Changes only the left margin and reassigns the params so the view is laid out again.
     */
    private void adjustViewMargin(View view,int margin){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = margin;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23) {
            onAttachToContext(activity);
        }
    }

    protected void onAttachToContext(Context activity) {
        try {
            // A host that does not implement OnItemClickListener makes attach fail with a
            // ClassCastException naming the host.
            mListener = (OnItemClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IndexListener");
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int id = v.getId();

        // The cover check stands apart from the else-if chain, but its id differs from the others,
        // so each tap still reaches one callback at most.
        if(id==R.id.btn_cover){
            mListener.onClickCover();
        }
        // The cut button reports onClickMusic; onClickCutter is not called anywhere in this
        // fragment.
        if(id==R.id.btn_cut){
            mListener.onClickMusic();
        }else if(id == R.id.btn_filter){
            mListener.onClickStaticFilter();
        }else if(id==R.id.tv_nextstep){
            mListener.onClickNextStep();
        }else if(id==R.id.btn_switch){
            mListener.onClickSwitchImage();
        }
    }

    public interface OnItemClickListener{
        void onClickCutter();
        void onClickCover();
        void onClickMusic();
        void onClickStaticFilter();
        void onClickNextStep();
        void onClickSwitchImage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Tracker.onHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        Tracker.onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        Tracker.onResume(this);
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Tracker.setUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }
}
