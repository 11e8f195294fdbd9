/*
 * Shows one radio station and lets a logged-in user make it their default station or clear that
 * default (the ding action). onCreateView takes the station either from the saved default in
 * Constants.userMode, when Constants.clickTab is set and a saved id exists, or from the arguments
 * bundle. onRefresh then puts one of three mode child fragments into R.id.ll_mode, chosen by
 * Constants.modelType. ivDingRadio's tag carries the pending operation (1 sets, 2 clears) between
 * checkDing, onClick and dingRadio. dingRadio's success callback writes the result back to
 * Constants.userMode, and checkDing and the next tab-click onCreateView read it from there.
 */
package com.dravovel.xlyt.module.radio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.radio.RadioApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.events.DingEvent;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.util.ImmersiveUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：收音机主界面
 */
public class RadioStationFragment extends AppFragment implements View.OnClickListener{
    public static final String TAG = "RadioStationFragment";
    private TextView tvRadioName;

    /**
     * Host callback for the back image; if none is set, tapping back does nothing.
     */
    public interface Listener{
        void onPressBack ();
    }
    private Listener mListener;

    private View view;
    /**
     * Station currently shown. Filled in onCreateView, replaced by resetData, and passed on to the
     * mode fragments and to the ding request.
     */
    private String radioStationId,radioName,broadcastId,playUrl,pic,programId;
    /**
     * Read from the arguments on every onCreateView. It sets the ding head's visibility and
     * decides whether onRefresh uses the mode fragments' getInstance or newInstance.
     */
    private  boolean showDing;
    private Activity activity;
    //收音机顶部布局中返回按钮，显示节目列表时需要显示，收音机大厅隐藏
    private ImageView backImg;
    private ImageView ivDingRadio;
    private LinearLayout llChangeRadio;
    /**
     * checkDing, onClick and dingRadio's callback keep this equal to ivDingRadio's tag.
     */
    private  int optType = 1;//1-默认， 2-解除
    //标题
    private TextView titleTxt;
    private RelativeLayout dingHead;
    private RelativeLayout headLayout;
    RadioMode1Fragment radioMode1Fragment;
    RadioMode2Fragment radioMode2Fragment;
    RadioMode4Fragment radioMode4Fragment;
    /**
     * Held statically, so every getInstance call returns and reconfigures the same fragment
     * object.
     */
    private static  RadioStationFragment instance;
    /**
     * Only the arguments branch of onCreateView and resetData assign this; the saved-default
     * branch keeps the previous value.
     */
    private boolean  isNewRadio = false;
    private boolean  shouldSetPadding = true; // 控制只给headLayout设置一次padding
    /**
     * Creates the shared fragment on the first call. Once it is added to a host, the new values
     * are merged into its existing bundle instead of replacing it, so the next onCreateView reads
     * them through getArguments.
     */
    public  static  final  RadioStationFragment getInstance(boolean showDing,String radioStationId,
                                                       String radioName,
                                                       String broadcastId,
                                                       String playUrl,
                                                       String pic,
                                                       String programId,
                                                            boolean isNewRadio){
        if(instance == null){
            instance = new RadioStationFragment();
        }
        Bundle args = new Bundle();
        args.putBoolean("showDing",showDing);
        args.putString("radioStationId",radioStationId);
        args.putString("radioName",radioName);
        args.putString("broadcastId",broadcastId);
        args.putString("playUrl",playUrl);
        args.putString("pic",pic);
        args.putBoolean("isNewRadio",isNewRadio);
        args.putString("programId",programId);
        if(instance.isAdded()){
            instance.getArguments().putAll(args);
        }else{
            instance.setArguments(args);
        }
        return instance;
    }
    /**
     * Builds a new fragment on every call. It stores no isNewRadio, so onCreateView's getBoolean
     * returns false for it.
     */
    public static  final  RadioStationFragment newInstance(boolean showDing,String radioStationId,
                                                       String radioName,
                                                       String broadcastId,
                                                       String playUrl ,
                                                       String pic,
                                                       String programId){
       RadioStationFragment fragment = new RadioStationFragment();
        Bundle args = new Bundle();
        args.putBoolean("showDing",showDing);
        args.putString("radioStationId",radioStationId);
        args.putString("radioName",radioName);
        args.putString("broadcastId",broadcastId);
        args.putString("playUrl",playUrl);
        args.putString("pic",pic);
        args.putString("programId",programId);
        if(fragment.isAdded()){
            fragment.getArguments().putAll(args);
        }else{
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored for the login intent, the toasts and the API callback in dingRadio.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All four conditions must hold for the saved default to override the arguments. Its saved
        // model replaces Constants.modelType; without one, an empty modelType falls back to "1".
        if (Constants.clickTab && Constants.userMode != null && Constants.isLogin && Constants.userMode.getTackId() != null){
            radioStationId = Constants.userMode.getTackRadio();
            radioName =Constants.userMode.getTackName();
            broadcastId =Constants.userMode.getTackId();
            playUrl =Constants.userMode.getTackAddress();
            pic = Constants.userMode.getTackLogo();
            // The saved default has no program id, so programId is set to "-1" rather than read
            // from the bundle.
            programId = "-1";
            if(Constants.userMode.getTackModel() != null){
                Constants.modelType = Constants.userMode.getTackModel();
            }else{
                if(TextUtils.isEmpty(Constants.modelType)){
                    Constants.modelType = "1";
                }
            }
        }else {
            // Path for normal navigation. Values come from the bundle that getInstance or
            // newInstance wrote.
            radioStationId = getArguments().getString("radioStationId");
            radioName = getArguments().getString("radioName");
            broadcastId = getArguments().getString("broadcastId");
            playUrl = getArguments().getString("playUrl");
            pic = getArguments().getString("pic");
            isNewRadio = getArguments().getBoolean("isNewRadio");
            programId = getArguments().getString("programId");
        }
        // The layout is inflated once per fragment object and reused whenever onCreateView runs
        // again, so the four lookups happen only on the first pass.
        if(view == null){
            view = inflater.inflate(R.layout.fragment_radio_station1, null);
            dingHead = (RelativeLayout) view.findViewById(R.id.rl_head);
            tvRadioName = (TextView) view.findViewById(R.id.tv_radio_name);
            ivDingRadio = (ImageView) view.findViewById(R.id.iv_ding_radio);
            llChangeRadio = (LinearLayout) view.findViewById(R.id.ll_change_radio);
        }
        showDing = getArguments().getBoolean("showDing");

        if (showDing){
            dingHead.setVisibility(View.VISIBLE);
        }else {
            dingHead.setVisibility(View.GONE);
        }

        // These views must be found before onRefresh runs, because onRefresh writes titleTxt.
        headLayout = (RelativeLayout) view.findViewById(R.id.head_layout);
        backImg = (ImageView) view.findViewById(R.id.back_img);
        titleTxt = (TextView) view.findViewById(R.id.title_txt);
        backImg.setOnClickListener(this);
        titleTxt.setText(radioName);
        // Commits the child mode fragment for the station chosen above.
        onRefresh();
        tvRadioName.setText(radioName);
        llChangeRadio.setOnClickListener(this);
        ivDingRadio.setOnClickListener(this);
        return view;
    }

    /***
     * 弹出节目列表的时候，显示该fragment的headLayout
     */
    public void setShowHead(){
        // Only the first call resizes the head. It adds the status bar height to the measured
        // height and pads the top by the same amount. For example, a 48px head under a 24px status
        // bar becomes 72px tall with 24px top padding. shouldSetPadding stops later calls from
        // applying the offset again.
        headLayout.setVisibility(View.VISIBLE);
        if(shouldSetPadding){
            int height = ImmersiveUtil.getViewHeight(headLayout);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT ,
                    height + ImmersiveUtil.getWindowStateHeight(getActivity()));
            headLayout.setLayoutParams(p);
            //设置padding控制具体的编剧
            headLayout.setPadding(0,ImmersiveUtil.getWindowStateHeight(getActivity()),0,0);
            shouldSetPadding = false;
        }
    }

