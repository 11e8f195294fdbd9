/*
 * Binds a RadioInfoFragment.ViewHolder's txt field to the required view with id txt under the
 * source view, and sets it back to null on unbind.
 */
package com.dravovel.xlyt.module.fm;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class RadioInfoFragment$ViewHolder$$ViewBinder<T extends RadioInfoFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.txt, "field 'txt'");
        target.txt = (TextView) finder.castView(view, R.id.txt, "field 'txt'");
    }

    @Override
    public void unbind(T target) {
        target.txt = null;
    }
}
