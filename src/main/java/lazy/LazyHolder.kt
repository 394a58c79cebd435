package lazy

/** Builds its value on first read, once, and keeps it. */
class LazyHolder(initializer: () -> Any?) : Lazy<Any?> {
    private val delegate = lazy(initializer)

    override val value: Any?
        get() = delegate.value

    override fun isInitialized(): Boolean = delegate.isInitialized()
}
