// Stand-in for MVPArt's TinyPref (me.jessyan.art.utils), written from program A's callers: typed get/put over the
// application's SharedPreferences; a list is kept as a JSON array of strings.
package me.jessyan.art.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseApplication;

public final class TinyPref {
    private static final String NAME = "tiny_pref";
    private static volatile TinyPref sInstance;
    private final SharedPreferences mPrefs;

    private TinyPref(Context context) {
        mPrefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static TinyPref getInstance() {
        TinyPref pref = sInstance;
        BaseApplication app = BaseApplication.getInstance();
        // a new application (a new run or test) gets its own preferences
        if (pref == null || pref.mApp != app) {
            synchronized (TinyPref.class) {
                pref = new TinyPref(app);
                pref.mApp = app;
                sInstance = pref;
            }
        }
        return pref;
    }

    private Context mApp;

    public String getString(String key) {
        return mPrefs.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return mPrefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public int getInt(String key) {
        return mPrefs.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public long getLong(String key) {
        return mPrefs.getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public void putList(String key, List<String> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (String s : list) array.put(s);
        }
        mPrefs.edit().putString(key, array.toString()).apply();
    }

    /** The stored list, or a new empty one; the caller may change it. */
    public List<String> getList(String key) {
        List<String> list = new ArrayList<>();
        String json = mPrefs.getString(key, null);
        if (json == null) return list;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) list.add(array.optString(i));
        } catch (JSONException e) {
            // a value that is no list reads as none
        }
        return list;
    }
}
