// Stand-in for NetEase IM (nimlib) SDKOptions: the settings the program hands to NIMClient.init.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String sdkStorageRootPath;
    public boolean preloadAttach = true;
    public int thumbnailSize;
}
