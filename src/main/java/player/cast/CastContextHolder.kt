/*
 * The one cast context the app shares, fetched on first use.
 */
package player.cast

import com.google.android.gms.cast.framework.CastContext

object CastContextHolder {
    val context: CastContext by lazy { CastContext.getSharedInstance() }
}
