// Stand-in for LiteAV's VOD-player configuration: cache settings are kept, headers go to the
// request, the progress interval sets how often progress events come.
package com.tencent.rtmp;

import java.util.Map;

public class TXVodPlayConfig {
    /**
     * Cache settings are kept only; TXVodPlayer.setConfig passes just the headers and progress
     * interval on.
     */
    String cacheFolderPath;
    int maxCacheItems;
    Map<String, String> headers;
    int progressInterval = 500;

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        this.maxCacheItems = maxCacheItems;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setProgressInterval(int intervalMs) {
        progressInterval = intervalMs > 0 ? intervalMs : 500;
    }
}
