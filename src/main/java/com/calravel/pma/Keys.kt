/*
 * Builds namespaced intent action and extra names by joining a fixed prefix, a dot and the given
 * name.
 */
package com.calravel.pma

object Keys {
  const val INTENT_ACTION = "com.calravel.pra.krcb.intent.action"
  /**
   * For example, action("PLAY") gives "com.calravel.pra.krcb.intent.action.PLAY".
   */
  inline fun action(name: String) = "$INTENT_ACTION.$name"

  const val INTENT_EXTRA = "com.calravel.pra.krcb.intent.extra"
  inline fun extra(name: String) = "$INTENT_EXTRA.$name"
}
