// Stand-in for NetEase IM (nimlib) MsgAttachment: the non-text body of a message.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
}
