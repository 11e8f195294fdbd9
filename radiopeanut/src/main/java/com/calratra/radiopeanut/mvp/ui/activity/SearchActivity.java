/*
 * Runs a search screen: a keyword box with a saved history of up to ten entries, a grid of hot
 * terms fetched through the presenter, and fifteen result pages in a ViewPager with a
 * MagicIndicator tab strip. Pressing search, tapping a history tag or tapping a hot term all end
 * in reqData, which saves the keyword and passes it to the current page's fragment through
 * setData. Switching pages passes the box text to the newly selected page. The visibility of
 * searchLayout serves as the mode: visible shows the history and hot panel, gone shows results,
 * and the result-page tracking start and end calls follow it.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.info.Hot;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.adapter.HotSearchAdapter;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.first.fragment.SearchActiveFragmet;
import com.calratra.radiopeanut.mvp.ui.first.fragment.SearchItemFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.ColumnSearchFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.ComplexSearchFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.LiveAnchorSearchaFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.LiveSearchFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.PosterSearchFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.RadioSearchFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.ShortVideoSearchaFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.SubscribeSearchaFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.VirtualRadioSearchFragment;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.calratra.radiopeanut.widget.magic.ColorPagerTitleView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Besides the screen itself, this activity handles taps on hot-search grid items through
 * onItemClick.
 */
