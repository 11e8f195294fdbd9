/*
 * Supplies a page with a fixed layout, no data loading and no presenter.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratra.radiopeanut.R;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IPresenter;

/**
 * The empty page behind MainActivity's middle tab: that tab is the publish button and is never
 * selected, so the page shows nothing.
 */
public class NoThingFragment extends BaseFragment<IPresenter> {

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_nothing, container, false);
    }

    @Override
    public void initData() {
    }

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        // Returns null, since the page has no presenter.
        return null;
    }
}
