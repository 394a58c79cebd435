/*
 * A saved entry of a back stack: its id and name.
 */
package state

import android.os.Parcel
import android.os.Parcelable
import app.player.ParcelableCreator

data class SavedEntry(val id: Int, val name: String?) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedEntry> = ParcelableCreator(2)
    }
}
