/*
 * One agreement entry: a title and its url.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

public class LiveAgreementItem {
	public String title;
	public String url;
}
