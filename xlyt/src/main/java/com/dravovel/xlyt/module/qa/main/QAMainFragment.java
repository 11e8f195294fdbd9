/*
 * Hosts the Q&A tabs, one page per classification, built from the classification list.
 * onCreateView binds the views and registers for EventBus. It then fills the list from a
 * SharedPreferences cache and starts two requests. The classification response replaces the list,
 * refreshes the cache and rebuilds the pager, and an empty reply falls back to the cached list.
 * The ask button is hidden for experts and re-checked when the fragment becomes visible, on resume
 * and on PensonInfoEvent.
 */
package com.dravovel.xlyt.module.qa.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.SPUtils;
import com.dravovel.xlyt.Api.qa.QAApi;
import com.dravovel.xlyt.Api.qa.model.QAClassifyListBean;
import com.dravovel.xlyt.Api.qa.model.QAConfigBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.components.service.PlayerService;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.constant.AppConfig;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.PensonInfoEvent;
import com.dravovel.xlyt.module.qa.QAQuestionActivity;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.view.InnerViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QAMainFragment extends AppFragment implements View.OnClickListener {

    /**
     * TAG is used both as the SharedPreferences file name and as the key the classification list
     * is stored under.
     */
    private static final String TAG = "QAMainFragment";

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    InnerViewPager viewPager;
    @Bind(R.id.ask_btn)
    TextView askBtn;
    @Bind(R.id.empty_txt)
    TextView emptyTxt;

    private QATabFragmentAdapter fragmentAdapter;
    private List<QAClassifyListBean.ConBean> classifyList = new ArrayList<>();
    /**
     * setUserVisibleHint can run before onCreateView has bound askBtn, so this flag keeps it from
     * touching a null view.
     */
    private boolean viewIsPrepared = false;

    /**
     * Creates the fragment with an empty arguments bundle; nothing is read back from it here.
     */
    public static QAMainFragment getInstance() {
        Bundle args = new Bundle();
        QAMainFragment pageFragment = new QAMainFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    /**
     * The order matters: views must be bound before initView uses them, and initView loads the
     * cached list before initData starts the request whose onNull path falls back to that cache.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qa_fragment_main, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        viewIsPrepared = true;
        initView();
        initData();
        return view;
    }

    private void initView() {
        QAClassifyListBean qaClassifyListBean = (QAClassifyListBean) SPUtils.getInstance(getActivity(), TAG).getObj(TAG, QAClassifyListBean.class);
        if (qaClassifyListBean != null && qaClassifyListBean.getCon() != null) {
            classifyList = qaClassifyListBean.getCon();
        }
        // Keeps five pages on each side of the current one alive, so switching between nearby tabs
        // does not recreate their child fragments.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        askBtn.setOnClickListener(this);
        emptyTxt.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the selected tab's classification name as the tracker level name, which
                // onClick later sends with the ask-button tracking event.
                TrackerPath.LEVEL_NAME = classifyList.get(viewPager.getCurrentItem()).getClassifyName();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Covers the case where the fragment becomes visible in a pager without onResume running
     * again; the expert check matches onEvent and onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewIsPrepared) {
            if (UserInfo.isExpert()) {
                askBtn.setVisibility(View.GONE);
            } else {
                askBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onEvent(PensonInfoEvent event) {
        if (UserInfo.isExpert()) {
            askBtn.setVisibility(View.GONE);
        } else {
            askBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserInfo.isExpert()) {
            askBtn.setVisibility(View.GONE);
        } else {
            askBtn.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        getClassifyList();
        getLeastPrice();
    }

    /**
     * Every callback checks getActivity first, because the reply can arrive after the fragment has
     * been detached.
     */
    private void getClassifyList() {
        new QAApi().getClassifyList(getActivity(), new CallBack<QAClassifyListBean>(getActivity()) {
            @Override
            public void onResultOk(QAClassifyListBean result) {
                super.onResultOk(result);
                if (getActivity() == null) {
                    return;
                }
                //数据是否为空
                if (result == null || result.getCon() == null || result.getCon().size() <= 0) {
                    emptyTxt.setVisibility(View.VISIBLE);
                } else {
                    emptyTxt.setVisibility(View.GONE);
                    if (result.getCon() != null) {
                        // The list is cleared and refilled in place rather than replaced, since
                        // the page listener and adapters read this same list object.
                        classifyList.clear();
                        classifyList.addAll(result.getCon());
                        SPUtils.getInstance(getActivity(), TAG).putObj(TAG, result);
                    }
                    fragmentAdapter = new QATabFragmentAdapter(getChildFragmentManager(), getActivity(), classifyList);
                    viewPager.setAdapter(fragmentAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                if (getActivity() == null) {
                    return;
                }
                if (classifyList == null || classifyList.size() == 0) {
                    emptyTxt.setVisibility(View.VISIBLE);
                } else {
                    fragmentAdapter = new QATabFragmentAdapter(getChildFragmentManager(), getActivity(), classifyList);
                    viewPager.setAdapter(fragmentAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                }
            }


        });
    }

    /**
     * Scans the config entries for type 4 and parses its value as a double into
     * AppConfig.qaPlatformPrice; if several entries have type 4, the last one wins, and a value
     * that is not numeric makes parseDouble throw.
     */
    private void getLeastPrice() {
        new QAApi().getQAConfig(getActivity(), new CallBack<QAConfigBean>(getActivity()) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultOk(QAConfigBean result) {
                super.onResultOk(result);
                for (int i = 0; i < result.getCon().size(); i++) {
                    if (result.getCon().get(i).getType() == 4) {
                        AppConfig.qaPlatformPrice = Double.parseDouble(result.getCon().get(i).getValue());
                    }
                }
            }
        });
    }

    /**
     * Undoes onCreateView: the views are unbound and the EventBus registration is dropped, so
     * onEvent no longer runs on a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Playback in PlayerService is stopped whenever the fragment pauses, if the service instance
     * exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (PlayerService.getInstance() != null) {
            PlayerService.getInstance().stopVoice(0);
        }
    }

    /**
     * Ask sends guests to login and logged-in users to the question screen, and the tap is tracked
     * either way; tapping the empty text reruns both requests as a retry.
     */
    @Override
    public void onClick(View view) {
        if (view == askBtn) {
            if (!UserInfo.isLogin()) {
                startActivity(LoginActivity.class);
            } else {
                startActivity(QAQuestionActivity.class);
            }
            UploadUserAction.appTracker(getActivity(), "提问", TrackerPath.PAGE_NAME, TrackerPath.LEVEL_NAME, "-", "-", "点击");

        } else if (view == emptyTxt) {
            initData();
        }
    }
}
