/*
 * Builds the form fields of one request as a string map. The constructor reads the login state
 * only once, so a param built before login has no sessionid. The int and long overloads store
 * decimal text and return this, so calls can be chained.
 */
package com.calratra.radiopeanut.base;

import com.calratra.radiopeanut.manager.LoginManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The form fields of one API request (the services take it as their @FieldMap / @QueryMap). A new
 * one already holds the logged-in user's sessionid, which the server reads to know the user; numbers
 * are sent as their decimal text.
 */
public class CommonParam extends HashMap<String, String> {

    public CommonParam() {
        LoginManager loginManager = LoginManager.getInstance();
        if (loginManager.isLoginValid()) {
            put("sessionid", loginManager.getUserSession());
        }
    }

    public CommonParam put(String key, int value) {
        put(key, String.valueOf(value));
        return this;
    }

    public CommonParam put(String key, long value) {
        put(key, String.valueOf(value));
        return this;
    }

    /**
     * Both putAll forms copy entries over existing keys, so a sessionid in the passed map replaces
     * the one the constructor added.
     */
    public void putAll(CommonParam param) {
        super.putAll(param);
    }

    @Override
    public void putAll(Map<? extends String, ? extends String> m) {
        super.putAll(m);
    }
}
