/*
 * Butter Knife binding for ReChargetActivity. It assigns four view fields and sends clicks on
 * recharge_beans to recharge() through a debouncing listener. unbind sets the fields to null and
 * removes that click listener, so the view no longer refers to the activity.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;

public class ReChargetActivity_ViewBinding implements Unbinder {
    private ReChargetActivity target;

    /**
     * The clicked view is kept only so unbind can remove its listener.
     */
    private View view7f0a051a;

    public ReChargetActivity_ViewBinding(ReChargetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReChargetActivity_ViewBinding(final ReChargetActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mRecyclerView'", RecyclerView.class);
        target.mAgreement = Utils.findRequiredViewAsType(source, R.id.agreement_text, "field 'mAgreement'", TextView.class);
        target.scoreTv = Utils.findRequiredViewAsType(source, R.id.scoreTv, "field 'scoreTv'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.recharge_beans, "method 'recharge'");
        view7f0a051a = view;
        // DebouncingOnClickListener passes on one click and ignores repeats until the next frame,
        // so a double tap opens the pay dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.recharge();
            }
        });
    }

    @Override
    public void unbind() {
        ReChargetActivity target = this.target;
        // Clearing target first means a second call to unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mAgreement = null;
        target.scoreTv = null;
        target.titleBar = null;

        // Removing the listener lets the view drop its reference to the activity.
        view7f0a051a.setOnClickListener(null);
        view7f0a051a = null;
    }
}
