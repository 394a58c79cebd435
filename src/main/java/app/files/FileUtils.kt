/* File helpers. */
package app.files

import java.io.File

object FileUtils {
    /** Copies [src]'s bytes to [dst], replacing what was there. */
    fun copy(src: File, dst: File) {
        src.copyTo(dst, overwrite = true)
    }
}
