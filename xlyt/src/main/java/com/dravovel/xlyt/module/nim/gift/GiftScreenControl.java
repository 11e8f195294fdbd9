/*
 * Keeps one layout busy at a time: loadScreenGift shows a model at once when the layout is idle
 * and otherwise queues it, and the layout's free callback shows the next queued model.
 */
package com.dravovel.xlyt.module.nim.gift;

import java.util.LinkedList;

/**
 * Plays full-screen gifts one after another in their order of arrival.
 */
public class GiftScreenControl {
    private final GiftScreenFrameLayout layout;
    private final LinkedList<GiftModel> queue = new LinkedList<>();

    public GiftScreenControl(GiftScreenFrameLayout layout) {
        this.layout = layout;
        layout.setOnFree(new Runnable() {
            @Override
            public void run() {
                if (!queue.isEmpty()) {
                    GiftScreenControl.this.layout.show(queue.poll());
                }
            }
        });
    }

    public void loadScreenGift(GiftModel model) {
        if (layout.isShowing()) {
            // Because a model is only queued while another shows, repeats of the same gift each
            // get their own turn instead of merging.
            queue.add(model);
        } else {
            layout.show(model);
        }
    }

    public void cleanAll() {
        queue.clear();
        layout.clear();
    }
}
