/*
 * Describes a saved component: three ints and four strings go into the parcel; the live instance,
 * its restored state and the restored flag do not, and start empty when it is read back.
 */
package state

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.player.ParcelableCreator

data class SavedDescriptor(
    val id: Int,
    val containerId: Int,
    val flags: Int,
    val className: String?,
    val who: String?,
    val tag: String?,
    val targetWho: String?,
    var instance: Any?,
    var savedState: Bundle?,
    var restored: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(containerId)
        parcel.writeInt(this.flags)
        parcel.writeString(className)
        parcel.writeString(who)
        parcel.writeString(tag)
        parcel.writeString(targetWho)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedDescriptor> = ParcelableCreator(5)
    }
}
