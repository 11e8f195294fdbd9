package com.dravovel.xlyt.module.nim.gift;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the whole-screen gifts of a live room one after the other.
 */
public class GiftScreenControl {

    private final GiftScreenFrameLayout frame;
    private final List<GiftModel> queue = new ArrayList<>();
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public GiftScreenControl(GiftScreenFrameLayout frame) {
        this.frame = frame;
    }

    public void loadScreenGift(GiftModel model) {
        queue.add(model);
        showNext();
    }

    private void showNext() {
        if (!frame.isShowing() && !queue.isEmpty()) {
            frame.show(queue.remove(0), next);
        }
    }

    public void cleanAll() {
        queue.clear();
        frame.clear();
    }
}
