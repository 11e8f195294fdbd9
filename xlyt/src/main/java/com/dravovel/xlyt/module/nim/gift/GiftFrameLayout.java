/*
 * Holds at most one GiftModel: show sets or merges it, writes the text, makes the view visible and
 * restarts a 3000 ms hide timer on a main-thread handler. When the timer fires, hide clears the
 * model and runs onFree; clear stops the timer and empties the slot without calling onFree.
 */
package com.dravovel.xlyt.module.nim.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One gift banner slot of a live room: shows "sender 送出 gift x count" for a few seconds after
 * the last gift it received, then hides and tells its listener it is free again.
 */
public class GiftFrameLayout extends FrameLayout {
    static final long SHOW_TIME = 3000;

    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GiftModel gift;
    private Runnable onFree;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            // gift is cleared before onFree runs, so a listener that checks isShowing sees this
            // slot as free and can fill it at once.
            gift = null;
            setVisibility(View.INVISIBLE);
            if (onFree != null) {
                onFree.run();
            }
        }
    };

    public GiftFrameLayout(Context context) {
        this(context, null);
    }

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        setVisibility(View.INVISIBLE);
    }

    void setOnFree(Runnable onFree) {
        this.onFree = onFree;
    }

    public boolean isShowing() {
        return gift != null;
    }

    public GiftModel getGift() {
        return gift;
    }

    /** Shows the gift, or adds its count when it is the one already showing. */
    public void show(GiftModel model) {
        // A matching gift adds to the count of the stored model, which is changed in place; e.g.
        // x2 showing plus 3 received reads x5.
        if (gift != null && gift.sameAs(model)) {
            gift.setGiftCount(gift.getGiftCount() + model.getGiftCount());
        } else {
            gift = model;
        }
        textView.setText(gift.getSendUserName() + " 送出 " + gift.getGiftName() + " x" + gift.getGiftCount());
        setVisibility(View.VISIBLE);
        // Removing first keeps a single hide pending: gifts at 0 s and at 2 s keep the slot up
        // until 5 s.
        handler.removeCallbacks(hide);
        handler.postDelayed(hide, SHOW_TIME);
    }

    public void clear() {
        handler.removeCallbacks(hide);
        gift = null;
        setVisibility(View.INVISIBLE);
    }

    public CharSequence getText() {
        return textView.getText();
    }
}
