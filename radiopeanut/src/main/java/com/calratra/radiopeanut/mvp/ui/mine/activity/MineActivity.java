/*
 * Hosts the personal page. initData puts a new PersonalFragmentNew into fragment_container, and
 * onResume and onPause pair page tracking under "hs_my_page". It has no presenter and ignores
 * messages. Three event-bus subscribers close it: string events tagged "7" or "56", and
 * InteractEvent posts.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.event.InteractEvent;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.PersonalFragmentNew;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;

import org.simple.eventbus.Subscriber;

public class MineActivity extends BaseActivity {


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_mine;
    }
    @Override
    protected void onResume() {
        super.onResume();
        AliQtTracker.onPageStart("hs_my_page");
        // Reports a page view on every resume, with the source description for 6.
        AliQtTracker.trackMyPage(AliQtTracker.getSourceDesc(6));
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("hs_my_page");
        super.onPause();
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        PersonalFragmentNew personalFragmentNew = new PersonalFragmentNew();

        // replace() removes any fragment already in the container before adding the new one.
        transaction.replace(R.id.fragment_container, personalFragmentNew);

        transaction.commit();

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }
    @Subscriber(tag = "7")
    public void onEvent(String res) {
        finish();
    }
    @Subscriber(tag = "56")
    public void onEvent1(String res) {
        finish();
    }
    /**
     * Unlike the two string subscribers, this one has no tag, so it matches InteractEvent posts
     * made without one.
     */
    @Subscriber
    public void onEvent(InteractEvent event) {
        finish();
    }
    /**
     * Returns null, so this activity has no presenter to call.
     */
    @Override
    public IPresenter obtainPresenter() {
        return null;
    }
}
