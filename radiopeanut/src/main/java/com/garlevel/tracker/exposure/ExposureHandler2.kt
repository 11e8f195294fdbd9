/*
 * Reports exposure of a view by listening to its visibility changes at showRatio. When timeLimit
 * is zero or negative, it calls exposureCallback with 0 each time the view becomes visible.
 * Otherwise it calls exposureCallback with the visible duration, measured in milliseconds, when
 * the view is hidden after that duration exceeds timeLimit.
 */
package com.garlevel.tracker.exposure

import android.view.View

class ExposureHandler2(
    showRatio: Float, private val timeLimit: Int, view: View
) {
    private var startExposureTime: Long = 0L

    var exposureCallback: IExposureCallback? = null

    init {
        view.onVisibilityChange(showRatio) { _, isVisible ->
            if (timeLimit > 0) {
                if (isVisible) {
                    startExposureTime = System.currentTimeMillis()
                } else {
                    if (startExposureTime > 0) {
                        val endExposureTime = System.currentTimeMillis()
                        val distance = endExposureTime - startExposureTime
                        // The comparison is strict: visible at 1000 ms and hidden at 1600 ms with
                        // timeLimit 500 reports 600, but timeLimit 600 reports nothing.
                        if (distance > timeLimit) {
                            exposureCallback?.exposure(distance)
                        }
                    }
                }
            } else {
                if (isVisible) {
                    exposureCallback?.exposure(0L)
                }
            }
        }
    }
}
