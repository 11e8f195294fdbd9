/*
 * Shows a horizontal strip of point-priced gifts inside a reward dialog, lets the user confirm a
 * gift with a count, and sends it through the presenter. initData reads the arguments, sets up the
 * list and a progress bar that follows scrolling, then requests the gift list. handleMessage
 * routes replies by arg1: GET_LIST fills the list, and REWARD shows a toast, posts a RewardEvent
 * and dismisses the owning dialog. mLastSendGift is shared by reward and handleMessage and blocks
 * a second send until a reward reply arrives. setRewardDialog must be called before a gift is
 * sent, because reward reads the dialog's chosen anchor without a null check.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.event.RewardEvent;
import com.calratra.radiopeanut.mvp.modle.reward.Gift;
import com.calratra.radiopeanut.mvp.modle.reward.GiftList;
import com.calratra.radiopeanut.mvp.presenter.RewardPresenter;
import com.calratra.radiopeanut.mvp.ui.adapter.ScoreGiftAdapter;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.RewardProgressBar;
import com.calratra.radiopeanut.widget.dialog.RewardDialog;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

public class ScoreGiftFragment extends SimpleFragment<RewardPresenter> {
    /**
     * Request tags stored in Message.arg1 so that handleMessage can tell which call a reply
     * belongs to.
     */
    private static final int GET_LIST = 0x110;
    private static final int REWARD = 0x112;
    private static final String KEY_IS_BLACK = "IS_BLACK";
    private static final String KEY_TYPE = "TYPE";
    private static final String KEY_RECEIVER_ID = "RECEIVER_ID";
    private static final String KEY_ITEM_ID = "ITEM_ID";

    /**
     * Filled from the arguments by getArgs; mIsBlack picks the dark or light styling, and the
     * other three go into the reward request.
     */
    private boolean mIsBlack;
    private int mReceiverId;
    private int mItemId;
    private int mType;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.beans_num)
    TextView mBeansNum;
    @BindView(R.id.reward_progress)
    RewardProgressBar mProgressBar;
    @BindView(R.id.icon_beans)
    ImageView mIconBeans;
    @BindView(R.id.recharge_text)
    View mRecharge;
    @BindView(R.id.icon_right_arrow)
    View mRechargeArrow;

    /**
     * Owning dialog, injected by setRewardDialog; it supplies the chosen anchor and is dismissed
     * after a successful reward reply.
     */
    private RewardDialog mRewardDialog;

    private ScoreGiftAdapter mAdapter;
    private LinearLayoutManager mManager;

    /**
     * Gift of the request in flight; while it is non-null a reward is pending and further sends
     * are ignored until handleMessage clears it.
     */
    private Gift mLastSendGift;

    /**
     * Keeps the options in the arguments bundle rather than in fields, so they survive the
     * fragment being recreated by the system; getArgs reads them back.
     */
    public static ScoreGiftFragment newInstance(boolean isBlack, int type, int receiver_id, int item_id) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_BLACK, isBlack);
        bundle.putInt(KEY_TYPE, type);
        bundle.putInt(KEY_RECEIVER_ID, receiver_id);
        bundle.putInt(KEY_ITEM_ID, item_id);
        ScoreGiftFragment fragment = new ScoreGiftFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setRewardDialog(RewardDialog rewardDialog) {
        mRewardDialog = rewardDialog;
    }

    /**
     * Without arguments the fields keep their defaults of false and 0.
     */
    private void getArgs() {
        if (getArguments() != null) {
            mIsBlack = getArguments().getBoolean(KEY_IS_BLACK);
            mType = getArguments().getInt(KEY_TYPE);
            mReceiverId = getArguments().getInt(KEY_RECEIVER_ID);
            mItemId = getArguments().getInt(KEY_ITEM_ID);
        }
    }

    @Override
    public View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_beans_gift, viewGroup, false);
    }

    @Override
    public void initData() {
        super.initData();
        // Must run before the styling below, which depends on mIsBlack.
        getArgs();
        if (mIsBlack) {
            mBeansNum.setTextColor(Color.WHITE);
        } else {
            mBeansNum.setTextColor(0xFF222222);
        }
        mProgressBar.setBlack(mIsBlack);
        mManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mManager);
        mAdapter = new ScoreGiftAdapter(mIsBlack);
        mRecyclerView.setAdapter(mAdapter);
        // Keeps the progress bar in step with the scroll position. Each item is treated as 85dp
        // wide, so offset = 85dp × first visible index − left edge of the first visible child,
        // plus 15dp once the first item has scrolled off. Example at 1px per dp: first = 2 and
        // child left = −30 gives 170 + 30 + 15 = 215.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int first = mManager.findFirstVisibleItemPosition();
                if (mProgressBar != null) {
                    if (first != 0) {
                        mProgressBar.setCurrentOffset(PixelUtil.dp2px(85) * first - mRecyclerView.getChildAt(0).getLeft() + PixelUtil.dp2px(15));
                    } else {
                        mProgressBar.setCurrentOffset(PixelUtil.dp2px(85) * first - mRecyclerView.getChildAt(0).getLeft());
                    }
                }
            }
        });
        mIconBeans.setImageResource(R.mipmap.icon_reward_score);
        // INVISIBLE rather than GONE hides the recharge controls but keeps their space in the
        // layout.
        mRecharge.setVisibility(View.INVISIBLE);
        mRechargeArrow.setVisibility(View.INVISIBLE);

        // A tap only opens the count dialog; nothing is sent until the send button there is
        // pressed.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Gift item = mAdapter.getItem(position);
            if (item != null) {
                showConfirmDialog(item);
            }
        });

        // The loading state lasts until a GET_LIST reply reaches handleMessage.
        stateLoading();
        reqData();
    }

    /**
     * Always asks for gift list type 2, whatever mType is. If the base class has not supplied a
     * presenter yet, one is created here, and reward later relies on it.
     */
    private void reqData() {
        CommonParam commonParam = new CommonParam();
        commonParam.put("type", 2);
        Message message = Message.obtain(this);
        message.arg1 = GET_LIST;
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        mPresenter.getGiftList(message, commonParam);
    }

    private void reward(Gift data) {
        // Ignores the call while an earlier reward is still waiting for its reply.
        if (mLastSendGift != null) return;
        mLastSendGift = data;
        CommonParam commonParam = new CommonParam();
        commonParam.put("type", mType);
        commonParam.put("gift", mLastSendGift.id);
        // An anchor picked in the dialog overrides the receiver id given at creation.
        if (mRewardDialog.getChooseAnchor() != null) {
            commonParam.put("receiver", mRewardDialog.getChooseAnchor().userid);
        } else {
            commonParam.put("receiver", mReceiverId);
        }
        commonParam.put("item_id", mItemId);
        // giftCount was set by the confirm dialog just before this call.
        commonParam.put("num", mLastSendGift.giftCount);
        Message message = Message.obtain(this);
        message.arg1 = REWARD;
        mPresenter.reward(message, commonParam);

        // Analytics events are sent when the request is issued, before any reply.
        BytedanceTrackerUtil.reward("积分礼物", mLastSendGift);
        AliTrackerHelper.trackRewardGift(AliQtTracker.getSourceDesc(TrackParamUtil.findPageParams(requireView()).getSource()),"积分礼物",mLastSendGift);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public RewardPresenter obtainPresenter() {
        return new RewardPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void handleMessage(Message message) {
        // Only replies whose what equals 1001 take this branch; a GET_LIST reply with any other
        // value is not handled and leaves the loading state in place.
        if (1001 == message.what) {
            if (GET_LIST == message.arg1) {
                stateMain();
                ResponseBase<GiftList> responseBase = (ResponseBase) message.obj;
                // responseBase.data is used only after its null check.
                if (responseBase.data != null) {
                    mBeansNum.setText(responseBase.data.wealth);
                    // Total track width uses the same 85dp per item plus 15dp as the scroll
                    // listener's offset formula; gifts is expected to be non-null whenever data
                    // is.
                    mProgressBar.setTotalWidth(PixelUtil.dp2px(85) * responseBase.data.gifts.size() + PixelUtil.dp2px(15));
                    mAdapter.setNewData(responseBase.data.gifts);
                }
            } else if (REWARD == message.arg1) {
                ResponseBase<GiftList> result = (ResponseBase) message.obj;
                // Toast priority is error_msg, then msg, then a fixed success text, which is
                // skipped when mType is 2.
                if (!TextUtils.isEmpty(result.error_msg)) {
                    shortToast(result.error_msg);
                } else if (!TextUtils.isEmpty(result.msg)) {
                    shortToast(result.msg);
                } else {
                    if (mType != 2) {
                        shortToast("打赏成功");
                    }
                }

                if (mLastSendGift != null) {
                    // The event's icon is the animated gif when present, otherwise the static
                    // image.
                    String ic_chat_gift = mLastSendGift.gif;
                    if (TextUtils.isEmpty(mLastSendGift.gif)) {
                        ic_chat_gift = mLastSendGift.image;
                    }
                    // The event carries the chosen anchor's nickname, or an empty string when no
                    // anchor is chosen.
                    if (mRewardDialog.getChooseAnchor() != null) {
                        EventBusManager.getInstance().post(new RewardEvent(mType, 1, mLastSendGift.title, mLastSendGift.id, ic_chat_gift, mLastSendGift.im, mRewardDialog.getChooseAnchor().nickname, mLastSendGift.giftCount));
                    } else {
                        EventBusManager.getInstance().post(new RewardEvent(mType, 1, mLastSendGift.title, mLastSendGift.id, ic_chat_gift, mLastSendGift.im, "", mLastSendGift.giftCount));
                    }
                    // Clearing here releases the guard in reward so that the next gift can be
                    // sent.
                    mLastSendGift = null;
                }
                if (mRewardDialog != null) {
                    mRewardDialog.dismiss();
                }
            }
        } else if (REWARD == message.arg1) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).hideLoading();
            }
            mLastSendGift = null;
        }
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * 确认送的礼物的弹窗
     */
    private void showConfirmDialog(final Gift gift) {
        // Builds a centered dialog, as wide as the screen, with window animations turned off,
        // holding a count field and step buttons.
        final Dialog dialog = new Dialog(getActivity(), R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_sendgift);
        dialog.getWindow().setWindowAnimations(0);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = PixelUtil.getScreenWidth(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView view = (TextView) dialog.findViewById(R.id.contentTv);
        final ImageView cutBtn = dialog.findViewById(R.id.btn_cut);
        final EditText numTv = (EditText) dialog.findViewById(R.id.numTv);
        view.setText("确认赠送" + gift.title + "？");
        numTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the count within 1–99 and enables the minus button only above 1. Setting
                // text inside this callback runs it again with the new value. Typing 0 sets 1, and
                // the rerun with 1 disables minus. Typing 150 enables minus, then sets 99, and the
                // rerun keeps minus enabled. An empty field is left alone so the user can clear it
                // and retype.
                String text = editable.toString();
                if (TextUtils.isEmpty(editable)) {
                    return;
                }
                if (Integer.valueOf(text) > 1) {
                    cutBtn.setSelected(true);
                    cutBtn.setClickable(true);
                } else {
                    if (Integer.valueOf(text) <= 0) {
                        numTv.setText("1");
                    }
                    cutBtn.setSelected(false);
                    cutBtn.setClickable(false);
                }
                if (Integer.valueOf(text) > 99) {
                    numTv.setText("99");
                }
            }
        });
        cutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                String num = numTv.getText().toString();
                // Steps down only while the count is above 1, so it never goes below the minimum.
                if (!TextUtils.isEmpty(num) && Integer.valueOf(num) > 1) {
                    numTv.setText(Integer.valueOf(num) - 1 + "");
                }
            }
        });
        dialog.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                String num = numTv.getText().toString();
                // Steps up only while the count is below 99, matching the watcher's cap.
                if (!TextUtils.isEmpty(num) && Integer.valueOf(num) < 99) {
                    numTv.setText(Integer.valueOf(num) + 1 + "");
                }
            }
        });

        // This button only closes the dialog; no gift is sent.
        dialog.findViewById(R.id.sureTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dialog.dismiss();
            }
        });

        // This button does the sending. An empty count is rejected with a toast. Otherwise the
        // dialog closes, the count is stored on the adapter's gift object, where it stays for
        // later sends, and reward is called.
        dialog.findViewById(R.id.cancleTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (TextUtils.isEmpty(numTv.getText().toString())) {
                    shortToast("礼物个数不能为空");
                } else {
                    dialog.dismiss();
                    gift.giftCount = Integer.valueOf(numTv.getText().toString());
                    reward(gift);
                }
            }
        });

        dialog.show();
    }
}
