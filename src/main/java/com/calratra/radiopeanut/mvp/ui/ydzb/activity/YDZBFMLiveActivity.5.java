package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.app.Dialog;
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
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.RedAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.RechargeDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.calratra.radiopeanut.widget.dialog.TopicDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PixelUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host-side screen for an audio or video live room. It owns the MLVBLiveRoom session and drives
 * topic, draw, red-envelope and shop actions through the presenter. Each request carries a Message
 * whose arg1 tells the responses apart.
 */
public class YDZBFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {

    @BindView(R.id.anchor_video_view)
    TXCloudVideoView                mVideoView;
    //直播ID
    private String                  mLiveId;
    //房间号
    private String                  mRoomId;
    //推流地址
    private String                  mPushUrl;
    protected MLVBLiveRoom            mLiveRoom;
    private String               mCoverPicUrl;//封面地址
    private String               mLocation;//地址
    protected int mHeartCount = 0;
    ImageManager mImageManager = new ImageManager(BaseApp.getInstance());
    //标志位
    private          boolean                mIsVideo = true;//是音频还是视频直播

    /**
     * Marked volatile so a write is visible to any thread that later reads it.
     */
    private volatile boolean                bInAvRoom;//是否在房间中
    // 页面埋点参数
    private final    PageTrackParams mPageParams = PageTrackParams.getParams(39);

    /**
     * Sent as-is to the goods switch request; 1 means the shop is turned on.
     */
    private int open = 1;//是否开启商品


    private void showChooseDialog(final String topicId,final int type){
        // Type 1 offers replacing the topic; any other type offers closing it.
        String confirmText = type==1?"替换话题":"关闭话题";
        TipsDialog dialog = new TipsDialog.Builder(this)
                .setConfirmBackGround(R.drawable.bg_unattention,-1).setConfirmText(confirmText)
                .setCancleText("查看话题").setContent("请选择").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                if(type==1){
                    showTopicDialog();//替换话题
                }else {
                    showCloseTopicDialog(topicId);
                }
            }

