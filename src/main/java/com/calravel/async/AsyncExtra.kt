/*
 * Runs a subclass's performRequest at most once per instance and keeps its result. The result is
 * handed to a single listener. The listener is attached, or moved from an older instance to a
 * newer one, only through refresh, so a stale instance stops delivering.
 */
package com.calravel.async

import kotlin.Result

abstract class AsyncExtra<T, A : AsyncExtra<T, A, C>, C: AsyncExtra.Listener<T, A, C>> {
    private var consumer: C? = null

    /**
     * Three states: null means never requested, false means a request is in flight, and true means
     * a result has arrived.
     */
    private var finished: Boolean? = null

    internal var result: Result<T>? = null
        private set
    val data: T? get() = result?.getOrNull()

    private val self: A

    protected abstract fun performRequest(): T

    init {
        @Suppress("UNCHECKED_CAST")
        self = this as A
    }

    protected open fun onRequestResult(result: Any?) {
        this.finished = true
        @Suppress("UNCHECKED_CAST")
        this.result = Result.success(result as T)
        consumer?.onReceiveAsyncResult(self, result)
    }

    fun requestData(): Boolean {
        if (finished == null) {
            finished = false
            // Performs the request in the background and delivers its result afterwards
            runAsync({ performRequest() }, { onRequestResult(it) })
        }

        // Repeat calls never start a second request; they return true only once onRequestResult
        // has run.
        return finished == true
    }

    interface Listener<T, A: AsyncExtra<T, A, C>, C: Listener<T, A, C>> {
        fun onReceiveAsyncResult(asyncExtra: A, result: Any?)
    }

    companion object {
        fun <T, A: AsyncExtra<T, A, C>, C: Listener<T, A, C>>
                refresh(old: A?, actual: A, consumer: C): A {
            // Detaching the old instance keeps its pending result, if one arrives later, from
            // reaching the new consumer.
            old?.consumer = null
            actual.consumer = consumer

            return actual
        }
    }
}
