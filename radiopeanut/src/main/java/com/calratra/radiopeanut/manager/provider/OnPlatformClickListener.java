/*
 * Callback that receives a platform type string when a platform is clicked.
 */
package com.calratra.radiopeanut.manager.provider;

public interface OnPlatformClickListener {
    void onPlatformClick(String platType);
}
