// Stand-in for gujun's Kotlin span DSL (me.gujun.android:span, not served): a spannable text built from nested
// span { } blocks, each with its own text colour and size (px), the members the app calls.
package me.gujun.android.span

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

class Span(text: CharSequence = "") : SpannableStringBuilder(text) {

    var textColor: Int? = null
    var textSize: Int? = null

    /** A child span of [text], styled by [init], appended to this one. */
    fun span(text: CharSequence = "", init: Span.() -> Unit = {}): Span {
        val child = Span(text).apply(init).build()
        append(child)
        return child
    }

    internal fun build(): Span {
        textColor?.let { setSpan(ForegroundColorSpan(it), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) }
        textSize?.let { setSpan(AbsoluteSizeSpan(it), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) }
        return this
    }
}

fun span(init: Span.() -> Unit): Span = Span().apply(init).build()

fun span(text: CharSequence, init: Span.() -> Unit = {}): Span = Span(text).apply(init).build()
