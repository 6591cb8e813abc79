/*
 * Checks ULongProgressionIterator on small rising and falling progressions, on a one-element
 * progression at ULong.MAX_VALUE, and on an empty one whose next() must throw
 * NoSuchElementException.
 */
package ixvirix

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class ULongProgressionIteratorTest {

    private fun ULongProgressionIterator.drain() = asSequence().toList()

    @Test
    fun walksUpAndDownProgressions() {
        assertEquals(listOf(1uL, 4uL, 7uL), ULongProgressionIterator(1uL, 7uL, 3).drain())
        assertEquals(listOf(10uL, 7uL, 4uL), ULongProgressionIterator(10uL, 4uL, -3).drain())
        // Stepping 1 past MAX_VALUE would wrap to zero, so this case checks that the walk ends
        // after its one element.
        assertEquals(listOf(ULong.MAX_VALUE), ULongProgressionIterator(ULong.MAX_VALUE, ULong.MAX_VALUE, 1).drain())
    }

    @Test(expected = NoSuchElementException::class)
    fun anEmptyProgressionHasNothingToGive() {
        val empty = ULongProgressionIterator(5uL, 1uL, 1)
        assertFalse(empty.hasNext())
        empty.next()
    }
}
