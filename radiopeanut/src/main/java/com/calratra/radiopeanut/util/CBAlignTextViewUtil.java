/*
 * Converts ten full-width Chinese punctuation marks to their ASCII counterparts, one char at a
 * time, and returns the new string; both curly double quotes become '"'.
 */
package com.calratra.radiopeanut.util;

public class CBAlignTextViewUtil {
    /**
     * 将所有中文标点符号转换为英文标点符号
     */
    public static String replacePunctuation(String str) {
        str=str.replace('，',',');
        str=str.replace('。','.');
        str=str.replace('【','[');
        str=str.replace('】',']');
        str=str.replace('？','?');
        str=str.replace('！','!');
        str=str.replace('（','(');
        str=str.replace('）',')');
        str=str.replace('“','"');
        str=str.replace('”','"');
        return str;
    }
}
