/*
 * The saved state of one keyed entry: its key and the Bundle it saved.
 */
package state

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.player.ParcelableCreator

class SavedRecord(val key: String?, val state: Bundle?) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readBundle(SavedRecord::class.java.classLoader))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeBundle(state)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedRecord> = ParcelableCreator(1)
    }
}
