/*
 * Response with error fields and an is_red integer flag.
 */
package com.calratra.radiopeanut.mvp.modle;

public class RedMsg {
    public int error_code;
    public String error_msg;
    public int is_red; //1，0 是否有未读邮件

}
