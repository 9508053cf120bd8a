/*
 * Wraps network calls in a three-way Result and gives chainable handlers for each outcome.
 * Retrofit services for two hosts are built once, when the file is loaded, through
 * RetrofitFactory. request runs a suspend call on the IO dispatcher and maps the BaseResponse it
 * returns: a success code with data becomes Success, any other response becomes Failure, and a
 * thrown exception becomes Error. The extension functions check the variant, run a callback or
 * write a log, and return the same Result so they can be chained in any order.
 */
package com.jallenia.startover_lib.net

import com.jallenia.ad.net.RetrofitFactory
import com.jallenia.startover_lib.repository.api.ReportApi
import retrofit2.HttpException
import com.jallenia.ad.util.LogUtil
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Used as the Failure code when the response code equals SUCCESS_CODE but data is null.
 */
const val DATA_NULL_CODE = -10001
const val SUCCESS_CODE = 200

private const val API_HOST = "https://main-service.example"
private const val REPORT_API = "https://stats-service.example"

val apiService: ApiService =
    RetrofitFactory.getInstance().create(API_HOST, ApiService::class.java)

val reportApi: ReportApi = RetrofitFactory.getInstance().create(REPORT_API, ReportApi::class.java)


/**
 * runCatching catches any exception from block or from the switch to the IO dispatcher and turns
 * it into Error. Both callbacks return from request directly.
 */
suspend fun <T : Any> request(block: suspend () -> BaseResponse<T?>): Result<T> {
    runCatching {
        withContext(Dispatchers.IO) {
            block()
        }
    }.onSuccess { response ->
        return if (SUCCESS_CODE == response.code) {
            response.data?.let {
                Result.Success(it)
            } ?: Result.Failure(DATA_NULL_CODE, "返回数据错误")
        } else {
            Result.Failure(response.code, response.msg)
        }
    }.onFailure { e ->
        LogUtil.d("网络流程出现问题 : ${e.localizedMessage.orEmpty()}")
        return Result.Error(e)
    }
    return Result.Error(RuntimeException())
}

suspend fun <T> Result<T>.success(function: suspend (data: T) -> Unit): Result<T> {
    if (this is Result.Success) {
        function(data)
    }
    return this
}

suspend fun <T> Result<T>.failed(onFailure: suspend (code: Int, errorMessage: String) -> Unit): Result<T> {
    if (this is Result.Failure) {
        onFailure(code, errorMsg)
    }
    return this
}

suspend fun <T> Result<T>.error(function: suspend (throwable: Throwable) -> Unit): Result<T> {
    if (this is Result.Error) {
        function(throwable)
    }
    return this
}

/**
 * Runs for both non-success variants, so the callback cannot tell a Failure from an Error.
 */
suspend fun <T> Result<T>.failedAndError(function: suspend () -> Unit): Result<T> {
    if (this is Result.Failure || this is Result.Error) {
        function()
    }
    return this
}

fun <T> Result<T>.defaultFailed(): Result<T> {
    if (this is Result.Failure) {
        LogUtil.d("startover_http ： ${this.errorMsg}")
    }
    return this
}

fun <T> Result<T>.defaultError(): Result<T> {
    if (this is Result.Error) {
        // retrofit2's HttpException extends RuntimeException, so it must stay above the
        // RuntimeException branch to be logged with its status code. The IO exceptions below are
        // not RuntimeExceptions, so that branch does not catch them.
        when (throwable) {
            //HTTP请求发生异常
            is HttpException -> LogUtil.d("startover_http", "${throwable.code()}")
            //一个应用程序运行时发生的异常的超类。
            is RuntimeException -> LogUtil.d("startover_http", "运行异常,$throwable")
            is ConnectException -> LogUtil.d("startover_http", "服务器请求超时")
            //套接字操作超时之前发生超时。
            is SocketTimeoutException -> LogUtil.d("startover_http", "服务器响应超时")
            //指示在 SSL（安全套接字层）握手期间发生了错误。
            is SSLHandshakeException -> LogUtil.d("startover_http", "安全证书异常")
            //指出 IP 地址主机名无法确定，因为该名称的 IP 地址无效。
            is UnknownHostException -> LogUtil.d("startover_http", "未知的主机或服务器")
            else -> LogUtil.d("startover_http", "网络出现点问题")
        }
    }
    return this
}

/**
 * A Result holds only one variant, so at most one of the two loggers writes anything.
 */
fun <T> Result<T>.defaultFailedAndError(): Result<T> {
    this.defaultFailed().defaultError()
    return this
}
