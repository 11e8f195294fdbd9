/*
 * Binds the ten views of MemberActivity into its fields and routes taps on tv_login to the
 * activity's onClick through a debouncing listener. The one-argument constructor looks the views
 * up in the window's decor view. Each lookup throws if the id is missing or the view has another
 * type. unbind() nulls the fields, detaches the click listener, and throws if it is called a
 * second time.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class MemberActivity_ViewBinding implements Unbinder {
    private MemberActivity target;

    /**
     * Kept so that unbind() can remove the click listener set on it.
     */
    private View loginView;

    @UiThread
    public MemberActivity_ViewBinding(MemberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberActivity_ViewBinding(final MemberActivity target, View source) {
        this.target = target;

        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
        target.userGender = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'userGender'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Looked up once as a plain View and used both for the textView field and for the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.tv_login, "field 'textView' and method 'onClick'");
        target.textView = Utils.castView(view, R.id.tv_login, "field 'textView'", TextView.class);
        loginView = view;
        // The debouncing listener ignores repeat taps that arrive before the main thread
        // re-enables clicks, so a double tap does not open two pay dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.chooseImg = Utils.findRequiredViewAsType(source, R.id.chooseImg, "field 'chooseImg'", ImageView.class);
        target.aggrementTv = Utils.findRequiredViewAsType(source, R.id.aggrementTv, "field 'aggrementTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberActivity target = this.target;
        // Throws on a second call, so each binding may be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userAvatar = null;
        target.userGender = null;
        target.userName = null;
        target.tvGrade = null;
        target.text = null;
        target.loading = null;
        target.recyclerView = null;
        target.textView = null;
        target.chooseImg = null;
        target.aggrementTv = null;

        // Removing the listener stops the view from keeping a reference to the activity after
        // unbinding.
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
