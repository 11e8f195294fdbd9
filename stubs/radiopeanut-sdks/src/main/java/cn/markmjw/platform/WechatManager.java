// Stand-in for the share/login helper's WeChat share manager. WeChat is not installed here: the
// manager says so and sends nothing. Shrinking a thumbnail is done for real.
package cn.markmjw.platform;

import android.content.Context;
import android.graphics.Bitmap;

public class WechatManager {
    /** Longest side of a share thumbnail, and of a mini-program cover. */
    private static final int THUMB_SIDE = 150;
    private static final int MINI_SIDE = 500;

    private static WechatManager instance;

    private WechatManager() {
    }

    public static synchronized WechatManager getInstance(Context context) {
        if (instance == null) {
            instance = new WechatManager();
        }
        return instance;
    }

    /** WeChat is not installed. */
    public boolean isInstalled() {
        return false;
    }

    /** Without WeChat no share API is supported. */
    public boolean isSupported() {
        return false;
    }

    /**
     * Scales the bitmap down so its longest side fits a share thumbnail (a larger size for a
     * mini-program, mini == 1); a smaller bitmap or null comes back as it is.
     */
    public Bitmap zoomOut(Bitmap bitmap, int mini, boolean timeline) {
        if (bitmap == null) {
            return null;
        }
        int side = mini == 1 && !timeline ? MINI_SIDE : THUMB_SIDE;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int longest = Math.max(w, h);
        if (longest <= side) {
            return bitmap;
        }
        float scale = side / (float) longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }

    /** Not installed: nothing is sent. */
    public boolean sendFriend(String title, String description, String url, Bitmap thumbnail) {
        return false;
    }

    /** Not installed: nothing is sent. */
    public boolean sendFriend(String title, String description, String url, Bitmap thumbnail, String miniUserName, String miniPath) {
        return false;
    }

    /** Not installed: nothing is sent. */
    public boolean sendFriend(String imagePath, byte[] thumbData) {
        return false;
    }

    /** Not installed: nothing is sent. */
    public boolean sendTimeLine(String title, String description, String url, Bitmap thumbnail) {
        return false;
    }

    /** Not installed: nothing is sent. */
    public boolean sendTimeLine(String imagePath, byte[] thumbData) {
        return false;
    }
}
