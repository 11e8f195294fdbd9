package com.calratra.radiopeanut.widget.dialog;

import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.fragment.BaseDialog;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.SendPosterActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;

/**
 * Dialog offering four poster sources and a cancel button. Each source button passes its index (0
 * to 3) to startSendPoster. If login is valid, that opens SendPosterActivity with the topic, the
 * index and the optional live id, then dismisses the dialog. Otherwise it opens LoginActivity and
 * leaves the dialog showing.
 */
public class PosterTypeDialog extends BaseDialog {


    private TopicEntity topicEntity;
    /**
     * Stays null when the two-argument constructor is used, and is passed on as null.
     */
    private String liveId;




    public PosterTypeDialog(Context context, TopicEntity topicEntity) {
        super(context);
        this.topicEntity=topicEntity;

    }

    public PosterTypeDialog(Context context, TopicEntity topicEntity,String liveId) {
        super(context);
        this.liveId=liveId;
        this.topicEntity=topicEntity;

    }


    @Override
    public int getLayoutRes() {
        return R.layout.layout_choose_image_cirlce;
    }

    @Override
    public void initView() {

    }




    /**
     * The index passed matches the order of the first four ids: photo 0, local video 1, local
     * radio 2, take video 3.
     */
    @OnClick({R.id.tv_choose_photo, R.id.tv_local_video, R.id.tv_local_radio, R.id.tv_take_video, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_photo:
                startSendPoster(0);
                break;
            case R.id.tv_local_video:
                startSendPoster(1);
                break;
            case R.id.tv_local_radio:
                startSendPoster(2);
                break;
            case R.id.tv_take_video:
                startSendPoster(3);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * The dialog is dismissed only after a successful launch, so a user sent to log in returns to
     * the same choices.
     */
    private void startSendPoster(int type) {

        if (LoginManager.getInstance().isLoginValid()) {
            SendPosterActivity.launch(mContext,topicEntity,type,liveId);
            dismiss();
        } else {
            LoginActivity.launch(mContext);
        }


    }
}
