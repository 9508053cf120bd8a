/*
 * Writes to Logcat with a tag naming the calling method, file and line, prefixed by a star marking
 * the main thread. The overloads of d, e, i and w, with and without a tag, pass through one of the
 * two private log methods to formatTag. A call with no tag ends the tag in a space.
 */
package com.jallenia.ad.util

import android.util.Log

object LogUtil {
    private fun formatTag(tag: String): String {
        val stringBuilder = StringBuilder()
        // Frame 0 is formatTag, 1 the private log, 2 the public d/e/i/w, and 3 the code that
        // called it. A call from onCreate at Main.kt:20 gives "★onCreate(Main.kt:20) tag", and a
        // missing frame gives Unknown and -1.
        val elements = Throwable().stackTrace
        val hasDetail = elements.size > 3
        val fileName: String = if (hasDetail) elements[3].fileName ?: "Unknown-File" else "Unknown-File"
        val methodName: String = if (hasDetail) elements[3].methodName ?: "Unknown" else "Unknown"
        val javaLine = if (hasDetail) elements[3].lineNumber else -1
        val threadMark = if ("main" == Thread.currentThread().name) '★' else '☆'
        return stringBuilder.append(threadMark)
            .append(methodName)
            .append('(')
            .append(fileName)
            .append(":")
            .append(javaLine)
            .append(") $tag")
            .toString()
    }

    /**
     * @param priority 优先级
     * @param tag      标签
     * @param content  内容
     */
    private fun log(priority: Int, tag: String, content: String) {
        Log.println(priority, formatTag(tag), content)
    }

    /**
     * Debug log
     */
    fun d(tag: String, content: String) = log(Log.DEBUG, tag, content)

    /**
     * Error log
     */
    fun e(tag: String, content: String) = log(Log.ERROR, tag, content)

    /**
     * INFO log
     */
    fun i(tag: String, content: String) = log(Log.INFO, tag, content)

    /**
     * Warning log
     */
    fun w(tag: String, content: String) = log(Log.WARN, tag, content)


    /**
     * @param priority 优先级
     * @param content  内容
     */
    private fun log(priority: Int, content: String) {
        Log.println(priority, formatTag(""), content)
    }

    /**
     * Debug log
     */
    fun d(content: String) = log(Log.DEBUG, content)

    /**
     * Error log
     */
    fun e(content: String) = log(Log.ERROR, content)

    /**
     * INFO log
     */
    fun i(content: String) = log(Log.INFO, content)

    /**
     * Warning log
     */
    fun w(content: String) = log(Log.WARN, content)


    /**
     * This goes through e(content), which adds one frame, so the tag names this method instead of
     * its caller.
     */
    fun e (tr: Throwable){
        e(Log.getStackTraceString(tr))
    }
}
