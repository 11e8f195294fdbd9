// Stand-in for MVPArt's Message (me.jessyan.art.mvp), written from program A's callers: a pooled carrier that a
// presenter fills (what, arg1, arg2, obj, objs, str) and hands back to the IView it was obtained for.
package me.jessyan.art.mvp;

import android.os.Handler;
import android.os.Looper;

public final class Message {
    private static final Object POOL_LOCK = new Object();
    private static final int MAX_POOL_SIZE = 50;
    private static Message sPool;
    private static int sPoolSize;

    public int what;
    public int arg1;
    public int arg2;
    public Object obj;
    public Object[] objs;
    public String str;

    private IView target;
    private Message next;

    public Message() {
    }

    public static Message obtain() {
        synchronized (POOL_LOCK) {
            if (sPool != null) {
                Message m = sPool;
                sPool = m.next;
                m.next = null;
                sPoolSize--;
                return m;
            }
        }
        return new Message();
    }

    public static Message obtain(IView target) {
        Message m = obtain();
        m.target = target;
        return m;
    }

    public static Message obtain(IView target, int what) {
        Message m = obtain(target);
        m.what = what;
        return m;
    }

    public static Message obtain(IView target, Object obj) {
        Message m = obtain(target);
        m.obj = obj;
        return m;
    }

    public static Message obtain(IView target, Object[] objs) {
        Message m = obtain(target);
        m.objs = objs;
        return m;
    }

    public static Message obtain(IView target, int what, Object obj) {
        Message m = obtain(target, what);
        m.obj = obj;
        return m;
    }

    public IView getTarget() {
        return target;
    }

    public void setTarget(IView target) {
        this.target = target;
    }

    /** Delivers this message to its view's handleMessage on the main thread, then recycles it. */
    public void handleMessageToTarget() {
        if (target == null) throw new IllegalArgumentException("target is null");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver();
        } else {
            new Handler(Looper.getMainLooper()).post(this::deliver);
        }
    }

    private void deliver() {
        IView view = target;
        if (view == null) return;
        view.handleMessage(this);
        recycle();
    }

    /** Clears the fields and returns this message to the pool. */
    public void recycle() {
        what = 0;
        arg1 = 0;
        arg2 = 0;
        obj = null;
        objs = null;
        str = null;
        target = null;
        synchronized (POOL_LOCK) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    @Override
    public String toString() {
        return "Message{what=" + what + ", arg1=" + arg1 + ", arg2=" + arg2 + ", obj=" + obj + "}";
    }
}
