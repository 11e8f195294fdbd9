/*
 * Serializable holder for a single sessionid string.
 */
package com.calratra.radiopeanut.mvp.modle;

import java.io.Serializable;

public class SessionId implements Serializable {
    public String sessionid;
}
