/*
 * Event posted on EventBus after a successful login, carrying the success flag.
 */
package com.dravovel.xlyt.module.user.login;

public class LoginEvent {

    private boolean isLoginSuccess;

    public boolean isLoginSuccess() {
        return isLoginSuccess;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        isLoginSuccess = loginSuccess;
    }
}
