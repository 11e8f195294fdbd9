/*
 * Binds seven view fields of a ShopWebActivity from its layout and routes clicks on the forward
 * and back arrows to onViewClick. The arrow views are also held here so unbind can remove their
 * listeners after nulling every field. Unbind can succeed only once per binding.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class ShopWebActivity_ViewBinding implements Unbinder {
    private ShopWebActivity target;

    private View goaheadView;
    private View gobackView;

    public ShopWebActivity_ViewBinding(ShopWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShopWebActivity_ViewBinding(ShopWebActivity target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.news_reporter, "field 'titleTv'", TextView.class);
        // The share button and bottom bar are bound as plain View with no type cast.
        target.right = Utils.findRequiredView(source, R.id.tv_right, "field 'right'");
        target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
        View view;
        // The arrow is found once as a View, cast for the field, and the same view gets the click
        // listener.
        view = Utils.findRequiredView(source, R.id.goahead, "field 'goahead' and method 'onViewClick'");
        target.goahead = Utils.castView(view, R.id.goahead, "field 'goahead'", ImageView.class);
        goaheadView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so rapid taps reach onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onViewClick'");
        target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
        gobackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShopWebActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBack = null;
        target.rootView = null;
        target.titleTv = null;
        target.right = null;
        target.bottom = null;
        target.goahead = null;
        target.goback = null;

        // Removing the listeners stops the arrow views from holding onto the activity through this
        // binding.
        goaheadView.setOnClickListener(null);
        goaheadView = null;
        gobackView.setOnClickListener(null);
        gobackView = null;
    }
}
