/*
 * Declares a span that exposes the InvalidateDrawable used to redraw it.
 */
package com.calratra.radiopeanut.util.glide.drawable

interface RefreshSpan {
    fun getInvalidateDrawable(): InvalidateDrawable
}
