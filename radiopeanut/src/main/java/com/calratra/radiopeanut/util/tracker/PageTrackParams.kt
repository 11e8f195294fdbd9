/*
 * Carries the page-source value between screens in a Bundle: toBundle writes it under one key and
 * getParams(Bundle) reads it back.
 */
package com.calratra.radiopeanut.util.tracker

import android.os.Bundle

/**
 * 埋点参数类
 */
class PageTrackParams {
    @PageSourceType
    var source = -1// 进入当前页面的来源

    companion object {
        private const val KEY_SOURCE = "PageTrackParams.source"

        @JvmStatic
        fun getParams(bundle: Bundle?): PageTrackParams {
            val params = PageTrackParams()
            if (bundle == null) {
                return params
            }
            params.source = bundle.getInt(KEY_SOURCE)
            return params
        }

        @JvmStatic
        fun getParams(source: Int): PageTrackParams {
            val params = PageTrackParams()
            params.source = source
            return params
        }
    }

    fun toBundle(): Bundle {
        val bundle = Bundle()
        // -1 marks an unset source and is not written, so reading that bundle back through
        // getParams gives getInt's default of 0, not -1.
        if (-1 != source) {
            bundle.putInt(KEY_SOURCE, source)
        }
        return bundle
    }
}
