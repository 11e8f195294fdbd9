// Stand-in for MVPArt's IFragment (me.jessyan.art.base.delegate), written from program A's fragments.
package me.jessyan.art.base.delegate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import me.jessyan.art.mvp.IPresenter;

public interface IFragment<P extends IPresenter> {
    boolean useEventBus();

    View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    void initData();

    @Nullable
    P obtainPresenter();

    /** Data handed to the fragment from outside. */
    void setData(@Nullable Object data);
}
