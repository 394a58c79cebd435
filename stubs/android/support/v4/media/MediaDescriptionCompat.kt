/* Stand-in for android.support.v4.media.MediaDescriptionCompat: wraps the framework MediaDescription and parcels as it. */
package android.support.v4.media

import android.media.MediaDescription
import android.os.Parcel
import android.os.Parcelable

class MediaDescriptionCompat private constructor(val mediaDescription: MediaDescription) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = mediaDescription.writeToParcel(parcel, flags)

    override fun describeContents() = 0

    companion object {
        /**
         * A null description throws here; the support library returns null.
         */
        @JvmStatic
        fun fromMediaDescription(description: MediaDescription) = MediaDescriptionCompat(description)
    }
}
