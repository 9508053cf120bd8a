/*
 * Holds one call outcome: Success with data, Failure with the server message, or Error with the
 * exception. Nothing together with out T lets the last two fit any ToolsResult<T>.
 */
package com.jallenia.tools.net

sealed class ToolsResult<out T> {
    data class Success<out T>(val data: T) : ToolsResult<T>()
    data class Failure(val errorMsg: String) : ToolsResult<Nothing>()
    data class Error(val t: Throwable) : ToolsResult<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<T> -> "Success[data = $data]"
            is Failure -> "Failure[errorMsg = $errorMsg]"
            is Error -> "Error[throwable = $t]"
        }
    }
}
