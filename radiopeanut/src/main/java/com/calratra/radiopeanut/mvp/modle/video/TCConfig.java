/*
 * Maps the JSON keys long, short and count onto int limit fields; the first two are Java keywords.
 */
package com.calratra.radiopeanut.mvp.modle.video;

import com.alibaba.fastjson.annotation.JSONField;

public class TCConfig {

    @JSONField(name = "long")
    public int maxDuratipn;

    @JSONField(name = "short")
    public int minDuration;

    @JSONField(name = "count")
    public int maxContentLength;
}
