package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calratra.radiopeanut.R;

/**
 * A text shown collapsed to three lines with a toggle below it ("展开"/"收起") when it is longer;
 * the toggle expands or collapses it and tells the listener.
 */
public class ExpandableTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 3;
    private final TextView mText;
    private final TextView mToggle;
    private boolean mCollapsed = true;
    private OnExpandStateChangeListener mListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.widget_expandable_text, this);
        mText = findViewById(R.id.widget_expandable_text);
        mToggle = findViewById(R.id.widget_expand_collapse);
        mToggle.setOnClickListener(v -> {
            mCollapsed = !mCollapsed;
            apply();
            if (mListener != null) {
                mListener.onExpandStateChanged(mText, !mCollapsed);
            }
        });
    }

    public void setText(CharSequence text) {
        mCollapsed = true;
        mText.setText(text);
        apply();
        // Uncapped until the posted apply, so that the text is laid out with all its lines.
        mText.setMaxLines(Integer.MAX_VALUE);
        mText.post(this::apply);
    }

    private void apply() {
        int lines = mText.getLineCount();
        boolean longText = lines > COLLAPSED_LINES;
        mToggle.setVisibility(longText || !mCollapsed ? VISIBLE : GONE);
        mText.setMaxLines(mCollapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        mToggle.setText(mCollapsed ? getContext().getString(R.string.widget_expand) : getContext().getString(R.string.widget_collapse));
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
