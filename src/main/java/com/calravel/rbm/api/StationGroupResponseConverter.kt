/*
 * Parses a stationGroup XML document into its stations through a private wrapper class read by the
 * shared XML SerDes.
 */
package com.calravel.rbm.api

import com.calravel.commons.serialization.SerDes
import com.calravel.pma.common.rbm.entity.Station

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

object StationGroupResponseConverter {

    @Root(name = "stationGroup", strict = false)
    private class StationGroupResponse {
        /**
         * Inline: the station elements sit directly under stationGroup, with no enclosing list
         * element.
         */
        @field:ElementList(inline = true)
        var stations: List<Station> = ArrayList()
    }

    fun deserializeXml(text: String): List<Station> =
        SerDes.XML.get().deserialize(text, StationGroupResponse::class.java).stations
}
