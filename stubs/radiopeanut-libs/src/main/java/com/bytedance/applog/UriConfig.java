// Stand-in for the Bytedance AppLog UriConfig (com.bytedance.applog.UriConfig): the report domain it is created with.
package com.bytedance.applog;

public class UriConfig {
    private final String mDomain;
    private final String[] mSendUris;

    private UriConfig(String domain, String[] sendUris) {
        mDomain = domain;
        mSendUris = sendUris;
    }

    public static UriConfig createByDomain(String domain, String[] sendUris) {
        return new UriConfig(domain, sendUris);
    }
}
