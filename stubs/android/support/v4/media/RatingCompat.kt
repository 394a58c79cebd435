/* Stand-in for android.support.v4.media.RatingCompat: a rating style and value, parcelled as an int and a float. */
package android.support.v4.media

import android.os.Parcel
import android.os.Parcelable

class RatingCompat(val ratingStyle: Int, val ratingValue: Float) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ratingStyle)
        parcel.writeFloat(ratingValue)
    }

    override fun describeContents() = 0
}
