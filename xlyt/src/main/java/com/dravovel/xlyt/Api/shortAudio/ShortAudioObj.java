/*
 * Detail reply that wraps a single ShortAudioBean in object, alongside the BaseBean fields.
 */
package com.dravovel.xlyt.Api.shortAudio;

import com.solvitor.sdk.net.BaseBean;

public class ShortAudioObj extends BaseBean{
    private ShortAudioBean object;

    public ShortAudioBean getObject() {
        return object;
    }

    public void setObject(ShortAudioBean object) {
        this.object = object;
    }
}
