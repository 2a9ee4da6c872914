package com.calravel.commons.extension.android.app

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

object PendingIntents {
    /**
     * Each call takes the next request code, so an earlier PendingIntent keeps its own extras.
     */
    private var requestCode = 0

    fun getActivity(context: Context, intent: Intent): PendingIntent =
        PendingIntent.getActivity(context, requestCode++, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}
