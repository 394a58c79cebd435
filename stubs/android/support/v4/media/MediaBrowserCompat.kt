/* Stand-in for android.support.v4.media.MediaBrowserCompat: only its MediaItem (flags plus a description), parcelled in that order. */
package android.support.v4.media

import android.media.MediaDescription
import android.os.Parcel
import android.os.Parcelable

class MediaBrowserCompat private constructor() {

    /**
     * Unlike the support library, accepts a description without a media id.
     */
    class MediaItem(val flags: Int, val description: MediaDescriptionCompat) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            MediaDescriptionCompat.fromMediaDescription(MediaDescription.CREATOR.createFromParcel(parcel))
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(this.flags)
            description.writeToParcel(parcel, flags)
        }

        override fun describeContents() = 0
    }
}
