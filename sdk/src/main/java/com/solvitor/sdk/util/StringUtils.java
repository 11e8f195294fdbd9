/*
 * Static string helpers for empty checks, dates, widths in which a char above 255 counts as two,
 * truncation by that width, EditText limits and counters driven by text watchers, and number
 * formatting with grouping and a W suffix for large values. Separators follow the default locale.
 */
package com.solvitor.sdk.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

    public static boolean isEmpty(String str) {
        // Null and whitespace-only strings count as empty, but unlike isNotEmpty, the text "null"
        // does not.
        if (str != null)
            str = str.trim();
        return str == null || str.equals("");
    }

    public static boolean stringsEquals(String str1, String str2) {
        // null, "" and "null" are all absent and equal to each other. If only str1 is present,
        // equals decides; if only str2 is present, the result is false.
        if (!isNotEmpty(str1) && !isNotEmpty(str2))
            return true;
        if (isNotEmpty(str1))
            return str1.equals(str2);
        return false;
    }

    /**
     * 判断字符串非空，且不为"null"或"(null)"
     *
     * @param string
     */
    public static boolean isNotEmpty(String string) {
        // Whitespace-only strings such as " " still count as non-empty.
        return string != null && string.length() > 0 && !"".equals(string) && !"null".equals(string) && !"(null)".equals(string);
    }

    public static String formatNowYMD(Date date) {
        // A formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads; the default time zone applies.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(date);
        return dateString;
    }

    /**
     * 判断字符串中是否包含指定子串
     *
     * @param strs
     * @param s
     * @return
     */
    public static boolean isHave(String strs, String s) {
        // Both arguments must be non-null, because their lengths are read first.
        if (strs.length() < s.length()) {
            return false;
        }
        return strs.contains(s);
    }

    /**
     * 将字符串中的非拉丁字符按UTF-8进行URL编码
     *
     * @param url
     * @return
     */
    public static String url2uft8(String url) {
        String str = url;
        String temp = "";
        if (str == null)
            return "";
        try {
            for (int i = 0; i < str.length(); i++) {
                // Chars up to 255, including spaces, '?' and '&', pass through unchanged. Each
                // higher char is encoded on its own; for example, one in the U+0800 to U+FFFF
                // range becomes three %XX groups.
                if (str.charAt(i) > 255)
                    temp += URLEncoder.encode("" + str.charAt(i), "UTF-8");
                else
                    temp += str.charAt(i);
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a required charset, so this branch is not expected; if it were reached, the
            // whole result would be empty.
            return "";
        }

        return temp;
    }

    /**
     * 判断是否是合法的密码
     *
     * @param password
     * @return boolean (合法返回true, 非法返回false)
     */
    public static boolean bPassword(String password) {
        boolean result = false;
        if (!TextUtils.isEmpty(password)) {
            // Accepts 6 to 20 chars with every char at most 255, so spaces are allowed but any CJK
            // char gives false.
            if ((password.length() >= 6 && password.length() <= 20)) {
                for (int i = 0; i < password.length(); i++) {
                    if (password.charAt(i) > 255) {
                        return false;
                    }
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * 获得字符传的字符长度
     *
     * @param src
     * @return
     */
    public static int getCharCount(String src) {
        int nWith = 0;
        if (src == null) {
            return nWith;
        }
        for (int i = 0; i < src.length(); i++) {
            // "ab" followed by two CJK chars counts 2 + 2 + 2 = 6.
            if (src.charAt(i) > 0xff) {
                nWith += 2;
            } else {
                nWith++;
            }
        }
        return nWith;

    }

    /**
     * 从字串中获取指定长度的字串
     *
     * @param src
     * @param count
     * @return
     */
    public static String getSubString(String src, int count) {
        if (src != null) {
            int curCount = 0;
            String des = "";
            for (int i = 0; i < src.length(); i++) {
                if (src.charAt(i) > 0xff) {
                    curCount += 2;
                } else {
                    curCount++;
                }
                // The check runs before appending, so the result weighs at most count - 1. With
                // count 4, "abcd" yields "abc".
                if (curCount >= count) {
                    return des;
                }
                des = des + src.charAt(i);
            }
            return des;
        }
        return "";
    }

    /**
     * 限制编辑框输入的长度
     *
     * @param editText 编辑框
     * @param maxLen   最大长度
     * @param sendStr  限定长度的提示语，为空或null则不显示
     */
    public static void limitEditLength(final Context context, final EditText editText, final int maxLen, final String sendStr) {
        editText.addTextChangedListener(new YTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // maxLen is compared with the getCharCount weight, not with the char count.
                int count = getCharCount(editText.getText().toString());
                if (count > maxLen) {
                    // Passing maxLen + 1 keeps the longest prefix that weighs at most maxLen. With
                    // maxLen 4, "ab" followed by two CJK chars (weight 6) keeps "ab" and one CJK
                    // char (weight 4).
                    String tempStr = getSubString(editText.getText().toString(), maxLen + 1);
                    // setText fires this watcher again, but the shortened text is within the
                    // limit, so that nested call changes nothing.
                    editText.setText(tempStr);
                    editText.setSelection(editText.getText().length());
                    if (!TextUtils.isEmpty(sendStr) && showToast) {
                        YToast.shortToast(context, sendStr);
                    }
                } else if (count < maxLen) {
                }
            }
        });
    }

    /**
     * Shared by every watcher from both limit methods; only limitEditLengthToastOnce changes it,
     * so its suppression also silences limitEditLength toasts.
     */
    private static boolean showToast = true;

    /**
     * 限制编辑框输入的长度（仅限制一次提示），当限制的文字输入修改时，提示将会再次显示。
     *
     * @param editText 编辑框
     * @param maxLen   最大长度
     * @param sendStr  限定长度的提示语，为空或null则不显示
     */
    public static void limitEditLengthToastOnce(final Context context, final EditText editText, final int maxLen, final String sendStr) {
        editText.addTextChangedListener(new YTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                int count = editText.getText().length();
                if (count > maxLen) {
                    // Plain char count here, so only the first maxLen chars are kept; the nested
                    // watcher call then sees count equal to maxLen and leaves the flag alone.
                    String tempStr = editText.getText().toString().substring(0, maxLen);
                    editText.setText(tempStr);
                    editText.setSelection(editText.getText().length());
                    if (!TextUtils.isEmpty(sendStr) && showToast) {
                        YToast.shortToast(context, sendStr);
                        showToast = false;
                    }
                } else if (count < maxLen) {
                    // Only text shorter than maxLen turns the toast back on; text of exactly
                    // maxLen keeps it off.
                    showToast = true;
                }
            }
        });
    }

    /**
     * 输入框和一个展示剩余字数的TextView显示输入内容的剩余长度
     */
    public static void showRemainsLength(final TextView editText, final TextView textView, final int maxLen, final int showType) {
        editText.addTextChangedListener(new YTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                int count = editText.getText().length();
                // With maxLen 100 and 30 chars, showType 0 shows "30/100" and any other value
                // shows "70", which turns negative once the input passes maxLen.
                if (showType == 0) {
                    //正向显示
                    textView.setText(count + "/" + maxLen);
                } else {
                    //逆向显示
                    textView.setText(String.valueOf(maxLen - count));
                }
            }
        });
    }


    /**
     * 将数字字符串按小数位数格式化（最多两位小数，带千分位）
     *
     * @param text
     * @return <p>Title: formatNumber</p>
     */
    public static String formatNumber(String text) {
        if (text == null) {
            return "";
        }

        DecimalFormat df = null;

        // The number of decimals follows the digits after the first '.', capped at two: "1234.567"
        // gives "1,234.57" with HALF_EVEN rounding. A leading '.' uses the integer pattern, so
        // ".5" gives "0".
        if (text.indexOf(".") > 0) {
            if (text.length() - text.indexOf(".") - 1 == 0) {
                df = new DecimalFormat("###,##0.");
            } else if (text.length() - text.indexOf(".") - 1 == 1) {
                df = new DecimalFormat("###,##0.0");
            } else {
                df = new DecimalFormat("###,##0.00");
            }
        } else {
            df = new DecimalFormat("###,##0");
        }
        double number = 0.0;
        try {
            // Unparsable text, including "1,234", is formatted as 0.
            number = Double.parseDouble(text);
        } catch (Exception e) {
        }
        return df.format(number);
    }

    /**
     * 金额别转化"###,##0.00"
     *
     * @param text
     * @return <p>Title: formatMoney</p>
     */
    public static String formatMoney(String text) {
        if (text == null) {
            return "";
        }

        DecimalFormat df = new DecimalFormat("###,##0.00");
        double number = 0.0;
        try {
            number = Double.parseDouble(text);
        } catch (Exception e) {
        }

        // Only from 1,000,000 up is the value shown in units of 10,000: "2500000" gives "250.00W",
        // while "999999" gives "999,999.00".
        return number >= 1000000 ? df.format(number / 10000.0) + "W" : df.format(number);
    }

    /**
     * 大于1W时转化成 xxxxW
     *
     * @param text
     * @return <p>Title: formatDouble</p>
     */
    public static String formatDouble(String text) {
        if (text == null) {
            return "";
        }

        // Unlike the other formatters, this throws NumberFormatException on unparsable text.
        double number = Double.parseDouble(text);

        DecimalFormat df = new DecimalFormat("###,##0.0");
        // Values below 10,000, including all negatives, come back as the original text; "12345"
        // gives "1.2W".
        return (number >= 10000.0) ? df.format(number / 10000.0) + "W" : text;
    }

    /**
     * 积分转化
     *
     * @param text
     * @return <p>Title: formatScore</p>
     */
    public static String formatScore(String text) {
        if (text == null) {
            return "";
        }

        DecimalFormat df = new DecimalFormat("###,##0");
        double number = 0.0;
        try {
            // Only whole numbers in int range parse; "12.5" falls back to 0.
            number = Integer.parseInt(text);
        } catch (Exception e) {
        }
        // The absolute value is tested, so "-2500000" gives "-250W" and "12345678" gives "1,235W".
        return Math.abs(number) >= 1000000 ? df.format(number / 10000.0) + "W" : df.format(number);
    }


    /**
     * ## 判断字符串是否为数字类型
     *
     * @param doubleStr
     * @return
     */
    public static boolean isDouble(String doubleStr) {
        boolean isDouble = true;

        try {
            // parseDouble trims whitespace and accepts forms such as "NaN" and "1e3"; a null
            // argument throws NullPointerException, which is caught as a failure.
            Double.parseDouble(doubleStr);
        } catch (Exception ex) {
            isDouble = false;
            ex.printStackTrace();
        }

        return isDouble;
    }

}
