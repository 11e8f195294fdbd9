package com.calratra.radiopeanut.widget.mzbanner;

/**
 * Barcode formats to scan for. CUSTOM means the caller supplies the format set.
 */
public enum BarcodeType {

    ALL,//使用所有支持的条码格式进行识别
    ONE_DIMENSION,//仅包含一维码的各种格式的识别
    TWO_DIMENSION,//仅包含二维码的各种格式的识别
    ONLY_QR_CODE,//仅二维码的QR_CODE格式
    ONLY_CODE_128,//仅一维码的CODE_128格式
    ONLY_EAN_13,//仅一维码的EAN_13格式
    HIGH_FREQUENCY,//高频条码
    CUSTOM//自定义条码类型

}
