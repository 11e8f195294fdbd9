// Stand-in for LiteAV UGC's licence holder. No licence is installed: the query refuses.
package com.tencent.ugc;

import android.content.Context;

public class TXUGCBase {
    private static final TXUGCBase INSTANCE = new TXUGCBase();

    public static TXUGCBase getInstance() {
        return INSTANCE;
    }

    /** No licence is installed: always empty. */
    public String getLicenceInfo(Context context) {
        return "";
    }
}
