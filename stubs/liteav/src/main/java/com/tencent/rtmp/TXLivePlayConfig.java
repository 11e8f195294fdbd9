// Stand-in for LiteAV's live-player configuration (no option is read by the app).
package com.tencent.rtmp;

/**
 * Holds no options, unlike LiteAV's live-play config, which has cache-time setters.
 */
public class TXLivePlayConfig {
}
