/*
 * Fills the three annotated view fields of a SearchMoreActivity from its layout and sets them back
 * to null in unbind. The one-argument constructor searches the window's decor view, so it needs
 * the content view to be set already.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchMoreActivity_ViewBinding implements Unbinder {
    private SearchMoreActivity target;

    public SearchMoreActivity_ViewBinding(SearchMoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchMoreActivity_ViewBinding(SearchMoreActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type fails here with a
        // message naming the field.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        SearchMoreActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind hit the check above and throw.
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.titleBar = null;
    }
}
