package com.calratra.radiopeanut.event;

/**
 * 发布视频
 */
public class PublisedVideoEvent {
}
