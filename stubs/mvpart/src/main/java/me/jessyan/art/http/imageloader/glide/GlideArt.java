// Stand-in for MVPArt's GlideArt (me.jessyan.art.http.imageloader.glide): Glide's request manager for a context.
package me.jessyan.art.http.imageloader.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideArt {
    private GlideArt() {
    }

    /**
     * Returns Glide's plain RequestManager, where the generated GlideArt returns GlideRequests.
     */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
