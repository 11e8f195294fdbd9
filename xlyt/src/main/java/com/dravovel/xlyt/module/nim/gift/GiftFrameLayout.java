package com.dravovel.xlyt.module.nim.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One gift banner of a live room: the gift's picture, "who 送 gift x count", shown for three
 * seconds after the last gift it shows.
 */
public class GiftFrameLayout extends FrameLayout {

    static final long SHOW_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView picView;
    private TextView textView;
    private GiftModel gift;
    private Runnable onEnd;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            clear();
            if (onEnd != null) {
                onEnd.run();
            }
        }
    };

    public GiftFrameLayout(Context context) {
        super(context);
        init();
    }

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        picView = new ImageView(getContext());
        row.addView(picView, new LinearLayout.LayoutParams(size, size));
        textView = new TextView(getContext());
        row.addView(textView);
        addView(row);
        setVisibility(INVISIBLE);
    }

    boolean isFree() {
        return gift == null;
    }

    GiftModel getGift() {
        return gift;
    }

    /** Shows the gift, or adds to it when it is the one showing; onEnd runs when the banner goes. */
    void show(GiftModel model, Runnable onEnd) {
        this.onEnd = onEnd;
        if (gift != null && gift.sameAs(model)) {
            gift.add(model.getGiftCount());
        } else {
            gift = model;
            if (model.getGiftPic() != null && !model.getGiftPic().isEmpty()) {
                Glide.with(getContext()).load(model.getGiftPic()).into(picView);
            }
        }
        textView.setText(gift.getSendUserName() + " 送 " + gift.getGiftName() + " x" + gift.getGiftCount());
        setVisibility(VISIBLE);
        handler.removeCallbacks(hide);
        handler.postDelayed(hide, SHOW_MILLIS);
    }

    void clear() {
        handler.removeCallbacks(hide);
        gift = null;
        setVisibility(INVISIBLE);
    }
}
