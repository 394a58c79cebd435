/*
 * Checks the ClassIds builders and invert, and the equality, hashing and printing of small value
 * types from the player and JSON code, including two Gson type tokens.
 */
package type.names

import app.json.ObjectListTypeTokenA
import app.json.ObjectListTypeTokenB
import app.player.AudioTrackInfo
import app.player.AudioTrackInfoOptions
import app.player.Subtitle
import app.player.Subtitles
import com.google.gson.Gson
import kotlin.reflect.jvm.internal.impl.name.Name
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import player.ui.Gap
import player.ui.RetentionPoint

class NamesAndValuesTest {
    @Test
    fun classIdBuilders() {
        assertEquals("kotlin/Int", ClassIds.topLevelClassId("Int").toString())
        assertEquals("kotlin/collections/List", ClassIds.collectionsClassId("List").toString())
        assertEquals("kotlin/reflect/KClass", ClassIds.reflectClassId("KClass").toString())
        assertEquals("kotlin/IntArray", ClassIds.primitiveArrayClassId(Name.identifier("Int")).toString())
        // unsignedClassId maps a ClassId, here kotlin/Int, to its unsigned counterpart in the same
        // package.
        assertEquals("kotlin/UInt", ClassIds.unsignedClassId(ClassIds.topLevelClassId("Int")).toString())
    }

    @Test
    fun invertWithRepeatedValueKeepsFirstPositionAndLastKey() {
        val inverted = ClassIds.invert(linkedMapOf("a" to 1, "b" to 2, "c" to 1))
        // A repeated value keeps the slot of its first key, so 1 stays first, but the later key
        // overwrites it, so 1 maps to c.
        assertEquals("{1=c, 2=b}", inverted.toString())
    }

    @Test
    fun valuesCompareHashAndPrint() {
        val gap = Gap(0.25f, 10L, 0.75f, 20L)
        assertEquals(Gap(0.25f, 10L, 0.75f, 20L), gap)
        assertNotEquals(Gap(0.25f, 10L, 0.75f, 21L), gap)
        // Hash and toString take the times first and the positions after, not the constructor's
        // order, with each hash step multiplying by 31.
        assertEquals(((10L.hashCode() * 31 + 20L.hashCode()) * 31 + 0.25f.hashCode()) * 31 + 0.75f.hashCode(), gap.hashCode())
        assertEquals("Gap(startTimeMs=10, endTimeMs=20, startScreenPosition=0.25, endScreenPosition=0.75)", gap.toString())
        assertEquals(RetentionPoint(1f, 2f), RetentionPoint(1f, 2f))
        assertNotEquals(RetentionPoint(2f, 1f), RetentionPoint(1f, 2f))
        // RetentionPoint prints under the name RetentionGraphPoint.
        assertEquals("RetentionGraphPoint(x=1.0, y=2.0)", RetentionPoint(1f, 2f).toString())
        val track = AudioTrackInfo(1, "a1", "English", "en")
        // Options built from copies are equal, so equality goes by contents, not identity.
        assertEquals(AudioTrackInfoOptions(arrayListOf(track), track), AudioTrackInfoOptions(arrayListOf(track.copy()), track.copy()))
        val subtitle = Subtitle("s1", "Arabic", "ar")
        assertNotEquals(Subtitles(listOf(subtitle), subtitle), Subtitles(listOf(subtitle), null))
        val json = """[1,"a",null,{"k":[true]}]"""
        // Gson reads a JSON number into an Object slot as a Double, hence 1.0.
        val expected = listOf(1.0, "a", null, mapOf("k" to listOf(true)))
        assertEquals(expected, Gson().fromJson<List<Any?>>(json, ObjectListTypeTokenA().type))
        assertEquals(expected, Gson().fromJson<List<Any?>>(json, ObjectListTypeTokenB().type))
    }
}
