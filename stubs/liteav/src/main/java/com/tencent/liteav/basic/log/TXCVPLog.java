// Stand-in for LiteAV's video-processing log (TXCVPLog): writes to android.util.Log.
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCVPLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
