package com.calratra.radiopeanut.mvp.ui.ydzb.event;

//刷新事件
public class RefreshEvent
{
}
