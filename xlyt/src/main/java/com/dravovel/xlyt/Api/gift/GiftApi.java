/*
 * Client for the reward feature: gift lists, reward switch, anchor totals, payment order creation,
 * sending a gift, and refunds. Each call is a stateless POST under HttpClentLinkNet.BaseAddr,
 * built by filling a HashMap through an HttpMap.Action and passing the URL, response class and
 * CallBack to the YRequest singleton. getGiftList, getRewardSwitch and getAnchorAccountSum add the
 * fixed sysCode and version values. sendGift adds sysCode only, and createGiftOrder and senRefund
 * add neither. Only sendGift passes values through CryptUtil.aesEncryptParameter before sending.
 */
package com.dravovel.xlyt.Api.gift;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.Api.qa.model.AlipayOrderBean;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.HashMap;

public class GiftApi implements GiftDao {

	@Override
	public void getGiftList(Context context, final String userId, final String broadcastId, CallBack<GiftListBean> callBack) {
		HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
			@Override
			public void addParams(HashMap<String, String> map) {
				map.put("userId", userId);
				map.put("broadcastId", broadcastId);
				map.put("sysCode", "FSYT");
				map.put("version", "3.4.6");
			}
		});
		String url = HttpClentLinkNet.BaseAddr + "/reward/presentList";
		YRequest.getInstance().post(context, url, GiftListBean.class, map, callBack);
	}

	@Override
	public void sendGift(Context context, final String chargeType, final ReqGiftSend reqGiftSend, final String rewardAlipayTradeId, CallBack<GiftResultBean> callBack) {
		HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
			@Override
			public void addParams(HashMap<String, String> map) {
				// reqGiftSend and the three parts read from it must be non-null when this runs,
				// because their getters are called on them directly.
				GiftBean giftBean = reqGiftSend.getGiftInfo();
				ReqGiftBean reqGiftBean = reqGiftSend.getReqGiftBean();
				ReqGiftAnchorBean anchorBean = reqGiftSend.getAnchorBean();
				// The anchor ID and name, presentCost, presentId, rewardObjectId and name,
				// userAnchorId, userId and the trade ID are encrypted. correlateId, objectType,
				// presentIcon, presentName, presentType, screenGif, userLevelIcon and userName are
				// sent plain.
				map.put("anchorId", com.solvitor.sdk.util.CryptUtil.aesEncryptParameter(anchorBean.getAnchorId()));
				map.put("anchorName", com.solvitor.sdk.util.CryptUtil.aesEncryptParameter(anchorBean.getAnchorName()));
				map.put("correlateId", reqGiftBean.getCorrelateId());
				map.put("objectType", reqGiftBean.getObjectType());
				map.put("presentCost", com.solvitor.sdk.util.CryptUtil.aesEncryptParameter(giftBean.getPresentCost()));
				map.put("presentIcon", giftBean.getPresentIcon());
				map.put("presentId", com.solvitor.sdk.util.CryptUtil.aesEncryptParameter(giftBean.getPresentId()));
				map.put("presentName", giftBean.getPresentName());
				map.put("presentNum", String.valueOf(giftBean.getNum()));
				map.put("presentType", giftBean.getPresentType());
				map.put("rewardObjectId", com.solvitor.sdk.util.CryptUtil.aesEncryptParameter(reqGiftBean.getRewardObjectId()));
				map.put("rewardObjectName", com.solvitor.sdk.util.CryptUtil.aesEncryptParameter(reqGiftBean.getRewardObjectName()));
				map.put("userAnchorId", com.solvitor.sdk.util.CryptUtil.aesEncryptParameter(reqGiftBean.getUserAnchorId()));
				map.put("userId", com.solvitor.sdk.util.CryptUtil.aesEncryptParameter(reqGiftBean.getUserId()));
				// Concatenating with an empty string turns the int showType into decimal text, so
				// 2 becomes "2".
				map.put("presentShowType", "" + giftBean.getShowType());
				map.put("screenGif", giftBean.getScreenGif());
				map.put("userLevelIcon", reqGiftBean.getUserLevelIcon());
				map.put("userName", reqGiftBean.getUserName());
				map.put("sysCode", "FSYT");
				// The rewardAlipayTradeId argument is encrypted like the IDs above, while
				// chargeType is sent unchanged.
				map.put("rewardAlipayTradeId", com.solvitor.sdk.util.CryptUtil.aesEncryptParameter(rewardAlipayTradeId));
				map.put("chargeType", chargeType);
			}
		});
		String url = HttpClentLinkNet.BaseAddr + "/reward/reward";
		YRequest.getInstance().post(context, url, GiftResultBean.class, map, callBack);
	}


	@Override
	public void getRewardSwitch(Context context, final String broadcastId, final String anchorId, CallBack<RewardSwitchBean> callBack) {
		HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
			@Override
			public void addParams(HashMap<String, String> map) {
				map.put("broadcastId", broadcastId);
				map.put("anchorId", anchorId);
				map.put("sysCode", "FSYT");
				map.put("version", "3.4.6");
			}
		});
		String url = HttpClentLinkNet.BaseAddr + "/reward/getRewardSwitch";
		YRequest.getInstance().post(context, url, RewardSwitchBean.class, map, callBack);
	}

	@Override
	public void getAnchorAccountSum(Context context, final String anchorId, final String correlateId, final String objectType, CallBack<RewardTotalBean> callBack) {
		HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
			@Override
			public void addParams(HashMap<String, String> map) {
				map.put("anchorId", anchorId);
				map.put("correlateId", correlateId);
				map.put("objectType", objectType);
				map.put("sysCode", "FSYT");
				map.put("version", "3.4.6");
			}
		});
		String url = HttpClentLinkNet.BaseAddr + "/reward/getAnchorAccountSum";
		YRequest.getInstance().post(context, url, RewardTotalBean.class, map, callBack);
	}

	@Override
	public void createGiftOrder(Context context, final String chargeType, final String presentCost, final String presentId, final String presentName, final String presentNum, CallBack<AlipayOrderBean> callBack) {
		// The present fields are sent unencrypted here, unlike the same fields in sendGift. The
		// reply is parsed as AlipayOrderBean from the qa model package.
		String url = HttpClentLinkNet.BaseAddr + "/reward/createAlipayOrderNo";
		HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
			@Override
			public void addParams(HashMap<String, String> map) {
				map.put("presentCost", presentCost);
				map.put("presentId", presentId);
				map.put("presentName", presentName);
				map.put("presentNum", presentNum);
				map.put("chargeType", chargeType);
			}
		});

		YRequest.getInstance().post(context, url, AlipayOrderBean.class, map, callBack);
	}

	@Override
	public void senRefund(Context context, final String alipayId, final String chargeAmount, CallBack<BaseBean> callBack) {
		// Unlike the other methods, the refund path sits under /qaserver rather than /reward, and
		// its reply is a plain BaseBean.
		String url = HttpClentLinkNet.BaseAddr + "/qaserver/alipayRefund";
		HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
			@Override
			public void addParams(HashMap<String, String> map) {
				map.put("alipayId", alipayId);
				map.put("chargeAmount", chargeAmount);
			}
		});

		YRequest.getInstance().post(context, url, BaseBean.class, map, callBack);
	}


}
