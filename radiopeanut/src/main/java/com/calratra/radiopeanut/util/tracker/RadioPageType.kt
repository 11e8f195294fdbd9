/*
 * Any code other than 2, 3 or 4, including 0 and 1, gets the plain radio label; @JvmStatic lets
 * Java call it as a static method.
 */
package com.calratra.radiopeanut.util.tracker

/** The radio kinds of the radio page's lists, as RadioAdapter tags them (2 other, 3 virtual, 4 network). */
object RadioPageType {

    @JvmStatic
    fun getRadioType(type: Int): String {
        return when (type) {
            2 -> "其他电台"
            3 -> "虚拟电台"
            4 -> "网络电台"
            else -> "电台"
        }
    }
}
