/*
 * Formats one element for a collection's or map's string form, printing a placeholder instead of
 * recursing when an element, key or value is the owner itself.
 */
package app.collect

import kotlin.collections.AbstractMap
import kotlin.jvm.internal.markers.KMappedMarker

// Renders a collection element (kind 0) or a map entry, marking references to the owner itself
class ElementStringifier(
    private val owner: KMappedMarker,
    private val kind: Int
) : (Any?) -> Any {
    override fun invoke(element: Any?) = when (kind) {
        // The identity check stops endless recursion when a collection contains itself; a null
        // element prints as "null".
        0 -> element.let { if (it === owner) "(this Collection)" else it.toString() }

        else -> {
            // Any kind other than 0 assumes the owner is an AbstractMap and the element is one of
            // its entries.
            val entry = element as Map.Entry<*, *>
            val map = owner as AbstractMap<*, *>
            buildString {
                append(entry.key.let { if (it === map) "(this Map)" else it.toString() })
                append('=')
                append(entry.value.let { if (it === map) "(this Map)" else it.toString() })
            }
        }
    }
}
