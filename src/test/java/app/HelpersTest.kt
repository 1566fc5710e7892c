/*
 * Checks three helpers against a five-letter list. SubList acts as a bounded view,
 * ElementStringifier replaces a collection or map that contains itself with a marker, and
 * SynchronizedLazy caches a value but not a failure. Each test drives the helper directly and
 * compares exact strings, counts or exceptions.
 */
package app

import app.collect.ElementStringifier
import app.collect.SubList
import app.lazy.SynchronizedLazy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import kotlin.jvm.internal.markers.KMappedMarker

class HelpersTest {

    /**
     * Holds the five entries "a" to "e", produced from the string by index instead of being
     * stored.
     */
    private val letters = object : AbstractList<String>() {
        override val size = 5
        override fun get(index: Int) = "abcde"[index].toString()
    }

    @Test
    fun subListIsAViewOfFromToAndChecksItsIndexes() {
        // From 2 inclusive to 4 exclusive gives "c" and "d". Index 2 is past the view's size of 2,
        // a reversed range is an argument error, and an end of 6 on a size of 5 is out of bounds.
        val sub = SubList(letters, 2, 4)
        assertEquals(listOf("c", "d"), sub.toList())
        assertThrows(IndexOutOfBoundsException::class.java) { sub[2] }
        assertThrows(IllegalArgumentException::class.java) { SubList(letters, 3, 2) }
        assertThrows(IndexOutOfBoundsException::class.java) { SubList(letters, 0, 6) }
    }

    // The compiler marks Kotlin collections as KMappedMarker in bytecode only, hence the casts.
    @Test
    fun elementStringifierMarksItsOwner() {
        assertEquals("(this Collection)", ElementStringifier(letters as KMappedMarker, 0)(letters))
        assertEquals("7", ElementStringifier(letters as KMappedMarker, 0)(7))
        val map = object : AbstractMap<String, Any>() {
            override val entries: Set<Map.Entry<String, Any>> get() = setOf(java.util.AbstractMap.SimpleEntry("me", this))
        }
        assertEquals("me=(this Map)", ElementStringifier(map as KMappedMarker, 1)(map.entries.first()))
        assertEquals("{me=(this Map)}", map.toString())
    }

    @Test
    fun synchronizedLazyComputesOnceAndRetriesAfterAThrow() {
        var calls = 0
        // The first computation throws and the second succeeds, so calls ends at 2 only if the
        // failure was not cached and the success was.
        val lazy = SynchronizedLazy {
            calls++
            if (calls == 1) throw IllegalStateException("first try")
            "value"
        }
        assertEquals("Lazy value not initialized yet.", lazy.toString())
        assertThrows(IllegalStateException::class.java) { lazy.value }
        assertFalse(lazy.isInitialized())
        assertEquals("value", lazy.value)
        assertEquals("value", lazy.value)
        assertEquals(2, calls)
        assertEquals("value", lazy.toString())
    }
}
