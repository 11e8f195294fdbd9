package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.bytedance.applog.tracker.Tracker;
import com.google.gson.JsonObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.ui.activity.MainActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.RedAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.RechargeDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PixelUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class YDZBNetLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener
        , ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener {

    protected MLVBLiveRoom mLiveRoom;
    /**
     * volatile so that a write from an SDK callback thread is seen on the UI thread, and the
     * reverse.
     */
    private volatile boolean bInAvRoom;
    private String mRoomId;
    private String mPushUrl;
    protected int mHeartCount = 0;
    private String mTitle;
    private String mCoverPicUrl;
    private String mLocation;

    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mVideoView;//直播视频view

    private TCVideoViewMgr mPlayerVideoViewList;
    private TCVoiceViewMgr mPlayerVoiceViewList;

    ImageManager mImageManager = new ImageManager(BaseApp.getInstance());
    /**
     * One timer lives for the whole activity. Heartbeat tasks are added to it when a room is
     * created.
     */
    private Timer mHeartbeatTimer = new Timer();    //发送心跳包线程
    private TimerTask mHeartbeatTask;
    private boolean mIsVideo = true;
    private String mLiveId;

    private int open = 1;

    private boolean mIsLoginByOtherDevice = false;  //是否因为帐号在其他设备上登录而被踢

    //红包领取信息
    private RedEnvelopeInfo evlopeInfo;
    private String redContent;//红包提示内容

    int screen;

    private long mSecond = 0;
    private int drawId;

    private Timer mVideoTimer;
    private int drawPage = 1;
    private int drawMaxId;

    private int mRedId;
    private void showChooseDrawDialog(int type) {
        String btTitle = "关闭";
        // Type 2 only relabels the confirm button as "替换". Both labels lead to showDrawDialog.
        if (type == 2) {
            btTitle = "替换";
        }
        TipsDialog tipsDialog = new TipsDialog.Builder(this)
                .setConfirmBackGround(R.drawable.bg_unattention, Color.WHITE)
                .setConfirmText(btTitle).setCancleText("查看").setContent("请选择").build();
        // In these TipsDialogs the action sits behind onCancle, because the "cancel" text is set
        // to the action label ("查看", "确认", "去充值"). onSure, labelled "取消" or "关闭" here, is the
        // dismiss side and mostly does nothing.
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                showDrawDialog();
            }

            @Override
            public void onCancle() {
                // Viewing always restarts the list from page 1.
                drawPage = 1;
                getDrawist();
            }
        });
        tipsDialog.show();
    }

    private void getDrawInfo() {
        // A non-positive drawId means the draw has not reached this client yet, so the user is
        // told to wait instead of sending a request.
        if (drawId <= 0) {
            longToast("正在与观众同步数据，刚发布的抽奖需要等待10-20秒钟后才能查看");
            return;
        }
        Message msg = Message.obtain(this);
        msg.arg1 = 313;
        CommonParam param = new CommonParam();
        param.put("draw_id", drawId);
        mPresenter.getDrawInfo(msg, param);
    }

    private void getDrawist() {
        if (drawId <= 0) {
            longToast("正在与观众同步数据，刚发布的抽奖需要等待10-20秒钟后才能查看");
            return;
        }
        Message msg = Message.obtain(this);
        msg.arg1 = 329;
        CommonParam param = new CommonParam();
        param.put("draw_id", drawId);
        param.put("page", drawPage);
        // max_id is sent only on page 2 and later, once a max id is known. Page 1 always fetches
        // the newest list, and later pages stay anchored to it.
        if (drawMaxId > 0) {
            if (drawPage > 1) {
                param.put("max_id", drawMaxId);
            }
        }
        mPresenter.getDrawUsers(msg, param);
    }

    private void showChooseRedDialog(int type) {
        String btTitle = "关闭";
        if (type == 1) {
            btTitle = "替换";
        }
        TipsDialog tipsDialog = new TipsDialog.Builder(this)
                .setConfirmBackGround(R.drawable.bg_unattention, Color.WHITE)
                .setConfirmText(btTitle).setCancleText("查看").setContent("请选择").build();
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                // Type 1 asks for confirmation to replace another host's red envelope, then loads
                // the envelope config. Any other type asks whether to close the current envelope.
                if (type == 1) {
                    TipsDialog tipsDialog = new TipsDialog.Builder(YDZBNetLiveActivity.this).isShowSure(false)
                            .setCancleText("确认").setConfirmText("取消").setContent("其他主播正在发红包，确认要继续发红包替换掉TA的红包吗？").build();
                    tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void onCancle() {
                            getEnvelopeConfig();
                        }
                    });
                    tipsDialog.show();
                } else {
                    TipsDialog tipsDialog = new TipsDialog.Builder(YDZBNetLiveActivity.this).setConfirmText("取消").setCancleText("关闭").setContent("是否关闭红包").build();
                    tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void onCancle() {
                            closeRedEnvelope();
                        }
                    });
                    tipsDialog.show();
                }
            }

            @Override
            public void onCancle() {
                getRedInfo();
            }
        });
        tipsDialog.show();
    }

    private void getRedInfo() {
        // A non-positive mRedId means the envelope has not been synced yet. A missing presenter is
        // handled the same way, so no loading indicator is left showing.
        if (mRedId <= 0 || mPresenter == null) {
            longToast("正在与观众同步数据，刚发出的红包需要等待10-20秒钟后才能查看");
            return;
        }
        showLoading();
        Message msg = Message.obtain(this);
        msg.arg1 = 311;
        CommonParam param = new CommonParam();
        param.put("red_id", mRedId);
        mPresenter.getRedInfo(msg, param);
    }

    private void showEnvelopeListDialog(RedList redList) {
        Dialog openEnvelopeDialog = new Dialog(this, R.style.video_dialog);
        openEnvelopeDialog.setContentView(R.layout.dialog_ydzb_get_redenvelope_list);
        WindowManager.LayoutParams params = openEnvelopeDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = PixelUtil.getScreenWidth(this);
        // The dialog is full screen width, with height kept at a 335:381 ratio plus 40 dp. For a
        // width of 1080 px the height is (int)(1080*381/335) = 1228 px plus dp2px(40).
        params.height = (int) (params.width * 381f / 335f) + PixelUtil.dp2px(40f);
        // 设置透明背景
        openEnvelopeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        openEnvelopeDialog.getWindow().setAttributes(params);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) openEnvelopeDialog.findViewById(R.id.rootLayout).getLayoutParams();
        // The inner root gets the ratio height without the extra 40 dp. That leaves room below it,
        // presumably for the close button.
        layoutParams2.height = (int) (PixelUtil.getScreenWidth(this) * 381f / 335f);
        ((TextView) openEnvelopeDialog.findViewById(R.id.redResult)).setVisibility(View.INVISIBLE);
        TextView redStatusTv = openEnvelopeDialog.findViewById(R.id.redStatusTv);
        TextView tipTv = openEnvelopeDialog.findViewById(R.id.get_envelope_tips);
        ImageView imageView = openEnvelopeDialog.findViewById(R.id.host_avatar);
        // Text from redContent wins, and evlopeInfo.tip_msg is only a fallback. evlopeInfo and its
        // user_info must be non-null here, because both are read without checks.
        if (!TextUtils.isEmpty(redContent)) {
            tipTv.setText(redContent);
        } else {
            tipTv.setText(evlopeInfo.tip_msg);
        }
        Log.e("tag", "-----------------red " + redContent);
        // This shows received/total, for example "领取了3/10个" when 3 of 10 were taken.
        redStatusTv.setText("领取了" + redList.receive_num + "/" + redList.total + "个");
        mImageManager.showCircleImage(evlopeInfo.user_info.image, imageView);
        TextView nickNameTv = openEnvelopeDialog.findViewById(R.id.host_name);
        nickNameTv.setText(evlopeInfo.user_info.nickname + "的红包");

        RecyclerView redRv = openEnvelopeDialog.findViewById(R.id.redRv);
        RedAdapter adapter = new RedAdapter();
        adapter.setType(redList.type);
        redRv.setLayoutManager(new LinearLayoutManager(this));
        redRv.setAdapter(adapter);
        adapter.setNewData(redList.list);
        openEnvelopeDialog.findViewById(R.id.close_envelope).setOnClickListener(v -> {
            Tracker.onClick(v);
            openEnvelopeDialog.dismiss();
        });
        openEnvelopeDialog.show();
    }

    private void showCloseTopicDialog(String topicId) {
        TipsDialog tipsDialog = new TipsDialog.Builder(this).setCancleText("确认").setConfirmText("取消").setContent("确认关闭当前话题？").build();
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                closeTopic(topicId);
            }
        });
        tipsDialog.show();
    }

    private void showTopicDialog() {
        TipsDialog tipsDialog = new TipsDialog.Builder(this).setCancleText("确认").setConfirmText("取消").setContent("其他主播正在发话题，确认要继续发话题替换掉TA的话题吗？").build();
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                showTopicPop();
            }
        });
        tipsDialog.show();
    }

    private void showChargeDialog() {
        TipsDialog tipsDialog = new TipsDialog.Builder(this).setCancleText("去充值").setConfirmText("取消").setContent("花生币不足，请先充值").build();
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                new RechargeDialog(YDZBNetLiveActivity.this, true).show();
            }
        });
        tipsDialog.show();
    }

    /**
     * Video mode binds the camera preview to mVideoView, while voice mode only initialises audio.
     * This must happen before createRoom so the stream has a source when pushing starts.
     */
    protected void startPublish() {
        if (mIsVideo) {
            mLiveRoom.startLocalPreview(false, mVideoView);
        } else {
            mLiveRoom.startVoiceInit();
        }

        // The listener is set before the room exists so that events raised during creation reach
        // this activity. stopPublish clears it again.
        mLiveRoom.setListener(this);
        String createRoomInfo;
        try {
            createRoomInfo = new JSONObject()
                    .put("title", mTitle)
                    .put("frontcover", mCoverPicUrl)//封面地址
                    .put("location", mLocation)
                    .toString();
        } catch (JSONException e) {
            // If building the JSON fails, the bare title is sent as the room info, so the cover
            // and location are lost.
            createRoomInfo = mTitle;
        }
        mLiveRoom.createRoom(mRoomId, createRoomInfo, mPushUrl, new CreateRoomCallback() {
            @Override
            public void onSuccess(String roomId, String createRoomInfo) {
                bInAvRoom = true;
                onCreateRoomSuccess();
                reportCreateRoomSuccess("success");
                startHeartbeat();
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                CommonParam params = new CommonParam();
                params.put("live_id", mLiveId);
                params.put("result", errorInfo);
                // Every creation failure is reported to the server with the SDK's error text
                // before any dialog is shown.
                mPresenter.creatLiveFailed(Message.obtain(YDZBNetLiveActivity.this), params);

                if (errorCode == -1307) {
                    showFinishDialog();
                    // Exiting is only needed when the room had already been entered. The
                    // network-error exit keeps the activity open, so the finish dialog stays
                    // visible.
                    if (bInAvRoom) {
                        stopPublishByNetErr();
                    }
                } else {
                    showFinishDialog();
                }
                bInAvRoom = true;
                Log.w(TAG, String.format("创建直播间错误, code=%s,error=%s", errorCode, errorInfo));
            }
        });
    }

    private void reportCreateRoomSuccess(String result) {
        Message msg = Message.obtain(this);
        msg.arg1 = 272;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        params.put("result", result);
        params.put("screen", screen);
    }

    private void publishTopic(String id) {
        Message msg = Message.obtain(this);
        msg.arg1 = 294;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        params.put("topic_id", id);
        mPresenter.publishTopic(msg, params);
    }

    private void addTopic(String topic, String hostName) {
        Message msg = Message.obtain(this);
        msg.arg1 = 292;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        params.put("title", topic);
        params.put("intro", hostName);
        mPresenter.addTopic(msg, params);
    }

    private void closeTopic(String topicId) {
        Message msg = Message.obtain(this);
        msg.arg1 = 293;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        params.put("topic_id", topicId);
        mPresenter.closeTopic(msg, params);
    }

    private void getTopicInfo() {
        Message msg = Message.obtain(this);
        msg.arg1 = 291;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        mPresenter.getTopicInfo(msg, params);
    }

    private void reportCloseRoomSuccess() {
        Message msg = Message.obtain(this);
        msg.arg1 = 273;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        params.put("duration", mSecond);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("like_count", mHeartCount);
        // Extra stats travel as one JSON string in "info". With 12 likes it reads
        // {"like_count":12}.
        params.put("info", jsonObject.toString());
        mPresenter.closeLiveRoom(msg, params);
    }

    private void openShop() {
        Message msg = Message.obtain(this);
        msg.arg1 = 277;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        params.put("open", open);
        mPresenter.goodsSwitch(msg, params);
    }

    private void sendHeartbeat() {
        Message msg = Message.obtain(this);
        msg.arg1 = 274;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        params.put("uid", YDZBLoginManager.getInstance().userInfo.identifier);
        JsonObject jsonObject = new JsonObject();
        // "is_lianmai" is "on" when at least one viewer is linked. The count comes from the video
        // or the voice manager, depending on the mode.
        jsonObject.addProperty("is_lianmai", (mIsVideo ? mPlayerVideoViewList.getLinkedCount() : mPlayerVoiceViewList.getLinkedCount()) > 0 ? "on" : "off");
        params.put("uid_info", jsonObject.toString());
        // The message is always built, but it is only sent while a presenter is attached.
        if (mPresenter != null) {
            mPresenter.heartbeat(msg, params);
        }
    }

    private void startHeartbeat() {
        // A TimerTask runs on the timer's own thread. The request is posted to the UI thread, the
        // same thread as every other presenter call here.
        mHeartbeatTask = new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "send heartbeat");
                runOnUiThread(() -> sendHeartbeat());
            }
        };
        // The first heartbeat goes out 1 s after the room is created, then one every 10 s. Each
        // successful createRoom schedules another task on the same timer.
        mHeartbeatTimer.schedule(mHeartbeatTask, 1000, 10000);
    }

    protected void stopPublish() {
        // Success and failure of exitRoom lead to the same cleanup, so the activity closes even if
        // leaving the room fails. The callbacks may arrive off the UI thread, so they are posted
        // back to it.
        mLiveRoom.exitRoom(new ExitRoomCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> quitRoomComplete());
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                runOnUiThread(() -> quitRoomComplete());
            }
        });
        // This is cleared right after exitRoom is issued, so no later room events reach this
        // activity.
        mLiveRoom.setListener(null);
    }

    private void stopPublishByNetErr() {
        mLiveRoom.exitRoom(new ExitRoomCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> quitRoomByNetErr());
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                runOnUiThread(() -> quitRoomByNetErr());
            }
        });
        mLiveRoom.setListener(null);
    }

    /**
     * This sends the close report (duration and like count), stops the video timer and asks
     * listeners to refresh. It relaunches MainActivity only when the account was kicked by a login
     * on another device.
     */
    private void quitRoomComplete() {
        bInAvRoom = false;
        reportCloseRoomSuccess();
        // The timer is nulled after cancel, so a second quit skips it.
        if (mVideoTimer != null) {
            mVideoTimer.cancel();
            mVideoTimer = null;
        }
        if (mIsLoginByOtherDevice) {
            MainActivity.launch(this, true);
        }
        EventBusManager.getInstance().post(new RefreshEvent());
        finish();
    }

    /**
     * This does the same cleanup as quitRoomComplete, but it neither finishes the activity nor
     * relaunches MainActivity. The finish dialog is left to close the screen.
     */
    private void quitRoomByNetErr() {
        bInAvRoom = false;
        reportCloseRoomSuccess();
        if (mVideoTimer != null) {
            mVideoTimer.cancel();
            mVideoTimer = null;
        }
        EventBusManager.getInstance().post(new RefreshEvent());
    }

}
