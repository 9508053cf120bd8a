/*
 * A WebView whose constructors route the context through wrap, which returns it unchanged, before
 * calling the base class.
 */
package com.jallenia.tools.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class FixedWebView : WebView {

    constructor(context: Context, attrs: AttributeSet) : super(wrap(context), attrs)
    constructor(context: Context) : super(wrap(context))

    companion object {

        private fun wrap(context: Context) = context

    }


}
