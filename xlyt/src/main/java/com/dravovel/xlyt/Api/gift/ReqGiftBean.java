/*
 * Sender and reward-target values that GiftApi.sendGift reads. Because it is Serializable, it can
 * go through Java serialization, for example in an Android Bundle.
 */
package com.dravovel.xlyt.Api.gift;

import java.io.Serializable;

public class ReqGiftBean implements Serializable {
	private String correlateId;
	private String objectType;
	/**
	 * sendGift encrypts rewardObjectId, rewardObjectName, userAnchorId and userId, and sends
	 * correlateId and objectType plain.
	 */
	private String rewardObjectId;
	private String rewardObjectName;
	private String userAnchorId;
	private String userId;
	/**
	 * userName and userLevelIcon are sent plain. With no explicit serialVersionUID, the serialized
	 * ID follows the class shape, so adding or removing fields changes it.
	 */
	private String userName;
	private String userLevelIcon;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserLevelIcon() {
		return userLevelIcon;
	}

	public void setUserLevelIcon(String userLevelIcon) {
		this.userLevelIcon = userLevelIcon;
	}

	public String getCorrelateId() {
		return correlateId;
	}

	public void setCorrelateId(String correlateId) {
		this.correlateId = correlateId;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getRewardObjectId() {
		return rewardObjectId;
	}

	public void setRewardObjectId(String rewardObjectId) {
		this.rewardObjectId = rewardObjectId;
	}

	public String getRewardObjectName() {
		return rewardObjectName;
	}

	public void setRewardObjectName(String rewardObjectName) {
		this.rewardObjectName = rewardObjectName;
	}

	public String getUserAnchorId() {
		return userAnchorId;
	}

	public void setUserAnchorId(String userAnchorId) {
		this.userAnchorId = userAnchorId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
