/*
 * Turns an entry page URL into a share URL for a given platform type string.
 */
package com.calratra.radiopeanut.manager.provider;

public interface IShareUrlConverter {

    String convertShareUrl(String entryPageUrl, String platType);
}
