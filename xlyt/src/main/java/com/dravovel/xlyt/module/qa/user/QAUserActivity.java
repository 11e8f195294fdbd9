/*
 * Hosts the user's question-and-answer screen: a fixed tab strip over a pager fed by
 * QAUserTabAdapter, plus a fragment_layout container where a ReplyFragment is shown or removed in
 * response to events. A QuestionEvent places a reply fragment for the event's question in the
 * container, and a QAEvent of type "2" detaches it again.
 */
package com.dravovel.xlyt.module.qa.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.module.play.reply.ReplyFragment;
import com.dravovel.xlyt.module.qa.event.QAEvent;
import com.dravovel.xlyt.module.qa.event.QuestionEvent;
import com.dravovel.xlyt.view.PlayBtnView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 问答服务
 * -- 用户
 */
public class QAUserActivity extends AppActivity {
    @Bind(R.id.head_layout)
    RelativeLayout headLayout;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private ReplyFragment replyFragment;
    private QAUserTabAdapter tabAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qa_user_home);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        initHeader("问答服务");
        tabAdapter = new QAUserTabAdapter(getSupportFragmentManager(), this);
        // Keeps one page on each side of the current tab alive, so moving between neighbouring
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Runs after setAdapter so the tabs are created from the adapter's pages and titles.
        tabLayout.setupWithViewPager(viewPager);

        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);
    }

    private void initData() {

    }

    @Subscribe
    public void onEvent(QuestionEvent event) {
        // The current fragment is reused only while it is still added; otherwise a new one is
        // built from the event's question id and type.
        if (replyFragment == null || !replyFragment.isAdded()) {
            replyFragment = ReplyFragment.getInstance(event.getBean().getQuestionId(), String.valueOf(event.getType()), true);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_layout, replyFragment)
                .show(replyFragment)
                .commit();
    }

    @Subscribe
    public void onEvent(QAEvent event) {
        // Acts only for type "2" when a reply fragment exists; replace followed by detach in one
        // transaction keeps it as the container's fragment but removes its view.
        if (event.getType().equals(String.valueOf(2)) && replyFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_layout, replyFragment)
                    .detach(replyFragment)
                    .commit();
        }
    }
}
