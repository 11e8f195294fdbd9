/*
 * Extends GifIsoheightImageSpan with a getResizedDrawable override that scales the span's drawable
 * to the height drawableHeight while keeping its aspect ratio. A plain drawable is sized once,
 * tracked by the resized flag. A ResizeDrawable such as ProxyDrawable is sized again whenever it
 * raises needResize, so swapped content gets new bounds. The constructors only forward to the base
 * class.
 */
package com.calratra.radiopeanut.util.glide.drawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri

class ResizeIsoheightImageSpan : GifIsoheightImageSpan, RefreshSpan {
    constructor(d: Drawable) : super(d)
    constructor(d: Drawable, verticalAlignment: Int) : super(d, verticalAlignment)
    constructor(d: Drawable, source: String) : super(d, source)
    constructor(d: Drawable, source: String, verticalAlignment: Int)
            : super(d, source, verticalAlignment)

    constructor(context: Context, uri: Uri) : super(context, uri)
    constructor(context: Context, uri: Uri, verticalAlignment: Int)
            : super(context, uri, verticalAlignment)

    constructor(context: Context, resourceId: Int) : super(context, resourceId)
    constructor(context: Context, resourceId: Int, verticalAlignment: Int)
            : super(context, resourceId, verticalAlignment)

    constructor(b: Bitmap) : super(b)
    constructor(b: Bitmap, verticalAlignment: Int) : super(b, verticalAlignment)

    constructor(context: Context, b: Bitmap) : super(context, b)
    constructor(context: Context, b: Bitmap, verticalAlignment: Int)
            : super(context, b, verticalAlignment)

    override fun getResizedDrawable(): Drawable {
        val drawable = getDrawable()
        // A zero height gives no target size, so the drawable keeps its current bounds.
        if (drawableHeight == 0) {
            return drawable
        }
        if (drawable is ResizeDrawable) {
            // 需要重新设置bounds或尚未resize时才重新计算尺寸
            if (drawable.needResize || !resized) {
                resizeSpan(drawable)
            }
        } else if (!resized) {
            resizeSpan(drawable)
        }
        return drawable
    }

    private fun resizeSpan(d: Drawable) {
        resized = true
        // 按固定高度等比计算宽度
        val width = (drawableHeight * 1f * d.intrinsicWidth / d.intrinsicHeight).toInt()
        d.bounds = Rect(0, 0, width, drawableHeight)
    }
}
