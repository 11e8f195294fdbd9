/*
 * Turns amounts and counts into display strings.
 */
package com.dravovel.xlyt.util;

import java.text.DecimalFormat;

public class FormatUtil {

    public static String getFormatMoney(double money) {
        DecimalFormat format = new DecimalFormat("0.00");//format 返回的是字符
        return  format.format(money);
    }

    public static String getFormatMoneyWithNoZero(double money) {
        // Drops trailing zeros, e.g. 3.50 gives "3.5" and 3.0 gives "3".
        DecimalFormat format = new DecimalFormat("#.##");//format 返回的是字符
        return  format.format(money);
    }
    /**
     * 播放量，粉丝量，展示方式
     */
    public static String getTenThousandNum(int num){
        String playNum = "";
        if (num<10000){
            playNum = String.valueOf(num);
        }else {
            int million = num/10000;
            // The decimal digit is truncated, not rounded, e.g. 12999 gives "1.2万".
            int point = (num-10000*million)/1000;
            playNum =  million+"."+point+"万";
        }
        return playNum;
    }
}
