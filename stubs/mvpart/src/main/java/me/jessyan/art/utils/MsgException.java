// Stand-in for MVPArt's MsgException (me.jessyan.art.utils): an error whose message is meant for the user, with the
// server's error code.
package me.jessyan.art.utils;

public class MsgException extends RuntimeException {
    public int errorCode;

    public MsgException(String message) {
        super(message);
    }

    public MsgException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
