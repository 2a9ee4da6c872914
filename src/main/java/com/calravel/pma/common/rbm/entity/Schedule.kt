/*
 * Binds one schedule XML element's title and start attributes; strict = false skips anything else.
 */
package com.calravel.pma.common.rbm.entity

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "schedule", strict = false)
class Schedule {
    @field:Attribute
    var title: String = ""

    @field:Attribute
    var start: String = ""
}
