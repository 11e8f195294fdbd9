/*
 * Pairs a share link with a nested pass flag and message.
 */
package com.calratra.radiopeanut.mvp.modle.info;

public class ShareUrl {

    public String url;
    public ShareInfo share;

    public static class ShareInfo {
        public boolean pass;

        public String msg;
    }
}
