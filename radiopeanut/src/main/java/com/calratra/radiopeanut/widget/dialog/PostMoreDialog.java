/*
 * Bottom-sheet dialog of actions on one post. The caller builds it with newInstance, which packs a
 * SimplePostInfo and a tracking Bundle into the fragment arguments; getArgs copies the post id,
 * poster id and favourite flag into fields when the view is created. onActivityCreated then shows
 * only the delete row when the logged-in user is the poster (otherwise the report, block and
 * collect rows) and sizes the window. Clicks go to onClick, which either starts the report screen
 * or calls an InteractivePresent method with a Message aimed back at this dialog. The presenter's
 * replies arrive in handleMessage, switched on arg1, which updates the label, shows toasts, posts
 * EventBus events and dismisses.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.DeletePosterEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.TypeEnum;
import com.calratra.radiopeanut.mvp.modle.track.SimplePostInfo;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

public class PostMoreDialog extends DialogFragment implements IView {
    /**
     * Request code passed to startActivityForResult for the report screen and matched in
     * onActivityResult, so only that screen's result triggers tracking.
     */
    private static final int RC_REPORT = 1001;
    @BindView(R.id.tv_share)
    TextView collectTv;//收藏
    /**
     * Starts from SimplePostInfo.isFavors and is flipped in handleMessage each time a collect
     * toggle succeeds, so the label and the next request follow it.
     */
    private boolean isFav;//是否收藏
    private SimplePostInfo mInfo;
    private PageTrackParams mPageParams;
    @BindView(R.id.divider1)
    View divider1;
    @BindView(R.id.tv_complaint)
    TextView tvComplaint;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.tv_shield)
    TextView tvShield;
    @BindView(R.id.divider3)
    View divider3;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.divider4)
    View divider4;

    /**
     * Created once in onActivityCreated; onClick uses it, so clicks are assumed to happen only
     * after that callback.
     */
    private InteractivePresent mPresenter;
    /**
     * Post id and poster id are copied from mInfo by getArgs; both stay 0 when no SimplePostInfo
     * was passed.
     */
    private long id;
    private long userId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_post_setting, container, false);
        // Binding must run before getArgs and before onActivityCreated touches the bound views.
        ButterKnife.bind(this, view);
        getArgs();
        return view;
    }

    /**
     * The keys used here must match the ones read back in getArgs; putting data into the arguments
     * lets the framework restore it when the fragment is recreated.
     */
    public static PostMoreDialog newInstance(SimplePostInfo mInfo, Bundle bundle) {
        Bundle args = new Bundle();
        args.putParcelable("intent_extra_type", mInfo);
        args.putBundle("extra_type", bundle);
        PostMoreDialog dialog = new PostMoreDialog();
        dialog.setArguments(args);
        return dialog;
    }


    private void getArgs() {
        if (getArguments() != null) {
            mInfo = getArguments().getParcelable("intent_extra_type");
            // Without arguments, an empty PageTrackParams is used so later mPageParams.getSource()
            // calls do not hit null.
            mPageParams = PageTrackParams.getParams(getArguments().getBundle("extra_type"));
        } else {
            mPageParams = new PageTrackParams();
        }
        if (mInfo != null) {
            isFav = mInfo.isFavors();
            id = mInfo.getPostId();
            userId = mInfo.getPosterId();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Owner check: the stored poster id is compared with the current user's id converted to
        // long. For example, poster 42 viewed by user "42" shows only delete, while any other
        // viewer, or a logged-out one, keeps the three other rows.
        if (LoginManager.getInstance().isLoginValid()&&userId == Long.valueOf(LoginManager.getInstance().getUser().id)) {
            tvDelete.setVisibility(View.VISIBLE);
            divider4.setVisibility(View.VISIBLE);
            tvComplaint.setVisibility(View.GONE);
            tvShield.setVisibility(View.GONE);
            collectTv.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
        }
        getDialog().setCanceledOnTouchOutside(true);
        // Anchors the window to the bottom edge at full screen width and content height, with a
        // transparent background so the layout's own shape shows.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = PixelUtil.getScreenWidth(getContext());
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (mPresenter == null) mPresenter = new InteractivePresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
        if (isFav) {
            collectTv.setText("取消收藏");
        } else {
            collectTv.setText("收藏");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match; a cancelled report screen records
        // nothing.
        if (Activity.RESULT_OK == resultCode && RC_REPORT == requestCode) {
            InteractiveTracker.trackSubmitPostComplaintSuccess(mInfo, ReportActivity.getSelectedPosition(data));
        }
    }

    @Override
    public void handleMessage(Message message) {
        // arg1 identifies which request the reply belongs to; 6 is the code this dialog puts in
        // the collect request, and the other cases rely on the code the presenter attaches.
        switch (message.arg1) {
            case 6://收藏
                hideLoading();
                // Only a what of 1001 flips isFav; any other value shows message.obj as a String
                // toast and leaves the state as it was.
                if (message.what == 1001) {
                    isFav = !isFav;
                    // Posts "1" or "0" under the tag "48" so other listeners can follow the new
                    // favourite state.
                    EventBusManager.getInstance().post(isFav ? "1" : "0", "48");
                    if (isFav) {
                        collectTv.setText("取消收藏");
                        ArtUtils.makeText(getContext(), "收藏成功");
                    } else {
                        collectTv.setText("收藏");
                        ArtUtils.makeText(getContext(), "取消收藏成功");
                    }
                    dismiss();
                    InteractiveTracker.trackCollectionClick(mPageParams.getSource(), mInfo);
                } else {
                    ArtUtils.makeText(getActivity(), (String) message.obj);
                }
                break;
            case 12://拉黑用户
                if (message.what == 1001)
                {
                    InteractiveTracker.trackIgnoreUserSuccess(mInfo);
                    ArtUtils.makeText(getActivity(), "屏蔽成功");
                } else
                    ArtUtils.makeText(getActivity(), "屏蔽失败");
                // The event and the dismissal happen whether the block succeeded or failed.
                EventBusManager.getInstance().post("49", "49");
                dismiss();
                break;
            // This case does not check message.what, so any reply carrying this arg1 is handled as
            // a delete result.
            case 17://删除帖子
                ArtUtils.makeText(getActivity(), "删除成功");
                DeletePosterEvent deletePosterEvent=new DeletePosterEvent();
                deletePosterEvent.id = id;
                EventBusManager.getInstance().post(deletePosterEvent);
                // Dismissal is delayed 500 ms through the view's handler, after the toast and the
                // DeletePosterEvent carrying the post id have been sent.
                collectTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                },500);
                break;
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void stateError() {
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // The scope is this fragment's own lifecycle, so presenter streams end when the dialog is
        // destroyed.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @OnClick({R.id.tv_complaint, R.id.tv_cancel, R.id.tv_share, R.id.tv_delete, R.id.tv_shield})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_complaint://举报
                // beLogined gates the report; the values 1 and -1 are passed as given, with the
                // post id as a string.
                if (CommonUtil.beLogined(getActivity()))
                    startActivityForResult(ReportActivity.getIntent(getContext(), 1, id + "", -1), RC_REPORT);
                break;
            case R.id.tv_cancel:
                dismiss();

                break;
            case R.id.tv_share:
                // Logged-out users are sent to the login screen instead of a request being sent;
                // otherwise the post id, a circle favourite type and the user id go to
                // onFollowClick along with the negation of isFav.
                if (LoginManager.getInstance().isLoginValid())
                {
                    CommonParam commonParam = new CommonParam();
                    commonParam.put("cid", id);
                    commonParam.put("type", TypeEnum.FavType.CIRCLE.getValue());
                    commonParam.put("uid", LoginManager.getInstance().getUser().id);
                    mPresenter.onFollowClick(Message.obtain(this, 6), commonParam, !isFav);
                } else
                    LoginActivity.launch(getActivity());
                break;
            case R.id.tv_delete://删除
                // The label passed to setCancleText sits on the button whose callback is onCancle,
                // and that is where the delete request is sent; onSure does nothing, so the labels
                // and these two callbacks must change together.
                TipsDialog tipsDialog=new TipsDialog.Builder(getContext())
                        .setContent("确认删除？")
                        .setConfirmText("取消")
                        .setCancleText("确认")
                        .build();
                tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener(){
                    @Override
                    public void onSure() {

                    }

                    @Override
                    public void onCancle() {
                        mPresenter.deletePost(Message.obtain(PostMoreDialog.this), id);
                    }
                });
                tipsDialog.show();
                break;
            case R.id.tv_shield://屏蔽
                // Sends the poster id as a string under "UidBlock"; with no SimplePostInfo this is
                // "0".
                CommonParam commonParam = new CommonParam();
                commonParam.put("UidBlock", userId + "");
                mPresenter.blockUser(Message.obtain(this), commonParam);
                break;
        }
    }

}
