/*
 * Supplies Weibo post text built around a share URL, plus an image path.
 */
package com.calratra.radiopeanut.manager.provider;

public interface IShareWeiboContentProvider {
    String getShareWeiboContent(String shareUrl);

    String getShareWeiboImagePath();
}
