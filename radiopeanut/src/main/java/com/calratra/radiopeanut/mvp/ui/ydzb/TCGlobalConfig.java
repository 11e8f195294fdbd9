/*
 * Declares two public string constants used as package-wide configuration values.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb;

public class TCGlobalConfig
{
    public static final String  APP_SVR_URL                  ="";


    public static final String  BUGLY_APPID                  = "YOUR_BUGLY_APPID";
}
