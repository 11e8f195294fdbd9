package com.dravovel.xlyt.util.js;

/**
 * A call from a page's script: the JSON names the method the page asks for.
 */
public class JSBaseBean {

    private String methodName;

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
