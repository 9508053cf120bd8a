/*
 * Turns one server call into a Result, so callers branch on Success, Failure or Error instead of
 * catching exceptions. execute runs the block once and reads only code, msg and data from the
 * envelope.
 */
package com.jallenia.base.data.net

import kotlin.coroutines.cancellation.CancellationException

/** Success carries data, Failure the server's msg for a non-200 code, Error a thrown exception. */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Failure(val errorMsg: String) : Result<Nothing>()
    data class Error(val t: Throwable) : Result<Nothing>()
}

/** Runs one call: code 200 gives Success, any other code Failure with the server's msg, a throw Error (a cancellation goes on to the caller). */
suspend fun <T> execute(block: suspend () -> BaseResponse<T>): Result<T> {
    val response = try {
        block()
    } catch (e: Throwable) {
        if (e is CancellationException) throw e // a cancelled caller stops, it gets no Error
        return Result.Error(e)
    }
    // Only 200 counts as success. For example, code 401 with msg "token expired" gives
    // Failure("token expired"), and the data in that answer is dropped.
    return if (response.code == 200) Result.Success(response.data) else Result.Failure(response.msg)
}
