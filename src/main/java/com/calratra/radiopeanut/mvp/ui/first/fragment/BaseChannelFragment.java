package com.calratra.radiopeanut.mvp.ui.first.fragment;

import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;

/**
 * Every channel fragment must report its channel id and be able to reload itself on demand.
 */
public abstract class BaseChannelFragment extends SimpleFragment<IndexPresent> {
    public abstract int getChannelId();

    public abstract void onRefresh();
}
