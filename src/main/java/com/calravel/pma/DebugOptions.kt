/*
 * Holds compile-time debug flags and loaders that read recorded XML responses from the app's
 * assets and parse them into station, schedule and river data. Each loader gets its context from
 * App.ctx() with a non-null assertion, so calling one before a context exists throws a
 * NullPointerException. The schedule loader picks its file from how far the requested date lies
 * from the current date in US/Eastern.
 */
package com.calravel.pma

import android.content.Context
import android.content.res.AssetManager
import android.util.Log

import com.calravel.App
import com.calravel.commons.serialization.SerDes
import com.calravel.pma.common.rbm.entity.Schedule
import com.calravel.pma.common.rbm.entity.Station
import com.calravel.rbm.api.StationGroupResponseConverter
import com.calravel.rbm.impl.SchedulesResponse

import kotlin.jvm.JvmStatic

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

import org.xml.sax.InputSource

object DebugOptions {
  /**
   * Being const, these flags are fixed at compile time, and changing one needs a rebuild.
   */
  const val disableRegistration: Boolean = false
  const val useSchedulesSnapshot: Boolean = false
  const val useStationGroupSnapshot: Boolean = false
  const val useRiverNprSnapshot: Boolean = false

  internal fun loadStationGroupSnapshot(): List<Station> {
    val res = App.ctx()!!.loadFileFromAssets("debug/response/snapshot/station_group_586.staging.221207.xml")
    return StationGroupResponseConverter.deserializeXml(res)
  }

  internal fun loadScheduleSnapshot(date: LocalDate): List<Schedule> {
    // The current date is taken in US/Eastern rather than the device zone, so near midnight the
    // accepted dates can differ from the device's local day.
    val mayoTZ = TimeZone.of("US/Eastern")
    val curDate = Clock.System.now().toLocalDateTime(mayoTZ).date

    // Only yesterday, today and tomorrow map to snapshot files, and any other date throws. For
    // example, if today is 2023-01-01, a date on 2022-12-31 loads the 20221206 file.
    val snapshotDate = when {
      date.isYesterday(curDate) -> 20221206
      date.isToday(curDate) -> 20221207
      date.isTomorrow(curDate) -> 20221208
      else -> error("Unsupported range")
    }

    val res = App.ctx()!!.loadFileFromAssets("debug/response/snapshot/schedules_14_$snapshotDate.staging.221207.xml")
    // Only the schedules list of the parsed response is returned.
    return SerDes.XML.get().deserialize(res, SchedulesResponse::class.java).schedules
  }

  private fun Context.loadFileFromAssets(filePath: String): String {
    Log.d("Debug", "Load file from assets: $filePath")
    // use closes the reader, and the asset stream with it, even when reading fails.
    return assets.open(filePath, AssetManager.ACCESS_BUFFER).bufferedReader().use { it.readText() }
  }

  /**
   * The whole date is compared, so the window holds across the turn of a year.
   */
  private inline fun LocalDate.isYesterday(today: LocalDate): Boolean {
    return this == today.minus(1, DateTimeUnit.DAY)
  }

  private inline fun LocalDate.isToday(today: LocalDate): Boolean {
    return this == today
  }

  private inline fun LocalDate.isTomorrow(today: LocalDate): Boolean {
    return this == today.plus(1, DateTimeUnit.DAY)
  }

  @JvmStatic
  fun loadRiverNprSnapshot(): InputSource {
    // The stream is left open for the caller to close after parsing; ACCESS_STREAMING suits a
    // single sequential pass.
    val stream = App.ctx()!!.assets.open("debug/response/snapshot/river.npr.221129.xml", AssetManager.ACCESS_STREAMING)
    return InputSource(stream)
  }
}
