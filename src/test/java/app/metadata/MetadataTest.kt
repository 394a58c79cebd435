/*
 * Checks how MetadataVersion compares, prints and limits its components, and how TypeList reads a
 * TypeTable. TypeList either keeps the table's own list or rebuilds the entries from a given index
 * onward as nullable copies.
 */
package app.metadata

import app.metadata.binary.BinaryVersion
import app.metadata.binary.TypeList
import app.metadata.version.MetadataVersion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import proto.Type
import proto.TypeTable
import protobuf.UninitializedMessageException

class MetadataTest {
    @Test
    fun versionsCompareEqualAndPrint() {
        val current = MetadataVersion.CURRENT
        // CURRENT is 1.0.7, so asking for patch 7 passes and patch 8 fails.
        assertTrue(current.isAtLeast(1, 0, 7))
        assertFalse(current.isAtLeast(1, 0, 8))
        assertEquals("1.0.7", current.toString())
        assertEquals(MetadataVersion(1, 0, 7), current)
        assertEquals(MetadataVersion(1, 0, 7).hashCode(), current.hashCode())
        // A third component of -1 counts the same as leaving it out, so both versions compare
        // equal.
        assertEquals(MetadataVersion(1, 0), MetadataVersion(1, 0, -1))
        assertNotEquals(MetadataVersion(1, 0, 7, 2), current)
        // Equality also needs the same class, so a BinaryVersion subclass with identical numbers
        // is not equal.
        assertNotEquals(object : BinaryVersion(1, 0, 7) {}, current)
        assertEquals("unknown", MetadataVersion().toString())
    }

    @Test
    fun isAtLeastStopsAtMinor() {
        // A higher minor or major wins even with a lower patch: 1.2.0 beats 1.1.9, and 2.0.0 beats
        // 1.9.9.
        assertFalse(MetadataVersion.CURRENT.isAtLeast(1, 1, 0))
        assertTrue(MetadataVersion(1, 2, 0).isAtLeast(1, 1, 9))
        assertTrue(MetadataVersion(2, 0, 0).isAtLeast(1, 9, 9))
    }

    @Test
    fun componentLimitIs1024() {
        // Of 1024 components passed, 1021 stay in components, three fewer. 1025 is rejected with
        // IllegalArgumentException.
        assertEquals(1021, MetadataVersion(*IntArray(1024) { it }).components.size)
        assertThrows(IllegalArgumentException::class.java) { MetadataVersion(*IntArray(1025)) }
    }

    @Test
    fun tableWithoutFirstNullableKeepsItsTypes() {
        val types = listOf(Type(1, 1, false), Type(1, 2, false))
        // A firstNullable value without its has-bit is not read.
        assertSame(types, TypeList(TypeTable(types, 0, 0)).types)
    }

    @Test
    fun tableWithFirstNullableRebuildsFromThatIndex() {
        val types = listOf(Type(1, 1, false), Type(1, 2, false), Type(1, 3, false))
        // With both trailing arguments set to 1, index 0 comes back as the same object. Indices 1
        // and 2 come back rebuilt as nullable, with bitField 3 and their own className.
        val list = TypeList(TypeTable(types, 1, 1))
        assertSame(types[0], list.getType(0))
        for (i in 1..2) {
            val type = list.getType(i)
            assertTrue(type.nullable)
            assertEquals(3, type.bitField)
            assertEquals(i + 1, type.className)
        }
        // With the arguments 1 and 0 on a one-entry table, building the list throws instead of
        // returning.
        assertThrows(UninitializedMessageException::class.java) {
            TypeList(TypeTable(listOf(Type(0, 0, false)), 1, 0))
        }
    }
}
