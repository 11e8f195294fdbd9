package com.calratra.radiopeanut.mvp.modle.reward;

//"uid":20,             //用户ID
//"total":"0.00",           //总计
//"txt":"紫色",              //状态文字
//"value":"2000",            //数量
//"update":"2018-03-12",           //日期
//"time":"21:06:21",          //时间
//"pay_id":1          //交易记录
public class ScoreLog {
    /**
     * Only text, date and time are kept from each score log entry.
     */
    public String txt;
    public String update;
    public String time;
}
