package com.calravel.commons.serialization

import java.util.function.Supplier

import org.simpleframework.xml.core.Persister

/**
 * Binds text to objects of annotated classes: SerDes.XML.get() gives the XML one.
 */
class SerDes private constructor(private val persister: Persister) {

    fun <T> deserialize(text: String, type: Class<T>): T = persister.read(type, text, false)

    companion object {
        private val xml by lazy { SerDes(Persister()) }

        @JvmField
        val XML = Supplier { xml }
    }
}
