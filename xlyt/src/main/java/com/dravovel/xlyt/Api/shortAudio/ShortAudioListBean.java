/*
 * List reply for short audios: the BaseBean fields plus the items in con, each a ShortAudioBean.
 */
package com.dravovel.xlyt.Api.shortAudio;

import com.solvitor.sdk.net.BaseBean;

import java.util.List;

public class ShortAudioListBean extends BaseBean {
    private List<ShortAudioBean> con;

    public List<ShortAudioBean> getCon() {
        return con;
    }

    public void setCon(List<ShortAudioBean> con) {
        this.con = con;
    }
}
