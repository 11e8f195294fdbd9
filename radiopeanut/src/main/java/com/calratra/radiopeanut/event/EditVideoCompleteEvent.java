package com.calratra.radiopeanut.event;

/**
 * 发布乐派剪辑代码
 */
public class EditVideoCompleteEvent {
}
