/*
 * Carries one boolean, bSign, which callers set and read through its setter and getter.
 */
package com.dravovel.xlyt.module.mine;

//签到事件
public class SignEvent {

    public boolean isbSign() {
        return bSign;
    }

    public void setbSign(boolean bSign) {
        this.bSign = bSign;
    }

    private boolean bSign;
}
