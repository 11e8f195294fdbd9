/*
 * Keeps the ad placement ids in mutable statics that start empty and are filled by init from the
 * application's manifest meta-data, so readers see empty ids until init has run.
 */
package com.dravovel.xlyt.constant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Ids of the AdHub ad placements. init reads them from the application's meta-data
 * (ADHUB_APP_ID, ADHUB_SPLASH_AD_UNIT_ID, ADHUB_NATIVE_AD_UNIT_ID, ADHUB_LIVE_AD_UNIT_ID); an id
 * left empty shows no ad there. showAdHub is set when the start data picks AdHub as ad source.
 */
public class AdHubConstant {

    public static String APP_ID = "";
    public static String SPLASH_AD_UNIT_ID = "";
    public static String NATIVE_AD_UNIT_ID = "";
    public static String LIVE_AD_UNIT_ID = "";

    /** Whether the ads come from AdHub (start data adView "4"). */
    public static boolean showAdHub = false;

    public static void init(Context context) {
        try {
            // Without GET_META_DATA, the returned info has no metaData.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            // An application with no meta-data at all leaves every id unchanged.
            if (data != null) {
                // The default covers absent keys. A value the manifest gives as a number is not a
                // String, so getString also returns the default for it.
                APP_ID = data.getString("ADHUB_APP_ID", "");
                SPLASH_AD_UNIT_ID = data.getString("ADHUB_SPLASH_AD_UNIT_ID", "");
                NATIVE_AD_UNIT_ID = data.getString("ADHUB_NATIVE_AD_UNIT_ID", "");
                LIVE_AD_UNIT_ID = data.getString("ADHUB_LIVE_AD_UNIT_ID", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only APP_ID is reset on a failed lookup; the other ids keep what they held.
            APP_ID = "";
        }
    }

    /**
     * Shows AdHub's native ad of the given placement in the image. The ad service is not part of
     * this build: this stand-in loads no ad and leaves the image as it is.
     */
    public static void showNativeAdHub(Context context, ImageView imageView, String adUnitId) {
    }
}
