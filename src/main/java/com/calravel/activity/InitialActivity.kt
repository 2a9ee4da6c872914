package com.calravel.activity

import android.app.Activity

/**
 * The app's first screen: the launcher opens it, and so does a tap on a notification, with the
 * message's payload as the intent's extras.
 */
class InitialActivity: Activity()
