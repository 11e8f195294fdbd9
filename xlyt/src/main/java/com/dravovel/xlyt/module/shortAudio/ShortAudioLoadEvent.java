/*
 * Hands a loaded page of ShortAudioBean clips to listeners. The type field tells them whether to
 * replace what they hold or add to it.
 */
package com.dravovel.xlyt.module.shortAudio;

import com.dravovel.xlyt.Api.shortAudio.ShortAudioBean;

import java.util.List;

/**
 * Posted when the short audio player loaded a page of clips: type 0 replaces the home block's pages, 1 appends.
 */
public class ShortAudioLoadEvent {

    private int type;
    /**
     * Held as given by the setter, not copied.
     */
    private List<ShortAudioBean> list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ShortAudioBean> getList() {
        return list;
    }

    public void setList(List<ShortAudioBean> list) {
        this.list = list;
    }
}
