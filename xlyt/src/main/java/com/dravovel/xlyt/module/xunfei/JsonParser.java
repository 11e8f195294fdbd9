/*
 * Joins one dictation result's words into plain text by taking the first candidate of each entry.
 * For example, {"ws":[{"cw":[{"w":"hello"}]},{"cw":[{"w":"world"}]}]} gives "helloworld".
 */
package com.dravovel.xlyt.module.xunfei;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the text out of one dictation result: the result lists words ("ws"), each with its
 * candidates ("cw"); the first candidate's word ("w") of every entry, in order, is the text.
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            // A missing or non-array "ws" gives null, and the loop then yields an empty string.
            JSONArray words = new JSONObject(json).optJSONArray("ws");
            for (int i = 0; words != null && i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).optJSONArray("cw");
                // An entry with no candidates adds nothing.
                if (candidates != null && candidates.length() > 0) {
                    // A candidate without "w" adds an empty string.
                    text.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (JSONException e) {
            // A result that is no dictation JSON carries no text.
        }
        // If parsing fails partway, the text gathered so far is returned.
        return text.toString();
    }
}
