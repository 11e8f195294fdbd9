/*
 * Shows a horizontally scrolling gift list with the user's wealth figure and a progress bar that
 * follows the scroll, and sends a gift once the user confirms a quantity. Both requests go through
 * RewardPresenter with a Message whose arg1 is GET_LIST or REWARD, and handleMessage uses that tag
 * to tell the replies apart. A reward reply toasts the result, posts a RewardEvent on the event
 * bus and dismisses the host RewardDialog. mLastSendGift holds the gift in flight and blocks a
 * second send until a reply clears it. setRewardDialog must be called before a gift is sent,
 * because reward and handleMessage read the dialog's chosen anchor.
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
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.event.RewardEvent;
import com.calratra.radiopeanut.mvp.modle.reward.Gift;
import com.calratra.radiopeanut.mvp.modle.reward.GiftList;
import com.calratra.radiopeanut.mvp.presenter.RewardPresenter;
import com.calratra.radiopeanut.mvp.ui.adapter.BeansGiftAdapter;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.RewardProgressBar;
import com.calratra.radiopeanut.widget.dialog.RechargeDialog;
import com.calratra.radiopeanut.widget.dialog.RewardDialog;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

public class BeansGiftFragment extends SimpleFragment<RewardPresenter> {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and getArgs, which reads them
     * back.
     */
    private static final String KEY_IS_BLACK = "IS_BLACK";
    private static final String KEY_TYPE = "TYPE";
    private static final String KEY_RECEIVER_ID = "RECEIVER_ID";
    private static final String KEY_ITEM_ID = "ITEM_ID";
    /**
     * Request tags placed in Message.arg1, so the GET_LIST and REWARD replies can be told apart in
     * handleMessage.
     */
    private static final int GET_LIST = 0x110;
    private static final int REWARD = 0x112;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.beans_num)
    TextView mBeansNum;
    @BindView(R.id.reward_progress)
    RewardProgressBar mProgressBar;
    @BindView(R.id.recharge_text)
    View mRecharge;
    @BindView(R.id.icon_right_arrow)
    View mRechargeArrow;
    /**
     * Copied from the fragment arguments by getArgs; they stay false or 0 when no arguments were
     * set.
     */
    private boolean mIsBlack;
    private int mType;
    private int mReceiverId;
    private int mItemId;
    private LinearLayoutManager mManager;
    private BeansGiftAdapter mAdapter;
    /**
     * Host dialog set from outside. It supplies the optional chosen anchor and is dismissed after
     * a reward reply or a recharge tap.
     */
    private RewardDialog mRewardDialog;
    /**
     * Non-null only while a reward request is pending. reward sets it and both reward branches of
     * handleMessage clear it.
     */
    private Gift mLastSendGift;


    /**
     * The values go into the arguments Bundle so they survive fragment recreation. initData reads
     * them back through getArgs.
     */
    public static BeansGiftFragment newInstance(boolean isBlack, int type, int receiverId, int itemId) {
        Bundle b = new Bundle();
        b.putBoolean(KEY_IS_BLACK, isBlack);
        b.putInt(KEY_TYPE, type);
        b.putInt(KEY_RECEIVER_ID, receiverId);
        b.putInt(KEY_ITEM_ID, itemId);
        b.putInt(KEY_ITEM_ID, itemId);
        BeansGiftFragment fragment = new BeansGiftFragment();
        fragment.setArguments(b);
        return fragment;
    }

    private void getArgs() {
        if (getArguments() != null) {
            mIsBlack = getArguments().getBoolean(KEY_IS_BLACK);
            mType = getArguments().getInt(KEY_TYPE);
            mReceiverId = getArguments().getInt(KEY_RECEIVER_ID);
            mItemId = getArguments().getInt(KEY_ITEM_ID);
        }
    }

    public void setRewardDialog(RewardDialog dialog) {
        mRewardDialog = dialog;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_beans_gift, container, false);
    }

    /**
     * getArgs must run before the colour, progress bar and adapter setup, because all three depend
     * on mIsBlack.
     */
    @Override
    public void initData() {
        super.initData();
        getArgs();
        if (mIsBlack) {
            mBeansNum.setTextColor(Color.WHITE);
        } else {
            mBeansNum.setTextColor(0xff222222);
        }
        mProgressBar.setBlack(mIsBlack);
        // Horizontal, unreversed layout, so findFirstVisibleItemPosition and the first child's
        // left edge describe the horizontal scroll.
        mManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mManager);
        mAdapter = new BeansGiftAdapter(mIsBlack);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取可视的第一个view
                int topPosition = mManager.findFirstVisibleItemPosition();
                // The bar field is nulled when the view binding is unbound, so late scroll
                // callbacks stop here.
                if (mProgressBar == null) {
                    return;
                }
                // Offset is 85dp per item before the first visible one, plus how far that item has
                // moved off the left edge, plus 15dp once past item 0. With dp2px(85)=255,
                // dp2px(15)=45, position 2 and left -30: 510+30+45=585. At position 0 with left
                // -30 it is 30.
                if (topPosition != 0) {
                    mProgressBar.setCurrentOffset((PixelUtil.dp2px(85) * topPosition) - mRecyclerView.getChildAt(0).getLeft() + PixelUtil.dp2px(15));
                    //如果是第一个
                } else {
                    mProgressBar.setCurrentOffset((PixelUtil.dp2px(85) * topPosition) - mRecyclerView.getChildAt(0).getLeft());
                }
            }
        });
        // The label and the arrow both dismiss the host dialog before opening the recharge dialog.
        mRecharge.setOnClickListener(view -> {
            Tracker.onClick(view);
            if (mRewardDialog != null) {
                mRewardDialog.dismiss();
            }
            new RechargeDialog(getActivity(), mIsBlack).show();
        });
        mRechargeArrow.setOnClickListener(view -> {
            Tracker.onClick(view);
            if (mRewardDialog != null) {
                mRewardDialog.dismiss();
            }
            new RechargeDialog(getActivity(), mIsBlack).show();
        });
        // Tapping a gift only opens the quantity dialog. A null item is ignored, and the actual
        // send happens from that dialog.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Gift b = mAdapter.getItem(position);
                if (b != null) {
                    showConfirmDialog(b);
                }
            }
        });
        // The loading state stays up until the GET_LIST reply calls stateMain, on success or
        // failure.
        stateLoading();
        reqData();
    }


    /**
     * Always asks for list type 1, whatever mType is. The presenter is created lazily if the base
     * class has not supplied one.
     */
    private void reqData() {
        CommonParam commonParam = new CommonParam();
        commonParam.put("type", 1);
        Message message = Message.obtain(this);
        message.arg1 = GET_LIST;
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        mPresenter.getGiftList(message, commonParam);
    }

    /**
     * Only one send may be pending, so a tap made while mLastSendGift is set is dropped. The
     * chosen anchor's userid overrides mReceiverId as receiver, and num comes from the giftCount
     * written by the confirm dialog. Both tracking calls run right after the request is issued,
     * before any reply.
     */
    private void reward(Gift maps) {
        if (mLastSendGift != null) {
            return;
        }
        mLastSendGift = maps;
        CommonParam commonParam = new CommonParam();
        commonParam.put("type", mType);
        commonParam.put("gift", maps.id);
        if (mRewardDialog.getChooseAnchor() != null) {
            commonParam.put("receiver", mRewardDialog.getChooseAnchor().userid);
        } else {
            commonParam.put("receiver", mReceiverId);
        }
        commonParam.put("item_id", mItemId);
        commonParam.put("num", maps.giftCount);
        Message message = Message.obtain(this);
        message.arg1 = REWARD;
        mPresenter.reward(message, commonParam);
        BytedanceTrackerUtil.reward("花生币礼物", maps);

        AliTrackerHelper.trackRewardGift(AliQtTracker.getSourceDesc(TrackParamUtil.findPageParams(requireView()).getSource()), "花生币礼物", maps);
    }

    @Override
    public RewardPresenter obtainPresenter() {
        return new RewardPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * When msg.what is 1001, the reply is treated as carrying a ResponseBase. Otherwise the tag
     * decides between the list error toast and the recharge fallback.
     */
    @Override
    public void handleMessage(@NonNull Message msg) {
        if (1001 == msg.what) {
            if (GET_LIST == msg.arg1) {
                stateMain();
                ResponseBase response = (ResponseBase) msg.obj;
                if (response.data != null) {
                    // Total width uses the same per-item size as the scroll offset. For example, 6
                    // gifts give 6×85dp+15dp = 525dp.
                    mBeansNum.setText(((GiftList) response.data).wealth);
                    mProgressBar.setTotalWidth(PixelUtil.dp2px(85) * ((GiftList) response.data).gifts.size() + PixelUtil.dp2px(15));
                    mAdapter.setNewData(((GiftList) response.data).gifts);
                }
            } else if (REWARD == msg.arg1) {
                // Hides the loading shown by the confirm button in showConfirmDialog.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).hideLoading();
                }
                ResponseBase msgBack = (ResponseBase) msg.obj;
                // Toast priority is error_msg, then msg, then the fixed success text. The fixed
                // text is skipped when mType is 2.
                if (!TextUtils.isEmpty(msgBack.error_msg)) {
                    shortToast(msgBack.error_msg);
                } else if (!TextUtils.isEmpty(msgBack.msg)) {
                    shortToast(msgBack.msg);
                } else {
                    if (mType != 2) {
                        shortToast("打赏成功");
                    }
                }
                // The animation URL falls back to the static image when gif is empty. The event
                // carries the chosen anchor's nickname, or an empty string if none was chosen.
                // Clearing mLastSendGift re-enables sending.
                if (mLastSendGift != null) {
                    String url = mLastSendGift.gif;
                    if (TextUtils.isEmpty(mLastSendGift.gif)) {
                        url = mLastSendGift.image;
                    }
                    if (mRewardDialog.getChooseAnchor() != null) {
                        EventBusManager.getInstance().post(new RewardEvent(mType, 1, mLastSendGift.title, mLastSendGift.id, url, mLastSendGift.im, mRewardDialog.getChooseAnchor().nickname, mLastSendGift.giftCount));
                    } else {
                        EventBusManager.getInstance().post(new RewardEvent(mType, 1, mLastSendGift.title, mLastSendGift.id, url, mLastSendGift.im, "", mLastSendGift.giftCount));
                    }
                    mLastSendGift = null;
                }
                if (mRewardDialog != null) {
                    mRewardDialog.dismiss();
                }
            }
        } else if (GET_LIST == msg.arg1) {
            stateMain();
            ResponseBase response = msg.obj instanceof ResponseBase ? (ResponseBase) msg.obj : null;
            if (response != null && !TextUtils.isEmpty(response.error_msg)) {
                shortToast(response.error_msg);
            } else {
                shortToast("加载失败");
            }
        } else if (REWARD == msg.arg1) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).hideLoading();
            }
            mLastSendGift = null;
            mRecharge.performClick();
        }
    }

    /**
     * Quantity dialog, centred and as wide as the screen. Its count is kept between 1 and 99 by
     * the watcher and the two step buttons.
     */
    private void showConfirmDialog(Gift currentGift) {//确认礼物数量框
        final Dialog dialog = new Dialog(getActivity(), R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_sendgift);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = PixelUtil.getScreenWidth(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView contentTv = dialog.findViewById(R.id.contentTv);
        final ImageView cutBtn = dialog.findViewById(R.id.btn_cut);
        final EditText numTv = dialog.findViewById(R.id.numTv);
        contentTv.setText("确认赠送" + currentGift.title + "？");
        // Values of 0 or below are reset to "1" and values above 99 to "99". The minus button is
        // enabled only above 1. Each setText re-enters afterTextChanged once with the clamped
        // text: typing 150 enables minus, sets "99", and the second pass sees 99. Empty text
        // returns early and leaves the buttons as they were.
        numTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) return;
                String str = s.toString();
                if (Integer.valueOf(str) > 1) {
                    cutBtn.setSelected(true);
                    cutBtn.setClickable(true);
                } else if (Integer.valueOf(str) <= 0) {
                    numTv.setText("1");
                    cutBtn.setSelected(false);
                    cutBtn.setClickable(false);
                } else {
                    cutBtn.setSelected(false);
                    cutBtn.setClickable(false);
                }
                if (Integer.valueOf(str) > 99) {
                    numTv.setText("99");
                }
            }

        });
        // Decrements only while the count is above 1, so the minimum is 1.
        cutBtn.setOnClickListener(new View.OnClickListener() {//减
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                String s = numTv.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                if (Integer.valueOf(s) > 1) {
                    numTv.setText((Integer.valueOf(s) - 1) + "");
                }
            }
        });
        // Increments only while the count is below 99, matching the watcher's cap.
        dialog.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {//加
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                String s = numTv.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                if (Integer.valueOf(s) < 99) {
                    numTv.setText((Integer.valueOf(s) + 1) + "");
                }
            }
        });

        // sureTv only closes the dialog, and nothing is sent.
        dialog.findViewById(R.id.sureTv).setOnClickListener(new View.OnClickListener() {//再想想不修改编辑框

            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dialog.dismiss();
            }
        });
        // cancleTv is the button that sends. Empty text is rejected with a toast. Otherwise it
        // shows loading, which the REWARD branch of handleMessage hides, writes the count onto the
        // adapter's Gift object, and passes it to reward.
        dialog.findViewById(R.id.cancleTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (TextUtils.isEmpty(numTv.getText().toString())) {
                    shortToast("礼物个数不能为空");
                    return;
                }
                dialog.dismiss();
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showLoading();
                }
                currentGift.giftCount = Integer.valueOf(numTv.getText().toString());
                reward(currentGift);

            }
        });
        dialog.show();
    }


}
