/*
 * Binds a schedules XML document; each schedule element directly under the root becomes one
 * Schedule in the list.
 */
package com.calravel.rbm.impl

import com.calravel.pma.common.rbm.entity.Schedule

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "schedules", strict = false)
class SchedulesResponse {
    @field:ElementList(inline = true)
    var schedules: List<Schedule> = ArrayList()
}
