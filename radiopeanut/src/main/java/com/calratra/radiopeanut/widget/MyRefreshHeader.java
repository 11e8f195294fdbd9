/*
 * Provides a text-only header for the smart refresh layout. It inflates the classic header layout,
 * keeps its title TextView and rewrites the text as a refresh is released, runs and finishes. The
 * text color comes from the first MyHeader attribute and defaults to #a7a7a7.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class MyRefreshHeader extends SimpleComponent {

    private TextView textView;

    public MyRefreshHeader(Context context) {
        this(context, null);
    }

    public MyRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_header_classic, null);
        textView = view.findViewById(R.id.srl_classics_title);
        addView(view);
        // Must run after textView is assigned, since it applies the color to that view.
        initAttrs(attrs, defStyleAttr);
    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MyHeader, defStyleAttr, 0);
        int color = ta.getColor(0, Color.parseColor("#a7a7a7"));
        ta.recycle();

        textView.setTextColor(color);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onReleased(refreshLayout, height, maxDragHeight);
        textView.setText("松开即可刷新");
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);

        // Only Refreshing changes the text; None and PullDownToRefresh leave whatever text was
        // shown last.
        switch (newState) {
            case None:
                break;
            case PullDownToRefresh:
                break;
            case Refreshing:
                textView.setText("正在刷新...");
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Shows a completed or a failed message depending on success; the returned 500 is the
        // delay in milliseconds the refresh layout waits before collapsing the header.
        if (success) {
            textView.setText("刷新完成");
        } else {
            textView.setText("刷新失败");
        }
        return 500;
    }
}
