/*
 * Builds the form parameters for each account request and sends them through the shared YRequest
 * instance, together with the class the answer is parsed into and the callback that receives it.
 * Every method except updateIcon goes through the private post helper; updateIcon posts a file
 * list instead. Each request map comes from HttpMap.getMap: either with an Action whose addParams
 * puts the fields, or, for the two requests that take no fields, with no argument. The class holds
 * no state, so any instance will do and the calls need no particular order.
 */
package com.dravovel.xlyt.Api.User;

import android.content.Context;

import com.dravovel.xlyt.Api.User.bean.LabelBean;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.Api.User.bean.RegisterStatusBean;
import com.dravovel.xlyt.Api.User.account.UserBean;
import com.dravovel.xlyt.Api.User.bean.UpdateIconBean;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YFile;
import com.solvitor.sdk.net.YRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The user's account: register, log in (phone and password, or a third-party account), passwords,
 * profile, bindings, labels, levels and the comment ban. Each call posts its form parameters to a
 * path under HttpClentLinkNet.BaseAddr and hands the parsed answer to the callback.
 */
public class UserApi {

    /**
     * cls and the raw CallBack are not linked by generics, so the compiler cannot catch a class
     * that differs from the callback's type; each caller passes the bean class that matches its
     * own CallBack parameter. The path is appended to BaseAddr by plain concatenation, and every
     * path here begins with "/".
     */
    private void post(Context context, String path, Class<?> cls, HashMap<String, String> map, CallBack callBack) {
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + path, cls, map, callBack);
    }

    /**
     * The parameters are final because the anonymous Action reads them inside addParams; phone and
     * password go into the map unchanged, null included.
     */
    public void login(Context context, final String phone, final String password, CallBack<LoginBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("phone", phone);
                map.put("password", password);
            }
        });
        post(context, "/appUser/login", LoginBean.class, map, callBack);
    }

    /** Logs in with a WeChat/QQ/Weibo account (type: the platform). */
    public void otherLogin(Context context, final String accountNumber, final String icon, final String nickName, final int type, CallBack<LoginBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("accountNumber", accountNumber);
                map.put("icon", icon);
                map.put("nickName", nickName);
                map.put("type", String.valueOf(type));
            }
        });
        post(context, "/appUser/otherLogin", LoginBean.class, map, callBack);
    }

    /** Whether the phone may still register (object 1) or already has an account. */
    public void getRegisterStatus(Context context, final String phone, CallBack<RegisterStatusBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("phone", phone);
            }
        });
        post(context, "/appUser/registerStatus", RegisterStatusBean.class, map, callBack);
    }

    /**
     * The answer is parsed as a plain BaseBean, so the callback gets only BaseBean's fields and no
     * bean of its own.
     */
    public void checkInviteCode(Context context, final String inviteCode, CallBack<BaseBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("inviteCode", inviteCode);
            }
        });
        post(context, "/appUser/checkInviteCode", BaseBean.class, map, callBack);
    }

    /** Registers the phone, whose SMS code was checked before (code: the invite code, may be empty). */
    public void register(Context context, final String phone, final String password, final String nickName, final String sex,
                         final String contactInfo, final String code, CallBack<LoginBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("phone", phone);
                map.put("password", password);
                map.put("nickName", nickName);
                map.put("sex", sex);
                map.put("contactInfo", contactInfo);
                // Only this field turns null into an empty string, so inviteCode is always in the
                // map as text; every other value is put exactly as passed.
                map.put("inviteCode", code == null ? "" : code);
            }
        });
        post(context, "/appUser/register", LoginBean.class, map, callBack);
    }

    /** Sets a new password, proven either by the old password or by an SMS code (the other one empty). */
    public void resetPassword(Context context, final String phone, final String password, final String oldPassword, final String randomCode,
                              CallBack<LoginBean> callBack) {
        // Both proofs are put on every call. Unlike register, nothing here turns a null into an
        // empty string, so a caller that passes null puts null into the map.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("phone", phone);
                map.put("password", password);
                map.put("oldPassword", oldPassword);
                map.put("randomCode", randomCode);
            }
        });
        post(context, "/appUser/resetPassword", LoginBean.class, map, callBack);
    }

    /** The user's profile: base info, accounts, pay info, counts. */
    public void getUserInfo(Context context, final String userId, CallBack<UserBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
            }
        });
        post(context, "/appUser/userInfo", UserBean.class, map, callBack);
    }

    /**
     * All nine fields are put on every call, whatever their values, and the map cannot leave one
     * out, so a caller changing one field still passes the others. Here type is a String, unlike
     * the int type of otherLogin and userBind.
     */
    public void updateInfo(Context context, final String userId, final String anchorpersonId, final String nickName, final String name,
                           final String sex, final String birthday, final String address, final String contactInfo, final String type,
                           CallBack<LoginBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                map.put("anchorpersonId", anchorpersonId);
                map.put("nickName", nickName);
                map.put("name", name);
                map.put("sex", sex);
                map.put("birthday", birthday);
                map.put("address", address);
                map.put("contactInfo", contactInfo);
                map.put("type", type);
            }
        });
        post(context, "/appUser/updateInfo", LoginBean.class, map, callBack);
    }

    /** Uploads a new avatar. */
    public void updateIcon(Context context, final String userId, final String anchorpersonId, YFile icon, CallBack<UpdateIconBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                map.put("anchorpersonId", anchorpersonId);
            }
        });
        // A null icon still becomes the list's single element, since ArrayList accepts null.
        List<YFile> files = new ArrayList<>();
        files.add(icon);
        // Sets a timeout of 60 on the instance getInstance returns, then posts the map with the
        // one-file list. This call bypasses the post helper, so it joins BaseAddr to the path
        // itself.
        YRequest.getInstance().setTimeOut(60).postFile(context, HttpClentLinkNet.BaseAddr + "/appUser/updateIcon", UpdateIconBean.class, map, files, callBack);
    }

    /** Binds a phone (type 0, with its password) or a third-party account to the user. */
    public void userBind(Context context, final String accountNumber, final String icon, final String nickName, final String password,
                         final int type, final String userId, final String inviteCode, CallBack<LoginBean> callBack) {
        // All seven values are put as given, so password and inviteCode are sent whatever the
        // binding type; only type is converted, with String.valueOf.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("accountNumber", accountNumber);
                map.put("icon", icon);
                map.put("nickName", nickName);
                map.put("password", password);
                map.put("type", String.valueOf(type));
                map.put("userId", userId);
                map.put("inviteCode", inviteCode);
            }
        });
        post(context, "/appUser/userBind", LoginBean.class, map, callBack);
    }

    /**
     * The binding is named by account number and type together, and the answer is parsed as
     * LoginBean, as userBind's is.
     */
    public void userUnbind(Context context, final String accountNumber, final int type, final String userId, CallBack<LoginBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("accountNumber", accountNumber);
                map.put("type", String.valueOf(type));
                map.put("userId", userId);
            }
        });
        post(context, "/appUser/userUnbind", LoginBean.class, map, callBack);
    }

    /** The interest labels to choose from. */
    public void gettagList(Context context, CallBack<LabelBean> callBack) {
        // HttpMap.getMap() with no Action supplies the map, so this call adds no fields of its
        // own.
        post(context, "/appUser/tagList", LabelBean.class, HttpMap.getMap(), callBack);
    }

    /** Gives the user the chosen labels (ids joined by ","). */
    public void addTagToUser(Context context, final String labelIds, final String userId, CallBack<BaseBean> callBack) {
        // labelIds is sent as one string, so the caller joins the ids first: ids 3 and 7 become
        // "3,7". Nothing here splits or checks the string.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("labelIds", labelIds);
                map.put("userId", userId);
            }
        });
        post(context, "/appUser/addTagToUser", BaseBean.class, map, callBack);
    }

    /** A text of the app (type "1" the invitation rules, "2" the refund rules). */
    public void selectDescription(Context context, final String type, CallBack<DescriptionBean> callBack) {
        // type is a String passed through as is; it is not converted from an int as in otherLogin.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("type", type);
            }
        });
        post(context, "/appUser/description", DescriptionBean.class, map, callBack);
    }

    /** The level table (points needed for each level). */
    public void getIntegralGrade(Context context, CallBack<UserLevelBean> callBack) {
        post(context, "/appUser/integralGrade", UserLevelBean.class, HttpMap.getMap(), callBack);
    }

    /** Whether the user is banned from commenting (ifgag 1). */
    public void getForbidState(Context context, final String userId, CallBack<ForbidBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
            }
        });
        post(context, "/appUser/forbidState", ForbidBean.class, map, callBack);
    }
}
