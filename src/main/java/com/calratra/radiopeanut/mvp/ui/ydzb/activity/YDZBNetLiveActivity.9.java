package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.app.Dialog;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.modle.reward.Gift;
import com.calratra.radiopeanut.mvp.modle.reward.RewardMessage;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GetEnvelopeConfig;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.utils.SimleTextWatcher;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.TopicPopWindow;
import com.calratra.radiopeanut.widget.dialog.AddTopicDialog;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import java.util.List;
import me.jessyan.art.utils.PixelUtil;
import org.simple.eventbus.Subscriber;

/**
 * Live room screen that builds the red envelope dialogs, the topic popup, share counting and gift
 * animations for the room.
 */
public class YDZBNetLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener {
    @BindView(R.id.animImg)
    ImageView animImg;
    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;

    // 红包类型
    private int mRedType = 2;
    /**
     * Shared by both envelope dialogs and kept between openings, so a toggle in one dialog carries
     * into the next.
     */
    private int mRedModl = 1; // 1-普通红包 2-拼手气红包


    //发放红包View
    private View mSendEnvelope = null;

    //弹红包的Dialog
    private Dialog mGiveEnvelopeDialog = null;

    //页面是否已停止
    private boolean mIsStop = false;




    //发红包的弹窗
    private void showPasswordRedEnvelopeDialog(GetEnvelopeConfig config) {
        Dialog dialog = new Dialog(this, R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_ydzb_give_red_envelope_new1);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = PixelUtil.getScreenWidth(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        EditText amountEt = dialog.findViewById(R.id.envelope_amount_input); //金额
        EditText numberEt = dialog.findViewById(R.id.envelope_count_input); //红包个数
        EditText text2 = dialog.findViewById(R.id.contentEt);//红包口号
        View send = dialog.findViewById(R.id.send_envelope);
        //获取红包金额
        amountEt.addTextChangedListener(new SimleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // When the field holds more than one character, a leading zero is deleted.
                // Deleting inside afterTextChanged runs this watcher again, so "007" ends as "7".
                if ("0".equals(s)) {
                    s.delete(0, 1);
                } else if (s.length() > 1 && s.charAt(0) == '0') {
                    s.delete(0, 1);
                }

                // The selected state only marks the button as ready, which needs all three fields
                // non-empty. Taps are still checked by checkArgs.
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(text2.getText().toString().trim()) || TextUtils.isEmpty(numberEt.getText().toString().trim())) {
                    //按钮不可点击
                    send.setSelected(false);
                } else {
                    //按钮可以点击
                    send.setSelected(true);
                }
            }
        });
        //获取红包个数
        numberEt.addTextChangedListener(new SimleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if ("0".equals(s)) {
                    s.delete(0, 1);
                } else if (s.length() > 1 && s.charAt(0) == '0') {
                    s.delete(0, 1);
                }

                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(text2.getText().toString().trim()) || TextUtils.isEmpty(amountEt.getText().toString().trim())) {
                    //按钮不可点击
                    send.setSelected(false);
                } else {
                    //按钮可以点击
                    send.setSelected(true);
                }
            }
        });

        text2.addTextChangedListener(new SimleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(numberEt.getText().toString().trim()) || TextUtils.isEmpty(amountEt.getText().toString().trim())) {
                    //按钮不可点击
                    send.setSelected(false);
                } else {
                    //按钮可以点击
                    send.setSelected(true);
                }
            }
        });
        //关闭按钮点击
        View close = dialog.findViewById(R.id.envelope_close);
        close.setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });

        TextView envelope_type_text = dialog.findViewById(R.id.envelope_type_text);
        TextView remain_count = dialog.findViewById(R.id.remain_count);
        TextView give_envelope_tips = dialog.findViewById(R.id.give_envelope_tips);
        TextView tipsTv = dialog.findViewById(R.id.tipsTv);
        TextView amountType = dialog.findViewById(R.id.amountType);
        TextView envelope_type = dialog.findViewById(R.id.envelope_type);
        {

            envelope_type.setOnClickListener(v -> {
                Tracker.onClick(v);
                if (mRedModl == 1) {
                    mRedModl = 2;
                    envelope_type.setText("改为普通红包");
                    tipsTv.setText("当前为手气红包，");
                    amountType.setText("总金额");
                } else {
                    mRedModl = 1;
                    amountType.setText("单个金额");
                    envelope_type.setText("改为手气红包");
                    tipsTv.setText("当前为普通红包，");
                }
            });

            // Initial labels follow mRedModl as an earlier dialog left it, because this method
            // does not reset it.
            if (mRedModl == 1) {
                amountType.setText("单个金额");
                envelope_type.setText("改为手气红包");
                tipsTv.setText("当前为普通红包，");
            } else {
                envelope_type.setText("改为普通红包");
                tipsTv.setText("当前为手气红包，");
                amountType.setText("总金额");
            }
        }
        give_envelope_tips.setText(config.msg);
        // Types 2 and 4 show the balance in 花生币 from coin_num; every other type shows 积分 from
        // score.
        if (mRedType == 2 || mRedType == 4) {
            remain_count.setText("当前剩余花生币：" + config.coin_num);
            envelope_type_text.setText("花生币");
        } else {
            remain_count.setText("当前剩余积分：" + config.score);
            envelope_type_text.setText("积分");
        }

        send.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The button is made unclickable before validation so a second tap cannot start
            // another send. Here it comes back after 200, posted on the close view, or at once if
            // the input is rejected.
            send.setClickable(false);
            if (checkArgs(amountEt, numberEt, config)) {
                // The button and the dialog of the latest accepted send are kept in fields. A
                // later send from either dialog replaces them.
                mSendEnvelope = send;
                mGiveEnvelopeDialog = dialog;
                giveRedEnvelope(amountEt.getEditableText().toString(),
                        numberEt.getEditableText().toString(), text2.getText().toString());
                close.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        send.setClickable(true);
                    }
                }, 200);
            } else {
                send.setClickable(true);
            }
        });
        dialog.show();
    }


    //发红包的弹窗
    private void showGiveRedEnvelopeDialog(GetEnvelopeConfig config) {
        // This dialog always opens in lucky mode (2). The other dialog keeps whatever mode was
        // last chosen.
        mRedModl = 2;
        Dialog dialog = new Dialog(this, R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_ydzb_give_red_envelope_new);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = PixelUtil.getScreenWidth(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        EditText amountEt = dialog.findViewById(R.id.envelope_amount_input); //金额
        amountEt.addTextChangedListener(new SimleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if ("0".equals(s)) {
                    s.delete(0, 1);
                } else if (s.length() > 1 && s.charAt(0) == '0') {
                    s.delete(0, 1);
                }
            }
        });
        EditText numberEt = dialog.findViewById(R.id.envelope_count_input); //红包个数
        numberEt.addTextChangedListener(new SimleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if ("0".equals(s)) {
                    s.delete(0, 1);
                } else if (s.length() > 1 && s.charAt(0) == '0') {
                    s.delete(0, 1);
                }
            }
        });
        EditText text2 = dialog.findViewById(R.id.contentEt);
        //关闭按钮点击
        View close = dialog.findViewById(R.id.envelope_close);
        close.setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });
        TextView envelope_type_text = dialog.findViewById(R.id.envelope_type_text);
        TextView remain_count = dialog.findViewById(R.id.remain_count);
        TextView envelope_type = dialog.findViewById(R.id.envelope_type);
        TextView give_envelope_tips = dialog.findViewById(R.id.give_envelope_tips);
        TextView tipsTv = dialog.findViewById(R.id.tipsTv);
        TextView amountType = dialog.findViewById(R.id.amountType);
        give_envelope_tips.setText(config.msg);

        if (mRedModl == 1) {
            amountType.setText("单个金额");
            envelope_type.setText("改为手气红包");
            tipsTv.setText("当前为普通红包，");
        } else {
            envelope_type.setText("改为普通红包");
            tipsTv.setText("当前为手气红包，");
            amountType.setText("总金额");
        }
        // Only type 2 shows 花生币 here; any other type, 4 included, shows score as 积分.
        if (mRedType == 2) {
            remain_count.setText("余额：" + config.coin_num);
            envelope_type_text.setText("花生币");
        } else {
            remain_count.setText("余额：" + config.score);
            envelope_type_text.setText("积分");
        }

        envelope_type.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mRedModl == 1) {
                mRedModl = 2;
                envelope_type.setText("改为普通红包");
                tipsTv.setText("当前为手气红包，");
                amountType.setText("总金额");
            } else {
                mRedModl = 1;
                amountType.setText("单个金额");
                envelope_type.setText("改为手气红包");
                tipsTv.setText("当前为普通红包，");
            }
        });

        View send = dialog.findViewById(R.id.send_envelope);
        send.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The button is made unclickable before validation. Unlike the other dialog, it is
            // re-enabled here only when the input is rejected; after a successful send it stays
            // unclickable.
            send.setClickable(false);
            if (checkArgs(amountEt, numberEt, config)) {
                mSendEnvelope = send;
                mGiveEnvelopeDialog = dialog;
                giveRedEnvelope(amountEt.getEditableText().toString(),
                        numberEt.getEditableText().toString(), text2.getText().toString());
            } else {
                send.setClickable(true);
            }
        });
        dialog.show();
    }

    /**
     * The amount must parse as an int above zero. The count must be between 1 and config.max_num.
     * Decimals like "1.5" and values beyond int range fail to parse and get the same toast as
     * zero. The empty checks come first so the toast names the missing field.
     */
    private boolean checkArgs(EditText amountEt, EditText numberEt, GetEnvelopeConfig config) {
        if (TextUtils.isEmpty(amountEt.getEditableText())) {
            shortToast("请先填写金额");
            return false;
        }

        if (TextUtils.isEmpty(numberEt.getEditableText())) {
            shortToast("请先填写红包个数");
            return false;
        }

        try {
            int amount = Integer.valueOf(amountEt.getEditableText().toString());
            if (amount <= 0) {
                shortToast("请填写正确的金额");
                return false;
            }
        } catch (NumberFormatException e) {
            shortToast("请填写正确的金额");
            return false;
        }

        try {
            int number = Integer.valueOf(numberEt.getEditableText().toString());
            if (number <= 0) {
                shortToast("请填写正确的红包个数");
                return false;
            }

            if (number > config.max_num) {
                shortToast("红包个数最多" + config.max_num + "个");
                return false;
            }

        } catch (NumberFormatException e) {
            shortToast("请填写正确的红包个数");
            return false;
        }

        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // mIsStop stays true from onStop until the next onResume; it is cleared in onResume, not
        // onStart.
        mIsStop = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsStop = false;
        AliQtTracker.onPageStart("hs_live_room_detail_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AliQtTracker.onPageEnd("hs_live_room_detail_page");


    }

    @Subscriber(tag = "17")
    public void onShareEvent(String content) {
        // liveShare allows at most one share count per share that sets it. It is cleared after
        // counting, and on cancel by the tag "64" event.
        if (liveShare) {
            CommonParam param = new CommonParam();
            param.put("id", mLiveId);
            param.put("type", 1);
            me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
            msg.arg1 = 278;
            mPresenter.addShareCount(msg, param);
            liveShare = false;
        }
    }

    @Subscriber(tag = "64")
    public void onShareCancleEvent(String content) {
        liveShare = false;

    }


    private String mLiveId;
    private boolean liveShare;
    List<TopicEntity> items;
    private String keyWord;
    private int mPage = 1;
    private TopicPopWindow topicPopWindow;
    private boolean showPop;
    private AddTopicDialog addTopicDialog;

    private void getTopicData() {
        CommonParam commonParam = new CommonParam();
        // The keyword is sent only when non-empty; page is always sent.
        if (!TextUtils.isEmpty(keyWord)) {
            commonParam.put("keyword", keyWord);
        }
        commonParam.put("page", mPage);
        mPresenter.getTopicListInLive(me.jessyan.art.mvp.Message.obtain(this, 288), commonParam);
    }


    /**
     * With no topic list loaded yet, this call only starts a first-page fetch and sets showPop; no
     * popup is shown. Once items exist, the listener is set again on every call.
     */
    private void showTopicPop() {
        if (items == null) {
            mPage = 1;
            showPop = true;
            getTopicData();
            return;
        }
        showPop = false;
        if (topicPopWindow == null) {
            topicPopWindow = new TopicPopWindow(this);
        }
        topicPopWindow.setData(items);
        topicPopWindow.setTopicItemListener(new TopicPopWindow.TopicItemListener() {

            @Override
            public void loadMore() {
                // The page is advanced before the fetch, and the last search keyword is kept, so
                // more results of the same search are loaded.
                mPage++;
                getTopicData();

            }

            @Override
            public void search(String keyWord) {
                // The keyword is stored before fetching, so later loadMore and refresh calls reuse
                // it.
                mPage = 1;
                YDZBNetLiveActivity.this.keyWord = keyWord;
                getTopicData();

            }

            @Override
            public void addTopic() {
                if (addTopicDialog == null) {
                    addTopicDialog = AddTopicDialog.create(YDZBNetLiveActivity.this);
                }
                addTopicDialog.setListener(new AddTopicDialog.addTopicClickListener() {
                    @Override
                    public void addTopic(String topicName, String topicTitle) {
                        YDZBNetLiveActivity.this.addTopic(topicName, topicTitle);
                        addTopicDialog.dismiss();
                    }
                });
                addTopicDialog.show();

            }

            @Override
            public void publishTopic(TopicEntity topicEntity) {
                YDZBNetLiveActivity.this.publishTopic(topicEntity.getId() + "");

            }

            @Override
            public void refresh() {
                // A refresh goes back to page 1 but keeps the last keyword.
                mPage = 1;
                getTopicData();

            }
        });
        topicPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
    }


    private void ifGift(String s) {
        if (s.contains("foshan=")) {
            // The gift id is the text after the first "foshan=", e.g. "x foshan=12" gives 12.
            int id = Integer.valueOf(s.split("foshan=")[1]);
            Gift giftBean = null;
            String local = SPUtils.getAnyByKey("foshan_local_gift", "");
            // The local list wins whenever it is non-empty. The net list is read only when the
            // local one is empty, not when the local list lacks the id.
            if (!TextUtils.isEmpty(local)) {

                List<Gift> gifts = JSON.parseArray(local, Gift.class);
                for (Gift gift : gifts) {
                    if (gift != null&& gift.id==id) {
                        giftBean = gift;
                        break;
                    }
                }
            } else {
                String net = SPUtils.getAnyByKey("foshan_net_gift", "");
                if (!TextUtils.isEmpty(net)) {
                    List<Gift> gifts = JSON.parseArray(net, Gift.class);

                    for (Gift gift : gifts) {
                        if (gift != null&& gift.id==id) {
                            giftBean = gift;
                            break;
                        }
                    }
                }
            }
            if (giftBean != null && !TextUtils.isEmpty(giftBean.gif)) {
                animImg.setVisibility(View.VISIBLE);
                if (giftBean != null && !TextUtils.isEmpty(giftBean.gif)) {
                    animImg.setVisibility(View.VISIBLE);
                    // The third argument is true only for URLs ending in "gif". The display time
                    // is 2000 in both cases.
                    if (giftBean.gif.endsWith("gif")) {
                        handleRewardMsgNew(giftBean.gif, 2000, true);
                    } else {
                        handleRewardMsgNew(giftBean.gif, 2000, false);
                    }

                }
            }
        }
    }

    /**
     * The reward is posted to mRewardHandler rather than shown here, so it is displayed after this
     * call returns.
     */
    protected void handleRewardMsgNew(String url, int time, boolean isOwn) {
        Message message = mRewardHandler.obtainMessage();
        RewardMessage rewardMessage = new RewardMessage();
        rewardMessage.image = url;
        rewardMessage.time = time;
        rewardMessage.isOwn = isOwn;
        message.obj = rewardMessage;
        message.arg1 = 276;
        mRewardHandler.sendMessage(message);
    }

}
