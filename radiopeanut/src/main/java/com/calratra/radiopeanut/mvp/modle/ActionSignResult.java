/*
 * Result payload carrying a URL and an error message string.
 */
package com.calratra.radiopeanut.mvp.modle;

public class ActionSignResult {
    public String url;
    public String error_msg;
}
