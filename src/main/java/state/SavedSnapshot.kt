/*
 * A snapshot of saved keys and their values, kept as two lists of the same length.
 */
package state

import android.os.Parcel
import android.os.Parcelable
import app.player.ParcelableCreator

data class SavedSnapshot(val keys: List<String>, val values: List<String>) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.createStringArrayList().orEmpty(), parcel.createStringArrayList().orEmpty())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(keys)
        parcel.writeStringList(values)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedSnapshot> = ParcelableCreator(4)
    }
}
