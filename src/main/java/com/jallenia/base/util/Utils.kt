/*
 * getApp throws UninitializedPropertyAccessException if it is called before init.
 */
package com.jallenia.base.util

import android.app.Application

/** Holds the Application, set once by the app at start. */
object Utils {
    private lateinit var app: Application

    fun init(application: Application) {
        app = application
    }

    fun getApp(): Application = app
}
