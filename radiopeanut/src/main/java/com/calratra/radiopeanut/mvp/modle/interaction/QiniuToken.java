/*
 * Holds a single public token string and nothing else.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

public class QiniuToken {

    public String token;

}
