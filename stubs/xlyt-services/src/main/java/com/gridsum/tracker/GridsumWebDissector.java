// Stand-in for Gridsum's GridsumWebDissector: page-view tracking; Gridsum's cloud cannot be reached, so it only
// notes that tracking was asked for.
package com.gridsum.tracker;

import android.app.Application;

public class GridsumWebDissector {
    private static final GridsumWebDissector INSTANCE = new GridsumWebDissector();
    private boolean tracking;

    public static GridsumWebDissector getInstance() {
        return INSTANCE;
    }

    public void enableActivityTracking(Application application) {
        tracking = true;
    }
}
