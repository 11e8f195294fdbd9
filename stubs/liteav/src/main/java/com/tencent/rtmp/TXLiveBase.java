// Stand-in for LiteAV's TXLiveBase. There is no licence here: the licence query refuses
// (no licence info).
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase {
    private static final TXLiveBase INSTANCE = new TXLiveBase();

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    /** No licence is installed: always empty. */
    public String getLicenceInfo(Context context) {
        return "";
    }
}
