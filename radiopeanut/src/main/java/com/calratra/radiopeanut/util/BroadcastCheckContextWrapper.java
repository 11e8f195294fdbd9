/*
 * Logs broadcast receiver registration and unregistration for debugging, then hands each call to
 * the wrapped Context unchanged. Only the four-argument registerReceiver overload is intercepted;
 * it logs the receiver and every action in its filter before delegating.
 */
package com.calratra.radiopeanut.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

/**
 * 用于检查应用是否正确注册了广播
 */
public class BroadcastCheckContextWrapper extends ContextWrapper {
    private static final String TAG = "BroadcastCheckWrapper";

    public BroadcastCheckContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        Log.d(TAG, "-------注册平台包名:" +receiver + "开始-------");
        printAction(filter,0);
        Log.d(TAG, "-------注册平台包名: " + receiver + "结束-------");
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        Log.d(TAG, "Unregistering receiver: " + receiver);
        super.unregisterReceiver(receiver);
    }


    /**
     * Walks the filter's actions by recursing on index + 1. The recursion ends when getAction
     * throws for an index past the last action, and that exception is swallowed, so a filter with
     * no actions logs nothing.
     */
    private void printAction(IntentFilter filter, int index){
        try {
            String action = filter.getAction(index);
            Log.d(TAG, "-------注册的广播行为: " + action);
            printAction(filter, index + 1);
        }catch (Exception e){
        }
    }
}
