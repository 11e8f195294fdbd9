// Stand-in for MVPArt's IActivity (me.jessyan.art.base.delegate), written from program A's base activities: the
// framework gives the activity its presenter and registers it on the event bus while it lives.
package me.jessyan.art.base.delegate;

import android.os.Bundle;

import androidx.annotation.Nullable;

import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.mvp.IPresenter;

public interface IActivity<P extends IPresenter> {
    Cache<String, Object> provideCache();

    boolean useEventBus();

    /** The layout to set, or 0 when the activity sets its own. */
    int initView(@Nullable Bundle savedInstanceState);

    void initData(@Nullable Bundle savedInstanceState);

    @Nullable
    P obtainPresenter();

    void setPresenter(@Nullable P presenter);

    /** Whether the framework's fragment callbacks are registered on this activity's FragmentManager. */
    boolean useFragment();
}
