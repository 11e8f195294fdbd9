/*
 * loadGift tries three things in order: add to a slot already showing the same sender and gift,
 * add to a queued model that matches, or queue the model and call next. Each slot's free callback
 * also calls next, which hands queued models to idle slots, front of the queue first.
 */
package com.dravovel.xlyt.module.nim.gift;

import java.util.LinkedList;

/**
 * Feeds the two gift banner slots of a live room: a gift goes to the slot already showing the same
 * sender and gift, else to a free slot, else it waits in order until a slot frees.
 */
public class GiftControl {
    private final GiftFrameLayout[] slots;
    private final LinkedList<GiftModel> queue = new LinkedList<>();

    public GiftControl(GiftFrameLayout layout1, GiftFrameLayout layout2) {
        slots = new GiftFrameLayout[]{layout1, layout2};
        for (GiftFrameLayout slot : slots) {
            slot.setOnFree(new Runnable() {
                @Override
                public void run() {
                    next();
                }
            });
        }
    }

    public void loadGift(GiftModel model) {
        for (GiftFrameLayout slot : slots) {
            if (slot.isShowing() && slot.getGift().sameAs(model)) {
                slot.show(model);
                return;
            }
        }
        // Merging into a waiting model keeps one queue entry per sender and gift; for example 3
        // and then 2 of the same gift, both queued, become one entry of 5.
        for (GiftModel waiting : queue) {
            if (waiting.sameAs(model)) {
                waiting.setGiftCount(waiting.getGiftCount() + model.getGiftCount());
                return;
            }
        }
        queue.add(model);
        next();
    }

    private void next() {
        for (GiftFrameLayout slot : slots) {
            // Stops once the queue is empty, so a free slot with nothing waiting simply stays
            // hidden.
            if (queue.isEmpty()) {
                return;
            }
            if (!slot.isShowing()) {
                slot.show(queue.poll());
            }
        }
    }

    public void cleanAll() {
        queue.clear();
        for (GiftFrameLayout slot : slots) {
            slot.clear();
        }
    }
}
