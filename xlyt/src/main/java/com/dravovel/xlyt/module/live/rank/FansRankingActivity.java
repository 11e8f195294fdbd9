/*
 * Shows a paged ranking screen for one anchor: four RankingFragment pages for the total, month,
 * week and day periods under a fixed tab strip, below a title naming the chosen ranking kind.
 * onCreate must run initData before initView, because initView reads rankingType and rankNameList
 * to set the title and then builds the pages through initFragment. Tapping the title row opens a
 * popup that lists the two rank names. Choosing one updates the title and rankingType, then
 * rebuilds all four fragments and a fresh pager adapter, so the shared rankingType field drives
 * both the title and every page.
 */
package com.dravovel.xlyt.module.live.rank;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.anchor.info.TabsPagerAdapter;
import com.dravovel.xlyt.util.Util;

import java.util.ArrayList;
import java.util.List;

public class FansRankingActivity extends AppActivity implements View.OnClickListener {

    private ImageView imgQuestion;
    private TabLayout tabLayout;
    private TextView tvRankTitle;
    private Context context;

    private List<String> dateList = new ArrayList<>();
    private List<String> rankNameList = new ArrayList<>();

    private List<Fragment> fragments = new ArrayList<>();
    private TabsPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private LinearLayout llyRank;
    private String rankingType;
    private String anchorId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        context = this;
        initData();
        initView();
    }

    private void initData() {
        // If the intent lacks these extras they are null; no title is then set and the fragments
        // receive a null type.
        rankingType = getIntent().getStringExtra("rankingType");
        anchorId = getIntent().getStringExtra("anchorId");
        //排行项名称集合
        rankNameList.add("现金打赏排行榜");
        // Index 0 is paired with "RMB" and index 1 with "JF", both in initView and in the popup
        // click handler, so this order must stay.
        rankNameList.add(Constants.scoreName + "打赏排行榜");
        //排行时间名称集合
        dateList.add("总");//总
        // The four labels line up by index with the total, month, week and day fragments built in
        // initFragment.
        dateList.add("月");//月
        dateList.add("周");//周
        dateList.add("日");//日
    }

    private void initFragment() {
        // Clearing first means a rebuild after a popup choice replaces the four pages instead of
        // appending four more.
        fragments.clear();
        fragments.add(RankingFragment.getInstance(anchorId, "total", rankingType));
        fragments.add(RankingFragment.getInstance(anchorId,"month", rankingType));
        fragments.add(RankingFragment.getInstance(anchorId,"week", rankingType));
        fragments.add(RankingFragment.getInstance(anchorId,"day", rankingType));
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), dateList, fragments);
        // 设置Adapter
        viewPager.setAdapter(pagerAdapter);
        // Rebuilds the tabs from the newly set adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initView() {
        //返回键
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        //排行名称
        llyRank = (LinearLayout) findViewById(R.id.lly_rank);
        llyRank.setOnClickListener(this);
        tvRankTitle = (TextView) findViewById(R.id.tv_rank_title);
        //问号
        imgQuestion = (ImageView) findViewById(R.id.img_question);
        imgQuestion.setOnClickListener(this);
        imgQuestion.setVisibility(View.GONE);
        //ViewPager和TabLayout
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // With four pages, a limit of 4 keeps every page alive, so switching tabs does not
        // recreate fragments.
        viewPager.setOffscreenPageLimit(4);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Relies on initData having already filled rankingType and rankNameList.
        if ("RMB".equals(rankingType)) {
            tvRankTitle.setText(rankNameList.get(0));
        } else if ("JF".equals(rankingType)) {
            tvRankTitle.setText(rankNameList.get(1));
        }
        // Must come after viewPager and tabLayout are assigned above, since initFragment uses
        // both.
        initFragment();
    }

    /**
     * 排行名称弹出框
     */
    public PopupWindow createPopupWindow(Context context, View parent) {
        View view = View.inflate(context, R.layout.popup_window_rank_names, null);
        // The width is 196 dp converted to pixels; the height wraps the list.
        final PopupWindow window = new PopupWindow(view, Util.dip2px(context, 196), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);//获取焦点
        window.setOutsideTouchable(true);//设置点击框外可消失
        window.setBackgroundDrawable(new BitmapDrawable());//设置空背景
        window.update();
        // The popup drops below the anchor view with a vertical offset of 20 raw pixels, not dp.
        window.showAsDropDown(parent, 0, 20);
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        listView.setAdapter(new RankNamesAdapter(context, rankNameList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvRankTitle.setText(rankNameList.get(position));
                // The popup lists only the two rankNameList entries, so position is 0 or 1 here.
                if (position == 0) {
                    rankingType = "RMB";
                } else if (position == 1) {
                    rankingType = "JF";
                }
                // Rebuilds all four period pages so that each one loads the newly selected type.
                initFragment();
                window.dismiss();
            }
        });
        return window;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.lly_rank:
                // Anchors the popup to the title text rather than to the tapped row.
                createPopupWindow(context, tvRankTitle);
                break;
        }
    }

    /**
     * 展示排行榜解释
     */
    public void showExplanationDialog() {
        // The content is set after show(), so the inflated layout replaces the dialog's default
        // body.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        // The Back key does not close the dialog; the ok and close buttons wired below dismiss it
        // explicitly.
        dialog.setCancelable(false);
        dialog.show();
        View view = View.inflate(context, R.layout.rank_explanation_dialog, null);
        dialog.setContentView(view);
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
