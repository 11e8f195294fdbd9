package com.calratra.radiopeanut.mvp.modle.reward;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * error_code 1 means the order was created; 100000 means no such goods and 100001 a duplicate
 * order number.
 */
public class PayInfo {
    /**
     * "error_code": 1,  1订单生成成功 100000商品不存在，100001订单号重复
     "error_msg": "订单生成成功",
     "return": "xxxxx"   生成的内容返回给APP，APP跳转到支付
     */
    public String error_msg;
    public int error_code;
    /**
     * Read from the reply's "return" key, which Java cannot name as a field.
     */
    @JSONField(name = "return")
    public String str;
}
