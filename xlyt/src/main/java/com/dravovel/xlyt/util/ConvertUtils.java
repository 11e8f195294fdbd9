/*
 * Formats numbers for display: two-decimal strings, file sizes in MB or KB, and counts of ten
 * thousand or more as a one-decimal 万 value.
 */
package com.dravovel.xlyt.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ConvertUtils {
    public static String doubleToString(double d) {
        // Always two decimals with at least one integer digit, e.g. 3.1 gives "3.10".
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(d);
    }

    /**
     * 获取打印的文件尺寸大小
     */
    public static String getPrintSize(long filesize) {
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        // Rounds up to two places before comparing, so exactly 1048576 bytes gives 1.0, fails the
        // > 1 test and shows as "1024.0KB", while 1572864 gives "1.5MB".
        float returnValue = new BigDecimal(filesize).divide(megabyte, 2,
                BigDecimal.ROUND_UP).floatValue();
        if (returnValue > 1)
            return (returnValue + "MB");
        BigDecimal kilobyte = new BigDecimal(1024);
        returnValue = new BigDecimal(filesize).divide(kilobyte, 2,
                BigDecimal.ROUND_UP).floatValue();
        return (returnValue + "KB");
    }
    public static String getFormatNumString(String num){
        if(TextUtils.isEmpty(num)){
            return "";
        }
        int playCount = 0;
        try {
            // A non-numeric string leaves playCount at 0, so the original text is returned
            // unchanged.
            playCount = Integer.parseInt(num);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(playCount>=10000){
            int wan = playCount/10000;
            // The thousands digit is incremented by one whenever the remainder is nonzero. For
            // example, 12345 becomes "1.3万", and 19999 carries over to "2.0万".
            int qian = (playCount-wan*10000)/1000+1;
            if(qian==10){
                wan++;
                qian = 0;
            }
            // Exact multiples reset the digit, e.g. 30000 gives "3.0万" instead of "3.1万".
            if(playCount-wan*10000==0){
                qian = 0;
            }
            return wan+"."+qian+"万";
        }
        return num;
    }
}
