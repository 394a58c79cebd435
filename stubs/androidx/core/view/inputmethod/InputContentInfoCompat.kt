/* Stand-in for androidx.core.view.inputmethod.InputContentInfoCompat: wraps the framework's InputContentInfo. */
package androidx.core.view.inputmethod

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

class InputContentInfoCompat(contentUri: Uri, description: ClipDescription, linkUri: Uri?) {
    /**
     * Always builds the framework object; the library falls back to its own holder on older
     * platforms.
     */
    private val info = InputContentInfo(contentUri, description, linkUri)

    val contentUri: Uri get() = info.contentUri
    val description: ClipDescription get() = info.description
    val linkUri: Uri? get() = info.linkUri

    fun requestPermission() = info.requestPermission()
}
