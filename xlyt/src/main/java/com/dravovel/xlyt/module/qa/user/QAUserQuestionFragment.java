/*
 * Shows the questions returned by getUserQuestion for UserInfo's user as a paged list with
 * pull-to-refresh, scroll-to-end loading and an empty view. initData is the single loader: every
 * refresh path resets pageIndex to 0 and calls it, while the scroll listener calls it with the
 * current pageIndex. Its callback clears the list only for page 0, appends the page, and advances
 * pageIndex when the page was non-empty. onCreateView binds the views, registers with EventBus and
 * starts a one-second redraw timer; onDestroyView undoes all three, so each view creation is
 * paired with one teardown.
 */
package com.dravovel.xlyt.module.qa.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.qa.QAApi;
import com.dravovel.xlyt.Api.qa.model.QARecommendBean;
import com.dravovel.xlyt.Api.qa.model.QAUserQuestionListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.qa.QADetailActivity;
import com.dravovel.xlyt.module.qa.event.QAEvent;
import com.dravovel.xlyt.util.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QAUserQuestionFragment extends AppFragment {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    private QAUserQuestionAdapter adapter;
    /**
     * Next page to request, where 0 is the first page. It only advances after a non-empty page
     * arrives, so an empty or null response requests the same page again next time.
     */
    private int pageIndex = 0;
    private List<QARecommendBean> dataList = new ArrayList<>();
    private EmptyViewHelper emptyViewHelper;
    /**
     * False while a request is in flight. Only the scroll trigger checks it, so scrolling cannot
     * start overlapping page loads.
     */
    private boolean loadComplete = true;
    private CountDownTimer timer;

    /**
     * Returns a new instance with an empty argument bundle on each call.
     */
    public static QAUserQuestionFragment getInstance() {
        Bundle args = new Bundle();
        QAUserQuestionFragment pageFragment = new QAUserQuestionFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_listview, null);
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView. onCreateView can run again for the same
        // fragment after its view is destroyed, and EventBus rejects a second register of an
        // object that is still registered.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initTimer();
        return view;
    }

    private void initView() {
        adapter = new QAUserQuestionAdapter(getActivity(), dataList, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), QADetailActivity.class);
                intent.putExtra("questionId", adapter.getList().get(position).getQuestionId());
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 0, and the result callback then clears the
                // old rows before adding the new ones.
                pageIndex = 0;
                initData();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With fewer than 20 rows, scrolling never loads another page.
                if (adapter.getList().size() < 20) return;
                // 滚动停止且最后一项可见时加载下一页
                if (loadComplete && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && listView.getLastVisiblePosition() == adapter.getList().size() - 1) {
                    initData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        emptyViewHelper = new EmptyViewHelper(getActivity(), listView, R.layout.layout_emptyview_common, new EmptyViewHelper.RefreshListener() {
            @Override
            public void onRefresh() {
                // Same reset as pull-to-refresh, fired from the empty view's retry.
                pageIndex = 0;
                initData();
            }
        });
        setFooter(listView);
    }

    private void initData() {
        loadComplete = false;
        // Sends pageIndex as a string, e.g. "0" for the first page, together with the id from
        // UserInfo.getUser().
        new QAApi().getUserQuestion(getActivity(), UserInfo.getUser().getId(), String.valueOf(pageIndex), new CallBack<QAUserQuestionListBean>(getActivity()) {
            @Override
            public void onNull() {
                super.onNull();
                // A null response still releases the scroll guard so later scrolling can retry,
                // and pageIndex stays where it was.
                loadComplete = true;
                // swipeLayout is null once the view has been unbound, so a response that arrives
                // after onDestroyView skips the view updates.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    emptyViewHelper.setEmptyView();
                }
            }

            @Override
            public void onResultOk(QAUserQuestionListBean result) {
                super.onResultOk(result);
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    emptyViewHelper.setEmptyView();
                }
                // A null content list leaves both the rows and pageIndex unchanged.
                if (result.getCon() != null) {
                    if (pageIndex == 0) {
                        adapter.getList().clear();
                    }
                    adapter.notifyDataSetChanged();
                    adapter.getList().addAll(result.getCon());
                    adapter.notifyDataSetChanged();
                    // Example: after pages 0 and 1 load, pageIndex is 2. If page 2 comes back
                    // empty, pageIndex stays 2 and a toast says there is no more data.
                    if (result.getCon().size() > 0) {
                        pageIndex++;
                    }else if (getActivity() != null) {
                        YToast.shortToast(getActivity(), getActivity().getString(R.string.no_more_date_to_load));
                    }
                }
                loadComplete = true;
            }
        });
    }


    /**
     * 获取事件
     */
    @Subscribe
    public void onEvent(QAEvent event) {
        // Only events whose type is "2" reload, restarting from page 0 as pull-to-refresh does.
        if (String.valueOf(2).equals(event.getType())) {
            pageIndex = 0;
            initData();
        }
    }

    private void initTimer() {
        if (timer == null) {
            // Ticks every 1000 ms for Integer.MAX_VALUE milliseconds, about 24.8 days, and redraws
            // the rows on each tick. The null check keeps one timer per view.
            timer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {

                }
            };
            timer.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        // Cancelling and nulling the timer stops ticks against a destroyed view and lets the next
        // onCreateView start a fresh one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
