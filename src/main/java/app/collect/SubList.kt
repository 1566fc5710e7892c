/*
 * Presents a read-only view of the range from fromIndex up to toIndex of another list without
 * copying it.
 */
package app.collect

import java.util.RandomAccess
import kotlin.collections.AbstractList

class SubList<T>(
    private val list: AbstractList<T>,
    fromIndex: Int,
    toIndex: Int
) : AbstractList<T>(), RandomAccess {
    private var _size = 0
    private var offset = 0

    init {
        AbstractList.checkRangeIndexes(fromIndex, toIndex, list.size)
        offset = fromIndex
        _size = toIndex - fromIndex
    }

    override val size: Int get() = _size

    override fun get(index: Int): T {
        checkElementIndex(index, _size)
        // The index is shifted by the offset; for example, with fromIndex 2, get(1) reads list[3].
        return list[offset + index]
    }
}
