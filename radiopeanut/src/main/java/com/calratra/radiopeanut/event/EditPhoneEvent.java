package com.calratra.radiopeanut.event;

/**
 * 修改手机号
 */
public class EditPhoneEvent {
}
