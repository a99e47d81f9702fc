package unnamed

/** Holds a dialog built after its button listeners, so that they dismiss that same instance. */
class DialogRef<T : Any> {
    /**
     * Read this only after assigning it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var value: T
}
