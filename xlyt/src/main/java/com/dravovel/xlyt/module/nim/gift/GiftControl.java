package com.dravovel.xlyt.module.nim.gift;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the gifts of a live room in two banners, in the order they came; a gift waits while both
 * banners are busy, and a repeat of a gift showing adds to its count.
 */
public class GiftControl {

    private final GiftFrameLayout[] frames;
    private final List<GiftModel> queue = new ArrayList<>();

    public GiftControl(GiftFrameLayout first, GiftFrameLayout second) {
        frames = new GiftFrameLayout[]{first, second};
    }

    public void loadGift(GiftModel model) {
        for (GiftFrameLayout frame : frames) {
            if (!frame.isFree() && frame.getGift().sameAs(model)) {
                frame.show(model, next);
                return;
            }
        }
        queue.add(model);
        showNext();
    }

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    private void showNext() {
        for (GiftFrameLayout frame : frames) {
            if (queue.isEmpty()) {
                return;
            }
            if (frame.isFree()) {
                frame.show(queue.remove(0), next);
            }
        }
    }

    /** Drops the waiting gifts and hides the banners (the room closes). */
    public void cleanAll() {
        queue.clear();
        for (GiftFrameLayout frame : frames) {
            frame.clear();
        }
    }
}
