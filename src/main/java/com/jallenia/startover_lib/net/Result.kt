package com.jallenia.startover_lib.net

/**
 * Models the outcome of a call as data, as a server failure code with a message, or as a thrown
 * exception.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    /**
     * It is typed on Nothing so it fits any Result<T>. Its toString leaves out the code.
     */
    data class Failure(val code: Int, val errorMsg: String) : Result<Nothing>()
    data class Error(val throwable: Throwable) : Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success -> "Success[data = $data]"
            is Failure -> "Failure[errorMsg = $errorMsg]"
            is Error -> "Error[throwable = $throwable]"
        }
    }
}
