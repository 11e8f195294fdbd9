/*
 * Refresh header for SmartRefreshLayout that shows only a progress bar while a refresh runs,
 * reusing the classics footer layout. The bar starts hidden and appears when the state becomes
 * Refreshing. It is hidden again on release or when a refresh finishes successfully.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class ChatRefreshHeader extends SimpleComponent {
    private ProgressBar loadingView;

    public ChatRefreshHeader(Context context) {
        this(context, null);
    }

    public ChatRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_classics_footer, null);
        loadingView = view.findViewById(R.id.load_more_progress);
        loadingView.setVisibility(View.GONE);
        addView(view);
        initAttrs(attrs, defStyleAttr);
    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        // The styled attributes are read and recycled at once, as TypedArray requires.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MyHeader, defStyleAttr, 0);
        array.getColor(0, Color.parseColor("#a7a7a7"));
        array.recycle();

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int headHeight, int extendHeight) {
        super.onReleased(refreshLayout, headHeight, extendHeight);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        if (newState == RefreshState.Refreshing) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // After a failed finish the bar stays visible until the next release hides it. The
        // returned 500 is the delay in milliseconds before the refresh layout closes the header.
        if (success) {
            loadingView.setVisibility(View.GONE);
        }
        return 500;
    }
}
