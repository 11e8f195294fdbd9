// Stand-in for the QQ SDK entry point. QQ is not installed here, so no QQ screen is ever opened
// and no activity result is QQ's: results are left to the app (false).
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
