/* Stand-in for androidx.core.view.inputmethod.InputConnectionCompat: hands committed content to the view's receive-content path. */
package androidx.core.view.inputmethod

import android.content.ClipData
import android.os.Bundle
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputConnection

object InputConnectionCompat {
    fun interface OnCommitContentListener {
        fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean
    }

    /** Content an input method commits goes to [view] as a payload; true when the view took it. */
    @JvmStatic
    fun a(view: View, inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        if (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                return false
            }
        }
        val clip = ClipData(inputContentInfo.description, ClipData.Item(inputContentInfo.contentUri))
        val payload = ContentInfo.Builder(clip, ContentInfo.SOURCE_INPUT_METHOD)
            .setLinkUri(inputContentInfo.linkUri).setExtras(opts).build()
        return view.performReceiveContent(payload) !== payload
    }
}
