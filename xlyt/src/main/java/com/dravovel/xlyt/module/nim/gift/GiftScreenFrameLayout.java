package com.dravovel.xlyt.module.nim.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * The whole-screen gift of a live room: its animation and who sent it, for a few seconds.
 */
public class GiftScreenFrameLayout extends FrameLayout {

    static final long SHOW_MILLIS = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView animationView;
    private TextView textView;
    private Runnable onEnd;
    private boolean showing;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            clear();
            if (onEnd != null) {
                onEnd.run();
            }
        }
    };

    public GiftScreenFrameLayout(Context context) {
        super(context);
        init();
    }

    public GiftScreenFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        animationView = new ImageView(getContext());
        addView(animationView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(getContext());
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setVisibility(INVISIBLE);
    }

    boolean isShowing() {
        return showing;
    }

    void show(GiftModel model, Runnable onEnd) {
        this.onEnd = onEnd;
        showing = true;
        if (model.getGiftPic() != null && !model.getGiftPic().isEmpty()) {
            Glide.with(getContext()).load(model.getGiftPic()).asGif().into(animationView);
        }
        textView.setText(model.getSendUserName() + " 送 " + model.getGiftName());
        setVisibility(VISIBLE);
        handler.removeCallbacks(hide);
        handler.postDelayed(hide, SHOW_MILLIS);
    }

    void clear() {
        handler.removeCallbacks(hide);
        showing = false;
        setVisibility(INVISIBLE);
    }
}
