package unnamed

/** Told whether a save went through, and where the file is. */
interface ResultListener {
    /**
     * path is non-null in the signature, even for a failed save.
     */
    fun onSaveFinished(success: Boolean, path: String)
}
