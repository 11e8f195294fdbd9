/*
 * getInstance packs the request bean, the broadcast id and a copy of the anchors into the
 * arguments; onCreateView unpacks them, wires the three taps, shows the first anchor and the
 * count, and asks GiftApi for the gift list. The answer sets the balance and fills the pager,
 * whose adapter reports the tapped gift into selected. send builds a ReqGiftSend from the chosen
 * anchor, the request bean and the selected gift with its count, posts it, and on success updates
 * the balance and hands the same object to the listener. The anchor shown and the anchor sent are
 * both picked as anchorIndex modulo the list size.
 */
package com.dravovel.xlyt.components.gift;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovel.xlyt.Api.gift.GiftApi;
import com.dravovel.xlyt.Api.gift.GiftBean;
import com.dravovel.xlyt.Api.gift.GiftListBean;
import com.dravovel.xlyt.Api.gift.GiftResultBean;
import com.dravovel.xlyt.Api.gift.ReqGiftAnchorBean;
import com.dravovel.xlyt.Api.gift.ReqGiftBean;
import com.dravovel.xlyt.Api.gift.ReqGiftSend;
import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;
import com.dravovel.xlyt.R;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The gift panel that live rooms, the anchor page, the programme and video pages open: the server's
 * gift list in pages, the anchor to reward (tap to take the next), the count (tap to add one, up
 * to GiftConstant.GIFT_MAX) and send. A sent gift is reported to the page through
 * OnGiftSendListener; a refused one shows the server's reason.
 */
public class GiftFragment extends DialogFragment implements View.OnClickListener {

    public interface OnGiftSendListener {
        void onSend(ReqGiftSend giftSend);
    }

    private ReqGiftBean reqGiftBean;
    private String broadcastId;
    /**
     * Replaced in onCreateView by the list from the arguments, which getInstance never leaves
     * null, since a null list becomes an empty one.
     */
    private List<AnchorpersonListEntity> anchors = new ArrayList<>();
    private OnGiftSendListener listener;

    private ViewPager pager;
    private TextView tvBalance, tvAnchor, tvNum, tvSend;
    /**
     * The gift last reported by the pager; null until the user taps one, and send refuses to go on
     * while it is.
     */
    private GiftBean selected;
    /**
     * Only ever increases; anchorIndex % anchors.size() turns it into a position, for example 7
     * with 3 anchors picks anchor 1.
     */
    private int anchorIndex = 0;
    /**
     * Cycles from GIFT_MIN up to GIFT_MAX and back, one step per tap on the count.
     */
    private int num = GiftConstant.GIFT_MIN;

