/*
 * During header setup, shows the progress state and then starts the subclass's load. The subclass
 * ends every load with loadingComplete, which maps a state code onto the StateLayout.
 */
package com.calratra.radiopeanut.base.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.view.StateLayout;

import me.jessyan.art.mvp.IPresenter;

/**
 * A screen that loads its data once it is set up (loadData) and then reports the outcome through
 * loadingComplete: 0 shows the content, 1 the empty state, any other code the error state. A
 * layout that wraps its content in a StateLayout (pre_state_layout) shows the progress state
 * meanwhile.
 */
public abstract class BaseStateLoadingActivity<P extends IPresenter> extends BaseNewActivity<P> {

    protected StateLayout stateLayout;

    @Override
    protected void initHeaderView(@Nullable Bundle savedInstanceState) {
        // findViewById, not getView, because the StateLayout is optional and a null result is
        // allowed.
        stateLayout = findViewById(R.id.pre_state_layout);
        if (stateLayout != null) {
            stateLayout.showProgressView(getString(R.string.loading));
        }
        // Runs after the progress view is shown, so a load that completes at once still ends on
        // its final state.
        loadData();
    }

    protected abstract void loadData();

    protected void loadingComplete(int state) {
        // Called even without a StateLayout, so a loading indicator shown elsewhere is always
        // dismissed.
        hideLoading();
        if (stateLayout == null) {
            return;
        }
        if (state == 0) {
            stateLayout.showContentView();
        } else if (state == 1) {
            stateLayout.showEmptyView();
        } else {
            stateLayout.showErrorView();
        }
    }
}
