/*
 * Holds one advert's id, image and url; isExposed is transient, so Java serialization leaves it
 * out.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.fm;

/**
 * 广告
 */
public class AdvInfo {

	public String id;
	public String image;
	public String url;
	transient public boolean isExposed;

}
