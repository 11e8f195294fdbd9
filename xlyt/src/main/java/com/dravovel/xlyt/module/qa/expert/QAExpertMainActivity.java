/*
 * Shows an expert's profile as a list header above a list of questions. The logged-in expert
 * viewing their own page can switch between a pending list and an answered list; anyone else sees
 * only the answered list. onCreate binds views, then initView works out isExpert, builds both
 * adapters and starts a repaint timer. initData then fetches the expert detail, and initHeaderView
 * builds the header and tabs, picks the adapter and starts the list loads. Both loaders call one
 * endpoint, with "0" or "1", and post an AnswerRefreshEvent, the type onEvent(AnswerRefreshEvent)
 * uses to update the tab counts.
 */
package com.dravovel.xlyt.module.qa.expert;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.qa.QAApi;
import com.dravovel.xlyt.Api.qa.model.QAExpertDetaiBean;
import com.dravovel.xlyt.Api.qa.model.QAExpertQuestionListBean;
import com.dravovel.xlyt.Api.qa.model.QARecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.play.reply.ReplyFragment;
import com.dravovel.xlyt.module.qa.QADetailActivity;
import com.dravovel.xlyt.module.qa.QAQuestionActivity;
import com.dravovel.xlyt.module.qa.event.AnswerEvent;
import com.dravovel.xlyt.module.qa.event.AnswerRefreshEvent;
import com.dravovel.xlyt.module.qa.event.QAEvent;
import com.dravovel.xlyt.module.qa.event.WatchEvent;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.module.wallet.WalletBalanceActivity;
import com.dravovel.xlyt.util.FormatUtil;
import com.dravovel.xlyt.util.PlayWxShareUtil;
import com.dravovel.xlyt.util.ShareUtil;
import com.dravovel.xlyt.view.PlayBtnView;

import java.util.ArrayList;
import java.util.List;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressWarnings("unchecked")
public class QAExpertMainActivity extends AppActivity implements View.OnClickListener {

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    @Bind(R.id.question_tab_txt)
    TextView questionTabTxt;
    @Bind(R.id.answer_tab_txt)
    TextView answerTabTxt;
    @Bind(R.id.tab_layout)
    LinearLayout tabLayout;

    //header
    TextView qTabTxt;
    /**
     * These stay null until initHeaderView runs with a non-null bean, which is why
     * onEvent(AnswerRefreshEvent) checks numTxt and qTabTxt first.
     */
    TextView aTabTxt;
    TextView numTxt;
    TextView askExpertTxt;
    private ImageView headImg;


    private QAExpertQuestionAdapter qAdapter;
    private QAExpertAnswerAdapter aAdapter;
    /**
     * Each index is the next page to request. Setting one to 0 makes the next response replace
     * that list instead of appending to it.
     */
    private int qPageIndex, aPageIndex = 0;
    private String expertId;

    /**
     * The loaders change list contents through each adapter's getList(), not through these fields.
     */
    private List<QARecommendBean> qDataList = new ArrayList<>();
    private List<QARecommendBean> aDataList = new ArrayList<>();

    private boolean loadComplete = true;
    /**
     * True only when the logged-in user is an expert whose id equals the expertId extra. It
     * selects the question adapter and adds the tab header.
     */
    private boolean isExpert = false;
    private QAExpertDetaiBean.ExpertDetail detail;
    /**
     * 0 means the pending tab (qAdapter) and 1 means the answered tab (aAdapter). It decides which
     * list refresh reloads, what the timer repaints and which detail type a click opens.
     */
    private int currentTabIndex = 0;
    private ReplyFragment replyFragment;
    /**
     * Remembers which question replyFragment was built for, so the fragment can be reused for the
     * same question.
     */
    private String replyQuestionId;

