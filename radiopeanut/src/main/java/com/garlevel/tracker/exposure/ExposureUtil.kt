/*
 * Extension functions that report when a view enters or leaves the screen. onVisibilityChange
 * hooks the view tree's layout, scroll and window-focus events and rechecks visibility with the
 * private in-screen tests. It keeps the last reported state and a registered flag in view tags, so
 * block fires only on changes. Detaching the view removes these listeners and resets both tags.
 */
@file:JvmName("ExposureUtil")

package com.garlevel.tracker.exposure

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import kotlin.math.abs

/**
 * Passes the callback to a new ExposureHandler2 built from the ratio, the time limit and this
 * view; this function keeps no reference to it.
 */
fun View.setExposureListener(showRatio: Float, timeLimit: Int, exposureListener: IExposureCallback) {
    ExposureHandler2(showRatio, timeLimit, this).exposureCallback = exposureListener
}

private fun View.isInScreen(): Boolean {
    return ViewCompat.isAttachedToWindow(this) && this.visibility == View.VISIBLE &&
            this.getLocalVisibleRect(Rect())
}

/**
 * Counts as visible only when the visible rect is strictly larger than ratio times each dimension;
 * for a 200x100 view at 0.5, the rect must be wider than 100 and taller than 50.
 */
private fun View.isInScreenRatio(visibleRect: Rect, ratio: Float): Boolean {
    return ViewCompat.isAttachedToWindow(this) && this.visibility == View.VISIBLE &&
            this.getLocalVisibleRect(visibleRect) && this.width * ratio < abs(visibleRect.right - visibleRect.left) && this.height * ratio < abs(visibleRect.bottom - visibleRect.top)
}

/**
 * Calls [block] whenever the on-screen visibility of this view changes.
 * The listeners are registered only once per view and removed when it is detached.
 */
fun View.onVisibilityChange(
    showRatio: Float = 0f,
    needScrollListener: Boolean = true,
    block: (View, Boolean) -> Unit
) {
    val keyHasListener = 112828121
    val keyVisibility = -208931566

    val visibleRect = Rect()

    // Returns early if the listeners are already registered, so repeated calls add no duplicates.
    if (getTag(keyHasListener) == true) return
    val checkVisibility = {
        val lastVisibility = getTag(keyVisibility) as? Boolean
        val isInScreen = if (showRatio > 0) {
            isInScreenRatio(visibleRect, showRatio)
        } else {
            isInScreen()
        }
        if (lastVisibility == null) {
            // With no stored state, only a visible result is reported, so a view that starts off
            // screen sends no initial false.
            if (isInScreen) {
                block(this, true)
                setTag(keyVisibility, true)
            }
        } else if (lastVisibility != isInScreen) {
            block(this, isInScreen)
            setTag(keyVisibility, isInScreen)
        }
    }
    val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { checkVisibility() }
    viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

    val scrollChangedListener = if (needScrollListener) {
        ViewTreeObserver.OnScrollChangedListener { checkVisibility() }
    } else null
    scrollChangedListener?.let { viewTreeObserver.addOnScrollChangedListener(it) }

    val windowFocusChangeListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
        val lastVisibility = getTag(keyVisibility) as? Boolean
        val isInScreen = if (showRatio > 0) {
            isInScreenRatio(visibleRect, showRatio)
        } else {
            isInScreen()
        }
        if (hasFocus) {
            if (lastVisibility != isInScreen) {
                block(this, isInScreen)
                setTag(keyVisibility, isInScreen)
            }
        } else {
            // Losing focus reports false only when the view was last reported visible.
            if (lastVisibility == true) {
                block(this, false)
                setTag(keyVisibility, false)
            }
        }
    }
    viewTreeObserver.addOnWindowFocusChangeListener(windowFocusChangeListener)

    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {

        }

        override fun onViewDetachedFromWindow(view: View) {
            val observer = view.viewTreeObserver
            // Listener removal is posted to run later, while the tags are reset at once so that a
            // later call can register again.
            this@onVisibilityChange.post {
                try {
                    observer.removeOnGlobalLayoutListener(globalLayoutListener)
                } catch (e: Exception) {
                    // Falls back to the older removal method if the newer one throws.
                    observer.removeGlobalOnLayoutListener(globalLayoutListener)
                }
                observer.removeOnWindowFocusChangeListener(windowFocusChangeListener)
                scrollChangedListener?.let { listener ->
                    observer.removeOnScrollChangedListener(listener)
                }
            }
            setTag(keyHasListener, false)
            setTag(keyVisibility, false)
            this@onVisibilityChange.removeOnAttachStateChangeListener(this)
        }

    })

    setTag(keyHasListener, true)
}
