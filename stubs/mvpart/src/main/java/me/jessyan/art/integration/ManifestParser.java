// Part of the MVPArt stand-in (me.jessyan.art.integration): finds the ConfigModule classes named in the manifest's
// application meta-data (value "ConfigModule") and creates them.
package me.jessyan.art.integration;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ManifestParser {
    public static final String MODULE_VALUE = "ConfigModule";
    private final Context mContext;

    public ManifestParser(Context context) {
        mContext = context;
    }

    public List<ConfigModule> parse() {
        List<ConfigModule> modules = new ArrayList<>();
        try {
            ApplicationInfo info = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null) return modules;
            for (String key : meta.keySet()) {
                if (MODULE_VALUE.equals(String.valueOf(meta.get(key)))) modules.add(create(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("cannot read the manifest meta-data", e);
        }
        return modules;
    }

    private static ConfigModule create(String className) {
        try {
            Object module = Class.forName(className).getDeclaredConstructor().newInstance();
            if (!(module instanceof ConfigModule)) {
                throw new IllegalStateException(className + " does not implement ConfigModule");
            }
            return (ConfigModule) module;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create ConfigModule " + className, e);
        }
    }
}