public class SearchActivity extends BaseActivity<IndexPresent> implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private MainPagerAdapter adapter;


    @BindView(R.id.magic_indicator)
    MagicIndicator pagerTab;

    @BindView(R.id.titleBar)
    View titleBar;

    @BindView(R.id.searchEt)
    EditText searchEt;


    @BindView(R.id.searchTv)
    TextView searchTv;
    private String searchStr;

    @BindView(R.id.deleteStrImg)
    View deleteStrImg;

    @BindView(R.id.tag_layout)
    TagFlowLayout mTagFlowLayout;

    @BindView(R.id.searchLayout)
    View searchLayout;
    /**
     * Search history, newest first, loaded from TinyPref in initData and written back after each
     * saved search; reqData keeps it at ten entries or fewer.
     */
    private List<String> searchList;

    @BindView(R.id.tip)
    View tip;

    @BindView(R.id.tip1)
    View tip1;
    @BindView(R.id.hotRv)
    RecyclerView hotRv;

    @BindView(R.id.hotLayout)
    View hotLayout;

    /**
     * Tracking parameters for this page, attached in initData through TrackParamUtil.setTrackNode.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(23);

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
    }

    /**
     * Shifts any positive position by four before storing it, and initData adds one more when
     * picking the page. For example, position 1 is stored as 5 and opens page 6, the "直播" tab.
     * Position 0 opens the first, combined page.
     */
    public static void launchActivity(Context context, int position) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("extra_type", position > 0 ? (position + 4) : position);
        context.startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // searchLayout being gone means results are on screen, so tracking of the result page
        // resumes only in that state.
        if (searchLayout.getVisibility() == View.GONE)
            AliQtTracker.onPageStart("hs_search_result_page");
    }

    @Override
    protected void onPause() {
        // Mirrors onResume so that each page-start has a matching page-end while results are
        // visible.
        if (searchLayout.getVisibility() == View.GONE)
            AliQtTracker.onPageEnd("hs_search_result_page");
        super.onPause();
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(titleBar).statusBarDarkFont(true).init();

    }

    /**
     * Cleared by taps on history tags and hot terms so that reqData skips saving that keyword
     * once; reqData then sets it back to true.
     */
    private boolean shouldSave = true;

    @OnClick({R.id.deleteStrImg, R.id.searchTv, R.id.delHistoryImg, R.id.searchEt})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.delHistoryImg:
                // The history is cleared in onCancle, the callback for the button whose text is
                // given through setCancleText.
                TipsDialog tipsDialog = new TipsDialog.Builder(this).setContent("确定删除？").setCancleText("确认").setConfirmText("取消").build();
                tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onCancle() {
                        tip.setVisibility(View.GONE);
                        tip1.setVisibility(View.GONE);
                        // Writes an empty list to storage and also empties the in-memory list, so
                        // the tag view and the next saved search both start from nothing.
                        TinyPref.getInstance().putList("pre_key_search_history", new ArrayList<String>());
                        searchList.clear();
                        mTagFlowLayout.getAdapter().notifyDataChanged();
                    }

                    @Override
                    public void onSure() {

                    }
                });
                tipsDialog.show();
                break;
            case R.id.searchEt:
                // Tapping the box switches back to the history panel, showing the history headers
                // only when there is history, and ends tracking of the result page.
                searchLayout.setVisibility(View.VISIBLE);
                if (searchList.size() <= 0) {
                    tip.setVisibility(View.GONE);
                    tip1.setVisibility(View.GONE);
                } else {
                    tip.setVisibility(View.VISIBLE);
                    tip1.setVisibility(View.VISIBLE);
                }

                AliQtTracker.onPageEnd("hs_search_result_page");
                break;
            case R.id.searchTv:
                finish();
                break;
            case R.id.deleteStrImg:
                searchEt.setText("");
                // The keyboard reopens only while the history panel is shown, not while results
                // are displayed.
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    AppUtil.showSoftInput(searchEt);
                }

                break;


        }
    }


    private int searchPos;

    /**
     * Tab titles. Index i matches fragment i in the list built in initData, and onPageSelected
     * reads them by page position.
     */
    ArrayList<String> titles = new ArrayList<>();// 分类

    @Override
    public void initData(Bundle savedInstanceState) {
        TrackParamUtil.setTrackNode(this, mPageParams);

        // Holds the already shifted value written by launchActivity; 0 when the activity was
        // started without it.
        searchPos = getIntent().getIntExtra("extra_type", 0);
        searchList = TinyPref.getInstance().getList("pre_key_search_history");

        // TinyPref may return null when nothing has been stored yet; a fresh list keeps the later
        // size checks and adapter use valid.
        if (searchList == null) {
            searchList = new ArrayList<>();
        }
        if (searchList.size() <= 0) {
            tip.setVisibility(View.GONE);
            tip1.setVisibility(View.GONE);
        } else {
            tip.setVisibility(View.VISIBLE);
            tip1.setVisibility(View.VISIBLE);
        }


        // The adapter reads searchList directly, so changes made elsewhere appear after
        // notifyDataChanged.
        mTagFlowLayout.setAdapter(new TagAdapter(searchList) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView view = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.taglayout_search, parent, false);
                view.setText(searchList.get(position));
                return view;
            }
        });

        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A history tag is already in the list, so saving is skipped and the list order
                // stays as it is.
                shouldSave = false;
                searchEt.setText(searchList.get(position));
                searchEt.setSelection(searchList.get(position).length());
                Constants.PRE_SEARCH_CHANNEL = "搜索历史";
                reqData();
                return true;
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_SEARCH comes from the keyboard's search key and IME_NULL from a
                // hardware enter key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_NULL) {
                    // The soft keyboard action passes a null event, while a hardware key sends
                    // both down and up. Acting only on null or ACTION_UP runs one search per
                    // press, and returning true consumes the down event as well.
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        Constants.PRE_SEARCH_CHANNEL = "自定义输入";
                        reqData();
                    }
                    return true;
                }
                return false;
            }
        });

        titles.clear();
        titles.add("综合");
        titles.add("栏目");
        titles.add("音频专辑");
        titles.add("单曲");
        titles.add("视频专辑");
        titles.add("视频");
        titles.add("直播");
        titles.add("主播");
        titles.add("电台");
        titles.add("虚拟电台");
        titles.add("帖子");
        titles.add("资讯");
        titles.add("活动");
        titles.add("拍客");
        titles.add("订阅号");
        // Fifteen pages in the same order as the titles. The SearchItemFragment instances differ
        // only by the number passed to newInstance.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new ComplexSearchFragment());
        fragments.add(new ColumnSearchFragment());
        fragments.add(SearchItemFragment.newInstance(1));
        fragments.add(SearchItemFragment.newInstance(3));
        fragments.add(SearchItemFragment.newInstance(2));
        fragments.add(SearchItemFragment.newInstance(4));
        fragments.add(new LiveSearchFragment());
        fragments.add(new LiveAnchorSearchaFragment());
        fragments.add(new RadioSearchFragment());
        fragments.add(new VirtualRadioSearchFragment());
        fragments.add(new PosterSearchFragment());
        fragments.add(SearchItemFragment.newInstance(0));
        fragments.add(new SearchActiveFragmet());
        fragments.add(new ShortVideoSearchaFragment());
        fragments.add(new SubscribeSearchaFragment());

        adapter = new MainPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
        // Keeps all fifteen pages attached instead of destroying those away from the current one.
        mViewPager.setOffscreenPageLimit(fragments.size());
        initMagicIndicator(titles);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The clear button shows only while the box has text.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    deleteStrImg.setVisibility(View.GONE);
                } else {
                    deleteStrImg.setVisibility(View.VISIBLE);
                }
            }
        });

        // The watcher fires only on later changes, so the button starts hidden to match the empty
        // box.
        deleteStrImg.setVisibility(View.GONE);
        searchEt.setFocusable(true);
        searchEt.setFocusableInTouchMode(true);
        searchEt.requestFocus();
        AppUtil.showSoftInput(searchEt);
        // Page index is searchPos + 1 for any non-zero value and 0 otherwise, completing the shift
        // begun in launchActivity.
        mViewPager.setCurrentItem(searchPos == 0 ? searchPos : searchPos + 1);

        hotSearchAdapter = new HotSearchAdapter();
        hotRv.setLayoutManager(new GridLayoutManager(this, 2));
        hotRv.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setOnItemClickListener(this);

        // The hot list comes back through handleMessage with what 1001.
        mPresenter.getHotsearch(Message.obtain(this), new CommonParam());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //保存点击分类
                try {
                    // Stores the title of the chosen tab. Any exception from the lookup or the
                    // write is ignored so the page switch goes on.
                    TinyPref.getInstance().putString("key_click_classfy", titles.get(position));
                } catch (Exception e) {

                }

                //切换的时候如果是搜索中，输入框有搜索值时，执行搜索
                String s = searchEt.getText().toString();
                // Passes the raw box text to the new page. Unlike reqData, it does not trim,
                // truncate or save it.
                if (!TextUtils.isEmpty(s)) {
                    adapter.getItem(mViewPager.getCurrentItem()).setData(s);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Records that the search tab was the last main-tab click.
        TinyPref.getInstance().putString("pre_main_tab_click", "搜索");
    }

    private HotSearchAdapter hotSearchAdapter;

    //初始化MagicIndicator
    private void initMagicIndicator(List<String> mDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Skim-over mode with side padding on the tab strip.
        commonNavigator.setSkimOver(true);
        commonNavigator.setRightPadding(PixelUtil.dp2px(20));
        commonNavigator.setLeftPadding(PixelUtil.dp2px(12));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorPagerTitleView simplePagerTitleView = new ColorPagerTitleView(context);
                simplePagerTitleView.setPadding(PixelUtil.dp2px(12), 0, PixelUtil.dp2px(12), 0);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // The second argument false jumps straight to the tapped page without the
                        // swipe animation.
                        mViewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;

            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 22dp-wide, 4dp-high line under the selected title
                // instead of matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 22));
                indicator.setRoundRadius(UIUtil.dip2px(context, 100));
                indicator.setColors(Color.parseColor("#F79200"));
                return indicator;
            }
        });
        pagerTab.setNavigator(commonNavigator);
        // Links indicator and pager so scrolling and selection in either stay in step.
        ViewPagerHelper.bind(pagerTab, mViewPager);
    }

    /**
     * The shared search path for typed input, history tags and hot terms. The keyboard is hidden
     * first, and a keyword that is empty after trimming shows a toast and stops before any
     * tracking or saving.
     */
    private void reqData() {

        AppUtil.hideSoftInput(searchEt);
        String s = searchEt.getText().toString().trim();

        if (TextUtils.isEmpty(s)) {
            shortToast("请输入搜索的关键字");
            return;
        }

        // Starts result-page tracking, which pairs with the onPageEnd call in viewClick when the
        // box is tapped again.
        AliQtTracker.onPageStart("hs_search_result_page");
        BytedanceTracker.trackSearchDone(s);

        //搜索，保存数据，正序变逆序
        adapter.getItem(mViewPager.getCurrentItem());
        // Keywords longer than 18 characters are cut to their first 18 before the duplicate check,
        // saving and searching.
        if (s.length() > 18) {
            s = s.substring(0, 18);
        }

        // A keyword already in the history is not added again, and its position stays unchanged.
        if (shouldSave && !searchList.contains(s)) {

            // Trims the list to nine before inserting at the head, so it never exceeds ten. For
            // example, twelve entries lose indexes 11, 10 and 9, then the new keyword makes ten.
            // Ten entries lose index 9, then go back to ten.
            if (searchList.size() > 10) {
                for (int i = searchList.size() - 1; i >= 9; i--) {
                    searchList.remove(i);
                }
            } else if (searchList.size() == 10) {
                searchList.remove(9);
            }
            searchList.add(0, s);
            mTagFlowLayout.getAdapter().notifyDataChanged();
            TinyPref.getInstance().putList("pre_key_search_history", searchList);
        } else {
            shouldSave = true;
        }
        // Hiding the panel switches the screen to results mode, which onResume and onPause check.
        searchLayout.setVisibility(View.GONE);

        // Only the page shown now receives the keyword; other pages get it later through
        // onPageSelected when selected.
        adapter.getItem(mViewPager.getCurrentItem()).setData(s);

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    public void jumpToPosition(int position) {
        // Clamps to the number of fragments held by the fragment manager, so 20 with fifteen
        // fragments becomes 14.
        mViewPager.setCurrentItem(Math.min(position, getSupportFragmentManager().getFragments().size()-1));
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1001:
                // Result of getHotsearch. A null or empty list hides the whole hot section instead
                // of showing an empty grid.
                List<Hot> list = (List<Hot>) message.obj;
                if (list != null && list.size() > 0) {
                    hotLayout.setVisibility(View.VISIBLE);
                    hotSearchAdapter.setNewData(list);
                }else{
                    hotLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void finish() {
        // Closes the keyboard before the screen leaves.
        AppUtil.hideSoftInput(searchEt);
        super.finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Fills the box with the hot term, puts the cursor at its end and searches without adding
        // the term to history. Constants.PRE_SEARCH_CHANNEL keeps its earlier value.
        shouldSave = false;
        searchEt.setText(hotSearchAdapter.getItem(position).name);
        searchEt.setSelection(hotSearchAdapter.getItem(position).name.length());
        reqData();
    }
}
