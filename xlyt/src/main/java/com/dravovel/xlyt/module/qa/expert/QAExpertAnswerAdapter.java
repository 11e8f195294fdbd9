/*
 * Shows a list of question rows and lets a viewer unlock a question's answers, either free or by
 * paying. The binder set in the constructor fills each row from its QARecommendBean and wires the
 * click listeners. A tap on the watch area either runs the free path at once or opens a pay
 * dialog, whose chain runs showPayDialog, createOrder, payNotice, then watchNotice. Each
 * successful path marks the row viewable and paid, adds one to its watch count and redraws the
 * list. The payConfirmFragment field is shared along that chain, and row actions are also posted
 * on the default EventBus.
 */
package com.dravovel.xlyt.module.qa.expert;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.constant.Screen;
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YAdapter;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.qa.QAApi;
import com.dravovel.xlyt.Api.qa.model.AlipayOrderBean;
import com.dravovel.xlyt.Api.qa.model.PayNoticeBean;
import com.dravovel.xlyt.Api.qa.model.QARecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.PicGridAdapter;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.qa.QAListAdapter;
import com.dravovel.xlyt.module.qa.event.AnswerEvent;
import com.dravovel.xlyt.module.qa.event.VoiceEvent;
import com.dravovel.xlyt.module.qa.event.WatchEvent;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.module.wallet.WalletPayConfirmFragment;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.FormatUtil;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.view.AtMostListView;
import com.dravovel.xlyt.view.EllipseTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QAExpertAnswerAdapter extends YAdapter<QARecommendBean> {

    /**
     * Replaced on every showPayDialog call and read by the createOrder and payNotice callbacks to
     * pay with or dismiss, so those callbacks act on the most recently shown dialog; null until a
     * dialog has been shown.
     */
    private WalletPayConfirmFragment payConfirmFragment;
    private static final int SDK_PAY_FLAG = 1;

    /**
     * isExpert shows the operation bar and lets the viewer see answers without unlocking. showAll
     * switches content to full length, is passed to each nested answer list and decides whether
     * watch events are posted; both flags are separate from UserInfo.isExpert().
     */
    public QAExpertAnswerAdapter(final Context context, List<QARecommendBean> dataList,
                                 final boolean isExpert, final boolean showAll) {
        super(context, dataList, R.layout.qa_expert_item_answer, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View view, ViewGroup parent, boolean viewIsNull) {
                ViewHolder holder;
                // viewIsNull marks a freshly inflated view, which gets a new holder kept in its
                // tag; a recycled view reuses that holder, so visibilities set below carry over
                // unless a later bind sets them again.
                if (viewIsNull) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                // Final copy of position captured by the watch-area listener for the pay dialog.
                final int watchPosition = position;
                final QARecommendBean bean = getList().get(position);
                //图片，语音，设置
                if (bean.getImgList() != null && bean.getImgList().size() > 0) {
                    PicGridAdapter picGridAdapter = new PicGridAdapter(context, bean.getImgList());
                    holder.picGrid.setVisibility(View.VISIBLE);
                    holder.picGrid.setAdapter(picGridAdapter);
                } else {
                    holder.picGrid.setVisibility(View.GONE);
                }
                // This visibility is provisional: the enableView block and the free-label check
                // further down set listView again and decide whether answers show.
                if (bean.getQaList() != null && bean.getQaList().size() > 0) {
                    QAListAdapter qaListAdapter = new QAListAdapter(context, bean.getQaList(),
                            !UserInfo.isExpert(), bean.getExpertDelStatus(), showAll);
                    holder.listView.setVisibility(View.VISIBLE);
                    holder.listView.setAdapter(qaListAdapter);
                    holder.listView.setClickable(false);
                    holder.listView.setEnabled(false);
                } else {
                    holder.listView.setVisibility(View.GONE);
                }
                //语音
                if (TextUtils.isEmpty(bean.getVoiceUrl())) {
                    holder.voiceLayout.setVisibility(View.GONE);
                } else {
                    holder.voiceLayout.setVisibility(View.VISIBLE);
                    // A literal S and a double quote follow the duration, so 15 shows as 15S".
                    holder.voiceDurationTxt.setText(bean.getVoiceDuration() + "S\"");
                }
                // Set even while voiceLayout is hidden; it posts the bean's voice URL on the
                // default EventBus and leaves playback to whatever subscribes to VoiceEvent.
                holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VoiceEvent event = new VoiceEvent();
                        event.setUrl(bean.getVoiceUrl());
                        EventBus.getDefault().post(event);
                    }
                });

                if (TextUtils.isEmpty(bean.getContent())) {
                    holder.contentTxt.setVisibility(View.GONE);
                    // With no text, tagTxt gets a top margin of 10 scaled by Screen.density, for
                    // example 20 pixels at density 2.0; the else branch resets the margin to zero
                    // for recycled rows.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, (int)(10* Screen.density), 0, 0);
                    holder.tagTxt.setLayoutParams(lp);
                } else {
                    holder.contentTxt.setShowAll(showAll);
                    holder.contentTxt.setVisibility(View.VISIBLE);
                    holder.contentTxt.setText(bean.getContent());
                    // Show-all mode passes 999 to both replaceText and setMaxLines; otherwise
                    // replaceText gets 3 and the line limit is left as it was.
                    if (showAll) {
                        holder.contentTxt.replaceText(999);
                        holder.contentTxt.setMaxLines(999);
                    } else {
                        holder.contentTxt.replaceText(3);
                    }

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 0, 0);
                    holder.tagTxt.setLayoutParams(lp);
                }

                holder.questionTimeTxt.setText(TimerUtils.getFormatTime(bean.getCreateTime()) + " 提问");
                holder.questionPriceTxt.setText("价值" + FormatUtil.getFormatMoney(bean.getChargeAmount()) + "元");
                holder.watchNumTxt.setText(String.valueOf(bean.getWatchNum()));
                // Decided by UserInfo.isExpert(), not by the isExpert argument of the constructor.
                if (!UserInfo.isExpert()) {
                    holder.addAnswerTxt.setVisibility(View.GONE);
                }
                holder.addAnswerTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnswerEvent event = new AnswerEvent();
                        // The event type is 3 when the question already has items in qaList and 1
                        // when it has none, and the bean travels with the event.
                        if (bean.getQaList() != null && bean.getQaList().size() > 0) {
                            event.setType(3);
                        } else {
                            event.setType(1);
                        }
                        event.setBean(bean);
                        EventBus.getDefault().post(event);
                    }
                });

                if (isExpert) {
                    holder.optLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.optLayout.setVisibility(View.GONE);
                }

                //是否可查看回答，可查看，付费闲觉，受限闲觉
                if (bean.getEnableView() != 1 && !isExpert) { //受限闲觉
                    holder.seeAnswerLayout.setVisibility(View.VISIBLE);
                    holder.listView.setVisibility(View.GONE);
                } else { //可查看
                    holder.seeAnswerLayout.setVisibility(View.GONE);
                    holder.listView.setVisibility(bean.getQaList() != null && bean.getQaList().size() > 0
                            ? View.VISIBLE : View.GONE);
                }
                // 回答可见，付费闲觉
                holder.seeAnswerVoiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no userMode the tap only opens LoginActivity; no free watch or
                        // payment starts from it.
                        if (Constants.userMode == null) {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        } else {
                            // Free watch path: viewing enabled, no fee, and not the question's own
                            // expert. The server is told while the row is still free ("0"), then
                            // the row state is updated locally so the list redraws at once.
                            if (bean.getEnableView() == 1 && bean.getIsFee() == 0 && bean.getExpertId()!= UserInfo.getExpertId()) {
                                watchNotice(context, position);
                                getList().get(position).setEnableView(1);
                                getList().get(position).setIsFee(1);
                                int num = getList().get(position).getWatchNum();
                                getList().get(position).setWatchNum(num+1);
                                // notifyDataSetChanged rebinds every row; with enableView 1 and
                                // isFee 1 this row takes the viewable branch above and shows its
                                // answers and price label instead of the free label.
                                notifyDataSetChanged();
                                sendWatchNotice(showAll, bean.getQuestionId());
                            } else {
                                // Every other case, including a free row whose expertId equals the
                                // user's own expert id, goes to the pay dialog.
                                showPayDialog(context, watchPosition, showAll) ;
                            }
                        }
                    }
                });
                // Runs after the block above and overrides it. With enableView 1, isFee 0 and
                // isExpert false, answers stay hidden and the free label shows until a tap sets
                // isFee to 1; with isFee 1 the label shows the row's minCharge.
                if (bean.getEnableView() == 1 && bean.getIsFee() == 0 && !isExpert) {
                    holder.listView.setVisibility(View.GONE);
                    holder.seeAnswerLayout.setVisibility(View.VISIBLE);
                    holder.voicePriceTxt.setText("限时免费围观");
                } else {
                    holder.voicePriceTxt.setText(FormatUtil.getFormatMoney(bean.getMinCharge()) + "元围观一下");
                }
                // 隐藏专家信息
                holder.expertInfoLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a fresh confirm dialog priced from the row's minCharge and stores it before any
     * callback can read it. Picking a payment type calls createOrder. onSuccess calls payNotice
     * with charge type 1 and then unlocks the row locally, while onFail only dismisses the
     * DialogUtils dialog and leaves the row locked.
     */
    private void showPayDialog(final Context context, final int position, final boolean showAll) {
        payConfirmFragment = WalletPayConfirmFragment.getInstance("问答服务", FormatUtil.getFormatMoney(getList().get(position).getMinCharge()));
        payConfirmFragment.setOnPaySelected(new WalletPayConfirmFragment.OnPaySelected() {
            @Override
            public void onPaySelected(String type) {
                createOrder(context, type, position, showAll);
            }
        });
        payConfirmFragment.setOnResult(new WalletPayConfirmFragment.OnResult() {
            @Override
            public void onSuccess(String type, AlipayOrderBean bean) {
                payNotice(context, "1", position, showAll);

                payConfirmFragment.dismissAllowingStateLoss();
                getList().get(position).setEnableView(1);
                getList().get(position).setIsFee(1);
                int num = getList().get(position).getWatchNum();
                getList().get(position).setWatchNum(num+1);
                sendWatchNotice(showAll, getList().get(position).getQuestionId());
                notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                DialogUtils.dismissDialog();
            }
        });
        // The context must be a FragmentActivity or this cast throws ClassCastException; the
        // dialog goes through the platform fragment manager under the tag QA.
        payConfirmFragment.show(((FragmentActivity) context).getFragmentManager(),"QA");
    }

    /**
     * Requests an order for the row's question and expert at minCharge, sent as a string. Type 0
     * is settled without the fragment: payNotice with charge type 0 follows at once and the dialog
     * closes. Any other type hands the result to payConfirmFragment.pay, whose outcome returns
     * through the OnResult set in showPayDialog, and on error the server's description is toasted
     * while the dialog stays open.
     */
    private void createOrder(final Context context, final String type, final int position,
                             final boolean showAll) {
        final QARecommendBean bean = getList().get(position);
        new QAApi().createOrder(context, type, UserInfo.getUser().getId(), String.valueOf(bean.getMinCharge()),
                bean.getExpertId(), bean.getQuestionId(), new CallBack<AlipayOrderBean>(context) {
                    @Override
                    public void onResultOk(AlipayOrderBean result) {
                        super.onResultOk(result);
                        if ("0".equals(type)) {
                            payNotice(context, "0", position, showAll);

                            payConfirmFragment.dismissAllowingStateLoss();
                        } else {
                            payConfirmFragment.pay(type, result);
                        }
                    }

                    @Override
                    public void onResultError(AlipayOrderBean result) {
                        super.onResultError(result);
                        YToast.shortToast(context, result.getDes());
                    }
                });
    }

    /**
     * Reports the payment with the row's minCharge and questionId plus fixed flags. On success,
     * for either charge type, the returned balance replaces UserInfo's and watchNotice follows.
     */
    private void payNotice(final Context context, final String chargeType,
                           final int position, final boolean showAll) {
        final QARecommendBean bean = getList().get(position);
        new QAApi().payNotice(context, "0", UserInfo.getUser().getId(), String.valueOf(bean.getMinCharge()),
                "1", chargeType, bean.getQuestionId(), new CallBack<PayNoticeBean>(context) {
                    @Override
                    public void onNull() {
                        super.onNull();

                    }

                    @Override
                    public void onResultOk(PayNoticeBean result) {
                        super.onResultOk(result);
                        // Only charge type 0 unlocks the row here, because onSuccess in
                        // showPayDialog does it for type 1; setIsFee(1) runs before watchNotice
                        // below, so that report sends flag 1.
                        if ("0".equals(chargeType)) {
                            payConfirmFragment.dismissAllowingStateLoss();
                            getList().get(position).setEnableView(1);
                            getList().get(position).setIsFee(1);
                            int num = getList().get(position).getWatchNum();
                            getList().get(position).setWatchNum(num+1);
                            notifyDataSetChanged();
                            sendWatchNotice(showAll, bean.getQuestionId());
                        }

                        UserInfo.setBalance(result.getBalance());
                        watchNotice(context, position);
                    }

                    @Override
                    public void onResultError(PayNoticeBean result) {
                        super.onResultError(result);
                        // Only a type 0 failure with the not-enough-balance code closes the
                        // dialog, stores the returned balance and toasts its message; any other
                        // error leaves the dialog open and the row unchanged.
                        if ("0".equals(chargeType)) {
                            if (Constants.CODE_ERROR_BALANCE_NOT_ENOUGH == result.getRt()) {
                                payConfirmFragment.dismissAllowingStateLoss();
                                UserInfo.setBalance(result.getBalance());
                                YToast.shortToast(context, result.getDes());
                            }
                        }
                    }
                });
    }

    /**
     * Reports a watch with flag "0" when the row is still free (enabled and no fee) and "1"
     * otherwise, so it runs before a free watch sets isFee to 1.
     */
    private void watchNotice(final Context context, final int position) {
        QARecommendBean bean = getList().get(position);
        boolean isFree = false;
        if (bean.getEnableView() == 1 && bean.getIsFee() == 0) {
            isFree = true;
        }
        // The flag goes out as the string 0 or 1, and the response changes nothing locally.
        new QAApi().watchNotice(context, UserInfo.getUser().getId(), bean.getQuestionId(),
                isFree ? String.valueOf(0) : String.valueOf(1), new CallBack<BaseBean>(context) {
                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);

                    }
                });
    }

    /**
     * Callers pass showAll as isFromDetail, so a WatchEvent carrying the question id is posted
     * only in show-all mode; in list mode the local row update is the only effect.
     */
    private void sendWatchNotice(boolean isFromDetail, String id) {
        if (isFromDetail) {
            WatchEvent event = new WatchEvent();
            event.setQuestionId(id);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Holds one row's views; ButterKnife.bind in the constructor fills every field through the
     * matching ViewBinder, and the fields stay package-private so that binder can assign them.
     */
    static
    class ViewHolder {
        @Bind(R.id.tag_txt)
        TextView tagTxt;
        @Bind(R.id.expand_text_view)
        EllipseTextView contentTxt;
        @Bind(R.id.voice_layout)
        LinearLayout voiceLayout;
        @Bind(R.id.pic_grid)
        GridView picGrid;
        @Bind(R.id.question_time_txt)
        TextView questionTimeTxt;
        @Bind(R.id.listView)
        AtMostListView listView;
        @Bind(R.id.question_price_txt)
        TextView questionPriceTxt;
        @Bind(R.id.add_answer_txt)
        TextView addAnswerTxt;
        @Bind(R.id.watch_num_txt)
        TextView watchNumTxt;
        @Bind(R.id.voice_duration_txt)
        TextView voiceDurationTxt;
        @Bind(R.id.share_img)
        ImageView shareImg;
        @Bind(R.id.opt_layout)
        LinearLayout optLayout;
        @Bind(R.id.voice_price_txt)
        TextView voicePriceTxt;
        @Bind(R.id.see_answer_voice_layout)
        LinearLayout seeAnswerVoiceLayout;
        @Bind(R.id.see_answer_layout)
        LinearLayout seeAnswerLayout;
        @Bind(R.id.expert_info_layout)
        RelativeLayout expertInfoLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
