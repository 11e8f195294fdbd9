package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GetEnvelopeConfig;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.utils.SimleTextWatcher;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.TopicPopWindow;
import com.calratra.radiopeanut.widget.dialog.AddTopicDialog;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import java.util.List;
import me.jessyan.art.utils.PixelUtil;
import org.simple.eventbus.Subscriber;

/**
 * Live room screen for radio (FM) broadcasts. It holds the red envelope dialogs and the topic
 * popup, and reports share counts.
 */
public class YDZBFMLiveActivity extends BaseActivity<YDZBPresenter>implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {

    List<TopicEntity> items;
    private String keyWord;
    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;
    private String mLiveId;
    /**
     * Envelope currency type read by both dialogs. Values 2 and 4 select 花生币; all others select
     * 积分.
     */
    private int mRedType = 2;
    //红包种类 1普通 2手气
    private int mRedModl = 2;
    private View mSendEnvelope = null;
    private Dialog mGiveEnvelopeDialog = null;

    private void showPasswordRedEnvelopeDialog(GetEnvelopeConfig config) {
        Dialog dialog = new Dialog(YDZBFMLiveActivity.this, R.style.video_dialog);

        dialog.setContentView(R.layout.dialog_ydzb_give_red_envelope_new1);
        android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = PixelUtil.getScreenWidth(YDZBFMLiveActivity.this);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        EditText amount = dialog.findViewById(R.id.envelope_amount_input);
        EditText counts = dialog.findViewById(R.id.envelope_count_input);
        EditText contentEt = dialog.findViewById(R.id.contentEt);
        View send = dialog.findViewById(R.id.send_envelope);



        amount.addTextChangedListener(new SimleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Strips a leading zero so the field never holds "0" or a value like "05". A lone
                // "0" is deleted, giving empty text; "05" becomes "5". Only one character is
                // removed per change, and editing the Editable here fires this watcher again,
                // which removes any further leading zero.
                if("0".equals(s.toString())){
                    s.delete(0,1);
                }else {
                    if(s.length()>1){
                        if(s.charAt(0)=='0'){
                            s.delete(0,1);
                        }
                    }
                }
                // The send button is marked selected only when amount, count and message text are
                // all non-empty. The three watchers each repeat this rule, so a change to it must
                // be made in all three.
                if(TextUtils.isEmpty(s)||TextUtils.isEmpty(contentEt.getText().toString().trim())||TextUtils.isEmpty(counts.getText().toString().trim())){
                    send.setSelected(false);
                }else {
                    send.setSelected(true);
                }
            }
        });


        counts.addTextChangedListener(new SimleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if("0".equals(s.toString())){
                    s.delete(0,1);
                }else {
                    if(s.length()>1){
                        if(s.charAt(0)=='0'){
                            s.delete(0,1);
                        }
                    }
                }
                if(TextUtils.isEmpty(s)||TextUtils.isEmpty(contentEt.getText().toString().trim())||TextUtils.isEmpty(amount.getText().toString().trim())){
                    send.setSelected(false);
                }else {
                    send.setSelected(true);
                }
            }
        });

        contentEt.addTextChangedListener(new SimleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if(TextUtils.isEmpty(s)||TextUtils.isEmpty(counts.getText().toString().trim())||TextUtils.isEmpty(amount.getText().toString().trim())){
                    send.setSelected(false);
                }else {
                    send.setSelected(true);
                }
            }
        });

        View closeView = dialog.findViewById(R.id.envelope_close);
        closeView.setOnClickListener(t -> {
            Tracker.onClick(t);
            dialog.dismiss();
        });
        TextView type = dialog.findViewById(R.id.envelope_type_text);
        TextView remain_count = dialog.findViewById(R.id.remain_count);
        TextView give_envelope_tips = dialog.findViewById(R.id.give_envelope_tips);
        TextView tipsTv = dialog.findViewById(R.id.tipsTv);
        TextView amountType = dialog.findViewById(R.id.amountType);
        TextView envelope_type = dialog.findViewById(R.id.envelope_type);

        // Toggles between mode 1 (fixed amount per envelope) and mode 2 (lucky draw, where the
        // amount is the total). The labels always show the option to switch to, not the current
        // one.
        envelope_type.setOnClickListener(t->{
            Tracker.onClick(t);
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

        // Sets the labels to match mRedModl before the dialog is shown, so that they agree with
        // the mode kept from the last toggle.
        if (mRedModl == 1) {
            amountType.setText("单个金额");
            envelope_type.setText("改为手气红包");
            tipsTv.setText("当前为普通红包，");
        } else {
            envelope_type.setText("改为普通红包");
            tipsTv.setText("当前为手气红包，");
            amountType.setText("总金额");
        }

        give_envelope_tips.setText(config.msg);

        // Types 2 and 4 are paid in 花生币 and show config.coin_num. Every other type uses 积分 and
        // shows config.score.
        if (mRedType == 2 || mRedType == 4) {
            remain_count.setText("当前剩余花生币：" + config.coin_num);
            type.setText("花生币");
        } else {
            remain_count.setText("当前剩余积分：" + config.score);
            type.setText("积分");
        }







        // Disables the button at once so a double tap cannot send twice. On success it is
        // re-enabled 200 ms later. The runnable is posted on closeView only to get a view's
        // handler. The button and dialog are stored in fields so code outside this method can
        // reach them after giveRedEnvelope.
        send.setOnClickListener(t -> {
            Tracker.onClick(t);
            send.setClickable(false);
            if (checkArgs(amount, counts, config)) {
                mSendEnvelope = send;
                mGiveEnvelopeDialog = dialog;
                giveRedEnvelope(amount.getEditableText().toString(), counts.getEditableText().toString(),contentEt.getText().toString().trim());
                closeView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        send.setClickable(true);
                    }
                },200);
            } else {
                send.setClickable(true);
            }
        });
        dialog.show();
    }

    private void showGiveRedEnvelopeDialog(GetEnvelopeConfig config) {
        // Each time this dialog opens it resets to a lucky-draw envelope (mode 2). The password
        // dialog instead keeps whatever mode was last chosen.
        mRedModl = 2;
        Dialog dialog = new Dialog(YDZBFMLiveActivity.this, R.style.video_dialog);

        dialog.setContentView(R.layout.dialog_ydzb_give_red_envelope_new);
        android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = PixelUtil.getScreenWidth(YDZBFMLiveActivity.this);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);




        EditText amount = dialog.findViewById(R.id.envelope_amount_input);
        amount.addTextChangedListener(new SimleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if("0".equals(s.toString())){
                    s.delete(0,1);
                }else {
                    if(s.length()>1){
                        if(s.charAt(0)=='0'){
                            s.delete(0,1);
                        }
                    }
                }

            }
        });

        EditText counts = dialog.findViewById(R.id.envelope_count_input);
        counts.addTextChangedListener(new SimleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if("0".equals(s.toString())){
                    s.delete(0,1);
                }else {
                    if(s.length()>1){
                        if(s.charAt(0)=='0'){
                            s.delete(0,1);
                        }
                    }
                }
            }
        });

        EditText contentEt = dialog.findViewById(R.id.contentEt);



        TextView type = dialog.findViewById(R.id.envelope_type_text);
        TextView remain_count = dialog.findViewById(R.id.remain_count);
        TextView give_envelope_tips = dialog.findViewById(R.id.give_envelope_tips);
        give_envelope_tips.setText(config.msg);

        if (mRedType == 2 || mRedType == 4) {
            type.setText("花生币");
            remain_count.setText("当前剩余花生币：" + config.coin_num);
        } else {
            remain_count.setText("当前剩余积分：" + config.score);
            type.setText("积分");
        }

        View closeView = dialog.findViewById(R.id.envelope_close);
        closeView.setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });
        TextView envelope_type = dialog.findViewById(R.id.envelope_type);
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

        // This second block overwrites the one above using only type 2, so type 4 ends up shown as
        // 积分 in this dialog.
        if (mRedType == 2) {
            remain_count.setText("当前剩余花生币：" + config.coin_num);
            type.setText("花生币");
        } else {
            remain_count.setText("当前剩余积分：" + config.score);
            type.setText("积分");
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
        View send;
        (send = dialog.findViewById(R.id.send_envelope)).setOnClickListener(v -> {
            Tracker.onClick(v);
            send.setClickable(false);
            if (checkArgs(amount, counts, config)) {
                mSendEnvelope = send;
                mGiveEnvelopeDialog = dialog;
                giveRedEnvelope(amount.getEditableText().toString(), counts.getEditableText().toString(),contentEt.getText().toString().trim());
            } else {
                send.setClickable(true);
            }
        });
        dialog.show();
    }

    /**
     * Checks the send inputs in this order: amount present, count present, amount parses to a
     * positive int, count parses to a positive int, count at most config.max_num. It shows a toast
     * and stops at the first failure. Integer.valueOf throws on values past Integer.MAX_VALUE, so
     * an over-long amount such as "99999999999" is rejected as a wrong amount rather than
     * wrapping. Only the count is checked against a config limit; the amount is never compared
     * with config.coin_num or config.score here.
     */
    private boolean checkArgs(EditText amount, EditText counts, GetEnvelopeConfig config) {
        if (TextUtils.isEmpty(amount.getEditableText())) {
            shortToast("请先填写金额");
            return false;
        }
        if (TextUtils.isEmpty(counts.getEditableText())) {
            shortToast("请先填写红包个数");
            return false;
        }
        int amountValue = 0;
        String amountText = amount.getEditableText().toString();
        try {
            amountValue = Integer.valueOf(amountText);
        } catch (NumberFormatException e) {
            shortToast("请填写正确的金额");
            return false;
        }
        if (amountValue <= 0) {
            shortToast("请填写正确的金额");
            return false;
        }
        int countValue = 0;
        String countText = counts.getEditableText().toString();
        try {
            countValue = Integer.valueOf(countText);
        } catch (NumberFormatException e) {
            shortToast("请填写正确的红包个数");
            return false;
        }
        if (countValue <= 0) {
            shortToast("请填写正确的红包个数");
            return false;
        }
        if (countValue > config.max_num) {
            shortToast("红包个数最多" + config.max_num + "个");
            return false;
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // mIsStop is set here and cleared in onResume, so it is true from onStop until the next
        // onResume.
        mIsStop = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constants.TRACK_CONTENT_TYPE = "电台直播";
        mIsStop = false;
    }

    private boolean mIsStop = false;

    /**
     * Counts a share only once per share action. liveShare must be set true before sharing, and is
     * cleared here or on the cancel event, so a repeated event does not add a second count.
     */
    @Subscriber(tag = "17")
    public void onShareEvent(String event) {
        if (liveShare) {
            CommonParam param = new CommonParam();
            param.put("id", mLiveId);
            param.put("type", 1);
            me.jessyan.art.mvp.Message  message = me.jessyan.art.mvp.Message.obtain(this);
            message.arg1 = 278;
            mPresenter.addShareCount(message, param);
            liveShare = false;
        }


    }
    @Subscriber(tag = "64")
    public void onShareCancleEvent(String event) {
        liveShare = false;
    }

    private void getTopicData() {
        CommonParam commonParam = new CommonParam();
        // An empty or null keyword is left out of the request rather than sent as an empty filter.
        if (!TextUtils.isEmpty(keyWord)) {
            commonParam.put("keyword", keyWord);
        }
        commonParam.put("page", mPage);
        mPresenter.getTopicListInLive(me.jessyan.art.mvp.Message.obtain(this, 288), commonParam);
    }

    private AddTopicDialog addTopicDialog;

    /**
     * On first use no topics are loaded yet, so this starts from page 1 and sets showPop to
     * request the popup. Otherwise it only fetches and returns; the popup is expected to open once
     * the data is in.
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
        // Search and refresh restart at page 1. Search also stores the keyword, so later loadMore
        // calls page through the same filtered results. Refresh keeps the last keyword.
        topicPopWindow.setTopicItemListener(new TopicPopWindow.TopicItemListener() {
            @Override
            public void loadMore() {
                mPage++;
                getTopicData();
            }

            @Override
            public void search(String keyword) {
                mPage = 1;
                keyWord = keyword;
                getTopicData();
            }

            @Override
            public void addTopic() {
                if (addTopicDialog == null) {
                    addTopicDialog = AddTopicDialog.create(YDZBFMLiveActivity.this);
                }
                addTopicDialog.setListener(new AddTopicDialog.addTopicClickListener() {
                    @Override
                    public void addTopic(String title, String describe) {
                        YDZBFMLiveActivity.this.addTopic(title, describe);
                        addTopicDialog.dismiss();
                    }
                });
                addTopicDialog.show();
            }

            @Override
            public void publishTopic(TopicEntity entity) {
                YDZBFMLiveActivity.this.publishTopic(entity.getId() + "");
            }

            @Override
            public void refresh() {
                mPage = 1;
                getTopicData();
            }
        });
        topicPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
    }

    private TopicPopWindow topicPopWindow;
    private int mPage = 1;
    private boolean showPop;
    private boolean liveShare;
}
