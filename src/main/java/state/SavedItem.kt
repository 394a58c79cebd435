/*
 * The saved state of one list item: its stable id and whether it was checked.
 */
package state

import android.os.Parcel
import android.os.Parcelable
import app.player.ParcelableCreator

data class SavedItem(val itemId: Long, val checked: Boolean) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(itemId)
        parcel.writeInt(if (checked) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedItem> = ParcelableCreator(3)
    }
}
