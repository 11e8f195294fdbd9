/*
 * A plain Serializable pair of anchor id and name strings with getters and setters; it extends no
 * base bean and holds no logic.
 */
package com.dravovel.xlyt.Api.gift;

import java.io.Serializable;

/**
 * The anchor a gift goes to (ReqGiftSend.anchorBean).
 */
public class ReqGiftAnchorBean implements Serializable {
	private String anchorId;
	private String anchorName;

	public String getAnchorId() {
		return anchorId;
	}

	public void setAnchorId(String anchorId) {
		this.anchorId = anchorId;
	}

	public String getAnchorName() {
		return anchorName;
	}

	public void setAnchorName(String anchorName) {
		this.anchorName = anchorName;
	}
}
