/*
 * Builds a link for the WeChat matrix page by appending app and user query parameters to the given
 * URL, which must already contain a query string because every parameter is added with a leading
 * ampersand. When Constants reports a logged-in user, the user id is AES-encrypted with a key
 * derived from today's date, Base64-encoded and then URL-encoded. Otherwise the id is -1 and a
 * login-required flag is added. Either way the id sent is also kept in Constants.WX_JUZHEN_USERID.
 */
package com.dravovel.xlyt.util;

import android.util.Base64;

import com.solvitor.sdk.util.CryptUtil;
import com.solvitor.sdk.util.DateUtil;
import com.solvitor.sdk.util.YLog;
import com.dravovel.xlyt.constant.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WechatMatrixUtil {

    public static String getWeChatMatrix(String url){
        YLog.i("微信矩阵原始url = " + url);
        // 当前日期 ddMMyyyy
        String datePassword = MD5Util.MD5(DateUtil.getNowDateStr("ddMMyyyy"));
        // The key is the 16 characters at positions 8 to 23 of the hash of today's date, so it
        // changes every day.
        String key = "";
        if (datePassword != null){
            //当前日期16位密码
             key = datePassword.substring(8, 24);
        }
        // app 固定参数
        String appName = "FSYT".toLowerCase();
        if (appName.equals("ltyt")){
            appName = "xlyt";
        }
        String resultUrl = "";
        if (Constants.isLogin && Constants.userMode != null){
            //已登录
            String userId = Constants.userMode.getId();
            String userName = Constants.userMode.getNickName();
            //user_id
            String encryUserId = Base64.encodeToString(CryptUtil.aesEncrypt(userId.getBytes(), key.getBytes())
                    , Base64.NO_WRAP);
            //进行url编码
            try {
                // Base64 output can contain +, / and =, which would be misread inside a query
                // string unless encoded.
                encryUserId = URLEncoder.encode(encryUserId , "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            resultUrl = url + "&app=" + appName + "&userid=" + encryUserId + "&username=" + userName;
            Constants.WX_JUZHEN_USERID = encryUserId;
        }else{
            //未登录
            String encryUserId = "-1";
            resultUrl = url + "&app=" + appName + "&userid=" + encryUserId + "&require_applogin=1";
            Constants.WX_JUZHEN_USERID = encryUserId;
        }

        YLog.i("微信矩阵加密后url = " + resultUrl);
        return resultUrl;
    }

}
