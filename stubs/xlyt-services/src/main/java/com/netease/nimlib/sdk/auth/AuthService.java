// Stand-in for NetEase IM (nimlib) AuthService: logs an account into the in-process IM (see LocalIm); an empty
// account or token answers onFailed(302).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);
}
