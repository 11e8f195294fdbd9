/*
 * Empty subclass of JPush's JCommonService; it inherits all behavior from the SDK class.
 */
package com.calratra.radiopeanut.mvp.receiver;

import cn.jpush.android.service.JCommonService;

public class MyPushService extends JCommonService {
}