    @SuppressWarnings("unchecked")
    public static GiftFragment getInstance(ReqGiftBean rgb, String broadcastId, List<AnchorpersonListEntity> anchors) {
        GiftFragment fragment = new GiftFragment();
        Bundle args = new Bundle();
        args.putSerializable("reqGiftBean", rgb);
        args.putString("broadcastId", broadcastId);
        // Null anchors become an empty list and a given list is copied, so later changes by the
        // caller do not reach the panel; the cast is needed because putSerializable takes a
        // Serializable.
        args.putSerializable("anchors", (Serializable) (anchors == null ? new ArrayList<AnchorpersonListEntity>() : new ArrayList<>(anchors)));
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnGiftSendListener(OnGiftSendListener listener) {
        this.listener = listener;
    }

    /** Called by the page when it goes away, so a late answer reaches no dead page. */
    public void unBindFragment() {
        listener = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read each time the view is built, so a recreated fragment picks them
        // up again.
        reqGiftBean = (ReqGiftBean) getArguments().getSerializable("reqGiftBean");
        broadcastId = getArguments().getString("broadcastId");
        anchors = (List<AnchorpersonListEntity>) getArguments().getSerializable("anchors");
        View view = inflater.inflate(R.layout.fragment_gift, container, false);
        pager = (ViewPager) view.findViewById(R.id.gift_pager);
        tvBalance = (TextView) view.findViewById(R.id.tv_gift_balance);
        tvAnchor = (TextView) view.findViewById(R.id.tv_gift_anchor);
        tvNum = (TextView) view.findViewById(R.id.tv_gift_num);
        tvSend = (TextView) view.findViewById(R.id.tv_gift_send);
        tvAnchor.setOnClickListener(this);
        tvNum.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        showAnchor();
        tvNum.setText(String.valueOf(num));
        // GiftConstant.point is static and shared, so it is reset to (-1, -1) each time the
        // panel's view is built.
        GiftConstant.point.set(-1, -1);
        loadGifts(view.getContext());
        return view;
    }

    private void loadGifts(final Context context) {
        // The answer arrives later through the callback; reqGiftBean comes from the arguments and
        // must not be null here, or getUserId cannot be called.
        new GiftApi().getGiftList(context, reqGiftBean.getUserId(), broadcastId, new CallBack<GiftListBean>(context) {
            @Override
            public void onResultOk(GiftListBean result) {
                super.onResultOk(result);
                // Stops when there is no view yet or the answer holds no gift list, leaving
                // balance and pager as they were.
                if (tvBalance == null || result.getCon() == null) {
                    return;
                }
                // The balance followed by its unit name, for example 120 and alias X give 120X; a
                // null alias adds nothing.
                tvBalance.setText(result.getIntegralBalance() + (result.getIntegralAlias() == null ? "" : result.getIntegralAlias()));
                pager.setAdapter(new GiftPagerAdapter(context, result.getCon(), new GiftPagerAdapter.GiftListener() {
                    @Override
                    public void onGiftSelected(GiftBean gift) {
                        selected = gift;
                    }
                }));
            }
        });
    }

    private void showAnchor() {
        if (anchors != null && !anchors.isEmpty()) {
            // The index wraps over the list, so tapping past the last anchor comes back to the
            // first; an empty or null list leaves the layout's own text.
            tvAnchor.setText(anchors.get(anchorIndex % anchors.size()).getAnchorpersonName());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_gift_anchor) {
            anchorIndex++;
            showAnchor();
        } else if (id == R.id.tv_gift_num) {
            // At or above GIFT_MAX the count starts over at GIFT_MIN, otherwise it adds one.
            num = num >= GiftConstant.GIFT_MAX ? GiftConstant.GIFT_MIN : num + 1;
            tvNum.setText(String.valueOf(num));
        } else if (id == R.id.tv_gift_send) {
            send();
        }
    }

    private void send() {
        // Taken once, so the toasts and the send callback all use the same context.
        final Context context = getActivity();
        if (selected == null) {
            YToast.shortToast(context, getString(R.string.live_gift_choose));
            return;
        }
        if (anchors == null || anchors.isEmpty()) {
            YToast.shortToast(context, getString(R.string.live_gift_no_anchor));
            return;
        }
        // Picked with the same modulo as showAnchor, so the anchor sent is the one on screen.
        AnchorpersonListEntity anchor = anchors.get(anchorIndex % anchors.size());
        ReqGiftAnchorBean anchorBean = new ReqGiftAnchorBean();
        anchorBean.setAnchorId(anchor.getAnchorpersonId());
        anchorBean.setAnchorName(anchor.getAnchorpersonName());
        // The count is written into the selected gift bean itself, so the ReqGiftSend and selected
        // share the same num.
        selected.setNum(String.valueOf(num));
        final ReqGiftSend giftSend = new ReqGiftSend();
        giftSend.setAnchorBean(anchorBean);
        giftSend.setReqGiftBean(reqGiftBean);
        giftSend.setGiftInfo(selected);
        // Score gifts are paid from the score; money gifts from the balance ("0").
        String chargeType = "JF".equals(selected.getPresentType()) ? "JF" : "0";
        new GiftApi().sendGift(context, chargeType, giftSend, "", new CallBack<GiftResultBean>(context) {
            @Override
            public void onResultOk(GiftResultBean result) {
                super.onResultOk(result);
                // The server's new total replaces the shown balance; without one the old text
                // stays.
                if (tvBalance != null && result.getTotalIntegral() != null) {
                    tvBalance.setText(result.getTotalIntegral());
                }
                // Null after unBindFragment, so a send that finishes after the page went away
                // reports nothing.
                if (listener != null) {
                    listener.onSend(giftSend);
                }
            }

            @Override
            public void onResultError(GiftResultBean result) {
                super.onResultError(result);
                // The error answer's des text is shown as it is.
                YToast.shortToast(context, result.getDes());
            }
        });
    }
}
