/*
 * Shows the schedule of the current channel (Constants.curEntity) over seven days, from five days
 * back through tomorrow, as tabbed pages. LoadFram sets up the views, then initData builds the
 * seven tab labels and asks RadioApi for programs over the same date range. The pager adapter is
 * only created when the response has day entries, after programList is filled. Each page is a
 * PlayBillFragment that reads programList by its page index. The tab strip writes the selected
 * page into tabindex, which the fragments read through getTabIndex.
 */
package com.dravovel.xlyt.module.play.programorder;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.Api.radio.RadioApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.CActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.view.categorytab.CategoryTabStrip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/** 节目单页面：按日期分页展示当前电台的节目列表 */
public class MPlayMainActivitys extends CActivity implements View.OnClickListener {
    private ViewPager pager;
    private MyPagerAdapters adapter;
    private CategoryTabStrip tabs;
    private TextView list_title;
    private View my_playbill_list;
    /**
     * Seven tab labels; index i holds the day offset i - 5 from today, so index 5 is today and
     * index 6 is tomorrow.
     */
    private List<String> nameList = new ArrayList<String>();
    /**
     * One ProgramItem per day, in response order; the fragment for page pos reads element pos, so
     * it relies on the response giving one day item per tab in tab order.
     */
    public List<ProgramListModel.ProgramItem> programList = new ArrayList<ProgramListModel.ProgramItem>();
    /**
     * Last page index reported by the tab strip's extra listener; it stays 0 until that listener
     * fires.
     */
    public int tabindex = 0;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.play_list);
        findViewById(R.id.close_list).setOnClickListener(this);
        list_title = (TextView) findViewById(R.id.list_title);
        my_playbill_list = findViewById(R.id.my_playbill_list);
        initData();
    }

    private void initData() {
        // Nothing is loaded or shown when no channel is current.
        if (Constants.curEntity != null) {
            my_playbill_list.setVisibility(View.VISIBLE);
            pager = (ViewPager) findViewById(R.id.view_pager);
            // Example: i = 0 gives offset -5, shown as a month-day label; i = 4, 5 and 6 give -1,
            // 0 and 1, which get the fixed yesterday, today and tomorrow labels.
            for (int i = 0; i < 7; i++) {
                nameList.add(getDateShow(i - 5));
            }
            getProgramList(Constants.curEntity.getChannelId());
            list_title.setText(Constants.curEntity.getBroadcastName());
            list_title.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_list:
                finish();
                break;
        }
    }

    private class MyPagerAdapters extends FragmentStatePagerAdapter {
        public MyPagerAdapters(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return nameList.get(position);
        }

        @Override
        public int getCount() {
            return 7;
        }

        @Override
        public Fragment getItem(int pos) {
            return PlayBillFragment.newInstance(pos);
        }
    }

    public int getTabIndex() {
        return tabindex;
    }

    private void getProgramList(String radioId) {
        // The requested range runs from five days ago through tomorrow, the same seven days as the
        // tabs.
        String startdate = getDate(-5);
        String enddate = getDate(1);
        String userId;
        // Falls back to the device MAC as the user id when there is no logged-in user model.
        if (Constants.userMode != null && Constants.isLogin) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }
        new RadioApi().getProgramList(this, Constants.MAC, radioId, startdate, enddate, userId,
                new CallBack<ProgramListModel>(this) {
                    public void onResultOk(ProgramListModel result) {
                        super.onResultOk(result);
                        // The list is cleared first; if the result has no day entries it stays
                        // empty and the pager is never set up.
                        programList.clear();
                        if (result != null && result.getCon() != null && result.getCon().size() > 0) {
                            for (int i = 0; i < result.getCon().size(); i++) {
                                if (result.getCon().get(i).getProgamlist() != null) {
                                    for (int j = 0; j < result.getCon().get(i).getProgamlist().size(); j++) {
                                        // Every program gets the response's broadcast name; every
                                        // program whose type is not "2" is also given the
                                        // channel's broadcast play URL, while type "2" programs
                                        // keep the URL they came with.
                                        result.getCon().get(i).getProgamlist().get(j).setBroadcastName(result.getBroadcastName());
                                        if (!result.getCon().get(i).getProgamlist().get(j).getType().equals("2")) {
                                            result.getCon().get(i).getProgamlist().get(j).setPlayUrl(result.getBroadcastPlayUrl());
                                        }
                                    }
                                }
                            }
                            // programList must be filled before the adapter is attached, because
                            // each fragment reads its day from it when it creates its view.
                            programList.addAll(result.getCon());
                            tabs = (CategoryTabStrip) findViewById(R.id.category_strip);
                            adapter = new MyPagerAdapters(getSupportFragmentManager());
                            pager.setAdapter(adapter);
                            // With seven pages and a limit of seven, every page stays alive once
                            // it has been created.
                            pager.setOffscreenPageLimit(7);
                            // Opens on index 5, the today tab.
                            pager.setCurrentItem(5);
                            tabs.setViewPager(pager, R.color.category_tab_text);
                            tabs.setOnExtraPageChangeListener(new CategoryTabStrip.OnExtraPageChangeListener() {
                                @Override
                                public void onExtraPageSelected(int i) {
                                    tabindex = i;
                                }
                            });
                            tabs.setIsFrist(true);
                        }
                    }

                    public void onResultError(ProgramListModel result) {
                        super.onResultError(result);
                    }
                });
    }

    /**
     * Formats today shifted by type days as yyyy-MM-dd; Calendar.add carries across month and year
     * ends, so -5 on the 3rd of a month gives a date in the previous month.
     */
    public String getDate(int type) {
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, type);
        date = calendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(date);
        return dateString;
    }

    /**
     * Offsets -1, 0 and 1 get fixed labels; any other offset is formatted as MM-dd after the same
     * day shift used by getDate.
     */
    public String getDateShow(int type) {
        String str;
        if (type == -1) {
            str = "昨天";
        } else if (type == 0) {
            str = "今天";
        } else if (type == 1) {
            str = "明天";
        } else {
            Date date = new Date();
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, type);
            date = calendar.getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
            str = formatter.format(date);
        }
        return str;
    }

}
