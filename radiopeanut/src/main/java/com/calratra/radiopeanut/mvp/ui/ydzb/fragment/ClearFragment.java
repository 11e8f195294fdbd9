/*
 * Shows the fragment_clear layout and has no data, presenter or setup work.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calratra.radiopeanut.R;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IPresenter;

public class ClearFragment extends BaseFragment {

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container, because the fragment framework adds the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_clear, container, false);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void initData() {

    }

    @Override
    public IPresenter obtainPresenter() {
        // Returning null means no presenter is attached to this fragment.
        return null;
    }
}
