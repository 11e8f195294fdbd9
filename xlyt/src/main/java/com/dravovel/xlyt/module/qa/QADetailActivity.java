/*
 * Shows one question-and-answer item as a single-row list and picks the row adapter from the
 * "type" extra. The detail is fetched through QAApi on create, on every resume and after a
 * QAEvent. Each response replaces the list adapter and wires the share button in the header.
 * AnswerEvent and QuestionEvent open a ReplyFragment in fragment_layout, and QAEvent detaches it
 * and reloads.
 */
package com.dravovel.xlyt.module.qa;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.qa.QAApi;
import com.dravovel.xlyt.Api.qa.model.QADetailBean;
import com.dravovel.xlyt.Api.qa.model.QARecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.play.reply.ReplyFragment;
import com.dravovel.xlyt.module.qa.event.AnswerEvent;
import com.dravovel.xlyt.module.qa.event.QAEvent;
import com.dravovel.xlyt.module.qa.event.QuestionEvent;
import com.dravovel.xlyt.module.qa.expert.QAExpertAnswerAdapter;
import com.dravovel.xlyt.module.qa.expert.QAExpertQuestionAdapter;
import com.dravovel.xlyt.module.qa.main.QAMainListAdapter;
import com.dravovel.xlyt.module.qa.user.QAUserQuestionAdapter;
import com.dravovel.xlyt.module.qa.user.QAUserWatchAdapter;
import com.dravovel.xlyt.util.PlayWxShareUtil;
import com.dravovel.xlyt.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class QADetailActivity extends AppActivity {
  /**
   * The question id and the screen type both come from the launching intent, and type is compared
   * as a string against "1" to "5".
   */
  private String questionId;
  private String type;
  @Bind(R.id.listView)
  ListView listView;
  @Bind(R.id.swipe_layout)
  SwipeRefreshLayout swipeLayout;

  private ReplyFragment replyFragment;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.qa_activity_detail);
    ButterKnife.bind(this);

    initHeader("问答详情");
    questionId = getIntent().getStringExtra("questionId");
    type = getIntent().getStringExtra("type");
    initView();
    initData();
  }

  private void initView() {
    // rightImg belongs to AppActivity's header and becomes the share button. Its click listener is
    // attached only after a detail that has an object arrives.
    rightImg.setVisibility(View.VISIBLE);
    rightImg.setImageResource(R.drawable.icon_share);
    // Pull-to-refresh is switched off, so reloads happen only through onResume and the QAEvent
    // handler.
    swipeLayout.setEnabled(false);
  }

  @Subscribe
  public void onEvent(AnswerEvent event) {
    // The fragment is reused while it is still attached, so repeated events show the same reply
    // form. Otherwise a new one is built for the event's question, with the event type turned into
    // a string by concatenation.
    if (replyFragment == null || !replyFragment.isAdded()) {
      replyFragment = ReplyFragment.getInstance(event.getBean().getQuestionId(), event.getType() + "", true);
    }
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.fragment_layout, replyFragment)
        .show(replyFragment).commit();
  }

  @Subscribe
  public void onEvent(QuestionEvent event) {
    if (replyFragment == null || !replyFragment.isAdded()) {
      replyFragment = ReplyFragment.getInstance(event.getBean().getQuestionId(), event.getType() + "", true);
    }
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.fragment_layout, replyFragment)
        .show(replyFragment).commit();
  }

  @Subscribe
  public void onEvent(QAEvent event) {
    // Replacing and then detaching takes the reply form off screen, and the reload that follows
    // refreshes the detail in the list.
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, replyFragment).detach(replyFragment).commit();
    initData();
  }


  @Override
  protected void onResume() {
    super.onResume();
    // This runs right after onCreate and again each time the screen returns to the foreground, so
    // the detail is fetched again whenever it becomes visible.
    initData();
  }

  private void initData() {
    new QAApi().getQADetail(this, UserInfo.getUser().getId(), UserInfo.getExpertId(), questionId, new CallBack<QADetailBean>(this) {
      @Override
      public void onNull() {
        super.onNull();
      }

      @Override
      public void onResultOk(final QADetailBean result) {
        super.onResultOk(result);
        // The list holds at most one row, the response object. When that object is null the list
        // is empty and the chosen adapter shows nothing.
        List<QARecommendBean> dataList = new ArrayList<>();
        if (result.getObject() != null) {
          dataList.add(result.getObject());
        }

        if ("1".equals(type)) {//首页详情
          QAMainListAdapter adapter = new QAMainListAdapter(QADetailActivity.this, dataList, true);
          listView.setAdapter(adapter);
        } else if ("2".equals(type)) {//我-我的提问
          QAUserQuestionAdapter adapter = new QAUserQuestionAdapter(QADetailActivity.this, dataList, true);
          listView.setAdapter(adapter);
        } else if ("3".equals(type)) {//我-我的关注
          QAUserWatchAdapter adapter = new QAUserWatchAdapter(QADetailActivity.this, dataList, true);
          listView.setAdapter(adapter);
        } else if ("4".equals(type)) {//专家-提问列表 问题
          QAExpertQuestionAdapter adapter = new QAExpertQuestionAdapter(QADetailActivity.this, dataList, true);
          listView.setAdapter(adapter);
        } else if ("5".equals(type)) {//专家-提问列表 答案
          // The answer adapter gets edit rights only when the response has an object, the user is
          // an expert and their expert id equals the object's. For example, expert "7" viewing an
          // answer by expert "7" passes true.
          boolean isExpert = false;
          if (result.getObject() != null) {
            if (UserInfo.isExpert()) {
              if (UserInfo.getExpertId().equals(result.getObject().getExpertId())) {
                isExpert = true;
              }
            }
          }
          QAExpertAnswerAdapter adapter = new QAExpertAnswerAdapter(QADetailActivity.this, dataList, isExpert, true);
          listView.setAdapter(adapter);
        }

        // Without an object there is nothing to share, so the button keeps whatever listener an
        // earlier response attached.
        if (result.getObject() == null) {
          return;
        }

        final String shareType;
        // shareType is "2" when the viewer is the answering expert and "1" for everyone else, and
        // the click listener captures the value per response.
        if (UserInfo.getExpertId().equals(result.getObject().getExpertId())) {
          shareType = "2";
        } else {
          shareType = "1";
        }
        rightImg.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            //分享逻辑
            PlayWxShareUtil.shareQA(QADetailActivity.this, result.getObject().getExpertName(), result.getObject().getQuestionId(), shareType, String.valueOf(result.getObject().getChargeAmount()), "", result.getObject().getExpertId(), new ShareUtil.OnPlatformClickListener() {
              @Override
              public void onPlatformClick() {
                // A SHARE action for this question is logged only once a share platform is picked,
                // not on the header click itself.
                AppUserRecord.record(QADetailActivity.this,
                                     AppUserRecord.ActionType.SHARE,
                                     result.getObject().getQuestionId(),
                                     "",
                                     AppUserRecord.ObjType.QA);
              }
            });
          }
        });
      }
    });
  }


}
