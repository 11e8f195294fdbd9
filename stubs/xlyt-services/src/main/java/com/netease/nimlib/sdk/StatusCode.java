// Stand-in for NetEase IM (nimlib) StatusCode: connection states reported by the in-process IM.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, LOGINED
}
