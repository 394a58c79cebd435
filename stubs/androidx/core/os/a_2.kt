/* Stand-in for androidx.core.os.a_2: package-manager flags; f asks for the requested permissions, d for the meta-data. */
package androidx.core.os

import android.content.pm.PackageManager

object a_2 {
    @JvmStatic
    fun f(): Int = PackageManager.GET_PERMISSIONS

    @JvmStatic
    fun d(): Int = PackageManager.GET_META_DATA
}
