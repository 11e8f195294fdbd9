/*
 * Renders replies under a question as list rows: answers, follow-up questions and follow-up
 * answers. The constructor flags decide whether answer rows show the expert block, whether the
 * expert avatar opens the expert page, and whether the text is expanded. Each row takes its tag
 * label and colour from the item type and shows the voice, text and image sections only when the
 * item has them. Voice taps go out as a VoiceEvent on the default EventBus.
 */
package com.dravovel.xlyt.module.qa;

import android.content.Context;
import android.content.Intent;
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
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YAdapter;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.qa.model.QASubListItemBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.PicGridAdapter;
import com.dravovel.xlyt.module.qa.event.VoiceEvent;
import com.dravovel.xlyt.module.qa.expert.QAExpertMainActivity;
import com.dravovel.xlyt.view.EllipseTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QAListAdapter extends YAdapter<QASubListItemBean> {

  /**
   * An expertStatus of 0 lets the avatar open QAExpertMainActivity, and any other value shows the
   * expert-not-available toast instead.
   */
  public QAListAdapter(final Context context, List<QASubListItemBean> dataList, final boolean showExpert, final int expertStatus, final boolean showAll) {
    super(context, dataList, R.layout.qa_item_list, null);
    setBinder(new ViewBind() {
      @Override
      public void bindData(int position, View view, ViewGroup parent, boolean viewIsNull) {
        ViewHolder holder;
        // A new row view gets a fresh holder stored in its tag, and a recycled view reuses the
        // holder from its tag. That reuse is why every field below is reset on each bind.
        if (viewIsNull) {
          holder = new ViewHolder(view);
          view.setTag(holder);
        } else {
          holder = (ViewHolder) view.getTag();
        }
        // The block is hidden first so that a recycled row that showed it for an answer does not
        // keep it for a follow-up.
        holder.expertInfoLayout.setVisibility(View.GONE);

        final QASubListItemBean bean = getList().get(position);

        switch (bean.getType()) {
          case 1://回复
            holder.tagTxt.setText("答案");
            holder.tagTxt.setBackgroundResource(R.drawable.shape_corner_green);
            if (showExpert) {
              holder.expertInfoLayout.setVisibility(View.VISIBLE);
            }
            break;
          case 2://追问
            holder.tagTxt.setText("追问");
            holder.tagTxt.setBackgroundResource(R.drawable.shape_corner_blue);
            break;
          case 3://追答
            holder.tagTxt.setText("追答");
            holder.tagTxt.setBackgroundResource(R.drawable.shape_corner_green);
            break;
        }
        if (TextUtils.isEmpty(bean.getVoiceUrl())) {
          holder.voiceLayout.setVisibility(View.GONE);
        } else {
          holder.voiceLayout.setVisibility(View.VISIBLE);
          // The duration is followed by S and a double quote, so a duration of 12 shows as 12S".
          holder.voiceDurationTxt.setText(bean.getVoiceDuration() + "S\"");

        }
        // This listener is set even when the voice layout is hidden, and it posts the item's voice
        // URL.
        holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            VoiceEvent event = new VoiceEvent();
            event.setUrl(bean.getVoiceUrl());
            EventBus.getDefault().post(event);
          }
        });

        // Without text, the tag gets a top margin of 10 times Screen.density, for example 30 px at
        // density 3.0. With text the margin is set back to zero, so recycled rows never keep the
        // other spacing.
        if (TextUtils.isEmpty(bean.getContent())) {
          holder.contentTxt.setVisibility(View.GONE);
          LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          lp.setMargins(0, (int) (Screen.density * 10), 0, 0);
          holder.tagTxt.setLayoutParams(lp);

        } else {
          holder.contentTxt.setShowAll(showAll);
          holder.contentTxt.setVisibility(View.VISIBLE);
          holder.contentTxt.setText(bean.getContent());
          // Expanded mode passes 999 to both setMaxLines and replaceText, while collapsed mode
          // passes 3 to replaceText.
          if (showAll) {
            holder.contentTxt.setMaxLines(999);
            holder.contentTxt.replaceText(999);
          } else {
            holder.contentTxt.replaceText(3);
          }

          LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          lp.setMargins(0, 0, 0, 0);
          holder.tagTxt.setLayoutParams(lp);
        }

        // A new PicGridAdapter is built on every bind, and a null or empty image list hides the
        // grid.
        if (bean.getImgList() != null && bean.getImgList().size() > 0) {
          PicGridAdapter picGridAdapter = new PicGridAdapter(context, bean.getImgList());
          holder.picGrid.setVisibility(View.VISIBLE);
          holder.picGrid.setAdapter(picGridAdapter);
        } else {
          holder.picGrid.setVisibility(View.GONE);
        }
        holder.expertNameTxt.setText(bean.getExpertName());
        holder.expertTagTxt.setText(bean.getClassifyName());
        holder.expertInfoTxt.setText(bean.getIntro());
        // The avatar loads as a circle, with the default expert head shown as a placeholder.
        YPic.with(context)
                .into(holder.headImg)
                .shape(YPic.Shape.CIRCLE)
                .placeHolder(R.drawable.qa_ic_expert_head_default)
                .load(bean.getExpertIcon());

        holder.headImg.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if(expertStatus==0){
              context.startActivity(new Intent(context, QAExpertMainActivity.class)
                      .putExtra("expertId", bean.getExpertId()));
            }else{
              YToast.shortToast(context, R.string.expert_not_available);
            }
          }
        });
      }
    });
  }

  static class ViewHolder {
    @Bind(R.id.expert_name_txt)
    TextView expertNameTxt;
    @Bind(R.id.expert_tag_txt)
    TextView expertTagTxt;
    @Bind(R.id.expert_info_txt)
    TextView expertInfoTxt;
    @Bind(R.id.tag_txt)
    TextView tagTxt;
    @Bind(R.id.voice_layout)
    LinearLayout voiceLayout;
    @Bind(R.id.pic_grid)
    GridView picGrid;
    @Bind(R.id.expert_info_layout)
    LinearLayout expertInfoLayout;
    @Bind(R.id.expand_text_view)
    EllipseTextView contentTxt;
    @Bind(R.id.head_img)
    ImageView headImg;
    @Bind(R.id.content_layout)
    LinearLayout contentLayout;
    @Bind(R.id.voice_duration_txt)
    TextView voiceDurationTxt;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
