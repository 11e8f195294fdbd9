// Stand-in for the Youzan mall SDK: keeps the client id it is started with; the mall pages are the program's own web
// views, and Youzan's cloud cannot be reached from here.
package com.youzan.sdk;

import android.content.Context;

public class YouzanSDK {
    private static String clientId;

    public static void init(Context context, String id) {
        clientId = id;
    }
}
