// Stand-in for NetEase IM (nimlib) FileAttachment: a file sent with a message. Nothing is uploaded here: the url is
// the local file's URI, which the in-process room's members can all read.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    private final String path;
    private final String displayName;

    public FileAttachment(File file, String displayName) {
        this.path = file.getAbsolutePath();
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUrl() {
        return new File(path).toURI().toString();
    }
}
