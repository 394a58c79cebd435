/*
 * A result receiver that crosses processes as a binder. Writing it into a parcel writes a binder
 * whose results go to onResult; the copy read back sends through that binder as receiver.
 */
package result

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.os.IResultReceiver
import app.player.ParcelableCreator

class BinderResultReceiver(private val onResult: ((Int, Bundle?) -> Unit)? = null) : Parcelable {
    var receiver: IResultReceiver? = null

    @Synchronized
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val target = receiver ?: object : IResultReceiver.Stub() {
            override fun send(resultCode: Int, resultData: Bundle?) {
                onResult?.invoke(resultCode, resultData)
            }
        }.also { receiver = it }
        parcel.writeStrongBinder(target.asBinder())
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BinderResultReceiver> = ParcelableCreator(12)
    }
}
