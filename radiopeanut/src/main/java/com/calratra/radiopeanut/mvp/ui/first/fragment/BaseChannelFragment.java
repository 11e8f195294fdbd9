package com.calratra.radiopeanut.mvp.ui.first.fragment;

import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;

/**
 * Every channel fragment must report its channel id and be able to reload itself on demand. Some channel pages
 * name the presenter (BaseChannelFragment<IndexPresent>), the others extend it raw; both get an IndexPresent.
 */
public abstract class BaseChannelFragment<P extends IndexPresent> extends SimpleFragment<P> {
    public abstract int getChannelId();

    public abstract void onRefresh();
}
