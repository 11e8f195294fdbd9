package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GetEnvelopeConfig;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.utils.SimleTextWatcher;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.RedEvlopeSettingDialog;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

public class YDZBWatchFMLiveActivityForLiver extends BaseActivity<YDZBPresenter>
        implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {

    private int mFmId;
    private String mFmName;
    private String mLiveId;
    String roomID;
    private int next;
    private String nextLiveId;
    private String mCoverUrl = "";
    private Boolean finish = false;

    @BindView(com.calratra.radiopeanut.R.id.hdzb_reward)
    View mReward;

    private int mRedType = 2;
    private int mRedModl = 2;
    private View mSendEnvelope = null;
    private Dialog mGiveEnvelopeDialog = null;


    private void showFinishDialog() {
        final Dialog dialog = new Dialog(this, com.calratra.radiopeanut.R.style.video_dialog);
        dialog.setContentView(com.calratra.radiopeanut.R.layout.dialog_finish_live);
        // The dialog cannot be cancelled or dismissed by an outside tap, so confirming, which
        // closes the activity, is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tips = (TextView) dialog.findViewById(R.id.tips_text);
        TextView confirm = (TextView) dialog.findViewById(R.id.confirm_text);
        tips.setText("网络连接不畅，请重新进入直播间。");

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Playback is paused before closing so audio does not keep playing after the room
                // is left.
                if (PlayManager.isPlaying()) {
                    PlayManager.playPause();
                }
                finish();
            }
        });


        dialog.show();
    }

    private void enterRoom(final EnterLiveInfo enterLiveInfo, final String playUrl, final boolean isVideo) {
        // Anchor nicknames are joined with "、"; the caller drops the trailing separator, so "A、B、"
        // becomes "A、B", and no anchors gives "".
        StringBuffer stringBuffer = new StringBuffer();
        if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
            for (com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo anchorInfo : enterLiveInfo.anchor) {
                stringBuffer.append(anchorInfo.nickname + "、");
            }
        }
        RoomInfo info = new RoomInfo();

        // Only video rooms pass their play URL to the room info; audio rooms keep it empty.
        if (isVideo) {
            info.mixedPlayURL = playUrl;
        } else {
            info.mixedPlayURL = "";
        }

        info.roomID = enterLiveInfo.room_id;
        // The room creator is set from nextLiveId, not from the current live id.
        info.roomCreator = nextLiveId;
        MLVBLiveRoom.sharedInstance(this).addRoom(info);

        if (YDZBLoginManager.getInstance().isLoginValid()) {
            // The live room login keeps its own nickname, so it is synced to the app user's
            // current nickname before entering.
            if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname)) {
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
            }
            // Role 2 enters through the viewer screen and every other role reopens this screen; in
            // both cases this activity finishes so only one room screen stays open.
            if (enterLiveInfo.role == 2) {
                YDZBWatchFMLiveActivity.launch(this, playUrl, mFmId, enterLiveInfo.notice, mFmName, enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, mCoverUrl, enterLiveInfo.bs_stream, mFmName, nextLiveId, isVideo, false, "", stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", enterLiveInfo.title);
            } else {
                launch(this, playUrl, mFmId, enterLiveInfo.notice, mFmName, enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, mCoverUrl, enterLiveInfo.bs_stream, mFmName, nextLiveId, isVideo, false, "", stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", enterLiveInfo.title);
            }
            finish();
        } else {
            showLoading();
            // When not logged in, the launch waits for the live room login; on failure the user
            // stays here and sees a message.
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    if (enterLiveInfo.role == 2) {
                        YDZBWatchFMLiveActivity.launch(YDZBWatchFMLiveActivityForLiver.this, playUrl, mFmId, enterLiveInfo.notice, mFmName, enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, mCoverUrl, enterLiveInfo.bs_stream, mFmName, nextLiveId, isVideo, false, "", stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", enterLiveInfo.title);
                    } else {
                        YDZBWatchFMLiveActivityForLiver.launch(YDZBWatchFMLiveActivityForLiver.this, playUrl, mFmId, enterLiveInfo.notice, mFmName, enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, mCoverUrl, enterLiveInfo.bs_stream, mFmName, nextLiveId, isVideo, false, "", stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", enterLiveInfo.title);
                    }
                    finish();
                }

                @Override
                public void onFailed() {
                    hideLoading();
                    ArtUtils.makeText(YDZBWatchFMLiveActivityForLiver.this, "网络不太稳定进入失败，稍后请重新尝试。");
                }
            });
        }
    }

    public void gotoShop(String url) {
        // An exception from starting the view intent, such as no app to handle the URL, is caught
        // here so it does not crash the activity.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void showRedEvelopeTypeDialog(GetEnvelopeConfig data) {
        RedEvlopeSettingDialog dialog=RedEvlopeSettingDialog.create(this);
        dialog.initData(new RedEvlopeSettingDialog.OnClickRedListener() {
            @Override
            public void onClick(int position) {
                mRedType=position;
                // Types 3 and 4 open the password envelope dialog and all other types open the
                // plain give dialog; mRedType is set first because both dialogs read it.
                if(position==3||position==4){
                    showPasswordRedEnvelopeDialog(data);
                }else {
                    showGiveRedEnvelopeDialog(data);
                }


            }
        });
        dialog.show();
    }


    private void closeRedEnvelope() {
        // Without a presenter nothing can be sent, so the method returns before showing the
        // loading view, which would otherwise stay on screen.
        if (mPresenter == null) return;
        Message message = Message.obtain(this);
        // 304 tags this request so the presenter's reply can be told apart from other requests
        // that share this message path.
        message.arg1 = 304;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        showLoading();
        mPresenter.closeRedEnvelope(message, param);
    }

    private void showGiveRedEnvelopeDialog(GetEnvelopeConfig data) {

        // Each opening starts in the lucky-draw mode, so the choice made in an earlier dialog is
        // not carried over.
        mRedModl = 2;
        final Dialog dialog = new Dialog(this, com.calratra.radiopeanut.R.style.video_dialog);
        dialog.setContentView(com.calratra.radiopeanut.R.layout.dialog_ydzb_give_red_envelope_new);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = PixelUtil.getScreenWidth(this);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        final EditText amountInput = dialog.findViewById(com.calratra.radiopeanut.R.id.envelope_amount_input);
        amountInput.addTextChangedListener(new SimleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Editable.equals never matches a String, so this first branch never fires; a lone
                // "0" is kept and only a leading zero in longer input is dropped, e.g. "05"
                // becomes "5".
                if ("0".equals(s)) {
                    s.delete(0, 1);
                } else if (s.length() > 1) {
                    if (s.charAt(0) == '0') {
                        s.delete(0, 1);
                    }
                }
            }
        });
        final EditText countInput = dialog.findViewById(com.calratra.radiopeanut.R.id.envelope_count_input);
        countInput.addTextChangedListener(new SimleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Same rule as the amount field: "0" alone stays, while "07" becomes "7" because
                // only the first character is checked.
                if ("0".equals(s)) {
                    s.delete(0, 1);
                } else if (s.length() > 1) {
                    if (s.charAt(0) == '0') {
                        s.delete(0, 1);
                    }
                }
            }
        });


        final EditText contentInput = dialog.findViewById(R.id.contentEt);

        dialog.findViewById(com.calratra.radiopeanut.R.id.envelope_close).
                setOnClickListener(view -> {
                    Tracker.onClick(view);
                    dialog.dismiss();
                });

        final TextView envelopeType = dialog.findViewById(R.id.envelope_type_text);
        final TextView remainCount = dialog.findViewById(R.id.remain_count);
        final TextView changeType = dialog.findViewById(R.id.envelope_type);
        final TextView giveEnvelopeTips = dialog.findViewById(R.id.give_envelope_tips);
        final TextView tips = dialog.findViewById(R.id.tipsTv);
        final TextView amountType = dialog.findViewById(R.id.amountType);

        giveEnvelopeTips.setText(data.msg);
        // Types 2 and 4 are paid in peanut coins and the rest in points, so the balance shown must
        // match the currency that checkArgs validates against.
        if (mRedType == 2 || mRedType == 4) {
            remainCount.setText("当前剩余花生币：" + data.coin_num);
            envelopeType.setText("花生币");
        } else {
            remainCount.setText("当前剩余积分：" + data.score);
            envelopeType.setText("积分");
        }
        // Mode 1 is the plain envelope, where the amount is per envelope; any other mode is the
        // lucky-draw envelope, where the amount is the total.
        if (mRedModl == 1) {//普通红包
            amountType.setText("单个金额");

            changeType.setText("改为手气红包");
            tips.setText("当前为普通红包，");
        } else {//拼手气红包
            amountType.setText("总金额");

            changeType.setText("改为普通红包");
            tips.setText("当前为手气红包，");
        }

        // The toggle flips mRedModl and the three labels together, so the labels always describe
        // the mode that will be sent.
        changeType.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mRedModl == 1) {
                mRedModl = 2;
                changeType.setText("改为普通红包");
                tips.setText("当前为手气红包，");
                amountType.setText("总金额");

            } else {
                mRedModl = 1;
                amountType.setText("单个金额");

                changeType.setText("改为手气红包");
                tips.setText("当前为普通红包，");
            }
        });
        //发放红包
        final View send = dialog.findViewById(com.calratra.radiopeanut.R.id.send_envelope);
        send.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The button is disabled before validation so a second tap cannot send twice; every
            // exit path must re-enable it, either right away on a failed check or after the 200 ms
            // delay below.
            send.setClickable(false);

            if (!checkArgs(amountInput, countInput, data)) {
                send.setClickable(true);
                return;
            }
            // Kept in fields so the response handler for the send request can reach this button
            // and dialog after this listener returns.
            mSendEnvelope = send;
            mGiveEnvelopeDialog = dialog;
            giveRedEnvelope(amountInput.getEditableText().toString(), countInput.getEditableText().toString(), contentInput.getText().toString());
            // mReward is only used here as a handle for posting to the UI thread; the delay keeps
            // the button inert for 200 ms after a send.
            mReward.postDelayed(new Runnable() {
                @Override
                public void run() {
                    send.setClickable(true);
                }
            }, 200);
        });


        dialog.show();
    }

}
