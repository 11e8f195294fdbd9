// Stand-in for AdView's AdViewSpreadManager: AdView's ad servers cannot be reached here, so every splash ad request
// fails (onAdFailed on the main thread) and nothing is shown.
package com.kyview.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.kyview.InitConfiguration;
import com.kyview.interfaces.AdViewSpreadListener;

public class AdViewSpreadManager {
    private static AdViewSpreadManager instance;
    private Drawable logo;
    private int backgroundColor;

    public static synchronized AdViewSpreadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewSpreadManager();
        }
        return instance;
    }

    public void init(InitConfiguration configuration, String[] keys) {
    }

    public void setSpreadLogo(Drawable drawable) {
        logo = drawable;
    }

    public void setSpreadBackgroudColor(int color) {
        backgroundColor = color;
    }

    public void request(Activity activity, final String key, ViewGroup container, final AdViewSpreadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(key);
            }
        });
    }
}
