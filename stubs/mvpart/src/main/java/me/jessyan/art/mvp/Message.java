// Stand-in for MVPArt's Message (me.jessyan.art.mvp), written from program A's callers: a carrier that a presenter
// fills (what, arg1, arg2, obj, objs, str) and hands back to the IView it was obtained for.
package me.jessyan.art.mvp;

import android.os.Handler;
import android.os.Looper;

public final class Message {
    public int what;
    public int arg1;
    public int arg2;
    public Object obj;
    public Object[] objs;
    public String str;

    private IView target;

    public Message() {
    }

    /**
     * Always builds a new Message here, while MVPArt's Message reuses recycled ones from a pool,
     * as android.os.Message does.
     */
    public static Message obtain(IView target) {
        Message m = new Message();
        m.target = target;
        return m;
    }

    /** The int names the request: the presenter sets what (1001/1002) and the view reads this back in arg1. */
    public static Message obtain(IView target, int arg1) {
        Message m = obtain(target);
        m.arg1 = arg1;
        return m;
    }

    public static Message obtain(IView target, Object obj) {
        Message m = obtain(target);
        m.obj = obj;
        return m;
    }

    public IView getTarget() {
        return target;
    }

    /** Delivers this message to its view's handleMessage on the main thread; a recycled message goes nowhere. */
    public void handleMessageToTarget() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver();
        } else {
            new Handler(Looper.getMainLooper()).post(this::deliver);
        }
    }

    private void deliver() {
        IView view = target;
        if (view != null) view.handleMessage(this);
    }

    /** Drops the message: clears its fields and its target, so it is never delivered. */
    public void recycle() {
        what = 0;
        arg1 = 0;
        arg2 = 0;
        obj = null;
        objs = null;
        str = null;
        target = null;
    }

    @Override
    public String toString() {
        return "Message{what=" + what + ", arg1=" + arg1 + ", arg2=" + arg2 + ", obj=" + obj + "}";
    }
}
