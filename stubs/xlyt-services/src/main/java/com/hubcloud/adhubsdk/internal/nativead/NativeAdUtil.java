// Stand-in for AdHub NativeAdUtil: wraps an ad view in a frame (where AdHub puts its logo) and reports taps on it.
package com.hubcloud.adhubsdk.internal.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hubcloud.adhubsdk.NativeAdResponse;

public class NativeAdUtil {
    /** Puts the view inside a new FrameLayout, in the view's place in its parent, and returns the frame. */
    public static FrameLayout addADLogo(View view, NativeAdResponse response) {
        FrameLayout frame = new FrameLayout(view.getContext());
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(frame, index, lp);
        }
        frame.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return frame;
    }

    public static void registerTracking(NativeAdResponse response, View view, final NativeAdEventListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdWasClicked();
            }
        });
    }
}
