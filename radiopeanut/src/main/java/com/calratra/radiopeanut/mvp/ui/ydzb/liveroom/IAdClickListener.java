/*
 * Receives the AdvInfo of a clicked advertisement.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.liveroom;

import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AdvInfo;

public interface IAdClickListener {
    void clickAd(AdvInfo advInfo);

}
