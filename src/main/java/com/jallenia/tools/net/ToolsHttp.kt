/*
 * Builds the shared ToolsApiService instance and runs its calls through execute, which folds
 * thrown errors and non-200 codes into ToolsResult.
 */
package com.jallenia.tools.net

import com.jallenia.ad.net.RetrofitFactory
import kotlin.coroutines.cancellation.CancellationException

val apiLib by lazy {
    RetrofitFactory.getInstance().create<ToolsApiService>(
        "https://account-api-cdn.toolsapp.example/",
        ToolsApiService::class.java
    )
}

suspend fun <T> execute(
    block: suspend () -> BaseResponse<T>
): ToolsResult<T> {
    val response = try {
        block()
    } catch (e: Throwable) {
        if (e is CancellationException) throw e // a cancelled caller stops, it gets no Error
        //处理异常
        return ToolsResult.Error(e)
    }
    // Only code 200 counts as success, and data is not inspected. For example, code 500 with msg
    // "busy" yields Failure("busy").
    return if (response.code == 200) {
        ToolsResult.Success(response.data)
    } else {
        ToolsResult.Failure(response.msg)
    }
}
