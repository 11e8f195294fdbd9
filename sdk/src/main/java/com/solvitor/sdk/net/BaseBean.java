/*
 * Base class for answer beans. YRequest reads rt from it to tell a successful answer from an error
 * answer.
 */
package com.solvitor.sdk.net;

import java.io.Serializable;

/**
 * Common head of every answer. The server answers with one JSON object:
 * <pre>
 * {"rt": 1, "des": "text for the user", ...the bean's own fields, e.g. "con": [..] or "object": {..}}
 * </pre>
 * rt 1 is success; any other rt is an error code (0 for a refused request, 2 and others as the
 * endpoint defines) and des tells why. An empty body means there is nothing to answer. con and
 * object are declared by each bean with its own type, so they are not fields here (Gson refuses a
 * field name declared twice in one class chain).
 */
public class BaseBean implements Serializable, Cloneable {

    /**
     * The only rt value that YRequest treats as success.
     */
    public static final int RT_OK = 1;

    /**
     * Stays 0 when the JSON has no rt, so such an answer goes to onResultError.
     */
    protected int rt;
    protected String des;

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    /**
     * Overridden so code in this package can copy a bean. Because the class implements Cloneable,
     * Object.clone returns a shallow field-by-field copy instead of throwing.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
