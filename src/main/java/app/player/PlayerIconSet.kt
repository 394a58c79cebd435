/*
 * Carries nine drawable resource ids for the player's controls and flattens them into a Parcel as
 * plain ints. They are recreated through the shared creator with code 0.
 */
package app.player

import android.os.Parcel
import android.os.Parcelable

data class PlayerIconSet(
    val playIcon: Int,
    val pauseIcon: Int,
    val rewindIcon: Int,
    val forwardIcon: Int,
    val settingsIcon: Int,
    val volumeOnIcon: Int,
    val volumeOffIcon: Int,
    val fullscreenOnIcon: Int,
    val fullscreenOffIcon: Int
) : Parcelable {

    /**
     * Fills every slot with the bundled default drawables.
     */
    constructor() : this(
        R.drawable.exo_icon_play,
        R.drawable.exo_icon_pause,
        R.drawable.exo_icon_rewind,
        R.drawable.exo_icon_fastforward,
        R.drawable.ic_settings_base,
        R.drawable.ic_volume_on,
        R.drawable.ic_volume_off,
        R.drawable.ic_fullscreen_on,
        R.drawable.ic_fullscreen_off
    ) {

    }

    /**
     * ParcelableCreator reads these back in this exact order, so reordering either side swaps
     * icons.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(playIcon)
        parcel.writeInt(pauseIcon)
        parcel.writeInt(rewindIcon)
        parcel.writeInt(forwardIcon)
        parcel.writeInt(settingsIcon)
        parcel.writeInt(volumeOnIcon)
        parcel.writeInt(volumeOffIcon)
        parcel.writeInt(fullscreenOnIcon)
        parcel.writeInt(fullscreenOffIcon)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * Exposes CREATOR as a static field, where the Parcelable machinery looks it up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerIconSet> = ParcelableCreator<PlayerIconSet>(0)
    }
}
