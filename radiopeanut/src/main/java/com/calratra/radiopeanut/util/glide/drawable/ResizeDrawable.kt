/*
 * Declares a drawable flag telling a span that its bounds must be recomputed.
 */
package com.calratra.radiopeanut.util.glide.drawable

interface ResizeDrawable {

    /**
     * resize是否需要重新设置bounds
     */
    var needResize: Boolean
}
