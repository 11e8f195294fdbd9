// Stand-in for AndroidEventBus's EventBus (org.simple.eventbus), written from program A's callers: register/unregister
// objects whose methods carry @Subscriber, post(event[, tag]) to the methods whose parameter type and tag match.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This stub has no sticky events: AndroidEventBus also offers postSticky and registerSticky, which
 * hand a newly registered subscriber the last sticky event, but nothing here keeps past events.
 */
public class EventBus {
    public static final String DEFAULT_TAG = "default_tag";
    private static final String TAG = "EventBus";
    private static volatile EventBus sDefault;

    /** Subscriber -> its annotated methods, in registration order. */
    private final Map<Object, List<Method>> mSubscribers = new java.util.LinkedHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mAsync = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) sDefault = new EventBus();
            }
        }
        return sDefault;
    }

    public void register(Object subscriber) {
        if (subscriber == null) return;
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) break;
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscriber.class) && m.getParameterTypes().length == 1 && !overridden(methods, m)) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        synchronized (mSubscribers) {
            mSubscribers.put(subscriber, methods);
        }
    }

    private static boolean overridden(List<Method> found, Method m) {
        for (Method f : found) {
            if (f.getName().equals(m.getName()) && f.getParameterTypes()[0] == m.getParameterTypes()[0]) return true;
        }
        return false;
    }

    public void unregister(Object subscriber) {
        synchronized (mSubscribers) {
            mSubscribers.remove(subscriber);
        }
    }

    private boolean isRegistered(Object subscriber) {
        synchronized (mSubscribers) {
            return mSubscribers.containsKey(subscriber);
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) return;
        if (tag == null) tag = DEFAULT_TAG;
        List<Object[]> targets = new ArrayList<>();
        synchronized (mSubscribers) {
            for (Map.Entry<Object, List<Method>> e : mSubscribers.entrySet()) {
                for (Method m : e.getValue()) {
                    Subscriber s = m.getAnnotation(Subscriber.class);
                    if (tag.equals(s.tag()) && wrap(m.getParameterTypes()[0]).isInstance(event)) {
                        targets.add(new Object[]{e.getKey(), m, s.mode()});
                    }
                }
            }
        }
        for (Object[] t : targets) {
            deliver(t[0], (Method) t[1], (ThreadMode) t[2], event);
        }
    }

    private void deliver(Object subscriber, Method method, ThreadMode mode, Object event) {
        Runnable call = () -> {
            // skip subscribers removed after the post was queued
            if (!isRegistered(subscriber)) return;
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                Log.e(TAG, "subscriber " + method + " failed", cause);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "cannot call " + method, e);
            }
        };
        switch (mode) {
            case POST:
                call.run();
                break;
            case ASYNC:
                mAsync.execute(call);
                break;
            default:
                if (Looper.myLooper() == Looper.getMainLooper()) call.run();
                else mMainHandler.post(call);
        }
    }

    private static final Map<Class<?>, Class<?>> BOXES = new HashMap<>();

    static {
        BOXES.put(int.class, Integer.class);
        BOXES.put(long.class, Long.class);
        BOXES.put(boolean.class, Boolean.class);
        BOXES.put(double.class, Double.class);
        BOXES.put(float.class, Float.class);
        BOXES.put(short.class, Short.class);
        BOXES.put(byte.class, Byte.class);
        BOXES.put(char.class, Character.class);
    }

    private static Class<?> wrap(Class<?> type) {
        Class<?> boxed = BOXES.get(type);
        return boxed != null ? boxed : type;
    }
}
