// Stand-in for NetEase IM (nimlib) NIMClient: init and the service registry of an in-process IM (see LocalIm);
// NetEase's servers and native libraries cannot run here.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.LocalChatRooms;

public class NIMClient {
    private static SDKOptions options;

    /**
     * Starts the IM afresh (the in-process IM lives as long as the program: nothing of an earlier start stays); a
     * non-null loginInfo logs that account in at once (the automatic login of a returning user).
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions sdkOptions) {
        options = sdkOptions != null ? sdkOptions : new SDKOptions();
        LocalChatRooms.get().clear();
        LocalIm.setAccount(loginInfo != null && LocalIm.validLogin(loginInfo) ? loginInfo.getAccount() : null);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return (T) LocalIm.AUTH;
        }
        if (clazz == ChatRoomService.class || clazz == ChatRoomServiceObserver.class) {
            return (T) LocalChatRooms.get();
        }
        throw new IllegalArgumentException("no such service: " + clazz);
    }
}
