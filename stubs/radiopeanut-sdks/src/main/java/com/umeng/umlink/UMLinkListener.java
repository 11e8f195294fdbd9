// Stand-in for UMLink's deep-link callback.
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

public interface UMLinkListener {
    void onLink(String path, HashMap<String, String> params);

    void onInstall(HashMap<String, String> params, Uri uri);

    void onError(String error);
}
