/*
 * Wraps a bundle as the extras of an intent aimed at one named class.
 */
package com.calravel.commons.extension.android.os

import android.content.Intent
import android.os.Bundle

fun Bundle.toIntent(packageName: String, className: String): Intent =
    Intent().setClassName(packageName, className).putExtras(this)
