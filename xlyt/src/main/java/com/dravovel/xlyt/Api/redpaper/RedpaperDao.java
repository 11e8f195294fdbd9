/*
 * Contract for red-packet actions: fetching, sending, deleting, revoking, and listing history and
 * detail. Every method takes a raw CallBack, so callers must know which bean each reply carries.
 * sendRedpaper takes all twelve of its values as Strings, numbers and times included.
 */
package com.dravovel.xlyt.Api.redpaper;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;

public interface RedpaperDao {
    void getRedpaper(Context context, String anchorId, String redgiftbagId, CallBack callBack);
    void sendRedpaper(Context context, String userId, String anchorId, String redgiftbagType,
                      String integral, String sendNum, String amount, String message, String startTime,
                      String endTime, String status,String remark,String sysCode,CallBack callBack);
    void deleteRedpaper(Context context, String redgiftbagId, CallBack callBack);
    void revokeRedpaper(Context context, String redgiftbagId, CallBack callBack);
    void getRedpaperHistory(Context context, String pageIndex, String anchorId, String redgiftbagId, CallBack callBack);
    void getRedpaperDetail(Context context, String redgiftbagId, CallBack callBack);

}
