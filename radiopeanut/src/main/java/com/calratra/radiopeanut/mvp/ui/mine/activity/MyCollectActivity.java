/*
 * Hosts MyCollectFragment under a title bar titled 我的收藏. launch passes a type extra, which
 * defaults to 1. The FrameLayout container starts hidden unless something is playing, and it is
 * shown once a MetaChangedEvent arrives; this class never hides it again. A String event tagged
 * "9" closes the screen only when type is 1. There is no presenter, and handleMessage and
 * showMessage are empty.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.event.MetaChangedEvent;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.MyCollectFragment;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.widget.TitleBar;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;

import org.simple.eventbus.Subscriber;

/**
 * @describe 我的收藏
 */
public class MyCollectActivity extends BaseActivity{
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.fragment)
    FrameLayout container;

    /**
     * Read from the launch extra in initData; onLogoutEvent uses it.
     */
    int type;

    public static void launch(Context context, int type) {
        // Starts this class, so the type extra reaches this screen.
        Intent intent = new Intent(context, MyCollectActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only turns the container on; if nothing is playing it keeps its layout default until an
        // event arrives.
        if (PlayManager.isPlaying())
            container.setVisibility(View.VISIBLE);

        // A screen started without the extra gets 1, so it also closes on the logout event.
        type = getIntent().getIntExtra("type", 1);
        titleBar.setTitle("我的收藏");

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes any fragment already in that container before adding a new
        // MyCollectFragment.
        transaction.replace(R.id.container, new MyCollectFragment());
        transaction.commit();
    }

    @Subscriber
    public void onEvent(MetaChangedEvent event) {
        // The null check covers events that arrive after unbind has cleared the field; the
        // container is only ever made visible here, never hidden.
        if (null != container && container.getVisibility() != View.VISIBLE)
            container.setVisibility(View.VISIBLE);
    }

    @Subscriber(tag = "9")
    public void onLogoutEvent(String code) {
        // Screens launched with any type other than 1 stay open on this event.
        if (type == 1) finish();
    }



    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_information;
    }

    @Override
    public IPresenter obtainPresenter() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage( Message msg) {

    }

    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }
}
