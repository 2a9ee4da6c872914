/*
 * Gives Hilt its injection entry point; onCreate keeps this instance in a static field so ctx()
 * can hand out the application context to code that has none.
 */
package com.calravel

import android.app.Application
import android.content.Context

import dagger.hilt.android.HiltAndroidApp

import kotlin.jvm.JvmStatic

@HiltAndroidApp(Application::class)
class App: Hilt_App() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private var instance: App? = null

        /**
         * The application's context, or null before the application is created.
         */
        @JvmStatic
        fun ctx(): Context? = instance?.applicationContext
    }
}
