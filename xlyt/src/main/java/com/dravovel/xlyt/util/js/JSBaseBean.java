/*
 * Has no setter, so methodName stays null unless the field is written directly, as Gson does.
 */
package com.dravovel.xlyt.util.js;

/**
 * A call from a web page's script: the method it names ("share", "setShareConfig").
 */
public class JSBaseBean {
    private String methodName;

    public String getMethodName() {
        return methodName;
    }
}
