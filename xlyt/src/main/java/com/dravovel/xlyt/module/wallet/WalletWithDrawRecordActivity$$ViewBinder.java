/*
 * Binds the list and the pull-to-refresh layout of the withdrawal record screen to the activity's
 * fields, and sets both to null in unbind. Both ids are required; a missing view, or one of the
 * wrong type, fails during binding with the field name in the message.
 */
package com.dravovel.xlyt.module.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class WalletWithDrawRecordActivity$$ViewBinder<T extends WalletWithDrawRecordActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
        target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
        target.swipeLayout = null;
    }
}
