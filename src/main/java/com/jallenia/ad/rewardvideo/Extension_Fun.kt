/*
 * Helpers for the reward video code: a countdown that ticks once a second inside the caller's
 * scope, the device model name, and color parsing that falls back to a default.
 */
package com.jallenia.ad.rewardvideo

import android.graphics.Color
import android.os.Build
import androidx.annotation.ColorInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * @Description: 倒计时携程
 * @param total 计数总时间
 * @param onTick 每次回调
 * @param onFinish 完成回调
 */
fun countDownCoroutines(
    total: Int,
    onTick: (Int) -> Unit,
    onFinish: () -> Unit,
    scope: CoroutineScope
): Job {
    // Emits total, total-1 … 0 with a one-second pause after each, so total = 3 ticks 3, 2, 1, 0
    // and finishes about four seconds after start; a negative total emits nothing and completes at
    // once.
    return flow {
        for (i in total downTo 0) {
            emit(i)
            delay(1000)
        }
    }
        .flowOn(Dispatchers.Default)
        .onCompletion {
            // Completion with an error or a cancellation gives a non-null cause, so onFinish runs
            // only after a normal end while the scope is still active.
            if (scope.isActive && it == null) {
                onFinish.invoke()
            }
        }
        .onEach {
            onTick.invoke(it)
        }
        .flowOn(Dispatchers.Main)
        .launchIn(scope)
}

val phoneModel: String
    get() = Build.MODEL

fun String.toColor(@ColorInt defaultColor: Int = Color.WHITE): Int {
    return try {
        Color.parseColor(this)
    } catch (e: Exception) {
        defaultColor
    }
}
