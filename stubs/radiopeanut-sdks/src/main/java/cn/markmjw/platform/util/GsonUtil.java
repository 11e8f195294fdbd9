// Stand-in for the share/login helper's Gson helper: JSON to object and back with Gson.
package cn.markmjw.platform.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    /** @return the object, or null for empty or malformed JSON */
    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
