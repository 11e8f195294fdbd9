/*
 * Holds video and audio size limits and an interval; initMax must run after the values are set, so
 * that a zero limit gets replaced.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

public class DiscloseConfigInfo {
    private int video_size_limit;
    private int audio_size_limit;
    private int intervals;

    /**
     * Replaces each zero limit with 2147483 and leaves nonzero ones as they are, so video 0 and
     * audio 5000 become 2147483 and 5000.
     */
    public void initMax(){
        if(video_size_limit == 0){
            video_size_limit = 2147483;
        }
        if(audio_size_limit == 0){
            audio_size_limit = 2147483;
        }
    }
    public int getVideo_size_limit() {
        return video_size_limit;
    }

    public void setVideo_size_limit(int video_size_limit) {
        this.video_size_limit = video_size_limit;
    }

    public int getAudio_size_limit() {
        return audio_size_limit;
    }

    public void setAudio_size_limit(int audio_size_limit) {
        this.audio_size_limit = audio_size_limit;
    }

    public int getIntervals() {
        return intervals;
    }

    public void setIntervals(int intervals) {
        this.intervals = intervals;
    }
}
