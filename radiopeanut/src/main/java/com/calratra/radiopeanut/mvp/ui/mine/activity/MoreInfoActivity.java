/*
 * Plain page that shows the activity_more_info layout, loads no data and drops every message it
 * receives.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;

import me.jessyan.art.mvp.Message;

public class MoreInfoActivity extends BaseActivity<PersonPresenter> {

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_more_info;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Returns null, so code here must not call the presenter.
     */
    @Override
    public PersonPresenter obtainPresenter() {
        return null;
    }

}