            @Override
            public void onCancle() {
                // An id above 0 means the published topic has come back from the server. Until
                // then there is nothing to show, so the user is asked to wait.
                if(curTopic!=null&&curTopic.id>0){
                    TopicDialog topicDialog = TopicDialog.newInstance(curTopic.id,mLiveId);
                    topicDialog.setPageTrackParams(mPageParams);
                    topicDialog.show(getSupportFragmentManager(),"topic_fm");
                }else {
                    shortToast("正在与观众同步数据，刚发布的话题需要等待10-20秒钟后才能查看");
                }
            }
        });
        dialog.show();
    }


    private void showCloseTopicDialog(String topicId){

        TipsDialog dialog = new TipsDialog.Builder(this)
                .setCancleText("确认").setConfirmText("取消").setContent("确认关闭当前话题？").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                // Runs only when the user picks the "确认" button.
                closeTopic(topicId);//关闭话题
            }
        });
        dialog.show();
    }

    private void showChooseDrawDialog(int type){
        // Only type 2 is labelled as a replace; every other type reads as close.
        String confirmText = type ==2?"替换":"关闭";
        TipsDialog dialog = new TipsDialog.Builder(this)
                .setConfirmBackGround(R.drawable.bg_unattention,-1).setConfirmText(confirmText)
                .setCancleText("查看").setContent("请选择").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                showDrawDialog();//替换活动
            }

            @Override
            public void onCancle() {
                // Going back to page 1 here makes getDrawist send no max_id, so the list starts
                // from the newest entries.
                drawPage =1;
                getDrawist();
            }
        });
        dialog.show();
    }

    private int drawId;
    private int drawMaxId;
    /**
     * 获取抽奖信息
     */
    private void getDrawInfo() {
        // A draw id of 0 or less means the new draw has not synced yet. No request is sent for it.
        if(drawId<=0){
            shortToast("正在与观众同步数据，刚发布的抽奖需要等待10-20秒钟后才能查看");
            return;
        }
        Message message = Message.obtain(this);
        message.arg1 = 313;
        CommonParam param = new CommonParam();
        param.put("draw_id", drawId);
        mPresenter.getDrawInfo(message,param);
    }

    private int drawPage = 1;
    private void getDrawist(){
        // Same sync guard as getDrawInfo, shown as a long toast.
        if(drawId<=0){
            longToast("正在与观众同步数据，刚发布的抽奖需要等待10-20秒钟后才能查看");
            return;
        }
        Message message = Message.obtain(this);
        message.arg1 = 329;
        CommonParam param = new CommonParam();
        param.put("draw_id",drawId);
        param.put("page",drawPage);
        // max_id is sent only from page 2 on, and only when it is known. This keeps later pages
        // anchored to the first page's snapshot, while page 1 always fetches fresh data.
        if(drawMaxId>0&&drawPage>1){
            param.put("max_id",drawMaxId);
        }
        mPresenter.getDrawUsers(message,param);
    }

    private void showChooseRedDialog(int type){
        // Type 1 asks for a second confirmation, then reloads the envelope config. Other types ask
        // before closing the red envelope.
        String confirmText = type ==1?"替换":"关闭";
        TipsDialog dialog = new TipsDialog.Builder(this)
                .setConfirmBackGround(R.drawable.bg_unattention,-1).setConfirmText(confirmText)
                .setCancleText("查看").setContent("请选择").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                 if(type==1){ //替换
                     // The confirming "确认" label sits on the cancel side again, so
                     // getEnvelopeConfig runs from onCancle.
                     TipsDialog dialog = new TipsDialog.Builder(YDZBFMLiveActivity.this).isShowSure(false)
                             .setCancleText("确认").setConfirmText("取消").setContent("其他主播正在发红包，确认要继续发红包替换掉TA的红包吗？").build();
                     dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                         @Override
                         public void onSure() {

                         }

                         @Override
                         public void onCancle() {
                             getEnvelopeConfig();
                         }
                     });

                     dialog.show();

                 }else {
                     TipsDialog dialog = new TipsDialog.Builder(YDZBFMLiveActivity.this).setConfirmText("取消")
                             .setCancleText("关闭").setContent("是否关闭红包").build();
                     dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                         @Override
                         public void onSure() {

                         }

                         @Override
                         public void onCancle() {
                             closeRedEnvelope();//关闭红包
                         }
                     });

                     dialog.show();
                 }
            }

            @Override
            public void onCancle() {
                getRedInfo();
            }
        });
        dialog.show();
    }

    private void showEnvelopeListDialog(RedList redList){
        // Needs evlopeInfo with user_info already loaded, because its avatar and nickname are read
        // below without a null check.
        final Dialog dialog = new Dialog(this , R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_ydzb_get_redenvelope_list);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = PixelUtil.getScreenWidth(this);
        // The window is as wide as the screen. Its height keeps a 335:381 ratio plus 40dp.
        // Example: a 1080px-wide screen gives 1080*381/335 ≈ 1228px, plus 40dp.
        params.height = (int) (PixelUtil.getScreenWidth(this)*381/335f)+ PixelUtil.dp2px(40);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setAttributes(params);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.rootLayout).getLayoutParams();
        // The root layout takes only the ratio part, so 40dp of the window stays outside it.
        layoutParams.height = (int) (PixelUtil.getScreenWidth(this)*381/335f);
        TextView redResult = dialog.findViewById(R.id.redResult);
        // Hidden with INVISIBLE, not GONE, so it still holds its space in the layout.
        redResult.setVisibility(View.INVISIBLE);
        TextView redStatusTv = dialog.findViewById(R.id.redStatusTv);
         TextView getEnvelopeTips = dialog.findViewById(R.id.get_envelope_tips);
         ImageView host_avatar = dialog.findViewById(R.id.host_avatar);
         // Custom text from redContent wins. The server's tip_msg is used only when redContent is
         // null or empty.
         if(TextUtils.isEmpty(redContent)){
             getEnvelopeTips.setText(evlopeInfo.tip_msg);
         }else {
             getEnvelopeTips.setText(redContent);
         }
        // Shows claimed over total, for example "领取了3/10个".
        redStatusTv.setText("领取了"+redList.receive_num+"/"+redList.total+"个");
        mImageManager.showCircleImage(evlopeInfo.user_info.image,host_avatar);
        TextView host_name = dialog.findViewById(R.id.host_name);
        host_name.setText(evlopeInfo.user_info.nickname+"的红包");
        RecyclerView redRv = dialog.findViewById(R.id.redRv);
        RedAdapter adapter = new RedAdapter();
        adapter.setType(redList.type);
        redRv.setLayoutManager(new LinearLayoutManager(this));
        redRv.setAdapter(adapter);
        adapter.setNewData(redList.list);
        dialog.findViewById(R.id.close_envelope).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private String mTitle;//直播标题
    private RedEnvelopeInfo evlopeInfo;
    private int mRedId;//红包id
    /**
     * 获取红包领取条件
     */
    private void getRedInfo() {
        // A red id of 0 or less means the envelope has not synced. A null presenter means the
        // request cannot be sent. Both cases only show the toast.
        if(mRedId<=0||mPresenter==null){
            shortToast("正在与观众同步数据，刚发出的红包需要等待10-20秒钟后才能查看");
            return;
        }
        // Loading starts only after the guard passes, so an early return leaves no spinner behind.
        showLoading();
        Message message = Message.obtain(this);
        message.arg1 = 311;
        CommonParam param = new CommonParam();
        param.put("red_id",mRedId);
        mPresenter.getRedInfo(message,param);
    }

    private String redContent;
    private void showTopicDialog(){
        TipsDialog dialog = new TipsDialog.Builder(this)
                .setCancleText("确认").setConfirmText("取消").setContent("其他主播正在发话题，确认要继续发话题替换掉TA的话题吗？").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                // Reached from the "确认" label, which is placed on the cancel button.
                showTopicPop();
            }
        });
        dialog.show();
    }

    private void showChargeDialog(){
        TipsDialog dialog = new TipsDialog.Builder(this)
                .setCancleText("去充值").setConfirmText("取消").setContent("花生币不足，请先充值").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                // Opened from the "去充值" label, which sits on the cancel side.
                new RechargeDialog(YDZBFMLiveActivity.this,true).show();
            }
        });
        dialog.show();
    }


    /**
     * 开始直播
     */
    protected void startPublish() {
        // Video rooms start the camera preview in mVideoView. Audio rooms only set up voice
        // capture.
        if(mIsVideo){
            mLiveRoom.startLocalPreview(false, mVideoView);
        }else {
            mLiveRoom.startVoiceInit();
        }
        // The listener is set before createRoom so room events arriving during creation reach this
        // activity.
        mLiveRoom.setListener(this);

        //将标题、封面和地址封装成Json字符串传入CreateRoom
        String roomInfo;
        // Title, cover and location are packed into one JSON string. If building it throws, the
        // bare title is passed instead.
        try {
            roomInfo = new JSONObject().put("title", mTitle)
                    .put("frontcover", mCoverPicUrl)
                    .put("location", mLocation)
                    .toString();
        } catch (JSONException e) {
            roomInfo = mTitle;
        }
        // The success path marks the room as joined before the heartbeat starts.
        mLiveRoom.createRoom(mRoomId, roomInfo, mPushUrl, new CreateRoomCallback() {
            @Override
            public void onSuccess(String roomId, String extra) {
                bInAvRoom = true;
                onCreateRoomSuccess();
                reportCreateRoomSuccess("success");
                startHeartbeat();
            }

            @Override
            public void onError(int errCode, String errInfo) {
                // Every creation error is reported to the server with the live id and the error
                // text, whatever the code.
                CommonParam param = new CommonParam();
                param.put("live_id",mLiveId);
                param.put("result",errInfo);
                mPresenter.creatLiveFailed(Message.obtain(YDZBFMLiveActivity.this), param);
                // Only for -1307, when already in the room, is the stream also stopped as a
                // network error. Every error shows the finish dialog.
                if(errCode == -1307){
                    showFinishDialog();
                    if(bInAvRoom){//返回错误
                        stopPublishByNetErr();
                    }
                }else {
                    showFinishDialog();//返回错误
                }
                bInAvRoom = true;
                Log.w(TAG, String.format("创建直播间错误, code=%s,error=%s", errCode, errInfo));
            }
        });
    }

    private void reportCreateRoomSuccess(String result) {
        Message msg = Message.obtain(this);
        msg.arg1 = 272;
        CommonParam param = new CommonParam();
        // getUser() is dereferenced directly, so a logged-in user is required here.
        param.put("host_uid", LoginManager.getInstance().getUser().id);
        param.put("live_id", mLiveId);
        param.put("result", result);
        param.put("screen",screen);
    }
    private TopicItem curTopic;
    private int topicId;
    /**
     * 发布话题
     */
    private void publishTopic(String topic) {
        Message message = Message.obtain(this);
        message.arg1 = 294;
        CommonParam param = new CommonParam();
        param.put("live_id",mLiveId);
        // Takes the topic id as a string, unlike the int topicId field.
        param.put("topic_id",topic);
        mPresenter.publishTopic(message,param);
    }

    /**
     * 新增话题
     */
    private void addTopic(String title,String intro) {
        Message message = Message.obtain(this);
        message.arg1 = 292;
        CommonParam param = new CommonParam();
        param.put("live_id",mLiveId);
        param.put("title",title);
        param.put("intro",intro);
        // Sends the current topicId field along with the title and intro.
        param.put("topic_id",topicId);//新增
        mPresenter.addTopic(message,param);
    }

    private void closeTopic(String topic) {
        Message message = Message.obtain(this);
        message.arg1 = 293;
        CommonParam param = new CommonParam();
        param.put("live_id",mLiveId);
        param.put("topic_id",topic);
        mPresenter.closeTopic(message,param);
    }
    private void getTopicInfo() {
        Message message = Message.obtain(this);
        message.arg1 = 291;
        CommonParam param = new CommonParam();
        param.put("live_id",mLiveId);
        mPresenter.getTopicInfo(message,param);
    }

    private void reportCloseRoomSuccess() { //上报主播关闭房间
        Message message = Message.obtain(this);
        message.arg1 = 273;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        // mSecond is the live duration sent with the close report.
        param.put("duration", mSecond);
        // The like count is sent as a JSON string inside the "info" field, for example
        // {"like_count":12}.
        JsonObject object = new JsonObject();
        object.addProperty("like_count", mHeartCount);
        param.put("info",object.toString());
        mPresenter.closeLiveRoom(message,param);
    }


    private void openShop() {
        Message message = Message.obtain(this);
        message.arg1 = 277;
        CommonParam param = new CommonParam();
        param.put("live_id",mLiveId);
        // Sends the current open flag as the new shop state.
        param.put("open",open);
        mPresenter.goodsSwitch(message,param);
    }

    private long mSecond = 0;
    int screen;
}