    public void setListener(Listener listener){
        this.mListener = listener;
    }

    /**
     * Refreshes only when the station id or broadcast id differs from the current one. Calls for
     * the same ids with another name or programId are ignored. Both ids must be non-null, since
     * equals is called on them.
     */
    public  void resetData(String radioStationId, String radioName,
                               String broadcastId, String playUrl, String pic, String programId, boolean isNewRadio){

        if(!radioStationId.equals(this.radioStationId)  || !broadcastId.equals(this.broadcastId) ){
            this.radioStationId =  radioStationId;
            this.radioName = radioName;
            this.broadcastId = broadcastId;
            this.playUrl = playUrl;
            this.pic = pic;
            this.programId = programId;
            this.isNewRadio = isNewRadio;
            onRefresh();
        }
    }
    /**
     * Needs onCreateView to have run first, because titleTxt is set there. Does nothing while
     * Constants.modelType is empty. Model types other than "1", "2" and "4" leave the current
     * child in place. commitAllowingStateLoss lets the replace go through even after the host has
     * saved its state, at the cost of the change possibly being lost on restore.
     */
    public void onRefresh(){
        if(!TextUtils.isEmpty(Constants.modelType)){
            //标题
            titleTxt.setText(radioName);
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // With the ding head shown, each mode's getInstance is used; otherwise a new child
            // instance is built on every refresh.
            if (showDing){
                if (Constants.modelType.equals("1")) {
                    radioMode1Fragment = RadioMode1Fragment.getInstance(radioStationId, radioName, broadcastId,isNewRadio);
                    transaction.replace(R.id.ll_mode, radioMode1Fragment).commitAllowingStateLoss();
                } else if (Constants.modelType.equals("2")) {
                    radioMode2Fragment = RadioMode2Fragment.getInstance(radioStationId, radioName, broadcastId, playUrl, pic,programId);
                    transaction.replace(R.id.ll_mode, radioMode2Fragment).commitAllowingStateLoss();
                }else if(Constants.modelType.equals("4")){
                    radioMode4Fragment = RadioMode4Fragment.getInstance(broadcastId);
                    transaction.replace(R.id.ll_mode, radioMode4Fragment).commitAllowingStateLoss();
                }
            }else {
                if (Constants.modelType.equals("1")) {
                    radioMode1Fragment = RadioMode1Fragment.newInstance(radioStationId, radioName, broadcastId,isNewRadio);
                    transaction.replace(R.id.ll_mode, radioMode1Fragment).commitAllowingStateLoss();
                } else if (Constants.modelType.equals("2")) {
                    radioMode2Fragment = RadioMode2Fragment.newInstance(radioStationId, radioName, broadcastId, playUrl, pic,programId);
                    transaction.replace(R.id.ll_mode, radioMode2Fragment).commitAllowingStateLoss();
                }else if(Constants.modelType.equals("4")){
                    radioMode4Fragment = RadioMode4Fragment.newInstance(broadcastId);
                    transaction.replace(R.id.ll_mode, radioMode4Fragment).commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Forwards only to the child matching the current model type. The null checks skip modes that
     * were never created.
     */
    public void songChange(){
        if(!TextUtils.isEmpty(Constants.modelType)) {
            if (Constants.modelType.equals("1")&&radioMode1Fragment!=null) {
                radioMode1Fragment.songChange();
            } else if (Constants.modelType.equals("2")&&radioMode2Fragment!=null) {
                radioMode2Fragment.songChange();
            }else if(Constants.modelType.equals("4")&&radioMode4Fragment != null){
                radioMode4Fragment.songChange();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Resyncs the icon, tag and optType with Constants.userMode each time the fragment
        // resumes, for example after returning from LoginActivity.
        checkDing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                if(mListener!=null){
                    mListener.onPressBack();
                }
                break;
            case R.id.ll_change_radio:
                // Posts a DingEvent with ding false. Clearing clickTab makes later onCreateView
                // calls read the arguments instead of the saved default.
                DingEvent event = new DingEvent();
                event.setDing(false);
                EventBus.getDefault().post(event);

                Constants.clickTab = false;
                break;
            case R.id.iv_ding_radio:
                // A logged-out tap only opens the login screen; the ding is not sent afterwards.
                if (Constants.userMode != null && Constants.isLogin){
                    //1-默认， 2-解除
                    optType = (int) ivDingRadio.getTag();
                    if(optType == 1){
                        // Only the set operation is tracked; clearing is not.
                        UploadUserAction.appTracker(this,radioName, TrackerPath.PAGE_NAME, "-", "-", "-", "钉");
                    }
                    dingRadio();
                }else {
                    gotoLogin();
                }

                break;

        }

    }

    private void gotoLogin() {

        Intent reloginIntent = new Intent(activity, LoginActivity.class);
        startActivity(reloginIntent);

    }

    /**
     * The station counts as the default only when logged in and the saved id equals broadcastId.
     * In that case the next tap clears it (2); in every other case the next tap sets it (1).
     * broadcastId must be non-null when a saved id exists.
     */
    public void checkDing(){
        if(Constants.userMode != null && Constants.isLogin){
            if(Constants.userMode.getTackId() != null && broadcastId.equals(Constants.userMode.getTackId())){
                ivDingRadio.setImageResource(R.drawable.radio_ding_selected);
                //1-默认， 2-解除
                optType = 2;
                ivDingRadio.setTag(2);
            } else{
                ivDingRadio.setImageResource(R.drawable.radio_ding_normal);
                //1-默认， 2-解除
                optType = 1;
                ivDingRadio.setTag(1);
            }
        }else{
            ivDingRadio.setImageResource(R.drawable.radio_ding_normal);
            //1-默认， 2-解除
            optType = 1;
            ivDingRadio.setTag(1);
        }
    }

    private void dingRadio() {
        RadioApi api = new RadioApi();
        // optType goes to the server as its decimal string.
        api.dingRadio(activity, Constants.MAC, broadcastId, optType + "", Constants.userMode.getId(), new CallBack<BaseBean>(activity) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);

                // The callbacks read the optType field when the reply arrives, not the value that
                // was sent.
                if(optType == 1){
                    YToast.shortToast(activity,"默认电台设置成功！");
                    ivDingRadio.setImageResource(R.drawable.radio_ding_selected);
                    ivDingRadio.setTag(2);
                    // Copies this station, including the current model type, into the user record.
                    // The next tab-click onCreateView and checkDing then treat it as the default.
                    Constants.userMode.setTackId(broadcastId);
                    Constants.userMode.setTackName(radioName);
                    Constants.userMode.setTackRadio(radioStationId);
                    Constants.userMode.setTackAddress(playUrl);
                    Constants.userMode.setTackLogo(pic);
                    Constants.userMode.setTackModel(Constants.modelType);
                }else if(optType == 2){
                    YToast.shortToast(activity,"解除默认电台成功！");
                    ivDingRadio.setTag(1);
                    ivDingRadio.setImageResource(R.drawable.radio_ding_normal);
                    // The id becomes null because the null checks in onCreateView and checkDing
                    // test it. The other fields become empty, and the saved model is left
                    // unchanged.
                    Constants.userMode.setTackId(null);
                    Constants.userMode.setTackName("");
                    Constants.userMode.setTackRadio("");
                    Constants.userMode.setTackAddress("");
                    Constants.userMode.setTackLogo("");
                }
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);

                // On failure only a toast is shown. The icon and tag stay as they were, so a retry
                // sends the same operation.
                if(optType == 1){
                    YToast.shortToast(activity,"默认电台设置失败！");
                } else if(optType == 2){
                    YToast.shortToast(activity,"解除默认电台失败！");
                }
            }
        });
    }

}
