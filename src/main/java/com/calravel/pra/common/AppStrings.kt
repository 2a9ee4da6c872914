package com.calravel.pra.common

import com.calravel.App
import com.calravel.R

object AppStrings {
    /**
     * Text shared by the station apps names the app as {app_name}: this fills in this app's name.
     */
    fun format(text: String): String =
        text.replace("{app_name}", App.ctx()!!.getString(R.string.app_name))
}
