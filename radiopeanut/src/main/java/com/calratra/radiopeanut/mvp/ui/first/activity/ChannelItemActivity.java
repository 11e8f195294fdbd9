/*
 * Hosts a NewsChildFragment for one channel, built from the id and title in the launching intent,
 * under a title bar showing that title. initData reads the extras, closes the screen when the id
 * is empty, and otherwise adds the fragment to the container.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.modle.info.Channel;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.first.fragment.NewsChildFragment;
import com.calratra.radiopeanut.widget.TitleBar;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class ChannelItemActivity extends BaseActivity<IndexPresent> {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.container)
    FrameLayout container;
    private String id;
    private String title;

    /**
     * Sets no FLAG_ACTIVITY_NEW_TASK, so it depends on being called with an activity context;
     * REORDER_TO_FRONT brings a running instance forward.
     */
    public static void launch(Context context, String id, String title) {
        Intent intent = new Intent(context, ChannelItemActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_title", title);
        context.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_information;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        id = getIntent().getStringExtra("extra_id");
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }
        title = getIntent().getStringExtra("extra_title");
        titleBar.setTitle(title);
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        Channel channel = new Channel();
        channel.setName(title);
        // The id must be a decimal integer: only emptiness was checked above, and Integer.valueOf
        // throws NumberFormatException for text such as "abc".
        channel.setId(Integer.valueOf(id));
        // The fragment is added only when there is no saved state; a recreated activity keeps the
        // fragment restored by the fragment manager.
        if (savedInstanceState == null) {
            fm.add(R.id.container, NewsChildFragment.newInstance(channel));
        }
        // Committed in both cases; when there is saved state, the transaction carries no
        // operations.
        fm.commit();
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Presenter messages are not handled here, because this screen makes no requests of its own.
     */
    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void showMessage(String message) {

    }


    @Override
    public boolean useFragment() {
        return true;
    }
}
