/*
 * Supplies share content: one string to copy, one ShareModel for each of four social platforms,
 * and one ShareModel for a generated poster.
 */
package com.calratra.radiopeanut.manager.provider;

import cn.markmjw.platform.ShareModel;

public interface IShareContentProvider {
    String copy();

    ShareModel getQzoneShareModel();

    ShareModel getWeChatShareModel();

    ShareModel getWeiboShareModel();

    ShareModel getQQShareModel();

    ShareModel generatePoster();
}
