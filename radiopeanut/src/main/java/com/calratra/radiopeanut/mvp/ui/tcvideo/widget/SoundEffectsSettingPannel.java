/*
 * Same layout as the other recorder panels: a white title text above a seek bar that spans the
 * panel. The bar's progress is the voice level, and getLevel and setLevel read and write it
 * directly with no copy kept here.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Sound-effects panel of the recorder: the voice level (0..100) the user picks.
 */
public class SoundEffectsSettingPannel extends LinearLayout {
    private final SeekBar mLevel;

    public SoundEffectsSettingPannel(Context context) {
        this(context, null);
    }

    public SoundEffectsSettingPannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xCC000000);
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setText("音效");
        addView(title);
        mLevel = new SeekBar(context);
        // Range 0..100. SeekBar clamps setProgress into it, so out-of-range values passed to
        // setLevel end up at 0 or 100.
        mLevel.setMax(100);
        addView(mLevel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public int getLevel() {
        return mLevel.getProgress();
    }

    public void setLevel(int level) {
        mLevel.setProgress(level);
    }
}
