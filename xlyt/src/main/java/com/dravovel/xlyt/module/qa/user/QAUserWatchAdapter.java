/*
 * Renders QARecommendBean rows showing pictures, nested Q&A entries, optional voice and text
 * content, time, price, watch count and a star rating. Each row reuses a ViewHolder kept in the
 * view's tag. A row with no score lets the user pick whole stars and confirm through a dialog,
 * after which rate sends the score. On success the score is stored in ratedScores by question id,
 * so rebinding shows it even though the bean itself is left unchanged. Voice playback is requested
 * by posting a VoiceEvent and is not handled here.
 */
package com.dravovel.xlyt.module.qa.user;

import android.content.Context;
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

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.qa.QAApi;
import com.dravovel.xlyt.Api.qa.model.QARecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.PicGridAdapter;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.qa.QAListAdapter;
import com.dravovel.xlyt.module.qa.event.VoiceEvent;
import com.dravovel.xlyt.util.FormatUtil;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.view.AtMostListView;
import com.dravovel.xlyt.view.DialogShow;
import com.dravovel.xlyt.view.EllipseTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class QAUserWatchAdapter extends YAdapter<QARecommendBean> {

    /**
     * Scores submitted successfully through this adapter, keyed by question id. When a row is
     * bound they take precedence over the bean's own score, and they last as long as the adapter
     * does.
     */
    private final Map<String, Float> ratedScores = new HashMap<String, Float>();

    public QAUserWatchAdapter(final Context context, List<QARecommendBean> dataList, final boolean showAll) {
        super(context, dataList, R.layout.qa_user_item_watch, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View view, ViewGroup parent, boolean viewIsNull) {
                ViewHolder holder;
                // A freshly created row gets a new holder stored in its tag; a recycled row reads
                // back the holder stored on its first bind.
                if (viewIsNull) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                final QARecommendBean bean = getList().get(position);
                if (bean.getImgList() != null && bean.getImgList().size() > 0) {
                    // A new grid adapter is built on every bind, so a recycled row never shows the
                    // previous bean's pictures.
                    PicGridAdapter picGridAdapter = new PicGridAdapter(context, bean.getImgList());
                    holder.picGrid.setVisibility(View.VISIBLE);
                    holder.picGrid.setAdapter(picGridAdapter);
                } else {
                    holder.picGrid.setVisibility(View.GONE);
                }
                if (bean.getQaList() != null && bean.getQaList().size() > 0) {
                    QAListAdapter qaListAdapter = new QAListAdapter(context, bean.getQaList(), true, bean.getExpertDelStatus(), showAll);
                    holder.listView.setVisibility(View.VISIBLE);
                    holder.listView.setAdapter(qaListAdapter);
                    // The nested list is disabled, so its items do not respond to clicks.
                    holder.listView.setClickable(false);
                    holder.listView.setEnabled(false);
                } else {
                    holder.listView.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(bean.getVoiceUrl())) {
                    holder.voiceLayout.setVisibility(View.GONE);
                } else {
                    holder.voiceLayout.setVisibility(View.VISIBLE);
                }
                // The listener is set even when the voice area is hidden. It posts the bean's
                // voice URL for a subscriber elsewhere.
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
                } else {
                    holder.contentTxt.setShowAll(showAll);
                    holder.contentTxt.setVisibility(View.VISIBLE);
                    holder.contentTxt.setText(bean.getContent());
                    // showAll passes 999 lines to the text view instead of 3.
                    if (showAll) {
                        holder.contentTxt.setMaxLines(999);
                        holder.contentTxt.replaceText(999);
                    } else {
                        holder.contentTxt.replaceText(3);
                    }
                }

                // Shows the formatted creation time followed by the word for "asked", and the
                // price wrapped as "worth ... yuan".
                holder.questionTimeTxt.setText(TimerUtils.getFormatTime(bean.getCreateTime()) + " 提问");
                holder.questionPriceTxt.setText("价值" + FormatUtil.getFormatMoney(bean.getChargeAmount()) + "元");

                holder.watchNumTxt.setText(String.valueOf(bean.getWatchNum()));

                holder.ratingBar.setMax(5);
                // The tag records which question this bar currently shows. rate's callback
                // compares against it because the row may have been recycled for another question
                // before the response arrives.
                holder.ratingBar.setTag(bean.getQuestionId());
                // Example: if the bean's score is 0 but 4.0 is stored in ratedScores after a
                // successful rating, the row shows 4.0, read-only.
                final float score = ratedScores.containsKey(bean.getQuestionId())
                        ? ratedScores.get(bean.getQuestionId()) : bean.getScore();
                // A positive score makes the bar read-only with step 0.01, so a value such as 3.75
                // displays as is. Zero leaves the bar editable with whole-star steps, so a touch
                // lands on 3 and not 3.4.
                if (score > 0) {
                    holder.ratingTagTxt.setText("评分：");
                    holder.ratingBar.setIsIndicator(true);
                    holder.ratingBar.setStepSize(.01f);
                } else {
                    holder.ratingTagTxt.setText("未评分：");
                    holder.ratingBar.setIsIndicator(false);
                    holder.ratingBar.setStepSize(1);
                }
                // This setRating reaches the attached listener with fromUser false, which the
                // listener ignores, so binding never opens the dialog.
                holder.ratingBar.setRating(score);
                final ViewHolder finalHolder = holder;
                holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(final RatingBar ratingBar, final float rating, boolean fromUser) {
                        if (fromUser) {
                            // Only a user touch asks for confirmation. OK submits through rate,
                            // and Cancel puts the bar back to 0.
                            DialogShow.dialogShow(context, "提示", "是否确认评分?", "确认", "取消", new DialogShow.ICallBack() {
                                @Override
                                public void onOkClick() {
                                    ratingBar.setStepSize(.01f);
                                    rate(context, bean.getQuestionId(), finalHolder.ratingTagTxt, ratingBar, rating);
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
     * Sends the user id, the question id, type "2" and the rating as text, e.g. 4.0f becomes
     * "4.0". A null response resets the bar to 0. On success the rating is recorded, and the bar
     * is updated only if it still belongs to this question.
     */
    private void rate(final Context context, final String id, final TextView ratingTagTxt, final RatingBar ratingBar, final float rating) {
        new QAApi().rating(context, UserInfo.getUser().getId(), id, String.valueOf(2), String.valueOf(rating), new CallBack<BaseBean>(context){
            @Override
            public void onNull() {
                super.onNull();
                ratingBar.setRating(0);
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                ratedScores.put(id, rating);
                // If the row now shows another question, only ratedScores changes, and the right
                // row picks up the score the next time it is bound.
                if (id != null && id.equals(ratingBar.getTag())) {
                    ratingBar.setRating(rating);
                    ratingBar.setIsIndicator(true);
                    ratingTagTxt.setText("评分：");
                }
            }
        });
    }

    /**
     * Holds one row's views, filled by ButterKnife.bind in the constructor.
     */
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
        @Bind(R.id.rating_tag_txt)
        TextView ratingTagTxt;
        @Bind(R.id.ratingBar)
        RatingBar ratingBar;
        @Bind(R.id.share_img)
        ImageView shareImg;
        @Bind(R.id.watch_num_txt)
        TextView watchNumTxt;
        @Bind(R.id.voice_duration_txt)
        TextView voiceDurationTxt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
