// Stand-in for LiteAV UGC's record parts manager: the parts recorded so far (none can be
// recorded without a licence) and their removal.
package com.tencent.ugc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TXUGCPartsManager {
    private final List<String> parts = new ArrayList<>();
    private long durationMs;

    /**
     * Always empty here, since nothing adds to parts; getDuration is likewise 0.
     */
    public List<String> getPartsPathList() {
        return new ArrayList<>(parts);
    }

    /** Milliseconds of all parts. */
    public int getDuration() {
        return (int) durationMs;
    }

    public void deleteAllParts() {
        for (String path : parts) {
            new File(path).delete();
        }
        parts.clear();
        durationMs = 0;
    }
}
