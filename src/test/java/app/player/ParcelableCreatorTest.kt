/*
 * Writes parcelable values into a Parcel and reads them back through their creators, checking what
 * survives. The icon set survives whole. The saved descriptor loses instance, savedState and
 * restored. A media item is rebuilt through a ParcelableCreator code. A copied binder receiver
 * still reaches the original's callback.
 */
package app.player

import android.media.MediaDescription
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.BinderResultReceiver
import state.SavedDescriptor
import state.SavedEntry
import state.SavedHolder

@RunWith(RobolectricTestRunner::class)
class ParcelableCreatorTest {
    /**
     * Rewinds to position 0 before reading, because writing leaves the position at the end. The
     * parcel is recycled even if the creator throws.
     */
    private fun <T> roundTrip(value: Parcelable, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun playerIconSetRoundTrip() {
        assertEquals(PlayerIconSet(), roundTrip(PlayerIconSet(), PlayerIconSet.CREATOR))
        val icons = PlayerIconSet(1, 2, 3, 4, 5, 6, 7, 8, 9)
        assertEquals(icons, roundTrip(icons, PlayerIconSet.CREATOR))
        assertEquals(3, PlayerIconSet.CREATOR.newArray(3).size)
    }

    @Test
    fun otherCodesRebuildTheirTypes() {
        val descriptor = SavedDescriptor(1, 2, 3, "C", "w", "t", null, "live", Bundle(), true)
        // The expected value nulls instance and savedState and clears restored, so those three
        // fields are not carried through the parcel.
        assertEquals(descriptor.copy(instance = null, savedState = null, restored = false), roundTrip(descriptor, SavedDescriptor.CREATOR))
        val holder = SavedHolder(SavedEntry(4, "e"), 5)
        assertEquals(holder, roundTrip(holder, SavedHolder.CREATOR))
        val description = MediaDescription.Builder().setMediaId("m1").setTitle("T").build()
        val item = MediaBrowserCompat.MediaItem(2, MediaDescriptionCompat.fromMediaDescription(description))
        // Code 8 rebuilds a MediaItem whose flags and wrapped media id come back unchanged.
        val copy = roundTrip(item, ParcelableCreator<MediaBrowserCompat.MediaItem>(8))
        assertEquals(2, copy.flags)
        assertEquals("m1", copy.description.mediaDescription.mediaId)
    }

    @Test
    fun binderReceiverSendsBackToWriter() {
        var received: Pair<Int, String?>? = null
        val original = BinderResultReceiver { code, data -> received = code to data?.getString("k") }
        val copy = roundTrip(original, BinderResultReceiver.CREATOR)
        // Unparceling sends nothing. Only send on the copy's receiver reaches the original lambda,
        // with code 7 and the bundle value.
        assertNull(received)
        copy.receiver!!.send(7, Bundle().apply { putString("k", "v") })
        assertEquals(7 to "v", received)
    }
}
