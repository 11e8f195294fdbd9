/*
 * Binds the three text views of one withdrawal record row to a ViewHolder, and clears them in
 * unbind. ViewHolder's constructor runs this through ButterKnife.bind(this, view) with the row
 * view as source, so each id is looked up inside that row only. A missing or wrongly typed view
 * fails, naming the field.
 */
package com.dravovel.xlyt.module.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class WalletWithDrawRecordAdapter$ViewHolder$$ViewBinder<T extends WalletWithDrawRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
        target.contentTxt = finder.castView(view, R.id.content_txt, "field 'contentTxt'");
        view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
        target.timeTxt = finder.castView(view, R.id.time_txt, "field 'timeTxt'");
        view = finder.findRequiredView(source, R.id.count_txt, "field 'countTxt'");
        target.countTxt = finder.castView(view, R.id.count_txt, "field 'countTxt'");
    }

    @Override
    public void unbind(T target) {
        target.contentTxt = null;
        target.timeTxt = null;
        target.countTxt = null;
    }
}