    private CountDownTimer timer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qa_expert_main);
        // Must follow setContentView so the binder can find the views; initView then uses
        // swipeLayout.
        ButterKnife.bind(this);
        initHeader("问答服务");

        initView();
        initData();
    }

    private void initView() {
        // playBtnView, rightImg and rightSecondImg are not declared here, so they come from
        // AppActivity.
        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);

        expertId = getIntent().getStringExtra("expertId");
        // equals is called on the user's expert id, so a missing expertId extra just leaves
        // isExpert false.
        if (UserInfo.isExpert() && UserInfo.getExpertId().equals(expertId)) {
            isExpert = true;
        }

        // Neither adapter is attached to the list yet; initHeaderView chooses one once the detail
        // arrives.
        qAdapter = new QAExpertQuestionAdapter(this, qDataList, false);
        aAdapter = new QAExpertAnswerAdapter(this, aDataList, isExpert, false);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(R.drawable.icon_share);
        // 100,000,000 ms at 1,000 ms per tick gives 100,000 ticks, about 27.8 hours. Each tick
        // rebinds the pending rows while tab 0 is shown, and onDestroy cancels the timer.
        timer = new CountDownTimer(100000000L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (currentTabIndex == 0) {
                    qAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
    }

    /**
     * Only the visible tab is reloaded, and its page index is reset so the result replaces the
     * list.
     */
    private void refresh() {
        if (currentTabIndex == 0) {
            qPageIndex = 0;
            getQeustionList();
        } else if (currentTabIndex == 1) {
            //最新回答
            aPageIndex = 0;
            getAnswerList();
        }
    }

    /**
     * A new ReplyFragment is built if none exists, the old one is no longer attached, or it was
     * created for another question. Otherwise the existing instance is reused.
     */
    @Subscribe
    public void onEvent(AnswerEvent event) {
        String questionId = String.valueOf(event.getBean().getQuestionId());
        // replyQuestionId is stored as a string, so the id is converted before the comparison.
        if (replyFragment == null || !replyFragment.isAdded() || !questionId.equals(replyQuestionId)) {
            replyFragment = ReplyFragment.getInstance(event.getBean().getQuestionId(), String.valueOf(event.getType()), true);
            replyQuestionId = questionId;
        }
        // The fragment goes into fragment_layout through replace every time, whether it was just
        // built or reused.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, replyFragment).show(replyFragment).commit();
    }

    @Subscribe
    public void onEvent(AnswerRefreshEvent event) {
        // Type 0 carries the pending count and type 1 the answered count. For example, an answered
        // count of 5 sets "回答问题：5个" and "已回答（5）" on both tab copies.
        if (numTxt == null || qTabTxt == null) {
            return;
        }
        if (event.getType() == 1) {
            numTxt.setText("回答问题：" + event.getAnswerAccount() + "个");
            aTabTxt.setText("已回答（" + event.getAnswerAccount() + "）");
            answerTabTxt.setText("已回答（" + event.getAnswerAccount() + "）");
        } else if (event.getType() == 0) {
            qTabTxt.setText("待回答（" + event.getAnswerAccount() + "）");
            questionTabTxt.setText("待回答（" + event.getAnswerAccount() + "）");
        }
    }

    @Subscribe
    public void onEvent(WatchEvent event) {
        // Every answered row with the event's questionId is marked viewable and paid, and its
        // watch count goes up by one, for example from 3 to 4.
        for (int i = 0; i < aAdapter.getList().size(); i++) {
            if (aAdapter.getList().get(i).getQuestionId().equals(event.getQuestionId())) {
                aAdapter.getList().get(i).setEnableView(1);
                aAdapter.getList().get(i).setIsFee(1);
                int num = aAdapter.getList().get(i).getWatchNum();
                aAdapter.getList().get(i).setWatchNum(num + 1);
                aAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onEvent(QAEvent event) {
        // Types "1" and "3" reload the first page of both lists and detach the reply fragment from
        // fragment_layout.
        if (event.getType().equals(String.valueOf(1)) || event.getType().equals(String.valueOf(3))) {
            //刷新回答列表
            aPageIndex = 0;
            qPageIndex = 0;
            getQeustionList();
            getAnswerList();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, replyFragment).detach(replyFragment).commit();
        }
    }

    private void initHeaderView(QAExpertDetaiBean bean) {
        if (bean != null) {
            // Both views are inflated with no parent and are added to the list later as headers.
            View headerView = LayoutInflater.from(this).inflate(R.layout.qa_expert_header, null);
            View tabHeaderView = LayoutInflater.from(this).inflate(R.layout.qa_tablayout, null);

            //header
            TextView expertNameTxt = (TextView) headerView.findViewById(R.id.expert_name_txt);
            TextView introTxt = (TextView) headerView.findViewById(R.id.intro_txt);
            TextView tagTxt = (TextView) headerView.findViewById(R.id.tag_txt);
            TextView noscoreTxt = (TextView) headerView.findViewById(R.id.noscore_txt);
            ExpandableTextView expertDetailTxt = (ExpandableTextView) headerView.findViewById(R.id.expert_detail_txt);
            TextView leastPriceTxt = (TextView) headerView.findViewById(R.id.least_price_txt);
            RatingBar ratingBar = (RatingBar) headerView.findViewById(R.id.ratingBar);
            headImg = (ImageView) headerView.findViewById(R.id.expert_head_img);
            askExpertTxt = (TextView) headerView.findViewById(R.id.ask_expert_txt);
            RelativeLayout ratingLayout = (RelativeLayout) headerView.findViewById(R.id.rating_layout);
            numTxt = (TextView) headerView.findViewById(R.id.num_txt);

            //tab

            LinearLayout tabLayout = (LinearLayout) tabHeaderView.findViewById(R.id.tab_layout);
            qTabTxt = (TextView) tabHeaderView.findViewById(R.id.question_tab_txt);
            aTabTxt = (TextView) tabHeaderView.findViewById(R.id.answer_tab_txt);
            qTabTxt.setOnClickListener(this);
            aTabTxt.setOnClickListener(this);
            questionTabTxt.setOnClickListener(this);
            answerTabTxt.setOnClickListener(this);

            // Kept in a field for the share button, the ask click and the head-image click.
            detail = bean.getObject();
            if (detail != null) {
                expertNameTxt.setText(detail.getExpertName());
                introTxt.setText(detail.getIntro());
                tagTxt.setText(detail.getClassifyName());
                expertDetailTxt.setText(detail.getDetailIntro());
                ratingBar.setRating((float) (detail.getStart_level()));
                // A level of 0 or less hides the stars and shows the no-score text instead.
                if (detail.getStart_level() <= 0) {
                    ratingBar.setVisibility(View.GONE);
                    noscoreTxt.setVisibility(View.VISIBLE);
                } else {
                    ratingBar.setVisibility(View.VISIBLE);
                    noscoreTxt.setVisibility(View.GONE);
                }
                rightImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayWxShareUtil.shareQA(QAExpertMainActivity.this, detail.getExpertName(), expertId, "3", "", String.valueOf(detail.getResolveNum()), detail.getExpertId(), new ShareUtil.OnPlatformClickListener() {
                            @Override
                            public void onPlatformClick() {

                            }
                        });
                    }
                });
                leastPriceTxt.setText("问答门槛价" + FormatUtil.getFormatMoney(detail.getMinCharge()) + "元");
                YPic.with(this)
                        .into(headImg)
                        .shape(YPic.Shape.CIRCLE)
                        .placeHolder(R.drawable.qa_ic_expert_head_default)
                        .load(detail.getExpertIcon());
            }
            // A step of 0.01 lets the read-only bar show a level such as 3.57 instead of rounding
            // to the default half-star step.
            ratingBar.setStepSize((float) 0.01);
            ratingBar.setIsIndicator(true);
            askExpertTxt.setOnClickListener(this);
            headImg.setOnClickListener(this);
            // The owner's own page hides the ask button and the long intro, shows the rating and
            // tabs, and adds the wallet icon. Any other page hides the tabs and sets
            // currentTabIndex to 1, so refresh and clicks use the answered list.
            if (UserInfo.isExpert() && this.expertId.equals(UserInfo.getExpertId())) {
                //是专家,可提问按钮隐藏,显示账户图标
                expertDetailTxt.setVisibility(View.GONE);
                askExpertTxt.setVisibility(View.GONE);
                ratingLayout.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                numTxt.setVisibility(View.GONE);

                rightSecondImg.setVisibility(View.VISIBLE);
                rightSecondImg.setImageResource(R.drawable.icon_expert_account);
                rightSecondImg.setOnClickListener(this);
            } else {
                expertDetailTxt.setVisibility(View.VISIBLE);
                askExpertTxt.setVisibility(View.VISIBLE);
                ratingLayout.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                numTxt.setVisibility(View.VISIBLE);
                currentTabIndex = 1;
            }
            // initTab also installs the item click listener.
            initTab(0);
            // An expert viewing another expert's page cannot ask that expert a question.
            if (UserInfo.isExpert() && !this.expertId.equals(UserInfo.getExpertId())) {
                askExpertTxt.setVisibility(View.GONE);
            }
            // The profile header is added only while the list has no headers.
            if (listView.getHeaderViewsCount() == 0) {
                listView.addHeaderView(headerView);
            }

            if (!isExpert) {
                tabLayout.setVisibility(View.GONE);
            } else {
                // The tab header becomes a second list header, so clicks on the owner's page are
                // offset by 2 and on other pages by 1.
                listView.addHeaderView(tabHeaderView);
                setTabHeaderView();
            }

            // The owner's page loads the pending list here as well as the answered list below;
            // other pages load only answers.
            if (isExpert) {
                listView.setAdapter(qAdapter);
                getQeustionList();
            } else {
                listView.setAdapter(aAdapter);
            }
            View footView = LayoutInflater.from(this).inflate(R.layout.footview_empty, null);
            // The empty footer is added as not selectable.
            listView.addFooterView(footView, null, false);
            getAnswerList();
        }
    }

    private void setOnItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YLog.e("listview header count=" + listView.getHeaderViewsCount());
                // Removes the header offset. With two headers, position 2 maps to list index 0; a
                // negative result means a header was tapped and is ignored.
                position = position - listView.getHeaderViewsCount();
                if (position >= 0) {
                    Intent intent = new Intent(QAExpertMainActivity.this, QADetailActivity.class);
                    // The detail screen gets type "4" for a pending question and "5" for an
                    // answered one.
                    if (currentTabIndex == 0) {
                        intent.putExtra("questionId", qAdapter.getList().get(position).getQuestionId());
                        intent.putExtra("type", "4");
                    } else {
                        intent.putExtra("questionId", aAdapter.getList().get(position).getQuestionId());
                        intent.putExtra("type", "5");
                    }
                    startActivity(intent);
                }
            }
        });
    }

    private void setTabHeaderView() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // While the profile header is still the first visible item, the pinned tab bar
                // stays hidden. From item 1 on it is shown, so the tabs stay reachable after the
                // in-list copy scrolls away.
                if (firstVisibleItem < 1) {
                    tabLayout.setVisibility(View.GONE);
                } else {
                    tabLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initData() {
        // Both outcomes stop the refresh spinner. onNull passes null, which leaves initHeaderView
        // doing nothing.
        new QAApi().getExpertDetail(this, expertId, new CallBack<QAExpertDetaiBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                initHeaderView(null);
            }

            @Override
            public void onResultOk(QAExpertDetaiBean result) {
                super.onResultOk(result);
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                initHeaderView(result);
            }
        });
    }

    private void getQeustionList() {
        loadComplete = false;
        // "0" requests the pending list; getAnswerList sends "1" to the same call.
        new QAApi().getExpertQuestion(this, expertId, "0", String.valueOf(qPageIndex), new CallBack<QAExpertQuestionListBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
                loadComplete = true;
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResultOk(QAExpertQuestionListBean result) {
                super.onResultOk(result);
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                if (result.getCon() != null) {
                    // Page 0 replaces the list and later pages append to it. A non-empty page
                    // advances the index, for example from 2 to 3 after 10 items; an empty page
                    // shows the no-more-data toast.
                    if (qPageIndex == 0) {
                        qAdapter.getList().clear();
                    }
                    qAdapter.getList().addAll(result.getCon());
                    qAdapter.notifyDataSetChanged();
                    if (result.getCon().size() > 0) {
                        qPageIndex++;
                    } else {
                        YToast.shortToast(QAExpertMainActivity.this, getString(R.string.no_more_date_to_load));
                    }
                } else {
                    // A null list on the first page empties the pending list; on later pages it
                    // leaves the rows as they are.
                    if (qPageIndex == 0) {
                        qAdapter.getList().clear();
                        qAdapter.notifyDataSetChanged();
                    }
                }
                loadComplete = true;
                AnswerRefreshEvent event = new AnswerRefreshEvent();
                event.setType(0);
                // Posts the pending count as type 0, even when the list itself was null.
                event.setAnswerAccount(result.getCount());
                EventBus.getDefault().post(event);
            }
        });
    }

    private void getAnswerList() {
        loadComplete = false;
        new QAApi().getExpertQuestion(this, expertId, "1", String.valueOf(aPageIndex), new CallBack<QAExpertQuestionListBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                loadComplete = true;
            }

            @Override
            public void onResultOk(QAExpertQuestionListBean result) {
                super.onResultOk(result);
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                // Unlike the pending loader, a null list here leaves the answered rows untouched,
                // even on page 0.
                if (result.getCon() != null) {
                    if (aPageIndex == 0) {
                        aAdapter.getList().clear();
                    }
                    aAdapter.getList().addAll(result.getCon());
                    aAdapter.notifyDataSetChanged();
                    if (result.getCon().size() > 0) {
                        aPageIndex++;
                    } else {
                        YToast.shortToast(QAExpertMainActivity.this, getString(R.string.no_more_date_to_load));
                    }
                }
                loadComplete = true;
                AnswerRefreshEvent event = new AnswerRefreshEvent();
                event.setType(1);
                // Posts the answered count as type 1 for the answered tab labels.
                event.setAnswerAccount(result.getAnsweredCount());
                EventBus.getDefault().post(event);
            }
        });
    }

    private void initTab(int index) {
        // Colours both tab copies together. Any index other than 0 or 1 changes no colours and
        // only reinstalls the click listener.
        if (index == 0) {
            //选项卡
            qTabTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
            aTabTxt.setTextColor(getResources().getColor(R.color.font_brown));
            questionTabTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
            answerTabTxt.setTextColor(getResources().getColor(R.color.font_brown));
        } else if (index == 1) {
            //选项卡
            qTabTxt.setTextColor(getResources().getColor(R.color.font_brown));
            aTabTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
            questionTabTxt.setTextColor(getResources().getColor(R.color.font_brown));
            answerTabTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

        setOnItemClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the once-a-second repaint when the activity is destroyed.
        timer.cancel();
    }

    @Override
    public void onClick(View v) {
        // Both tab copies act the same. Swapping the adapter changes the rows while the headers
        // and footer stay in place.
        if (v == qTabTxt || v == questionTabTxt) {
            currentTabIndex = 0;
            listView.setAdapter(qAdapter);
            initTab(0);
        } else if (v == aTabTxt || v == answerTabTxt) {
            currentTabIndex = 1;
            listView.setAdapter(aAdapter);
            initTab(1);
        } else if (v == rightSecondImg) {
            startActivity(new Intent(this, WalletBalanceActivity.class));
        } else if (v == askExpertTxt) {
            // A logged-out user is sent to login. A non-zero expertStatus opens the question
            // screen. A missing detail or status 0 shows the "expert is resting" toast.
            if (!UserInfo.isLogin()) {
                startActivity(LoginActivity.class);
            } else if(detail != null && detail.getExpertStatus() != 0){
                startActivity(new Intent(this, QAQuestionActivity.class)
                        .putExtra("checkable", false)
                        .putExtra("expertId",expertId));
            }else{
                YToast.shortToast(this ,"专家休息啦，换个专家问问吧");
            }
        } else if (v == headImg) {
            // Only the owning expert can open the edit screen, which gets the current name, icon,
            // intro, detail and id.
            if (detail != null && UserInfo.isExpert() && detail.getExpertId().equals(UserInfo.getExpertId())) {
                //跳转到编辑页面
                startActivity(new Intent(this, QAExpertEditActivity.class)
                        .putExtra("tvAnchorName", detail.getExpertName())
                        .putExtra("icon", detail.getExpertIcon())
                        .putExtra("intro", detail.getIntro())
                        .putExtra("detail", detail.getDetailIntro())
                        .putExtra("expertId", detail.getExpertId()));
            }
        }
    }
}
