/*
 * Turns each API answer into either onSuccess or onError. onNext reads the code and message
 * straight from a ResponseBase, or by reflection from public fields named error_code and error_msg
 * on other answer types; a code of 0 or 200 counts as success. The onError used for failures is
 * the one inherited from ErrorHandleSubscriber, which was built with the app's RxErrorHandler.
 */
package com.calratra.radiopeanut.app;

import com.calratra.radiopeanut.base.ResponseBase;

import java.lang.reflect.Field;

import me.jessyan.art.utils.MsgException;
import me.jessyan.art.utils.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.art.utils.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * The presenters' observer of an API answer: an answer whose error_code says success (0, or 200 for
 * the live service's answers) goes to onSuccess; any other becomes a MsgException with the server's
 * error_msg and goes to onError (and the app's error handler). Answers typed with another model
 * than ResponseBase carry error_code / error_msg as their own fields.
 */
public abstract class MyResponse<T> extends ErrorHandleSubscriber<T> {

    public MyResponse(RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
    }

    public abstract void onSuccess(T t);

    @Override
    public void onNext(T t) {
        // code starts at 0, so a null answer, or one without a public numeric error_code field, is
        // treated as success and handed to onSuccess as it is.
        int code = 0;
        String message = null;
        if (t instanceof ResponseBase) {
            code = ((ResponseBase<?>) t).error_code;
            message = ((ResponseBase<?>) t).error_msg;
        } else if (t != null) {
            Object c = field(t, "error_code");
            if (c instanceof Number) {
                code = ((Number) c).intValue();
            }
            Object m = field(t, "error_msg");
            message = m == null ? null : String.valueOf(m);
        }
        if (code == 0 || code == 200) {
            onSuccess(t);
        } else {
            // Example: an answer with error_code 401 and error_msg "x" becomes MsgException(401,
            // "x") instead of reaching onSuccess.
            onError(new MsgException(code, message));
        }
    }

    /**
     * getField finds only public fields, including inherited ones; a missing or inaccessible field
     * gives null instead of an exception.
     */
    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getField(name);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
