/*
 * Shows a profile card for one user from a LiveHostInfo, with avatar, name, level, gender icon and
 * follow counts. The follow and unfollow buttons send requests through the presenter and show the
 * host activity's loading indicator. Replies come back in handleMessage, where arg1 tells which
 * request it was, and a matching reply updates is_follow and swaps the buttons. When the card
 * shows the viewer's own profile (mIsOwn), it is made shorter and the bottom buttons are hidden.
 * Going to the home page first needs confirming in a TipsDialog, then this dialog closes and a
 * ToHomePageEvent is posted.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.ToHomePageEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LiveHostInfo;
import com.calratra.radiopeanut.util.Utils;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

public class UserInfoDialog extends Dialog implements IView{

    /**
     * Values put in arg1 so handleMessage can tell a follow reply from an unfollow reply.
     */
    private static final int ADD_ATTENTION = 0x110;

    private static final int DEL_ATTENTION = 0x111;

    @BindView(R.id.user_gender)
    ImageView mUserGender;
    @BindView(R.id.linear_layout)
    View mLinearLayout;
    @BindView(R.id.bottom_btn_container)
    View mBottomBtnContainer;
    @BindView(R.id.user_avatar)
    ImageView mUserAvatar;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_level)
    TextView mUserLevel;
    @BindView(R.id.fans_count)
    TextView mFansCount;
    @BindView(R.id.attention_container)
    View mAttentionContainer;
    @BindView(R.id.already_attention)
    View mAlreadyAttention;
    @BindView(R.id.follow_count)
    TextView mFollowCount;
    @BindView(R.id.to_homepage)
    View mToHomepage;
    /**
     * Must not be null: onCreate reads its fields right away, and the follow replies write
     * is_follow back into it.
     */
    private LiveHostInfo mLiveHostInfo;
    private boolean mIsOwn;
    private ImageManager mImageManager;
    private YDZBPresenter mPresenter ;

    public UserInfoDialog(@NonNull Context context, LiveHostInfo liveHostInfo, boolean isOwn) {
        super(context, R.style.video_dialog);
        mLiveHostInfo = liveHostInfo;
        mIsOwn = isOwn;
        mImageManager = new ImageManager(BaseApp.getInstance());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built here and nulled in onDetachedFromWindow. The click handlers check
        // it, so clicks after detaching send nothing.
        mPresenter = new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
        setContentView(R.layout.dialog_ydzb_user_info);
        // Must follow setContentView, because binding finds the annotated views in the dialog's
        // content.
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The card is 295 dp wide and centred, over a transparent window background.
        lp.width = PixelUtil.dp2px(295);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        if (mIsOwn) {
            //自己
            ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
            // A viewer's own card gets a fixed height of 205 dp.
            layoutParams.height = PixelUtil.dp2px(205);
            mLinearLayout.setLayoutParams(layoutParams);
        }
        mFansCount.setText("" + mLiveHostInfo.fans);
        mFollowCount.setText("" + mLiveHostInfo.follow_number);
        mImageManager.showCircleImage(mLiveHostInfo.image, mUserAvatar);
        //性别
        if ("f".equals(mLiveHostInfo.gender)) {
            mUserGender.setVisibility(View.VISIBLE);
            mUserGender.setImageResource(R.mipmap.icon_vote_top_topic_video_female);
        } else if ("m".equals(mLiveHostInfo.gender)) {
            mUserGender.setVisibility(View.VISIBLE);
            mUserGender.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
        } else {
            mUserGender.setVisibility(View.INVISIBLE);
        }

        mUserName.setText(mLiveHostInfo.nickname);
        mUserLevel.setText(mLiveHostInfo.level);
        mFansCount.setText("" + mLiveHostInfo.fans);
        mFollowCount.setText("" + mLiveHostInfo.follow_number);

        if (mIsOwn) {
            mBottomBtnContainer.setVisibility(View.GONE);
        }

        //是否关注
        if (mLiveHostInfo.is_follow == 0) {
            mAttentionContainer.setVisibility(View.VISIBLE);
            mAlreadyAttention.setVisibility(View.GONE);
        } else {
            mAttentionContainer.setVisibility(View.GONE);
            mAlreadyAttention.setVisibility(View.VISIBLE);
        }
        // Shows loading only if the host activity is a BaseActivity, then sends the user's id as
        // f_uid. The reply is tagged ADD_ATTENTION.
        mAttentionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mPresenter==null){
                    return ;
                }
                Activity activity = Utils.findActivity(getContext());
                if (activity instanceof BaseActivity){
                    ((BaseActivity) activity).showLoading();
                }
                Message message = Message.obtain(UserInfoDialog.this);
                message.arg1 = ADD_ATTENTION ;
                CommonParam param = new CommonParam();
                param.put("f_uid",mLiveHostInfo.userid);
                mPresenter.followAnchor(message,param);
            }
        });
        // Same flow as the follow button, but calls deleteFollowAnchor and tags the reply
        // DEL_ATTENTION.
        mAlreadyAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mPresenter==null){
                    return ;
                }
                Activity activity = Utils.findActivity(getContext());
                if (activity instanceof BaseActivity){
                    ((BaseActivity) activity).showLoading();
                }
                Message message = Message.obtain(UserInfoDialog.this);
                message.arg1 = DEL_ATTENTION ;
                CommonParam param = new CommonParam();
                param.put("f_uid",mLiveHostInfo.userid);
                mPresenter.deleteFollowAnchor(message,param);
            }
        });
        mToHomepage.setOnClickListener(view -> {
            Tracker.onClick(view);
            TipsDialog tipsDialog = new TipsDialog.Builder(getContext())
                .setContent("进入主页需要退出直播间 ")
                .setCancleText("确定")
                .setConfirmText("取消")
                .build();
            tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onCancle() {//确定
                    // Only the onCancle callback leaves the room; onSure does nothing.
                    gotHomePage();
                }

                @Override
                public void onSure() {//取消

                }
            });
            tipsDialog.show();
        });
    }

    private void gotHomePage() {
        // The dialog is dismissed first, then the event is posted on the EventBus for whatever
        // subscribes to it.
        dismiss();
        EventBusManager.getInstance().post(new ToHomePageEvent());
    }

    @Override
    public void onDetachedFromWindow() {
        // From here on, the follow buttons return early instead of sending requests.
        mPresenter = null ;
        super.onDetachedFromWindow();
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * Each branch matching a tag hides the loading indicator, pairing it with the showLoading in
     * the click handlers. When what is 1001, is_follow and the buttons are updated. Otherwise only
     * a toast is shown and the state stays as it was.
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        if (1001 == message.what){
            if (ADD_ATTENTION == message.arg1){
                Activity activity = Utils.findActivity(getContext());
                if (activity instanceof BaseActivity){
                    ((BaseActivity) activity).hideLoading();
                }
                // Keeps the model in step with the buttons, so a later read of is_follow matches
                // what is shown.
                mLiveHostInfo.is_follow = 1 ;
                // The toast and button swap run only while the bound view is still there. The
                // model is updated either way.
                if (mAttentionContainer!=null){
                    ArtUtils.makeText(getContext(),"关注成功");
                    mAttentionContainer.setVisibility(View.GONE);
                    mAlreadyAttention.setVisibility(View.VISIBLE);
                }
            }else if (DEL_ATTENTION == message.arg1){
                Activity activity = Utils.findActivity(getContext());
                if (activity instanceof BaseActivity){
                    ((BaseActivity) activity).hideLoading();
                }
                mLiveHostInfo.is_follow = 0 ;
                if (mAttentionContainer!=null){
                    ArtUtils.makeText(getContext(),"取消关注成功");
                    mAttentionContainer.setVisibility(View.VISIBLE);
                    mAlreadyAttention.setVisibility(View.GONE);
                }
            }
        }else{
            if (ADD_ATTENTION == message.arg1){
                Activity activity = Utils.findActivity(getContext());
                if (activity instanceof BaseActivity){
                    ((BaseActivity) activity).hideLoading();
                }
                ArtUtils.makeText(getContext(),"关注失败");
            }else if (DEL_ATTENTION == message.arg1){
                Activity activity = Utils.findActivity(getContext());
                if (activity instanceof BaseActivity){
                    ((BaseActivity) activity).hideLoading();
                }
                ArtUtils.makeText(getContext(),"取消关注失败");
            }
        }

    }

    @Override
    public void stateError() {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // The presenter uses this converter to scope its requests. The lifecycle behind it always
        // reports RESUMED and ignores added or removed observers.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(new LifecycleOwner() {
            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return new Lifecycle() {
                    @Override
                    public void addObserver(@NonNull LifecycleObserver observer) {

                    }

                    @Override
                    public void removeObserver(@NonNull LifecycleObserver observer) {

                    }

                    @NonNull
                    @Override
                    public State getCurrentState() {
                        return State.RESUMED;
                    }
                };
            }
        }, Lifecycle.Event.ON_DESTROY));
    }
}
