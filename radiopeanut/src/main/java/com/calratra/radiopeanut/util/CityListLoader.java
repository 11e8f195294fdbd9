/*
 * Holds one loader for the whole process. It parses the bundled city_data.json into province beans
 * on the first successful call to getProListData, then returns that same list to every later
 * caller. Both accessors are synchronized, so concurrent first calls parse the file only once.
 */
package com.calratra.radiopeanut.util;

import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.mvp.modle.CityInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The area list of the pickers: provinces, each with its cities, each with its areas, read once
 * from the app's assets (city_data.json). Null when the list can't be read.
 */
public class CityListLoader {
    private static final String CITY_DATA = "city_data.json";
    private static CityListLoader instance;
    private List<CityInfoBean> proListData;

    public static synchronized CityListLoader getInstance() {
        if (instance == null) {
            instance = new CityListLoader();
        }
        return instance;
    }

    public synchronized List<CityInfoBean> getProListData() {
        if (proListData == null) {
            try (Reader in = new InputStreamReader(BaseApp.getInstance().getAssets().open(CITY_DATA), StandardCharsets.UTF_8)) {
                // The anonymous TypeToken subclass keeps the generic List<CityInfoBean> type, so
                // Gson builds CityInfoBean elements rather than plain maps.
                proListData = new Gson().fromJson(in, new TypeToken<List<CityInfoBean>>() {
                }.getType());
            } catch (Exception e) {
                // proListData stays null here, so the next call reads the asset again.
                return null;
            }
        }
        return proListData;
    }
}
