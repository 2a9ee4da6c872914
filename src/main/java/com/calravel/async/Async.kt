package com.calravel.async

import android.os.Handler
import android.os.Looper

import kotlin.concurrent.thread

/**
 * Runs the task off the main thread and delivers its result on the main thread.
 */
fun <T> runAsync(task: () -> T, onResult: (T) -> Unit) {
    thread {
        val result = task()
        Handler(Looper.getMainLooper()).post { onResult(result) }
    }
}
