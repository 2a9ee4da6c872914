package com.calravel.messaging

import android.content.Context

import com.calravel.pma.DebugOptions

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CloudMessaging @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * A new token means this device's registration for cloud messaging is due again.
     */
    fun onFcmNewToken() {
        if (DebugOptions.disableRegistration) return
        context.getSharedPreferences("cloud_messaging", Context.MODE_PRIVATE)
            .edit().putBoolean("registration_due", true).apply()
    }
}
