/*
 * Keeps the times of the last allowed actions in a ring of count slots, and canTrigger compares
 * the oldest of them with the cycle; init must run first or every call is allowed.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.liveroom;

/**
 * Limits how often an action may run: at most a given count within a given number of seconds.
 */
public class TCFrequeControl {

    private int mCount;
    private long mCycleMillis;
    private long[] mTimes;
    private int mNext;

    public void init(int count, int cycleSeconds) {
        // A count below 1 becomes 1, so the modulo in canTrigger never divides by zero.
        mCount = Math.max(count, 1);
        mCycleMillis = cycleSeconds * 1000L;
        mTimes = new long[mCount];
        mNext = 0;
    }

    /** True, and the time is counted, when fewer than count actions ran in the last cycle. */
    public boolean canTrigger() {
        if (mTimes == null) {
            return true;
        }
        long now = System.currentTimeMillis();
        // The slot about to be overwritten holds the oldest of the last count allowed times, and 0
        // marks an unused slot. With count 3 and a 2 s cycle, a fourth call 1500 ms after the
        // first is refused.
        long oldest = mTimes[mNext];
        if (oldest != 0 && now - oldest < mCycleMillis) {
            return false;
        }
        mTimes[mNext] = now;
        mNext = (mNext + 1) % mCount;
        return true;
    }
}
