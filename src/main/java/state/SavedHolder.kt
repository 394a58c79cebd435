/*
 * Holds the saved state of a parent class together with one int of its own.
 */
package state

import android.os.Parcel
import android.os.Parcelable
import app.player.ParcelableCreator

data class SavedHolder(val superState: Parcelable?, val value: Int) : Parcelable {

    @Suppress("DEPRECATION")
    constructor(parcel: Parcel) : this(parcel.readParcelable(SavedHolder::class.java.classLoader), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(superState, flags)
        parcel.writeInt(value)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedHolder> = ParcelableCreator(6)
    }
}
