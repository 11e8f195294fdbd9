/*
 * Shows one ranking screen. The title picks among a score board, a cash board and a popularity
 * board, and a pager holds one RankingFragment per date range. onCreate first runs initData to
 * read the intent's rankingType. It then runs initView, which binds the views, sets the title from
 * that type and calls initFragment to build the pages; initFragment needs the viewPager and
 * tabLayout that initView looks up, so this order matters. Picking a name from the title popup
 * rewrites rankingType and rebuilds every page. The question icon opens a fixed explanation
 * dialog.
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

/**
 * 功能圈内排行榜
 */

public class FunctionCircleRankActivity extends AppActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private LinearLayout llyRank;
    private TextView tvRankTitle;
    /**
     * Tab titles, rebuilt by initFragment on every switch and kept in the same order as fragments,
     * since both lists go to TabsPagerAdapter together.
     */
    private List<String> dateList = new ArrayList<>();
    /**
     * Names for the title and the popup; onItemClick maps each index to a type: 0 is JF, 1 is RMB,
     * 2 is FANS.
     */
    private List<String> rankNameList = new ArrayList<>();
    private TabsPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private Context context;
    /**
     * Also holds FANS, set from the popup, and 5, for which initView leaves the layout's own title
     * in place.
     */
    private String rankingType;    //RMB:现金榜，JF:积分榜
    private ImageView imgQuestion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        context = this;
        initData();
        initView();
    }

    private void initData() {
        rankingType = getIntent().getStringExtra("rankingType");
        rankNameList.add("主播" + Constants.scoreName + "榜");
        rankNameList.add("主播现金榜");
        rankNameList.add("最佳人气榜");
    }

    private void initFragment() {
        // Clears the old pages first; each call creates fresh fragments and a new adapter, so
        // switching type makes every page load again from page 0.
        fragments.clear();
        // FANS gets only a total page and the tab strip is hidden; every other type, including 5,
        // gets total, month, week and day pages.
        if (rankingType.equals("FANS")) {
            fragments.add(RankingFragment.getInstance("total", rankingType));
            dateList.clear();
            dateList.add("总");
            pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), dateList, fragments);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setVisibility(View.GONE);
        } else {
            dateList.clear();
            dateList.add("总");
            dateList.add("月");
            dateList.add("周");
            dateList.add("日");
            // Made visible again here because an earlier switch to FANS hides it.
            tabLayout.setVisibility(View.VISIBLE);
            fragments.add(RankingFragment.getInstance("total", rankingType));
            fragments.add(RankingFragment.getInstance("month", rankingType));
            fragments.add(RankingFragment.getInstance("week", rankingType));
            fragments.add(RankingFragment.getInstance("day", rankingType));
            pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), dateList, fragments);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    private void initView() {
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);

        llyRank = (LinearLayout) findViewById(R.id.lly_rank);
        llyRank.setOnClickListener(this);
        tvRankTitle = (TextView) findViewById(R.id.tv_rank_title);

        imgQuestion = (ImageView) findViewById(R.id.img_question);
        imgQuestion.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // There are at most four pages, so a limit of 4 keeps every page alive, and moving between
        // tabs does not rebuild a page and refetch its list.
        viewPager.setOffscreenPageLimit(4);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Type 5 keeps the layout's own title; JF, RMB and FANS take names 0, 1 and 2.
        if (!"5".equals(rankingType)) {
            if ("JF".equals(rankingType)) {
                tvRankTitle.setText(rankNameList.get(0));
            } else if ("RMB".equals(rankingType)) {
                tvRankTitle.setText(rankNameList.get(1));
            } else if ("FANS".equals(rankingType)) {
                tvRankTitle.setText(rankNameList.get(2));
            }
        }
        initFragment();
    }

    public PopupWindow createPopupWindow(Context context, View target) {
        View view = View.inflate(context, R.layout.popup_window_rank_names, null);
        // The width is 196 passed through Util.dip2px; the height wraps the list of names.
        PopupWindow window = new PopupWindow(view, Util.dip2px(context, 196), LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focus and outside touch, together with the non-null background set below, let an outside
        // tap or the back key close the popup.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.update();
        // Drops the popup below the title view, offset 20 pixels down.
        window.showAsDropDown(target, 0, 20);

        ListView listView = (ListView) view.findViewById(R.id.list_view);
        listView.setAdapter(new RankNamesAdapter(context, rankNameList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes rankNameList directly, so the title and the type stay paired;
                // for example, tapping row 1 shows the cash name and sets RMB.
                tvRankTitle.setText(rankNameList.get(position));
                if (position == 0) {
                    rankingType = "JF";
                } else if (position == 1) {
                    rankingType = "RMB";
                } else if (position == 2) {
                    rankingType = "FANS";
                }
                // Rebuilds all pages for the new type before the popup closes.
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
                // Each tap creates a new popup anchored under the title text.
                createPopupWindow(context, tvRankTitle);
                break;
            case R.id.img_question:
                showExplanationDialog();
                break;
        }
    }

    public void showExplanationDialog() {
        // show() runs before setContentView, so the custom layout replaces the dialog's content
        // instead of being overwritten when the dialog first builds itself.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();

        View view = View.inflate(context, R.layout.rank_fuction_circle_dialog, null);
        TextView tv_anchor_rank = (TextView) view.findViewById(R.id.tv_anchor_rank);
        TextView tv_anchor_rank_title = (TextView) view.findViewById(R.id.tv_anchor_rank_title);
        // Both texts embed Constants.scoreName, so they are filled in here rather than taken from
        // the layout.
        tv_anchor_rank_title.setText("什么是主播" + Constants.scoreName + "榜？");
        tv_anchor_rank.setText("给你喜欢的主播打赏后，根据主播收到礼物对应的" + Constants.scoreName + "进行排列后的榜单。");
        dialog.setContentView(view);

        // Either the OK text or the close icon dismisses the dialog.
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
