/*
 * A Bundle of saved values that travels as one parcel entry.
 */
package state

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.player.ParcelableCreator

class SavedBundle(val values: Bundle) : Parcelable {

    /**
     * A null bundle in the parcel reads back as an empty Bundle, so values is never null.
     */
    constructor(parcel: Parcel) : this(parcel.readBundle(SavedBundle::class.java.classLoader) ?: Bundle())

    /**
     * Only the bundle is written, which is the one thing the parcel constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeBundle(values)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedBundle> = ParcelableCreator(7)
    }
}
