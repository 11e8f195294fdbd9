// Stand-in for JPush's vendor-channel plugin: no vendor push channel is here.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

public class JPluginPlatformInterface {
    public JPluginPlatformInterface(Context context) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }
}
