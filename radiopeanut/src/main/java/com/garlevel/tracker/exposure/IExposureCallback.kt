/*
 * Callback interface whose single method receives an exposure interval as a Long.
 */
package com.garlevel.tracker.exposure

interface IExposureCallback {
    fun exposure(interval: Long)
}
