/*
 * Helpers for launching activities in the com.calravel.pra.krcb package with one Parcelable of
 * launch arguments stored under a shared key. pmaIntent and bundleOfLaunchArgs store the
 * arguments, and getLaunchArgs and requireLaunchArgs read them back. The readers use the typed
 * getParcelable on API 33 (TIRAMISU) and later and the deprecated one before that.
 */
@file:JvmName("PmaKt")

package com.calravel.pma

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.calravel.commons.extension.android.os.toIntent

import kotlin.reflect.KClass

const val BUNDLE_KEY_LAUNCH_ARGS = "com.calravel.pra.krcb.LAUNCH_ARGS"

fun Bundle.toPmaIntent(componentClass: KClass<out Activity>): Intent =
  toIntent("com.calravel.pra.krcb", componentClass.java.name)

fun pmaIntent(componentClass: KClass<out Activity>, launchArgs: Parcelable? = null): Intent =
  Intent()
    .setClassName("com.calravel.pra.krcb", componentClass.java.name)
    .apply {
      // With null arguments no extra is put, so getLaunchArgs later returns null.
      if (launchArgs != null) {
        this.putExtra(BUNDLE_KEY_LAUNCH_ARGS, launchArgs)
      }
    }

inline fun <reified T: Parcelable> Activity.getLaunchArgs(): T? =
  intent.extras?.getParcelableCompat(BUNDLE_KEY_LAUNCH_ARGS)

inline fun <reified T: Parcelable> Activity.requireLaunchArgs(): T =
  intent.extras?.getParcelableCompat(BUNDLE_KEY_LAUNCH_ARGS) ?: error("Activity doesn't have any launching arguments")

inline fun <reified T: Parcelable> Bundle.getParcelableCompat(key: String) =
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    getParcelable(key, T::class.java)
  } else {
    @Suppress("DEPRECATION")
    getParcelable<T>(key)
  }

/**
 * Unlike the Activity version this is untyped, and it returns null when the fragment has no
 * arguments.
 */
fun Fragment.getLaunchArgs(): Parcelable? =
  arguments?.let {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      it.getParcelable(BUNDLE_KEY_LAUNCH_ARGS, Parcelable::class.java)
    } else {
      @Suppress("DEPRECATION")
      it.getParcelable<Parcelable>(BUNDLE_KEY_LAUNCH_ARGS)
    }
  }

fun Fragment.setLaunchArgs(data: Parcelable?) {
  this.arguments = bundleOfLaunchArgs(data)
}

/**
 * A null data still puts the key into the bundle, with a null value.
 */
fun bundleOfLaunchArgs(data: Parcelable?): Bundle =
  bundleOf(BUNDLE_KEY_LAUNCH_ARGS to data)
