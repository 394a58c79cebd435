/*
 * Keeps the application context that players and their data sources are built with, so a holder
 * created from an activity does not keep that activity alive.
 */
package player.data

import android.content.Context

class DataSourceFactory(context: Context) {
    val appContext: Context = context.applicationContext
}
