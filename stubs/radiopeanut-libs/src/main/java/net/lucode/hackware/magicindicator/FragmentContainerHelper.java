// Stand-in for MagicIndicator's FragmentContainerHelper (net.lucode.hackware.magicindicator): drives indicators that
// belong to no ViewPager, animating the move to the selected index as a pager's scroll would.
package net.lucode.hackware.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentContainerHelper {
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_SETTLING = 2;
    private final List<MagicIndicator> mIndicators = new ArrayList<>();
    private ValueAnimator mAnimator;
    private int mLastSelectedIndex;
    private int mDuration = 150;
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    public FragmentContainerHelper(MagicIndicator... indicators) {
        mIndicators.addAll(Arrays.asList(indicators));
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    public void handlePageSelected(int selectedIndex, boolean smooth) {
        if (mLastSelectedIndex == selectedIndex) return;
        if (mAnimator != null) mAnimator.cancel();
        final int from = mLastSelectedIndex;
        mLastSelectedIndex = selectedIndex;
        if (!smooth) {
            for (MagicIndicator m : mIndicators) {
                m.onPageSelected(selectedIndex);
                m.onPageScrolled(selectedIndex, 0f, 0);
            }
            return;
        }
        for (MagicIndicator m : mIndicators) {
            // Settling is announced on every smooth call here, even while a move is still running.
            // The new move starts from the previous index, not from where the canceled move had
            // reached as in MagicIndicator, so the indicator jumps back first.
            m.onPageScrollStateChanged(SCROLL_STATE_SETTLING);
            m.onPageSelected(selectedIndex);
        }
        mAnimator = ValueAnimator.ofFloat(from, selectedIndex);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(mInterpolator);
        mAnimator.addUpdateListener(animation -> dispatchScroll((Float) animation.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCanceled) return;
                dispatchScroll(selectedIndex);
                for (MagicIndicator m : mIndicators) m.onPageScrollStateChanged(SCROLL_STATE_IDLE);
            }
        });
        mAnimator.start();
    }

    private void dispatchScroll(float value) {
        int position = (int) Math.floor(value);
        float offset = value - position;
        for (MagicIndicator m : mIndicators) m.onPageScrolled(position, offset, 0);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator == null ? new AccelerateDecelerateInterpolator() : interpolator;
    }
}
