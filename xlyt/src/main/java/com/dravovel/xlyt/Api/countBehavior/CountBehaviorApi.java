/*
 * Reports user-behaviour events from the app to statistics servers over HTTP through one lazily
 * created shared instance. Most report methods build their parameters with getMap, which adds
 * shared app and user fields on top of HttpMap's base map, and then post without waiting for a
 * reply. countApp runs in two steps: it asks the server for the client IP, then always calls
 * countUser whether or not that lookup succeeds. The class reads login and device state from
 * Constants and writes back the last IP and, for one case of countModules, the current module.
 * Endpoints under User_Behavior take behaviour events, while the phoneUser and appUser endpoints
 * are posted to BaseAddr.
 */
package com.dravovel.xlyt.Api.countBehavior;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.solvitor.sdk.util.YLog;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class CountBehaviorApi implements CountBehaviorDao {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static CountBehaviorApi mInstance;

    /**
     * Private so that instances come only from getInstance.
     */
    private CountBehaviorApi() {
    }

    public static CountBehaviorApi getInstance() {
        if (mInstance == null) {
            mInstance = new CountBehaviorApi();
        }
        return mInstance;
    }

    /**
     * Sends a GET to the behaviour host that asks the server for the caller's IP and passes the
     * raw OkHttp response to the callback. countApp parses the body as JSON with an "ip" key.
     */
    public void getIpAddress(Callback callback) {
        HashMap<String, String> map = HttpMap.getMap();
        String url = HttpClentLinkNet.User_Behavior + "/behaviour/getUserIp";
        YRequest.getInstance().get(url, map, callback);
    }

    // 构造公共的Map
    private HashMap<String, String> getMap(final String typeName, final String type) {
        // HttpMap.getMap calls addParams so that these fields are added to its base map. typeName
        // lets a caller choose the key: countDuration uses "businessType", and the other callers
        // use "type". When the user is logged out, or logged in with no userMode loaded, the
        // device MAC stands in as userId.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {

            @Override
            public void addParams(HashMap<String, String> map) {
                map.put(typeName, type);
                map.put("systemName", "花生FM");
                map.put("systemCode", HttpClentLinkNet.providerCode);
                map.put("appName", "花生FM");
                map.put("appType", "2");
                // Both checks are needed because isLogin can be true while userMode is still null,
                // and getId would then fail.
                if (Constants.isLogin && Constants.userMode != null) {
                    map.put("userId", Constants.userMode.getId());
                } else {
                    map.put("userId", Constants.MAC);
                }
            }
        });
        return map;
    }


    @Override
    public void countApp(final Context context, final String type) {
        // Each of the four paths (network failure, parsed body, parse error, missing body) calls
        // countUser exactly once, so the launch is reported even when the IP is unknown. For
        // example, when the device is offline, onFailure posts with ip "".
        getIpAddress(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                countUser(context, type, "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.body() != null) {
                    // OkHttp lets body().string() be read only once, so the text is kept in result
                    // and then parsed.
                    String result = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String ip = "";
                        // If the reply has no "ip" key, ip stays "" and nothing is thrown.
                        if (jsonObject.has("ip")) {
                            ip = jsonObject.getString("ip");
                            YLog.i("ip地址： " + ip);
                        }
                        countUser(context, type, ip);
                    } catch (Exception e) {
                        e.printStackTrace();
                        countUser(context, type, "");
                    }
                } else {
                    countUser(context, type, "");
                }
            }
        });
    }

    private void countUser(Context context, String type, String ip) {
        String url = HttpClentLinkNet.User_Behavior + "/behaviour/app";
        // getDeviceId throws SecurityException when the phone-state permission is missing. The
        // exception is caught, so imei stays null and the report is still posted with a null
        // value.
        TelephonyManager mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null; // 手机id
        try {
            imei = mTm.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = getMap("type", type);
        // Stores the looked-up IP for other code even when it is "", which overwrites any earlier
        // value.
        Constants.IP = ip;
        map.put("imei", imei); // 手机id
        map.put("os", ""); // 操作系统版本
        map.put("sysVersion", Build.VERSION.RELEASE);     // 系统版本
        map.put("deviceName", ""); // 设备名称
        map.put("manufacturer", Build.MANUFACTURER); // 制造商
        // Built from the stored screen size, for example width 1080 and height 1920 give
        // "1080x1920".
        map.put("distinguishability", Constants.screenWidth + "x" + Constants.screenHeight); // 屏幕分辨率
        map.put("phoneModel", Build.MODEL); // 手机型号
        map.put("mac", Constants.MAC);
        map.put("ip", ip);

        // Posted without a callback, so the server's answer and any failure go unobserved.
        YRequest.getInstance().post(url, map);
    }

    @Override
    public void countFreq(String type, String freqId, String freqName) {
        String url = HttpClentLinkNet.User_Behavior + "/behaviour/freq";
        HashMap<String, String> map = getMap("type", type);
        map.put("freqId", freqId);
        map.put("freqName", freqName);
        YRequest.getInstance().post(url, map);
    }

    @Override
    public void countAlbum(String type, String albumId, String albumName) {
        String url = HttpClentLinkNet.User_Behavior + "/behaviour/album";
        HashMap<String, String> map = getMap("type", type);
        map.put("albumId", albumId);
        map.put("albumName", albumName);
        YRequest.getInstance().post(url, map);
    }

    @Override
    public void countSingle(String type, String albumId, String albumCode, String singleId, String singleCode) {
        String url = HttpClentLinkNet.User_Behavior + "/behaviour/single";
        HashMap<String, String> map = getMap("type", type);
        map.put("albumId", albumId);
        map.put("albumCode", albumCode);
        map.put("singleId", singleId);
        map.put("singleCode", singleCode);
        YRequest.getInstance().post(url, map);
    }

    @Override
    public void countNews(String type, String newsId, String newsName) {
        String url = HttpClentLinkNet.User_Behavior + "/behaviour/news";
        HashMap<String, String> map = getMap("type", type);
        map.put("newsId", newsId);
        map.put("newsName", newsName);
        YRequest.getInstance().post(url, map);
    }

    @Override
    public void countModules(String type, String modulesId, String modulesName) {
        String url = HttpClentLinkNet.User_Behavior + "/behaviour/modules";
        // type must be non-null because equals is called on it. Only type "2" also saves the
        // module into Constants before the report is sent.
        if (type.equals("2")) {
            Constants.modulesId = modulesId;
            Constants.modulesName = modulesName;
        }
        HashMap<String, String> map = getMap("type", type);
        map.put("modulesId", modulesId);
        map.put("modulesName", modulesName);
        YRequest.getInstance().post(url, map);
    }

    @Override
    public void countProgram(String type, String freqId, String freqName, String programId, String programName) {
        String url = HttpClentLinkNet.User_Behavior + "/behaviour/program";
        HashMap<String, String> map = getMap("type", type);
        map.put("freqId", freqId);
        map.put("freqName", freqName);
        map.put("programId", programId);
        map.put("programName", programName);
        YRequest.getInstance().post(url, map);
    }

    @Override
    public void countDuration(String type, String businessId, String startTime, String endTime) {
        String url = HttpClentLinkNet.User_Behavior + "/behaviour/duration";

        // Uses "businessType" as the key for the type value instead of "type", and the other
        // shared fields from getMap are still added.
        HashMap<String, String> map = getMap("businessType", type);
        map.put("businessId", businessId);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        YRequest.getInstance().post(url, map);

    }

    @Override
    public void countUserAction(final String pid, final String cid, final String providerCode, final String type, final String channelType) {
        // Builds its map without getMap, so appName, systemName and the rest are not sent. The
        // user is sent as uid, with the same MAC fallback.
        String url = HttpClentLinkNet.BaseAddr + "/phoneUser/record";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("cid", cid);
                map.put("pid", pid);
                map.put("providerCode", providerCode);
                map.put("type", type);
                String uid;
                if (Constants.isLogin && Constants.userMode != null) {
                    uid = Constants.userMode.getId();
                } else {
                    uid = Constants.MAC;
                }
                map.put("uid", uid);
                // channelType is left out of the request entirely when it is null or empty,
                // instead of being sent blank.
                if (!TextUtils.isEmpty(channelType)) {
                    map.put("channelType", channelType);
                }
            }
        });
        YRequest.getInstance().post(url, map);
    }


    @Override
    public void countUserLogin() {
        // Login and app start send identical payloads with status "1", and logout sends status
        // "2". Each one identifies the device by MAC as uuid, whatever the login state.
        String url = HttpClentLinkNet.BaseAddr + "/phoneUser/iphoneNotice";

        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("status", "1");
                map.put("type", "1");
                map.put("uuid", Constants.MAC);
            }
        });
        YRequest.getInstance().post(url, map);
    }

    @Override
    public void countUserLogout() {
        // Differs from countUserLogin only in status "2".
        String url = HttpClentLinkNet.BaseAddr + "/phoneUser/iphoneNotice";

        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("status", "2");
                map.put("type", "1");
                map.put("uuid", Constants.MAC);
            }
        });
        YRequest.getInstance().post(url, map);
    }

    @Override
    public void countUserStart() {
        // The payload is identical to countUserLogin, so the server cannot tell these two requests
        // apart from their fields.
        String url = HttpClentLinkNet.BaseAddr + "/phoneUser/iphoneNotice";

        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("status", "1");
                map.put("type", "1");
                map.put("uuid", Constants.MAC);
            }
        });
        YRequest.getInstance().post(url, map);
    }

    @Override
    public void countVideo(String modulesId, String modulesName, String type, String videoModulesFalg) {

        // type comes third in this signature, unlike the other count methods, but it is still
        // stored under "type" by getMap.
        String url = HttpClentLinkNet.User_Behavior + "/behaviour/videoModules";

        HashMap<String, String> map = getMap("type", type);
        map.put("modulesId", modulesId);
        map.put("modulesName", modulesName);
        map.put("videoModulesFalg", videoModulesFalg);
        YRequest.getInstance().post(url, map);
    }

    @Override
    public void playerException(final int errorCode, final String wrongAddress) {

        String url = HttpClentLinkNet.User_Behavior + "/behaviour/playerException";

        // No user or app fields are added here, so the report holds only device model, OS release,
        // the int error code turned into text, and the failing address.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("errorCode", String.valueOf(errorCode));
                map.put("phoneModel", Build.MODEL); // 手机型号
                map.put("phoneOperatingSystem", Build.VERSION.RELEASE);     // 系统版本
                map.put("phoneType", "2");
                map.put("wrongAddress", wrongAddress);
            }
        });
        YRequest.getInstance().post(url, map);
    }

    /**
     * 分享统计
     *
     * @param anchorpersonId    主播id
     * @param backListenTime    回听音频详情及坐标时间
     * @param shareBusinessCode 分享业务Code
     * @param shareBusinessId   分享业务id
     * @param shareBusinessType 分享业务类型
     * @param shareTrench       分享渠道   1：微信，2：qq
     */
    @Override
    public void countShare(final String anchorpersonId, final String backListenTime,
                           final String shareBusinessCode, final String shareBusinessId, final int shareBusinessType, final int shareTrench) {
        String url = HttpClentLinkNet.User_Behavior + "/behaviour/share";
        // Adds systemCode, systemName and userId with the MAC fallback by hand, but unlike getMap
        // it adds no appName or appType. Both int arguments are sent as decimal strings.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorpersonId", anchorpersonId);
                map.put("backListenTime", backListenTime);
                map.put("shareBusinessCode", shareBusinessCode);
                map.put("shareBusinessId", shareBusinessId);
                map.put("shareBusinessType", String.valueOf(shareBusinessType));
                map.put("shareTrench", String.valueOf(shareTrench));
                map.put("systemCode", HttpClentLinkNet.providerCode);
                map.put("systemName", "花生FM");
                if (Constants.isLogin && Constants.userMode != null) {
                    map.put("userId", Constants.userMode.getId());
                } else {
                    map.put("userId", Constants.MAC);
                }
            }
        });
        YRequest.getInstance().post(url, map);
    }

    /**
     * @Description: 后台统计接口
     */
    @Override
    public void appUserRecord(final String actionType, final String areaType, final String correlateId, final String parentId, final String type, final CallBack<BaseBean> callBack) {
        // The only method here that returns the server reply: the response is parsed as BaseBean
        // and passed to callBack. callBack must be non-null because its context is read for the
        // request.
        String url = HttpClentLinkNet.BaseAddr + "/appUser/record";

        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("actionType", actionType);
                map.put("areaType", areaType);
                map.put("correlateId", correlateId);
                map.put("parentId", parentId);
                map.put("recourceType", "1"); // 1 客户端 2 后台
                map.put("systemCode", "13010");
                map.put("type", type); //0:收藏 1 播放 2 分享
                // Uses the key appUserId with the same logged-in check and MAC fallback as the
                // other user fields.
                if (Constants.isLogin && Constants.userMode != null) {
                    map.put("appUserId", Constants.userMode.getId());
                } else {
                    map.put("appUserId", Constants.MAC);
                }
            }
        });
        YRequest.getInstance().post(callBack.getContext(), url, BaseBean.class, map, callBack);
    }
}
