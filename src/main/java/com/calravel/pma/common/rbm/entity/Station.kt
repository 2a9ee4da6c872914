/*
 * Binds one station element's id and name attributes; strict = false skips anything else.
 */
package com.calravel.pma.common.rbm.entity

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "station", strict = false)
class Station {
    @field:Attribute
    var id: Int = 0

    @field:Attribute
    var name: String = ""
}
