/*
 * Fills each row of the question-and-answer list from a QARecommendBean and runs the paid or free
 * watch flow for that row. The row binder resets every view's visibility, text and listeners on
 * each call, because rows are reused. Clicking the watch area opens login, applies a free watch
 * locally, or opens the pay dialog. The dialog leads to createOrder and then payNotice, and both
 * routes finish by marking the bean viewed and paid, bumping its watch count and refreshing.
 * payConfirmFragment is shared by these steps, so showPayDialog must run before createOrder or
 * payNotice touches it.
 */
package com.dravovel.xlyt.module.qa.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.constant.Screen;
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YAdapter;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.qa.QAApi;
import com.dravovel.xlyt.Api.qa.model.AlipayOrderBean;
import com.dravovel.xlyt.Api.qa.model.PayNoticeBean;
import com.dravovel.xlyt.Api.qa.model.QARecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.PicGridAdapter;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.qa.QAListAdapter;
import com.dravovel.xlyt.module.qa.event.VoiceEvent;
import com.dravovel.xlyt.module.qa.event.WatchEvent;
import com.dravovel.xlyt.module.qa.expert.QAExpertMainActivity;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.module.wallet.WalletPayConfirmFragment;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.FormatUtil;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.view.AtMostListView;
import com.dravovel.xlyt.view.EllipseTextView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QAMainListAdapter extends YAdapter<QARecommendBean> {
    private HashMap<Integer, QAListAdapter> adapterHashMap = new HashMap<>();
    private Context context;
    /**
     * Set by showPayDialog and used by the order and payment callbacks to pay or dismiss; each new
     * dialog replaces the previous one held here.
     */
    private WalletPayConfirmFragment payConfirmFragment;
    private static final int SDK_PAY_FLAG = 1;

    /**
     * showAll is passed to each row's answer adapter, chooses full or three-line content, and
     * decides through sendWatchNotice whether watch events are posted.
     */
    public QAMainListAdapter(final Context context, List<QARecommendBean> list, final boolean showAll) {
        super(context, list, R.layout.qa_item_main_list, null);
        this.context = context;
        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View convertView, ViewGroup parent, boolean viewIsNull) {
                final QARecommendBean bean = getList().get(position);
                final ViewHolder holder;
                // viewIsNull marks a newly inflated row. Only then is a holder built and stored in
                // the tag; reused rows read it back.
                if (viewIsNull) {
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Sub-adapters are created fresh on every bind, so a reused row does not keep the
                // previous bean's answers or pictures. The nested list is made non-clickable and
                // disabled so it does not take taps.
                if (bean.getQaList() != null && bean.getQaList().size() > 0) {
                    QAListAdapter qaListAdapter = new QAListAdapter(context, bean.getQaList(), true, bean.getExpertDelStatus(), showAll);
                    holder.listView.setVisibility(View.VISIBLE);
                    holder.listView.setAdapter(qaListAdapter);
                    holder.listView.setClickable(false);
                    holder.listView.setEnabled(false);
                } else {
                    holder.listView.setVisibility(View.GONE);
                }
                if (bean.getImgList() != null && bean.getImgList().size() > 0) {
                    PicGridAdapter picGridAdapter = new PicGridAdapter(context, bean.getImgList());
                    holder.picGrid.setVisibility(View.VISIBLE);
                    holder.picGrid.setAdapter(picGridAdapter);
                } else {
                    holder.picGrid.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(bean.getVoiceUrl())) {
                    holder.voiceLayout.setVisibility(View.GONE);
                } else {
                    holder.voiceLayout.setVisibility(View.VISIBLE);
                    // A duration of 15 gives the text 15S\", which is the number, a capital S and
                    // a double quote.
                    holder.voiceDurationTxt.setText(bean.getVoiceDuration() + "S\"");
                }
                // The listener is set even when the layout is hidden; a click posts a VoiceEvent
                // carrying this bean's URL to EventBus subscribers.
                holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VoiceEvent event = new VoiceEvent();
                        event.setUrl(bean.getVoiceUrl());
                        EventBus.getDefault().post(event);
                    }
                });

                // Tag margins are set in both branches because the view may be reused. Without
                // content, the tag gets a top margin of Screen.density times 10, for example 20
                // pixels at density 2.0. With content, the margin goes back to zero.
                if (TextUtils.isEmpty(bean.getContent())) {
                    holder.contentTxt.setVisibility(View.GONE);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, (int) (Screen.density * 10), 0, 0);
                    holder.tagTxt.setLayoutParams(lp);
                } else {
                    holder.contentTxt.setShowAll(showAll);
                    holder.contentTxt.setVisibility(View.VISIBLE);
                    holder.contentTxt.setText(bean.getContent());
                    // Full mode passes 999 as both the max lines and the replaceText limit, while
                    // list mode passes 3 to replaceText.
                    if (showAll) {
                        holder.contentTxt.setMaxLines(999);
                        holder.contentTxt.replaceText(999);
                    } else {
                        holder.contentTxt.replaceText(3);
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 0, 0);
                    holder.tagTxt.setLayoutParams(lp);
                }

                holder.questionTimeTxt.setText(TimerUtils.getFormatTime(bean.getCreateTime()) + " 提问");

                holder.questionPriceTxt.setText("价值" + FormatUtil.getFormatMoney(bean.getChargeAmount()) + "元");
                holder.watchNumTxt.setText(String.valueOf(bean.getWatchNum()));

                holder.voicePriceTxt.setText(FormatUtil.getFormatMoney(bean.getMinCharge()) + "元围观一下");
                holder.expertNameTxt.setText(bean.getExpertName());
                holder.expertTagTxt.setText(bean.getClassifyName());
                holder.expertInfoTxt.setText(bean.getIntro());
                // This block runs after the answer-list check and overrides the visibility it set.
                // enableView 1 shows the answers. enableView 1 with isFee 0 on another expert's
                // question shows the free-watch prompt instead. Any other enableView hides the
                // answers behind the watch prompt; for example, enableView 0 makes seeAnswerLayout
                // visible and listView gone.
                if (bean.getEnableView() == 1) {
                    holder.seeAnswerLayout.setVisibility(View.GONE);
                    holder.listView.setVisibility(View.VISIBLE);
                    if (bean.getIsFee() == 0 && bean.getExpertId() != UserInfo.getExpertId()) {
                        holder.voicePriceTxt.setText("限时免费围观");
                        holder.seeAnswerLayout.setVisibility(View.VISIBLE);
                        holder.listView.setVisibility(View.GONE);
                    }
                } else {
                    holder.seeAnswerLayout.setVisibility(View.VISIBLE);
                    holder.listView.setVisibility(View.GONE);
                }

                //围观
                holder.seeAnswerVoiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null Constants.userMode opens LoginActivity without recording a watch.
                        // The tracker call below still runs in every branch.
                        if (Constants.userMode == null) {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        } else if (bean.getEnableView() == 1 && bean.getIsFee() == 0 && bean.getExpertId() != UserInfo.getExpertId()) {
                            // A free watch is applied optimistically. The server is told while
                            // the bean is still free (0), then the local bean is marked viewed and
                            // paid and its count bumped. The conditions here must match the
                            // free-watch condition used in bind, or the UI and the click action
                            // disagree.
                            watchNotice(context, position);
                            getList().get(position).setEnableView(1);
                            getList().get(position).setIsFee(1);
                            int num = getList().get(position).getWatchNum();
                            getList().get(position).setWatchNum(num + 1);
                            notifyDataSetChanged();
                            sendWatchNotice(showAll, bean.getQuestionId());
                        } else {
                            // Paid watches go through the dialog, and the bean is changed only
                            // after payment succeeds.
                            showPayDialog(context, position, showAll);
                        }

                        // Runs after whichever branch was taken, including the login redirect. It
                        // casts context to Activity, so the adapter must be built with an Activity
                        // context.
                        UploadUserAction.appTracker((Activity)context,
                                bean.getContent(),
                                TrackerPath.PAGE_NAME,
                                TrackerPath.LEVEL_NAME,
                                "-",
                                "-",
                                "围观");
                    }
                });

                // The expert head is loaded as a circle with the default head image as
                // placeholder. Its click opens the expert page with the expertId extra only when
                // expertDelStatus is 0, and shows a toast otherwise.
                YPic.with(context).into(holder.headImg).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.qa_ic_expert_head_default).load(bean.getExpertIcon());
                holder.headImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bean.getExpertDelStatus() == 0) {
                            context.startActivity(new Intent(context, QAExpertMainActivity.class).putExtra("expertId", bean.getExpertId()));
                        } else {
                            YToast.shortToast(context, R.string.expert_not_available);
                        }
                    }
                });
            }
        });
    }

    /**
     * Holds one row's views. Its constructor binds them through ButterKnife, so each field is set
     * once the holder exists.
     */
    static class ViewHolder {
        @Bind(R.id.tag_txt)
        TextView tagTxt;
        @Bind(R.id.voice_layout)
        LinearLayout voiceLayout;
        @Bind(R.id.question_time_txt)
        TextView questionTimeTxt;
        @Bind(R.id.question_price_txt)
        TextView questionPriceTxt;
        @Bind(R.id.pic_grid)
        GridView picGrid;
        @Bind(R.id.listView)
        AtMostListView listView;
        @Bind(R.id.expand_text_view)
        EllipseTextView contentTxt;
        @Bind(R.id.watch_num_txt)
        TextView watchNumTxt;
        @Bind(R.id.voice_duration_txt)
        TextView voiceDurationTxt;
        @Bind(R.id.voice_price_txt)
        TextView voicePriceTxt;
        @Bind(R.id.see_answer_voice_layout)
        LinearLayout seeAnswerVoiceLayout;
        @Bind(R.id.see_answer_layout)
        LinearLayout seeAnswerLayout;
        @Bind(R.id.expert_name_txt)
        TextView expertNameTxt;
        @Bind(R.id.expert_tag_txt)
        TextView expertTagTxt;
        @Bind(R.id.expert_info_txt)
        TextView expertInfoTxt;
        @Bind(R.id.head_img)
        ImageView headImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 围观获取支付方式
     *
     * @param context
     * @param position
     * @param showAll
     */
    private void showPayDialog(final Context context, final int position, final boolean showAll) {
        // The amount shown is the bean's minCharge formatted as money, the same value that is sent
        // with the order.
        payConfirmFragment = WalletPayConfirmFragment.getInstance("问答服务", FormatUtil.getFormatMoney(getList().get(position).getMinCharge()));
        payConfirmFragment.setOnPaySelected(new WalletPayConfirmFragment.OnPaySelected() {
            @Override
            public void onPaySelected(String type) {
                // The selected pay type goes straight to createOrder, and the dialog stays open
                // until the order or payment step dismisses it.
                createOrder(context, type, position, showAll);
            }
        });
        payConfirmFragment.setOnResult(new WalletPayConfirmFragment.OnResult() {
            @Override
            public void onSuccess(String payMode, AlipayOrderBean bean) {
                // Reached after the fragment's own pay finishes for types other than "0". The bean
                // is updated here at once, without waiting for payNotice, which reports the
                // payment with payMode as its charge type.
                payNotice(context, payMode, position, showAll);
                payConfirmFragment.dismissAllowingStateLoss();
                getList().get(position).setEnableView(1);
                getList().get(position).setIsFee(1);
                int num = getList().get(position).getWatchNum();
                getList().get(position).setWatchNum(num + 1);
                notifyDataSetChanged();
                sendWatchNotice(showAll, getList().get(position).getQuestionId());
            }

            @Override
            public void onFail() {
                // A failure only dismisses the shared progress dialog; the bean and the pay dialog
                // are left unchanged.
                DialogUtils.dismissDialog();
            }
        });
        // The cast means the adapter's context must be a FragmentActivity; the fragment is shown
        // through its getFragmentManager under the tag QA.
        payConfirmFragment.show(((FragmentActivity) context).getFragmentManager(), "QA");
    }

    /**
     * 创建订单
     *
     * @param context
     * @param type
     * @param position
     * @param showAll
     */
    private void createOrder(final Context context, final String type, final int position, final boolean showAll) {
        // The order carries the current user's id, minCharge as a string, the expert id and the
        // question id.
        QARecommendBean bean = getList().get(position);
        new QAApi().createOrder(context, type, UserInfo.getUser().getId(), String.valueOf(bean.getMinCharge()), bean.getExpertId(), bean.getQuestionId(), new CallBack<AlipayOrderBean>(context) {
            @Override
            public void onResultOk(AlipayOrderBean result) {
                super.onResultOk(result);
                // Type "0" skips the dialog's pay, goes straight to payNotice with charge type
                // "0", and closes the dialog. Every other type hands the order result to the
                // dialog's pay, whose onSuccess continues the flow.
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
                // Errors show the server's description and leave the dialog open.
                YToast.shortToast(context, result.getDes());
            }
        });
    }

    /**
     * 支付通知
     *
     * @param context
     * @param chargeType
     * @param position
     */
    private void payNotice(final Context context, final String chargeType, final int position, final boolean showAll) {
        QARecommendBean bean = getList().get(position);
        // Sends minCharge as the amount and chargeType as given; the other literal arguments are
        // the same on every call.
        new QAApi().payNotice(context, "0", UserInfo.getUser().getId(), String.valueOf(bean.getMinCharge()), "1", chargeType, bean.getQuestionId(), new CallBack<PayNoticeBean>(context) {

            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultError(PayNoticeBean result) {
                super.onResultError(result);
                YToast.shortToast(context, result.getDes());
                // For charge type "0", a not-enough-balance code also stores the balance the
                // server returned and closes the dialog; other errors only show the toast.
                if ("0".equals(chargeType) && Constants.CODE_ERROR_BALANCE_NOT_ENOUGH == result.getRt()) {
                    UserInfo.setBalance(result.getBalance());
                    payConfirmFragment.dismissAllowingStateLoss();
                }
            }

            @Override
            public void onResultOk(PayNoticeBean result) {
                super.onResultOk(result);

                // Only charge type "0" updates the bean here, because other types were already
                // updated in onSuccess before this call. For example, watchNum 7 becomes 8, and
                // enableView and isFee become 1.
                if ("0".equals(chargeType)) {
                    payConfirmFragment.dismissAllowingStateLoss();

                    getList().get(position).setEnableView(1);
                    getList().get(position).setIsFee(1);
                    int num = getList().get(position).getWatchNum();
                    getList().get(position).setWatchNum(num + 1);
                    notifyDataSetChanged();
                    YToast.shortToast(context, R.string.pay_success);
                    sendWatchNotice(showAll, getList().get(position).getQuestionId());
                }

                // Runs for every charge type after the bean has been marked paid, so watchNotice
                // sends 1 as its flag. The balance from the reply is stored afterwards.
                watchNotice(context, position);

                UserInfo.setBalance(result.getBalance());
            }
        });
    }

    /**
     * 围观通知
     *
     * @param context
     * @param position
     */
    private void watchNotice(final Context context, int position) {
        QARecommendBean bean = getList().get(position);
        // The flag depends on the bean's state when this is called: enableView 1 with isFee 0
        // sends 0, and any other combination sends 1.
        boolean isFree = (bean.getEnableView() == 1 && bean.getIsFee() == 0);
        new QAApi().watchNotice(context, UserInfo.getUser().getId(), bean.getQuestionId(), isFree ? String.valueOf(0) : String.valueOf(1), new CallBack<BaseBean>(context) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
            }
        });
    }

    /**
     * Posts a WatchEvent only when the row belongs to the full view, because callers pass showAll
     * as isFromDetail; in list mode nothing is posted.
     */
    private void sendWatchNotice(boolean isFromDetail, String id) {
        if (isFromDetail) {
            WatchEvent event = new WatchEvent();
            event.setQuestionId(id);
            EventBus.getDefault().post(event);
        }
    }
}
