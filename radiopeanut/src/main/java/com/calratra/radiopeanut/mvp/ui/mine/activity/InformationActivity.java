/*
 * Hosts the messages screen. launch passes an integer type in the intent, and initData reads it
 * back, defaulting to 1. Only type 1 sets the title, adds a settings action that opens
 * NoticeSettingActivity and puts an InformationFragment into the container; any other type leaves
 * the screen empty. The activity has no presenter, and an event on tag "9" finishes it only when
 * type is 1.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.InformationFragment;
import com.calratra.radiopeanut.widget.TitleBar;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;

import org.simple.eventbus.Subscriber;

/**
 * 消息
 */
public class InformationActivity extends BaseActivity {

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    int type;//1消息列表

    /**
     * Static entry point: callers pass the type that initData reads under the key "type".
     */
    public static void launch(Context context,int type){
        Intent intent = new Intent(context,InformationActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    /**
     * 初始化方法
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // An intent without the extra gets 1, so it behaves like the message list.
        type = getIntent().getIntExtra("type",1);

        if(type == 1){
            titleBar.setTitle("消息");
            titleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_setting) {
                @Override
                public void performAction(View view) {
                    Intent intent = new Intent(InformationActivity.this,NoticeSettingActivity.class);
                    InformationActivity.this.startActivity(intent);
                }
            });
            InformationFragment fragment = new InformationFragment();

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            // replace removes any fragment already in the container, so running initData again
            // does not stack a second copy.
            ft.replace(R.id.container, fragment);
            ft.commit();
        }


    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Subscriber(tag = "9")
    public void onLogoutEvent(String msg) {//退出登录
        // The string payload is ignored, and screens opened with another type stay open.
        if(type == 1)finish();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_information;
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    public void showMessage(@NonNull String message) {

    }
}
