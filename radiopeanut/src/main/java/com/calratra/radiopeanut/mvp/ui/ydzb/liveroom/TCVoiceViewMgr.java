/*
 * Builds audio-room tiles. The factory returns TCVoiceView, tiles are 90 by 90 dp instead of 90 by
 * 160, and the lookups are narrowed to TCVoiceView.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.liveroom;

import android.app.Activity;

/**
 * The co-host slots of an audio room: avatar and name tiles instead of video. The first tile is
 * the one the local user takes when joining.
 */
public class TCVoiceViewMgr extends TCVideoViewMgr {

    public TCVoiceViewMgr(Activity activity, TCVideoView.OnRoomViewListener listener) {
        super(activity, listener);
    }

    @Override
    protected TCVideoView createView(Activity activity, TCVideoView.OnRoomViewListener listener) {
        return new TCVoiceView(activity, listener);
    }

    @Override
    protected int slotHeight() {
        return 90;
    }

    @Override
    public TCVoiceView applyVideoView(String id) {
        // The cast holds because createView here makes only TCVoiceView tiles; a null result
        // passes through.
        return (TCVoiceView) super.applyVideoView(id);
    }

    @Override
    public TCVoiceView getVideoView(String id) {
        return (TCVoiceView) super.getVideoView(id);
    }

    public TCVoiceView getFirstRoomView() {
        // Always the top tile of the column, used or not; the list always holds SLOTS entries.
        return (TCVoiceView) mViews.get(0);
    }
}
