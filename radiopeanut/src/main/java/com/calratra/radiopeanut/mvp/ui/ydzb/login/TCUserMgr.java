/*
 * Holds the signed-in live user as a lazily created singleton. login passes the identifier and
 * password to MLVBLiveRoom as its login info. Only on success does it store the id, derive the
 * token and hand both to TCHTTPMgr; logout clears them in the same places. Name and avatar are
 * kept here and pushed to the live room by setNickName and setAvatar, while setNameAndAvatar only
 * stores them for the next login.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.login;

import android.text.TextUtils;

import com.calratra.radiopeanut.mvp.ui.ydzb.common.net.TCHTTPMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.LoginInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;

import org.json.JSONException;
import org.json.JSONObject;

import me.jessyan.art.base.BaseApplication;

/**
 * The user of the live service: signs the user in to the live rooms with the identifier and
 * password the app server gives, and keeps the user's id, name, avatar and service token.
 */
public class TCUserMgr {

    private static TCUserMgr sInstance;

    private String mUserId = "";
    private String mNickName = "";
    private String mAvatar = "";
    private String mToken = "";

    /**
     * Synchronized so that two threads calling it first cannot create two instances.
     */
    public static synchronized TCUserMgr getInstance() {
        if (sInstance == null) {
            sInstance = new TCUserMgr();
        }
        return sInstance;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getNickname() {
        return mNickName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public boolean hasUser() {
        // A user counts only when both id and token are non-empty, which holds only after a
        // successful login and until logout.
        return !TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mToken);
    }

    public void setNameAndAvatar(String nickName, String avatar) {
        // Null becomes an empty string, so the getters never return null.
        mNickName = nickName == null ? "" : nickName;
        mAvatar = avatar == null ? "" : avatar;
    }

    /**
     * Signs in to the live rooms. On success the callback gets {"userID", "token"}, the token
     * being derived from the identifier and password.
     */
    public void login(final String userId, final String password, final TCHTTPMgr.Callback callback) {
        // Empty input fails at once with code -1 and never reaches the live room.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(password)) {
            if (callback != null) {
                callback.onFailure(-1, "empty identifier or password");
            }
            return;
        }
        LoginInfo info = new LoginInfo();
        info.userID = userId;
        // The password is passed as the user signature.
        info.userSig = password;
        // The name and avatar go with the login only if they were set beforehand.
        info.userName = mNickName;
        info.userAvatar = mAvatar;
        MLVBLiveRoom.sharedInstance(BaseApplication.getInstance()).login(info, new IMLVBLiveRoomListener.LoginCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                if (callback != null) {
                    callback.onFailure(errCode, errInfo);
                }
            }

            @Override
            public void onSuccess() {
                mUserId = userId;
                // The token is TCHTTPMgr.md5 of the id and password joined by a colon: user "u1"
                // with password "p" hashes the text "u1:p".
                mToken = TCHTTPMgr.md5(userId + ":" + password);
                TCHTTPMgr.getInstance().setUserIdAndToken(mUserId, mToken);
                if (callback != null) {
                    JSONObject data = new JSONObject();
                    try {
                        // Puts of these string values are not expected to fail; if one does, the
                        // callback still gets the object as built so far.
                        data.put("userID", mUserId).put("token", mToken);
                    } catch (JSONException ignored) {
                    }
                    callback.onSuccess(data);
                }
            }
        });
    }

    public void setNickName(String nickName, TCHTTPMgr.Callback callback) {
        mNickName = nickName == null ? "" : nickName;
        updateProfile(callback);
    }

    public void setAvatar(String avatar, TCHTTPMgr.Callback callback) {
        mAvatar = avatar == null ? "" : avatar;
        updateProfile(callback);
    }

    /**
     * Reports success right after the call, without waiting for any answer from the live room.
     */
    private void updateProfile(TCHTTPMgr.Callback callback) {
        MLVBLiveRoom.sharedInstance(BaseApplication.getInstance()).setSelfProfile(mNickName, mAvatar);
        if (callback != null) {
            callback.onSuccess(new JSONObject());
        }
    }

    public void logout() {
        mUserId = "";
        mToken = "";
        // Clears the local state before the live room logout, so hasUser is false at once.
        TCHTTPMgr.getInstance().setUserIdAndToken("", "");
        MLVBLiveRoom.sharedInstance(BaseApplication.getInstance()).logout();
    }
}
