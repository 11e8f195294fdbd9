/*
 * Shows a list of priced questions, one row per QARecommendBean, for the expert question screen.
 * Rows are bound through the ViewBind callback given to YAdapter, which reads the bean at the
 * row's position. It fills the images, the nested answer list, the voice clip, the text, the price
 * and the answer button. Clicks on voice or answer are posted as VoiceEvent or AnswerEvent on the
 * default EventBus rather than handled here. When a question's expiry time is no longer in the
 * future, a posted task drops that question from the shared backing list and refreshes the
 * adapter.
 */
package com.dravovel.xlyt.module.qa.expert;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.constant.Screen;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.qa.model.QARecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.PicGridAdapter;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.qa.QAListAdapter;
import com.dravovel.xlyt.module.qa.event.AnswerEvent;
import com.dravovel.xlyt.module.qa.event.VoiceEvent;
import com.dravovel.xlyt.util.FormatUtil;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.view.AtMostListView;
import com.dravovel.xlyt.view.EllipseTextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QAExpertQuestionAdapter extends YAdapter<QARecommendBean> {

    private HashMap<TextView, CountDownTimer> timerMap = new HashMap<>();

    /**
     * showAll is captured by the binder and decides both how much of the content text is shown and
     * what is passed on to each nested QAListAdapter.
     */
    public QAExpertQuestionAdapter(final Context context, List<QARecommendBean> list,
                                   final boolean showAll) {
        super(context, list, R.layout.qa_expert_item_question, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View convertView, ViewGroup parent, boolean isNull) {
                final QARecommendBean bean = getList().get(position);
                ViewHolder holder;
                // isNull means the row was just inflated, so a new holder is built and kept in the
                // view's tag; a recycled row reuses its tag, which is why every branch below sets
                // visibility both ways instead of relying on the layout's defaults.
                if (isNull) {
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                //设置图片
                if (bean.getImgList() != null && bean.getImgList().size() > 0) {
                    // A fresh PicGridAdapter is created on every bind, including rebinds of the
                    // same row.
                    PicGridAdapter picAdapter = new PicGridAdapter(context, bean.getImgList());
                    holder.picGrid.setVisibility(View.VISIBLE);
                    holder.picGrid.setAdapter(picAdapter);
                } else {
                    holder.picGrid.setVisibility(View.GONE);
                }

                //列表是否为空
                if (bean.getQaList() != null && bean.getQaList().size() > 0) {
                    // The third argument is true only for users who are not experts, and the
                    // bean's expert delete status and showAll are passed through unchanged.
                    QAListAdapter adapter = new QAListAdapter(context, bean.getQaList(), !UserInfo.isExpert(), bean.getExpertDelStatus(), showAll);
                    holder.listView.setVisibility(View.VISIBLE);
                    holder.listView.setAdapter(adapter);
                    holder.listView.setClickable(false);
                    holder.listView.setEnabled(false);
                } else {
                    holder.listView.setVisibility(View.GONE);
                }

                //设置语音
                if (TextUtils.isEmpty(bean.getVoiceUrl())) {
                    holder.voiceLayout.setVisibility(View.GONE);
                } else {
                    holder.voiceLayout.setVisibility(View.VISIBLE);
                    // The duration is shown with a suffix, e.g. a duration of 15 displays as 15S".
                    holder.voiceDurationTxt.setText(bean.getVoiceDuration() + "S\"");
                }

                // The listener is attached even when the voice layout is hidden, but a GONE view
                // takes no clicks, so only beans with a voice URL can post a VoiceEvent.
                holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VoiceEvent voiceEvent = new VoiceEvent();
                        voiceEvent.setUrl(bean.getVoiceUrl());
                        EventBus.getDefault().post(voiceEvent);
                    }
                });

                //设置内容
                if (TextUtils.isEmpty(bean.getContent())) {
                    // With no content the tag line moves up into the freed space and gets a 10 dp
                    // top margin instead, e.g. 30 px at density 3.
                    holder.contentTxt.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, (int) (Screen.density * 10), 0, 0);
                    holder.tagTxt.setLayoutParams(layoutParams);
                } else {
                    holder.contentTxt.setShowAll(showAll);
                    holder.contentTxt.setVisibility(View.VISIBLE);
                    holder.contentTxt.setText(bean.getContent());
                    // The limit passed to replaceText is 999 in show-all mode and 3 otherwise;
                    // only the show-all path also lifts setMaxLines, so the collapsed case keeps
                    // whatever max lines the layout or view already set.
                    if (showAll) {
                        holder.contentTxt.setMaxLines(999);
                        holder.contentTxt.replaceText(999);
                    } else {
                        holder.contentTxt.replaceText(3);
                    }

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, 0);
                    holder.tagTxt.setLayoutParams(layoutParams);
                }

                holder.questionTimeTxt.setText(TimerUtils.getFormatTime(bean.getCreateTime()) + " 提问");
                holder.questionPriceTxt.setText("价值" + FormatUtil.getFormatMoney(bean.getChargeAmount()) + "元");
                holder.watchNumTxt.setText(String.valueOf(bean.getWatchNum()));

                // Unanswered questions show the countdown text and a label chosen by question type
                // (type 1 gets 回答, any other type 抢答); questions that already have answers hide
                // the countdown and use 追答.
                if (bean.getQaList() == null || bean.getQaList().size() == 0) {
                    holder.timelefTxt.setVisibility(View.VISIBLE);
                    if (bean.getQuestionType() == 1) {
                        holder.answerButton.setText("回答");
                    } else {
                        holder.answerButton.setText("抢答");
                    }
                } else {
                    holder.timelefTxt.setVisibility(View.GONE);
                    holder.answerButton.setText("追答");
                }

                // The event type is decided from the bean at click time with the same empty-list
                // test as the label, so type 3 goes with 追答 and type 1 with the other two labels.
                holder.answerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnswerEvent answerEvent = new AnswerEvent();
                        if (bean.getQaList() != null && bean.getQaList().size() > 0) {
                            answerEvent.setType(3);
                        } else {
                            answerEvent.setType(1);
                        }
                        answerEvent.setBean(bean);
                        EventBus.getDefault().post(answerEvent);
                    }
                });

                String time = bean.getExpireDate();
                holder.timelefTxt.setText("问题失效还有 " + TimerUtils.douToTime(time));

                // An expired question is removed from the backing list once this layout pass is
                // over, as the pass still reads the list by position; the iterator is needed to
                // remove while looping, and every entry with the same question id is dropped.
                if (!TimerUtils.isFuture(time)) {
                    parent.post(new Runnable() {
                        @Override
                        public void run() {
                            Iterator<QARecommendBean> iterator = getList().iterator();
                            while (iterator.hasNext()) {
                                final QARecommendBean conBean = iterator.next();
                                if (conBean.getQuestionId().equals(bean.getQuestionId())) {
                                    iterator.remove();
                                    // The adapter is refreshed once for each matching entry
                                    // removed, and the rebind that follows reads the already
                                    // shortened list.
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }

            }
        });
    }

    static class ViewHolder {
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
        @Bind(R.id.answer_button)
        TextView answerButton;
        @Bind(R.id.timelef_txt)
        TextView timelefTxt;
        @Bind(R.id.button_layout)
        LinearLayout buttonLayout;
        @Bind(R.id.watch_num_txt)
        TextView watchNumTxt;
        @Bind(R.id.voice_duration_txt)
        TextView voiceDurationTxt;

        private CountDownTimer timer;

        /**
         * ButterKnife.bind(this, view) looks up that generated binder for this class, so the
         * fields are set before the holder is stored in the row's tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
