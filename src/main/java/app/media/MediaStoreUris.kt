/* The MediaStore collections the app writes into. */
package app.media

import android.net.Uri
import android.provider.MediaStore

object MediaStoreUris {
    /** The shared Downloads collection on external storage (Android 10 and later). */
    fun downloads(): Uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
}
