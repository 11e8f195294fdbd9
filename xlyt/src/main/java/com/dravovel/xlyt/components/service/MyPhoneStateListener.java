/*
 * Pauses the player when a call rings or is answered and restarts it when the phone returns to
 * idle. A static flag remembers that this listener did the pausing, so idle only restarts playback
 * that a call interrupted. Ringing and off-hook also post a VideoEvent with code 301 on the
 * default EventBus whatever the player state, and no event is posted on idle.
 */
package com.dravovel.xlyt.components.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.video.VideoEvent;

import org.greenrobot.eventbus.EventBus;

public class MyPhoneStateListener extends PhoneStateListener {
    /**
     * Static, so it is shared by all listener instances; it is set only when the service reported
     * state 1 at the time of the call.
     */
    private static boolean mResumeAfterCall = false;

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);

        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                //CALL_STATE_RINGING
                //来电响铃状态
                if(XlPlayerService.instance!=null){
                    // State 1 is treated as playing; the event below is posted even when the
                    // service is absent or not playing.
                    if (XlPlayerService.instance.getState() == 1) {// 播放电台的时候来电话，先暂停电台
                        MyPlayer.getInstance().mPause();
                        mResumeAfterCall = true;
                    }
                }
                VideoEvent event = new VideoEvent();
                event.setEvent(301);
                EventBus.getDefault().post(event);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //CALL_STATE_OFFHOOK
                //通话状态
                if(XlPlayerService.instance!=null){
                    if (XlPlayerService.instance.getState() == 1) {// 播放电台的时候来电话，先暂停电台
                        MyPlayer.getInstance().mPause();
                        mResumeAfterCall = true;
                    }
                }
                VideoEvent event2 = new VideoEvent();
                event2.setEvent(301);
                EventBus.getDefault().post(event2);
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                //CALL_STATE_IDLE
                //空闲状态，通话结束后恢复播放
                if (XlPlayerService.instance!=null && mResumeAfterCall) {
                    // Restarts from the service's current play URL rather than resuming in place,
                    // then clears the flag so a later idle transition does not start playback
                    // again.
                    MyPlayer.getInstance().play(XlPlayerService.instance.getCurPlayUrl());
                    mResumeAfterCall = false;
                }
                break;
            default:
                break;
        }

    }
}
