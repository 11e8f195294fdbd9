/*
 * Runs a per-tag countdown with CountDownTimer and reports start, each tick and finish to a
 * CounterListener. millisCurrent is the shared state: onTick updates it, onCountStop saves it
 * under the tag together with a timestamp, startCounterWithTimeLeft reloads it minus the time
 * spent away, and startNewCounter resumes from it when it exceeds 1001 ms and otherwise uses
 * millisTotal. A finished count clears both saved entries.
 */
package com.solvitor.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;

public class TextViewCounter {
    private long millisTotal = 0;//总共剩余了多少时间
    private long millisCurrent = 0;//这次进入当前页面，剩余了多少时间
    private String tag = "";//这次计时的tag

    public final static long COUNTDOWN_INTERVAL = 1000;//倒计时最小间隔1秒
    public static final String SHARE_XML = "second_counter";
    public static final String TIME_LEFT = "TIME_LEFT";//退出的时间

    private CountDownTimer countDownTimer;
    private CounterListener counterListener;
    private static SharedPreferences sp;//保存剩余毫秒数

    private Context context;

    /**
     * @param context
     * @param TAG         每次都要设置一个TAG,以区分是哪次计时
     * @param millisTotal 总共剩余了多少时间
     */
    public TextViewCounter(Context context, String TAG, long millisTotal, CounterListener listener) {
        this.millisTotal = millisTotal;
        this.counterListener = listener;
        this.tag = TAG;
        this.context = context;
        // sp is static, so every instance uses the one preferences file that the first constructor
        // opens.
        sp = getSharedPreferences(context);
    }

    /*开始新的倒计时
     *
     */
    public void startNewCounter() {
        counterListener.onStart();
        // On a fresh instance millisCurrent is 0, so millisTotal is used; after a resume, a saved
        // 30000 minus 12000 spent away starts at 18000.
        long l = getUnFinishedTimeByTag(tag) == 0 ? millisTotal : getUnFinishedTimeByTag(tag);
        countDownTimer = new CountDownTimer(l, COUNTDOWN_INTERVAL) {

            @Override
            public void onTick(long millisUntilFinished) {
                millisCurrent = millisUntilFinished;
                counterListener.onCount(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Saved entries are cleared before the listener's onFinish runs.
                onCountDestroy();
                counterListener.onFinish();
            }
        };
        countDownTimer.start();
    }

    /**
     * 获取用户离开页面时倒计时剩余的时间，继续倒计时
     */
    public void startCounterWithTimeLeft() {
        // -1 means no remainder was saved for this tag.
        millisCurrent = sp.getLong(tag, -1);//获取记录下离开时剩余的毫秒数

        // A missing exit time defaults to now, which makes timeLeft 0 and sends control to the
        // else branch, where the saved entries are cleared.
        long timeLeft = System.currentTimeMillis() - getSharedPreferences(context).getLong(tag + TIME_LEFT, System.currentTimeMillis());//用户离开后经过的时间

        if (millisCurrent != -1 && timeLeft > 0) {
            millisCurrent = millisCurrent - timeLeft;//剩余的毫秒数 = 退出前的毫秒数 - 用户离开后经过的时间

            // A remainder of 1001 ms or less starts nothing and leaves the saved entries in place.
            if (millisCurrent > 1001) {//有剩余时间显示
                startNewCounter();
            }
        } else {
            onCountDestroy();
        }
    }

    /**
     * @param TAG
     * @return 剩余时间不足时返回0，否则返回可以倒计时的毫秒数
     */
    private long getUnFinishedTimeByTag(String TAG) {
        if (millisCurrent < 1001) {
            return 0;
        } else {
            return millisCurrent;//可以做倒计时的毫秒数
        }
    }

    /**
     * 页面退出，或者用户主动取消了倒计时，都会结束倒计时
     *
     * @param TAG
     */
    public void onCountStop(String TAG) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // The key is the TAG argument, which startCounterWithTimeLeft reads back only when it
        // matches the tag given to the constructor.
        if (millisCurrent > 1001) {//记录当前剩余时间
            sp.edit().putLong(TAG, millisCurrent).commit();//以TAG为key保存剩余时长
            sp.edit().putLong(TAG + TIME_LEFT, System.currentTimeMillis()).commit();
        }
    }

    private void onCountDestroy() {
        millisCurrent = 0;
        sp.edit().remove(tag).commit();
        sp.edit().remove(tag + TIME_LEFT).commit();
    }

    private SharedPreferences getSharedPreferences(Context context) {
        if (sp == null) {
            sp = context.getApplicationContext().getSharedPreferences(SHARE_XML, Context.MODE_PRIVATE);
        }
        return sp;
    }

    /**
     * onStart is called before the timer is built, onCount on every tick with the milliseconds
     * left, and onFinish once the saved state is cleared.
     */
    public interface CounterListener {
        public void onStart();

        public void onFinish();

        public void onCount(long millis);
    }
}
