// Stand-in for the WeChat SDK's BaseReq: a request sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    /** The command of the request (ConstantsAPI.COMMAND_*). */
    public abstract int getType();
}
