/*
 * Shared key names for the provider code and version values.
 */
package com.solvitor.sdk.constant;

public class YConstant {

    public static final String KEY_PROVIDE_CODE = "providerCode";

    public static final String KEY_VERSION_CODE = "version";


}
