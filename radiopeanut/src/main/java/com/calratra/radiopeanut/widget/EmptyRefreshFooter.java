/*
 * A refresh footer for the SmartRefreshLayout library that shows the inflated empty-footer layout.
 * Every constructor chains to the three-argument one, which adds that layout as a child and then
 * reads the MyHeader style attributes.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class EmptyRefreshFooter extends SimpleComponent implements RefreshFooter{
    public EmptyRefreshFooter(Context context) {
        this(context, null);
    }

    public EmptyRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_footer, null));
        initAttrs(attrs, defStyleAttr);

    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        // The attribute array is recycled right after it is obtained, returning it to the shared
        // pool.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyHeader, defStyleAttr, 0);

        typedArray.recycle();
    }
}
