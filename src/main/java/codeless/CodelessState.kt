package codeless

import java.util.concurrent.atomic.AtomicBoolean

/** Whether codeless event setup is on. */
object CodelessState {
    @JvmField
    val enabled = AtomicBoolean(false)
}
