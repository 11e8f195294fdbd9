/*
 * Builds request parameter maps that already hold the provider code and the version.
 */
package com.solvitor.sdk.net;

import com.solvitor.sdk.constant.YConfig;
import com.solvitor.sdk.constant.YConstant;

import java.util.HashMap;

/**
 * Request parameters: every map starts with the provider code and app version from YConfig; a
 * caller may overwrite them.
 */
public class HttpMap {

    /**
     * Hook for a caller's own parameters. It runs after the defaults are in place, so a put with
     * the same key replaces a default.
     */
    public interface Action {
        void addParams(HashMap<String, String> map);
    }

    public static HashMap<String, String> getMap() {
        // A new map on every call, so a caller may change it freely.
        HashMap<String, String> map = new HashMap<>();
        map.put(YConstant.KEY_PROVIDE_CODE, YConfig.provideCode);
        map.put(YConstant.KEY_VERSION_CODE, YConfig.version);
        return map;
    }

    public static HashMap<String, String> getMap(Action action) {
        HashMap<String, String> map = getMap();
        action.addParams(map);
        return map;
    }
}
