/*
 * Serializable login response holding error fields, an AuthResult, the User, and three URL
 * strings.
 */
package com.calratra.radiopeanut.mvp.modle;

import cn.markmjw.platform.login.AuthResult;

import java.io.Serializable;

public class LoginInfo implements Serializable {

    public int error_code;
    public String error_msg;

    public AuthResult auth;
    public User user;
    public String task_url;
    public String duiba_url;
    public String user_url;


    /**
     * The string form shows only the user and leaves out auth, the error fields and the URLs.
     */
    @Override
    public String toString() {
        return "LoginInfo{" +
                "user=" + user +
                '}';
    }
}
