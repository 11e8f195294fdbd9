// Stand-in for MVPArt's EventBusManager (me.jessyan.art.integration), written from program A's callers: registers
// subscribers with AndroidEventBus and posts through it.
package me.jessyan.art.integration;

import org.simple.eventbus.EventBus;

public final class EventBusManager {
    private static final EventBusManager INSTANCE = new EventBusManager();

    private EventBusManager() {
    }

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    /**
     * This stub always goes through AndroidEventBus, while MVPArt's EventBusManager also
     * dispatches to greenrobot EventBus when that library is present.
     */
    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public void post(Object event, String tag) {
        EventBus.getDefault().post(event, tag);
    }
}
