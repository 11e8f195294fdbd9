/*
 * Drives a two-page form through one shared map. initData shows page 0, the pages put their
 * answers into mValues through savaValues, and nextStep either swaps the page shown in fl_content
 * or, at step 2, hands the whole map to the presenter. Whatever reply then reaches handleMessage
 * ends the activity.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.modle.mine.PerfectInfoEntity;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.fragment.PerfectInfoFirstFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.PerfectInfoSecFragment;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * Completes a new user's profile after registering: the first page (gender, birth year, area,
 * occupation) and the second (interest tags) save their values here; the last step sends them
 * all. Skipping, or the answer to the update, closes the screen.
 */
public class PerfectInfoActivity extends BaseActivity<IndexPresent> {

    /**
     * Keyed by whatever the pages pass to savaValues. A later save under the same key replaces the
     * earlier one, and the map is sent as it stands when step 2 is reached.
     */
    private final Map<String, String> mValues = new HashMap<>();
    private PerfectInfoEntity mInfoEntity;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_perfect_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        nextStep(0);
    }

    public void savaValues(String key, String value) {
        // Null is stored as an empty string, so every value in the sent map is non-null.
        mValues.put(key, value == null ? "" : value);
    }

    /** 0 the first page, 1 the tags page, 2 sends what both pages saved. */
    public void nextStep(int step) {
        if (step == 2) {
            mPresenter.updateUserPerfect(Message.obtain(this), mValues);
            return;
        }
        // Any step other than 0 or 2, for example 1, gets the second page.
        Fragment fragment = step == 0 ? new PerfectInfoFirstFragment() : new PerfectInfoSecFragment();
        // replace keeps a single page in fl_content. Allowing state loss keeps the commit from
        // throwing if it runs after the activity's state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
    }

    public PerfectInfoEntity getInfoEntity() {
        return mInfoEntity;
    }

    public void setInfoEntity(PerfectInfoEntity infoEntity) {
        mInfoEntity = infoEntity;
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        shortToast(message);
    }

    @Override
    public void handleMessage(@Nullable Message msg) {
        // Every reply closes the screen, whether the update succeeded or failed.
        finish();
    }
}
