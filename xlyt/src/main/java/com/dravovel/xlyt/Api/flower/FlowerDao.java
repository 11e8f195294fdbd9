/*
 * Contract for the appraise call; FlowerApi implements it and adds a live variant that is not
 * declared here.
 */
package com.dravovel.xlyt.Api.flower;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;

public interface FlowerDao {
	void addAppraise(Context context, String pId, String targetType, String type, String userId, final CallBack callback);
}
