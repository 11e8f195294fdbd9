/*
 * Reuses the video tile's layers for an audio room: the video view stays hidden, and the name and
 * avatar layer stays shown while the slot is used.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.liveroom;

import android.content.Context;
import android.view.View;

/**
 * A co-host slot of an audio room: the same layers as a video slot, but the name and avatar
 * stay shown instead of a picture.
 */
public class TCVoiceView extends TCVideoView {

    public TCVoiceView(Context context, OnRoomViewListener listener) {
        super(context, listener);
    }

    @Override
    public void stopLoading(boolean showKickoutBtn) {
        super.stopLoading(showKickoutBtn);
        // Restores the layer the base just hid, so a used tile keeps its name and avatar after
        // loading ends.
        loadingBkg.setVisibility(isUsed ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUsed(boolean used) {
        super.setUsed(used);
        // Runs after the base made the video view visible and hides it again in every case.
        videoView.setVisibility(View.GONE);
        loadingBkg.setVisibility(used ? View.VISIBLE : View.GONE);
    }
}
