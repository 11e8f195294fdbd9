/*
 * Wraps the whole text in one ResizeIsoheightImageSpan built from the drawable, so the string is
 * drawn as that image. SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
 */
package com.calratra.radiopeanut.util

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import com.calratra.radiopeanut.util.glide.drawable.ResizeIsoheightImageSpan

/**
 * The text shown as one picture the height of the text (an animated gift in a chat line); the
 * text stays underneath for copying.
 */
fun createResizeGifDrawableSpan(drawable: Drawable, text: String): Spannable {
    val span = SpannableString(text)
    span.setSpan(ResizeIsoheightImageSpan(drawable, text), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return span
}
