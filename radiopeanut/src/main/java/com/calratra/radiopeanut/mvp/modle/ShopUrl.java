/*
 * Response carrying a URL plus an error code and message.
 */
package com.calratra.radiopeanut.mvp.modle;

public class ShopUrl {
    public String url;
    public int error_code;
    public String error_msg;
}
