/*
 * String keys that tell favourite events apart by content type.
 */
package com.dravovel.xlyt.module.mine.favorite;

public class FavouriteTag {
    // 短音频
    public static String SHORT_AUDIO = "shortAudio";
    // 单曲
    public static String SONG = "song";
    // 新闻
    public static String NEWS = "news";
}
