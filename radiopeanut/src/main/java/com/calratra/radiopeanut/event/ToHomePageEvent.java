package com.calratra.radiopeanut.event;

/**
 * 跳去首页
 */
public class ToHomePageEvent {
}
