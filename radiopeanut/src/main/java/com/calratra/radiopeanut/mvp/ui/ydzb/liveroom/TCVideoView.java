/*
 * Builds one co-host tile in code. A frame stacks the video view, a dimmed loading layer with
 * avatar and name, a bottom wait strip and a top-end kick button. setUsed binds or frees the tile
 * and shows or hides it, and startLoading and stopLoading switch the layers while a stream
 * connects. The kick button reports the held userID to the listener only after
 * setKickButtonListener has been called.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.liveroom;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * One co-host slot of a live room: the video view, a loading layer with the co-host's name and
 * avatar, a wait layer and the kick button. The slot knows which user holds it.
 */
public class TCVideoView {

    /** Told when the kick button of a slot is pressed, with the user in that slot. */
    public interface OnRoomViewListener {
        void onKickUser(String userId);
    }

    public final FrameLayout root;
    public final TXCloudVideoView videoView;
    public final View loadingBkg;
    public final View mWaitContainer;
    public final TextView mName;
    public final ImageView mAvatar;
    public final View kickButton;

    /**
     * Empty while the slot is free; setUsed(false) resets it, and the manager assigns it right
     * after setUsed(true).
     */
    public String userID = "";
    public boolean isUsed;
    /**
     * Reset to true whenever the slot is freed.
     */
    public boolean isOthers = true;

    private final OnRoomViewListener listener;

    public TCVideoView(Context context, OnRoomViewListener listener) {
        this.listener = listener;
        root = new FrameLayout(context);
        videoView = new TXCloudVideoView(context);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        loading.setBackgroundColor(Color.parseColor("#99000000"));
        mAvatar = new ImageView(context);
        loading.addView(mAvatar, new LinearLayout.LayoutParams(dp(context, 36), dp(context, 36)));
        mName = new TextView(context);
        mName.setTextColor(Color.WHITE);
        mName.setTextSize(11);
        mName.setSingleLine(true);
        loading.addView(mName);
        loadingBkg = loading;
        // Added after the video view, so this layer covers the picture; the wait strip and kick
        // button are added later and lie above both.
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView wait = new TextView(context);
        wait.setTextColor(Color.WHITE);
        wait.setTextSize(10);
        wait.setGravity(Gravity.CENTER);
        wait.setText("…");
        mWaitContainer = wait;
        // The wait strip is 16 dp high and pinned to the bottom edge.
        root.addView(wait, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 16), Gravity.BOTTOM));
        TextView kick = new TextView(context);
        kick.setText("×");
        kick.setTextColor(Color.WHITE);
        kick.setGravity(Gravity.CENTER);
        kick.setBackgroundColor(Color.parseColor("#CCE53935"));
        kickButton = kick;
        root.addView(kick, new FrameLayout.LayoutParams(dp(context, 18), dp(context, 18), Gravity.TOP | Gravity.END));
        // Every tile starts free and hidden, with the loading layers and kick button gone.
        setUsed(false);
    }

    static int dp(Context context, int dp) {
        // Converts dp to pixels by the screen density, rounded: 36 dp at density 2.75 gives 99 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public void startLoading() {
        // While a stream loads, the kick button is hidden and both loading layers show.
        kickButton.setVisibility(View.INVISIBLE);
        loadingBkg.setVisibility(View.VISIBLE);
        mWaitContainer.setVisibility(View.VISIBLE);
    }

    public void startLoading(String name) {
        mName.setText(name);
        startLoading();
    }

    public void stopLoading(boolean showKickoutBtn) {
        // When loading ends, the kick button appears only when the caller asks for it; otherwise
        // it is GONE.
        kickButton.setVisibility(showKickoutBtn ? View.VISIBLE : View.GONE);
        loadingBkg.setVisibility(View.GONE);
        mWaitContainer.setVisibility(View.GONE);
    }

    public void stopLoading() {
        stopLoading(false);
    }

    public void setUsed(boolean used) {
        isUsed = used;
        // Both the frame and the video view follow the used flag.
        root.setVisibility(used ? View.VISIBLE : View.GONE);
        videoView.setVisibility(used ? View.VISIBLE : View.GONE);
        // Freeing resets the layers, the user id, isOthers and the name, so the next user of the
        // slot starts from defaults.
        if (!used) {
            stopLoading(false);
            userID = "";
            isOthers = true;
            mName.setText("");
        }
    }

    /** The kick button hands the slot's user to the room listener. */
    public void setKickButtonListener() {
        // userID is read at click time, so the listener gets whoever holds the slot when the
        // button is pressed.
        kickButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onKickUser(userID);
            }
        });
    }
}
