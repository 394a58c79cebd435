/*
 * Rebuilds parcelable values from a Parcel, with each creator instance bound to one kind by the
 * integer code given at construction. createFromParcel and newArray switch on the same code table:
 * 0 is PlayerIconSet, 1 to 11 are saved-state and media-compat types, and any other code is a
 * BinderResultReceiver. Each branch must read fields in the order that type's writer wrote them.
 */
package app.player

import android.media.MediaDescription
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.os.IResultReceiver
import result.BinderResultReceiver
import state.SavedBundle
import state.SavedDescriptor
import state.SavedEntry
import state.SavedHolder
import state.SavedItem
import state.SavedRecord
import state.SavedSnapshot

/**
 * Creates several kinds of parcelables, chosen by [type].
 */
class ParcelableCreator<T>(val type: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T {
        return when (type) {
            // Reads nine ints in field order, matching the order used by
            // PlayerIconSet.writeToParcel.
            0 -> PlayerIconSet(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
            1 -> SavedRecord(parcel)
            2 -> SavedEntry(parcel)
            3 -> SavedItem(parcel)
            4 -> SavedSnapshot(parcel)
            // Reads three ints, then four strings. The last three arguments are not read from the
            // parcel and always start as null, null and false.
            5 -> SavedDescriptor(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                null,
                null,
                false
            )
            6 -> SavedHolder(parcel)
            7 -> SavedBundle(parcel)
            8 -> MediaBrowserCompat.MediaItem(parcel)
            // The platform MediaDescription is read first and then converted to its compat form.
            9 -> MediaDescriptionCompat.fromMediaDescription(MediaDescription.CREATOR.createFromParcel(parcel))
            10 -> MediaMetadataCompat(parcel)
            // Reads an int followed by a float, in that order.
            11 -> RatingCompat(parcel.readInt(), parcel.readFloat())
            else -> {
                // Every code outside 0 to 11 lands here, so an unexpected code reads a strong
                // binder instead of failing; asInterface wraps that binder as the receiver.
                val resultReceiver = BinderResultReceiver()
                resultReceiver.receiver = IResultReceiver.Stub.asInterface(parcel.readStrongBinder())
                resultReceiver
            }
        } as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> {
        // The cast is unchecked, so T must match the class this code selects, and this table has
        // to stay in step with createFromParcel.
        return when (type) {
            0 -> arrayOfNulls<PlayerIconSet>(size)
            1 -> arrayOfNulls<SavedRecord>(size)
            2 -> arrayOfNulls<SavedEntry>(size)
            3 -> arrayOfNulls<SavedItem>(size)
            4 -> arrayOfNulls<SavedSnapshot>(size)
            5 -> arrayOfNulls<SavedDescriptor>(size)
            6 -> arrayOfNulls<SavedHolder>(size)
            7 -> arrayOfNulls<SavedBundle>(size)
            8 -> arrayOfNulls<MediaBrowserCompat.MediaItem>(size)
            9 -> arrayOfNulls<MediaDescriptionCompat>(size)
            10 -> arrayOfNulls<MediaMetadataCompat>(size)
            11 -> arrayOfNulls<RatingCompat>(size)
            else -> arrayOfNulls<BinderResultReceiver>(size)
        } as Array<T?>
    }

}
