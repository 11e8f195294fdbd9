/*
 * Fills rows of a question list from QARecommendBean items, with one reused ViewHolder per row
 * view. Each bind shows or hides the image grid, the nested Q&A list, the voice clip and the
 * content text. It then resets every status widget to hidden and reveals only the ones that match
 * the bean's answer and audit status. Voice and follow-up clicks are posted on the default
 * EventBus, and a user-set star rating is confirmed in a dialog before rate sends it and stores
 * the score on the list item.
 */
package com.dravovel.xlyt.module.qa.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.constant.Screen;
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.qa.QAApi;
import com.dravovel.xlyt.Api.qa.model.QARecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.PicGridAdapter;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.qa.QAListAdapter;
import com.dravovel.xlyt.module.qa.QAQuestionActivity;
import com.dravovel.xlyt.module.qa.event.QuestionEvent;
import com.dravovel.xlyt.module.qa.event.VoiceEvent;
import com.dravovel.xlyt.util.FormatUtil;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.view.AtMostListView;
import com.dravovel.xlyt.view.DialogShow;
import com.dravovel.xlyt.view.EllipseTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The binder and rate both read and write the same list held by YAdapter through getList().
 */
public class QAUserQuestionAdapter extends YAdapter<QARecommendBean> {

    /**
     * showAll switches the content text between unlimited mode and three-line mode and is passed
     * on to each nested QAListAdapter. The super call receives null, and the binder is installed
     * afterwards through setBinder.
     */
    public QAUserQuestionAdapter(final Context context, List<QARecommendBean> dataList, final boolean showAll) {
        super(context, dataList, R.layout.qa_user_item_question, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View view, ViewGroup parent, boolean viewIsNull) {
                ViewHolder vh;
                // A freshly inflated row gets a new holder stored as its tag, while a recycled row
                // reuses that tag. Because of this, every widget below must be set on every bind,
                // or it keeps the previous item's state.
                if (viewIsNull) {
                    vh = new ViewHolder(view);
                    view.setTag(vh);
                } else {
                    vh = (ViewHolder) view.getTag();
                }
                // bean is the list element itself, so writes made later through
                // getList().get(position) change this same object.
                final QARecommendBean bean = getList().get(position);

                if (bean.getImgList() != null && bean.getImgList().size() > 0) {
                    PicGridAdapter picGridAdapter = new PicGridAdapter(context, bean.getImgList());
                    vh.picGrid.setVisibility(View.VISIBLE);
                    vh.picGrid.setAdapter(picGridAdapter);
                } else {
                    vh.picGrid.setVisibility(View.GONE);
                }
                if (bean.getQaList() != null && bean.getQaList().size() > 0) {
                    QAListAdapter qaListAdapter = new QAListAdapter(context, bean.getQaList(), true, bean.getExpertDelStatus(), showAll);
                    vh.listView.setVisibility(View.VISIBLE);
                    vh.listView.setAdapter(qaListAdapter);
                    vh.listView.setClickable(false);
                    vh.listView.setEnabled(false);
                } else {
                    vh.listView.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(bean.getVoiceUrl())) {
                    vh.voiceLayout.setVisibility(View.GONE);
                } else {
                    vh.voiceLayout.setVisibility(View.VISIBLE);
                    // The duration gets S and a quote appended, so a value of 12 shows as 12S".
                    vh.voiceDurationTxt.setText(bean.getVoiceDuration()+"S\"");
                }
                // The listener is replaced on every bind, so a recycled row posts a VoiceEvent
                // with this bean's URL and not the previous item's.
                vh.voiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VoiceEvent event = new VoiceEvent();
                        event.setUrl(bean.getVoiceUrl());
                        EventBus.getDefault().post(event);
                    }
                });


                // With no content, the tag text gets a top margin; with content, the margin is
                // zero. The params are rebuilt on every bind so a recycled row does not keep the
                // other case's margin.
                if (TextUtils.isEmpty(bean.getContent())) {
                    vh.contentTxt.setVisibility(View.GONE);
                    LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The margin is 10 density-independent pixels scaled by Screen.density, so at
                    // density 2.0 it is 20 pixels.
                    lp.setMargins(0, (int) (10* Screen.density),0,0);
                    vh.tagTxt.setLayoutParams(lp);

                } else {
                    vh.contentTxt.setShowAll(showAll);
                    vh.contentTxt.setVisibility(View.VISIBLE);
                    vh.contentTxt.setText(bean.getContent());
                    // With showAll, 999 goes to both the line limit and replaceText; otherwise
                    // replaceText gets 3.
                    if (showAll) {
                        vh.contentTxt.setMaxLines(999);
                        vh.contentTxt.replaceText(999);
                    } else{
                        vh.contentTxt.replaceText(3);
                    }

                    LinearLayout.LayoutParams lp=new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0,0,0);
                    vh.tagTxt.setLayoutParams(lp);
                }
                vh.questionTimeTxt.setText(TimerUtils.getFormatTime(bean.getCreateTime())+" 提问");
                vh.questionPriceTxt.setText("价值" + FormatUtil.getFormatMoney(bean.getChargeAmount()) + "元");
                vh.watchNumTxt.setText(String.valueOf(bean.getWatchNum()));

                // All status widgets start out hidden, so the checks below only ever reveal what
                // applies to this bean.
                vh.resendTxt.setVisibility(View.GONE);
                vh.stateInfoTxt.setVisibility(View.GONE);
                vh.timeLeftLayout.setVisibility(View.GONE);
                vh.rateLayout.setVisibility(View.GONE);
                vh.questionPlusTxt.setVisibility(View.GONE);

                vh.watchNumTxt.setVisibility(View.VISIBLE);
                // answerStatus 0 shows the countdown and hides the view count, and 1 shows the
                // rating row. 2 shows the refund notice and hides the view count. Any other value
                // leaves only the view count visible.
                if (bean.getAnswerStatus() == 0) {
                    vh.timeLeftLayout.setVisibility(View.VISIBLE);
                    vh.watchNumTxt.setVisibility(View.GONE);
                } else if (bean.getAnswerStatus() == 1) {
                    vh.rateLayout.setVisibility(View.VISIBLE);
                } else if (bean.getAnswerStatus() == 2) {// 专家过期未回答
                    vh.stateInfoTxt.setVisibility(View.VISIBLE);
                    vh.stateInfoTxt.setText("专家未回答，打赏金额系统将自动退回");
                    vh.watchNumTxt.setVisibility(View.GONE);
                }
                // An audit failure (questionStatus 2) overrides the answer state: it replaces the
                // notice text, hides the countdown again and hides the view count. For example,
                // answerStatus 0 with questionStatus 2 ends with the audit notice shown. The
                // resend link appears only for answerStatus 2 when the audit did not fail.
                if (bean.getQuestionStatus() == 2) {//审核失败
                    vh.stateInfoTxt.setVisibility(View.VISIBLE);
                    vh.timeLeftLayout.setVisibility(View.GONE);
                    vh.stateInfoTxt.setText("问题审核不通过，打赏金额系统将自动退回");
                    vh.watchNumTxt.setVisibility(View.GONE);
                } else if (bean.getAnswerStatus() == 2) {
                    vh.resendTxt.setVisibility(View.VISIBLE);
                }
                if (bean.getQaList() != null && bean.getQaList().size() > 0) {
                    boolean hasQuestionPlus = false;
                    for (int i = 0; i < bean.getQaList().size(); i++) {
                        if (bean.getQaList().get(i).getType() == 2) {
                            hasQuestionPlus = true;
                        }
                    }
                    // The listener is attached only in this branch. Elsewhere the button stays
                    // hidden by the reset above, so a listener left from an earlier bind cannot be
                    // clicked.
                    if (bean.getAnswerStatus() == 1 && !hasQuestionPlus) {//已回答并且还没有进行追问
                        vh.questionPlusTxt.setVisibility(View.VISIBLE);
                        vh.questionPlusTxt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                QuestionEvent questionEvent = new QuestionEvent();
                                questionEvent.setType(2);
                                questionEvent.setBean(bean);
                                EventBus.getDefault().post(questionEvent);
                            }
                        });
                    }
                }
                // Only the newest entry decides this: when the last element has type 2, the
                // follow-up block shows with that entry's creation time.
                if (bean.getQaList() != null && bean.getQaList().size() > 0
                        && 2 == bean.getQaList().get(bean.getQaList().size() - 1).getType()) {//最近一个是追问
                    vh.qaPlusLayout.setVisibility(View.VISIBLE);
                    vh.qaPlusTimeTxt.setText(TimerUtils.getFormatTime(bean.getQaList().get(bean.getQaList().size() - 1).getCreateTime()) + " 提问");
                }else{
                    vh.qaPlusLayout.setVisibility(View.GONE);
                }
                vh.resendTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, QAQuestionActivity.class));
                    }
                });

                String time = bean.getExpireDate();
                vh.timeleftTxt.setText("问题失效还有 " + TimerUtils.douToTime(time));
                // An expired question with a non-null but empty Q&A list is marked answerStatus 2
                // on the stored bean. The widgets above were already set from the old status, so
                // the change shows on the next bind. A null list leaves the status as it is.
                if (!TimerUtils.isFuture(time) && bean.getQaList() != null && bean.getQaList().size() == 0) {
                    getList().get(position).setAnswerStatus(2);//已过期且没有回答，改为过期
                }
                /**
                 * 打分星
                 */
                vh.ratingBar.setMax(5);
                // A scored question gets a read-only bar with step 0.01 so its stored score
                // displays as set. An unscored question gets a bar the user can edit in whole
                // stars out of five.
                if (bean.getScore() > 0) {
                    vh.ratingTagTxt.setText("评分：");
                    vh.ratingBar.setIsIndicator(true);
                    vh.ratingBar.setStepSize(0.01f);
                } else {
                    vh.ratingTagTxt.setText("未评分：");
                    vh.ratingBar.setIsIndicator(false);
                    vh.ratingBar.setStepSize(1);
                }
                // setRating runs before the new listener is attached. Any listener left from a
                // previous bind sees fromUser false and does nothing.
                vh.ratingBar.setRating(bean.getScore());
                ViewHolder finalVh = vh;
                vh.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(final RatingBar ratingBar, final float rating, boolean fromUser) {
                        // Only user gestures open the confirm dialog. The programmatic resets in
                        // onCancel and in rate report fromUser false, so they never reopen it.
                        if (fromUser) {
                            DialogShow.dialogShow(context, "提示", "是否确认评分?", "确认", "取消", new DialogShow.ICallBack() {
                                @Override
                                public void onOkClick() {
                                    // position, bean and finalVh were captured at bind time, so
                                    // the rating goes to the question this row showed when the
                                    // listener was set.
                                    ratingBar.setStepSize(0.01f);
                                    rate(context, position, bean.getQuestionId(), finalVh.ratingTagTxt, ratingBar, rating);
                                }

                                @Override
                                public void onCancel() {
                                    ratingBar.setRating(0);
                                }
                            });
                        }

                    }
                });
            }
        });
    }

    /**
     * Sends the rating for the current user and changes the row only from the callback. A null
     * result resets the bar to zero. On success, the truncated score is stored on the list item,
     * the bar is locked and the label switches to the scored text.
     */
    private void rate(final Context context, final int position, String questionId, final TextView ratingTagTxt, final RatingBar ratingBar, final float rating) {
        new QAApi()
                .rating(context, UserInfo.getUser().getId(), questionId, "1", String.valueOf((int) rating), new CallBack<BaseBean>(context) {
                    @Override
                    public void onNull() {
                        super.onNull();
                        ratingBar.setRating(0);
                    }

                    @Override
                    public void onResultOk(BaseBean baseBean) {
                        super.onResultOk(baseBean);
                        // Saving the score on the list item makes later binds of this position
                        // draw the bar as read-only.
                        getList().get(position).setScore((int) rating);
                        ratingBar.setRating(rating);
                        ratingBar.setIsIndicator(true);
                        ratingTagTxt.setText("评分：");
                    }
                });
    }


    static class ViewHolder {
        @Bind(R.id.pic_grid)
        GridView picGrid;
        @Bind(R.id.question_time_txt)
        TextView questionTimeTxt;
        @Bind(R.id.listView)
        AtMostListView listView;
        @Bind(R.id.question_price_txt)
        TextView questionPriceTxt;
        @Bind(R.id.question_plus_txt)
        TextView questionPlusTxt;
        @Bind(R.id.state_txt)
        TextView stateTxt;
        @Bind(R.id.timeleft_txt)
        TextView timeleftTxt;
        @Bind(R.id.share_img)
        ImageView shareImg;
        @Bind(R.id.timeLeft_layout)
        LinearLayout timeLeftLayout;
        @Bind(R.id.state_info_txt)
        TextView stateInfoTxt;
        @Bind(R.id.resend_txt)
        TextView resendTxt;
        @Bind(R.id.rating_tag_txt)
        TextView ratingTagTxt;
        @Bind(R.id.ratingBar)
        RatingBar ratingBar;
        @Bind(R.id.rate_share_img)
        ImageView rateShareImg;
        @Bind(R.id.rate_layout)
        LinearLayout rateLayout;
        @Bind(R.id.watch_num_txt)
        TextView watchNumTxt;
        @Bind(R.id.voice_duration_txt)
        TextView voiceDurationTxt;
        @Bind(R.id.voice_layout)
        LinearLayout voiceLayout;
        @Bind(R.id.expand_text_view)
        EllipseTextView contentTxt;
        @Bind(R.id.tag_txt)
        TextView tagTxt;
        @Bind(R.id.qa_plus_layout)
        LinearLayout qaPlusLayout;
        @Bind(R.id.qa_plus_time_txt)
        TextView qaPlusTimeTxt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
