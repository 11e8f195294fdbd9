// The UGC publisher under the package the post screen imports (see
// mvp.ui.tcvideo.upload.TXUGCPublish, a stand-in for the outside SDK).
package com.calratra.radiopeanut.tcvideo.upload;

import android.content.Context;

/**
 * Adds only a constructor that hands the context to the parent class; every publishing method and
 * callback is inherited unchanged.
 */
public class TXUGCPublish extends com.calratra.radiopeanut.mvp.ui.tcvideo.upload.TXUGCPublish {
    public TXUGCPublish(Context context) {
        super(context);
    }
}
