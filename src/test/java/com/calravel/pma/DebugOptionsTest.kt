/*
 * Checks the snapshot loaders in DebugOptions: a fixed station group, schedules chosen by day
 * relative to today, and the raw bytes of a feed.
 */
package com.calravel.pma

import kotlinx.datetime.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DebugOptionsTest {
    @Test
    fun stationGroupSnapshot() {
        val stations = DebugOptions.loadStationGroupSnapshot()
        assertEquals(listOf(14 to "Classical", 15 to "News"), stations.map { it.id to it.name })
    }

    @Test
    fun scheduleSnapshotOfEachDay() {
        // Days count from today in US/Eastern; only yesterday, today and tomorrow have a snapshot,
        // and any other day throws IllegalStateException.
        val today = Clock.System.todayIn(TimeZone.of("US/Eastern"))
        fun startsOf(days: Int) = DebugOptions.loadScheduleSnapshot(today.plus(DatePeriod(days = days))).map { it.title to it.start }
        // The stored start times stay the same whatever today is; the offset only picks the day,
        // and one day back gives starts one day earlier.
        assertEquals(listOf("Morning Show" to "2022-12-07T06:00", "Evening Show" to "2022-12-07T18:00"), startsOf(0))
        assertEquals("2022-12-06T06:00", startsOf(-1)[0].second)
        assertEquals("2022-12-08T06:00", startsOf(1)[0].second)
        assertThrows(IllegalStateException::class.java) { startsOf(2) }
        assertThrows(IllegalStateException::class.java) { startsOf(365) }
    }

    @Test
    fun riverSnapshotReadsTheXml() {
        val text = DebugOptions.loadRiverNprSnapshot().byteStream.bufferedReader().use { it.readText() }
        assertEquals(2, Regex("<title>").findAll(text).count())
    }
}
