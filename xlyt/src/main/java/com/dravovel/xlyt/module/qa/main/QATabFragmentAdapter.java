/*
 * Supplies the view pager with one QAMainListFragment per category in dataList. The page count is
 * the list size, each page's fragment is built from that entry's classify id, and its tab title is
 * the entry's classify name. As a FragmentStatePagerAdapter, it lets distant pages be destroyed
 * with saved state, and getItem builds them again when needed.
 */
package com.dravovel.xlyt.module.qa.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dravovel.xlyt.Api.qa.model.QAClassifyListBean;

import java.util.List;

/**
 * 问答
 * tab适配器
 */

public class QATabFragmentAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private List<QAClassifyListBean.ConBean> dataList;

    public QATabFragmentAdapter(FragmentManager fm, Context context, List<QAClassifyListBean.ConBean> dataList) {
        super(fm);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public Fragment getItem(int position) {
        return QAMainListFragment.getInstance(dataList.get(position).getClassifyId());
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public String getPageTitle(int position) {
        return dataList.get(position).getClassifyName();
    }
}
