/*
 * Fragment that only inflates the fragment_web layout. It has no presenter, because
 * obtainPresenter returns null, and it ignores any data, message or text passed to setData,
 * handleMessage or showMessage.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.SimpleFragment;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;

public class WebFragment extends SimpleFragment {


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {

    }



}
