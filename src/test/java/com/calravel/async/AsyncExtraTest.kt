/*
 * Tests AsyncExtra with a subclass whose request blocks on a latch, so each test decides when the
 * background work ends, and a listener that records every delivered result. The tests check that a
 * request runs once and off the main thread, and that refresh cuts the old instance off from the
 * listener.
 */
package com.calravel.async

import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AsyncExtraTest {
    class Extra(private val value: String): AsyncExtra<String, Extra, Consumer>() {
        val release = CountDownLatch(1)
        val runs = AtomicInteger()
        @Volatile var thread: Thread? = null

        override fun performRequest(): String {
            runs.incrementAndGet()
            thread = Thread.currentThread()
            // Keeps the worker blocked until the test counts the latch down, or for at most five
            // seconds.
            release.await(5, TimeUnit.SECONDS)
            return value
        }
    }

    class Consumer: AsyncExtra.Listener<String, Extra, Consumer> {
        val received = mutableListOf<Pair<Extra, Any?>>()
        override fun onReceiveAsyncResult(asyncExtra: Extra, result: Any?) { received += asyncExtra to result }
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, running the queued main-thread
     * posts each time so the result can land; fails if requestData never returns true.
     */
    private fun Extra.awaitResult() {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (requestData()) return
            Thread.sleep(10)
        }
        error("no result")
    }

    @Test
    fun requestRunsOnceInBackgroundAndDeliversOnMain() {
        val consumer = Consumer()
        val extra = AsyncExtra.refresh(null, Extra("a"), consumer)
        // Both calls come while the first run is still blocked; runs staying at 1 shows the second
        // call started no new run.
        assertFalse(extra.requestData())
        assertFalse(extra.requestData())
        extra.release.countDown()
        extra.awaitResult()
        assertEquals(1, extra.runs.get())
        assertNotEquals(Looper.getMainLooper().thread, extra.thread)
        assertEquals("a", extra.data)
        assertEquals(listOf(extra to "a"), consumer.received)
    }

    @Test
    fun refreshDetachesTheOldInstance() {
        val consumer = Consumer()
        val old = AsyncExtra.refresh(null, Extra("old"), consumer)
        old.requestData()
        val actual = AsyncExtra.refresh(old, Extra("new"), consumer)
        old.release.countDown()
        old.awaitResult()
        // The old instance still finishes, but after refresh its result reaches no listener.
        assertTrue(consumer.received.isEmpty())
        actual.release.countDown()
        actual.requestData()
        actual.awaitResult()
        assertEquals(listOf(actual to "new"), consumer.received)
    }
}
