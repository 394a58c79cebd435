/*
 * Sets or clears FLAG_SECURE on an activity's window, so the screen's content is kept out of
 * screenshots and recordings while it is set. Meant to run on the UI thread.
 */
package screen

import android.app.Activity
import android.view.WindowManager

/** [secure] nonzero sets the flag, zero clears it. */
class ScreenshotProtectionTask(private val activity: Activity, private val secure: Int) : Runnable {
    override fun run() {
        if (secure != 0) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
