/*
 * Wraps a swappable inner Drawable, forwarding drawing, alpha, color filter, opacity, intrinsic
 * size and bounds to it, while its invalidations go to the InvalidateDelegate. Swapping the
 * content raises needResize and the next bounds change lowers it, so a span can tell when to
 * measure again.
 */
package com.calratra.radiopeanut.util.glide.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

class ProxyDrawable @JvmOverloads constructor(
    drawable: Drawable? = null,
    invalidateDelegate: InvalidateDelegate = InvalidateDelegate()
) : Drawable(), ResizeDrawable, Drawable.Callback by invalidateDelegate, InvalidateDrawable by invalidateDelegate {

    override var needResize: Boolean = false

    init {
        // Registers the delegate as callback, so redraw requests from the initial drawable reach
        // the delegate.
        drawable?.callback = invalidateDelegate
    }

    /**
     * 获取当前的处理资源
     */
    var drawable: Drawable = drawable ?: ColorDrawable()
        set(value) {
            // Detaches the old drawable so its later invalidations are ignored, and raises
            // needResize because the new one may have a different intrinsic size.
            field.callback = null
            value.callback = invalidateDelegate
            field = value
            needResize = true
            invalidateDrawable(this)
        }

    private val invalidateDelegate = invalidateDelegate

    override fun getIntrinsicWidth(): Int = drawable.intrinsicWidth

    override fun getIntrinsicHeight(): Int = drawable.intrinsicHeight

    override fun draw(canvas: Canvas) = drawable.draw(canvas)

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        drawable.colorFilter = cf
    }

    override fun getOpacity(): Int = drawable.opacity

    /**
     * setBounds reaches here through super when the bounds change, as happens after a span's
     * resize.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        //boundsChange已经resize
        needResize = false
    }

    override fun setBounds(bounds: Rect) {
        super.setBounds(bounds)
        drawable.bounds = bounds
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        drawable.setBounds(left, top, right, bottom)
    }

}
