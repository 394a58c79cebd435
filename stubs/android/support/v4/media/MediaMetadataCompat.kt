/* Stand-in for android.support.v4.media.MediaMetadataCompat: wraps the framework MediaMetadata and parcels as it. */
package android.support.v4.media

import android.media.MediaMetadata
import android.os.Parcel
import android.os.Parcelable

class MediaMetadataCompat(val metadata: MediaMetadata) : Parcelable {

    constructor(parcel: Parcel) : this(MediaMetadata.CREATOR.createFromParcel(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) = metadata.writeToParcel(parcel, flags)

    override fun describeContents() = 0
}
