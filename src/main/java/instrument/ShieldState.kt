package instrument

/** Whether crash-shield failures are analysed and stored as reports. */
object ShieldState {
    @Volatile
    @JvmStatic
    var enabled = false
}
