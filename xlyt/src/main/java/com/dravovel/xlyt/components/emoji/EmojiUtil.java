/*
 * Loads emoji codes from the emoji_data asset, one per line, and splits them into three pages held
 * in the static emojiList that EmojiLayout reads; getEmojiStringByUnicode turns a code point into
 * its text.
 */
package com.dravovel.xlyt.components.emoji;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class EmojiUtil {

    /**
     * Appended to on every getEmojiData call, so calling it twice yields six pages.
     */
    public static List<List<String>> emojiList = new ArrayList<List<String>>();

    public static List<List<String>> getEmojiData(Context context) {
        try {

            List<String> emojiDataList = new ArrayList<String>();
            AssetManager assetManager = context.getResources().getAssets();
            InputStream in = assetManager.open("emoji_data");
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));


            String line;
            while ((line = br.readLine()) != null) {
                emojiDataList.add(line);
            }

            //分割
            List<String> emojiList1 = new ArrayList<String>();

            List<String> emojiList2 = new ArrayList<String>();
            List<String> emojiList3 = new ArrayList<String>();

            // Entries 0 to 27 and 28 to 55 form two full pages of 28, and all later entries go to
            // page three. A file with fewer than 56 entries throws IndexOutOfBoundsException,
            // which the IOException catch does not handle.
            for (int i = 0; i < 28; i++) {
                emojiList1.add(emojiDataList.get(i));
            }

            for (int i = 28; i < 56; i++) {
                emojiList2.add(emojiDataList.get(i));
            }


            for (int i = 56; i < emojiDataList.size(); i++) {
                emojiList3.add(emojiDataList.get(i));
            }


            emojiList.add(emojiList1);
            emojiList.add(emojiList2);
            emojiList.add(emojiList3);
            return emojiList;
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure null is returned and the static list keeps whatever it held
            // before.
            return  null;

        }
    }


    public static String getEmojiStringByUnicode(int unicode){

        return new String(Character.toChars(unicode));

    }

}
