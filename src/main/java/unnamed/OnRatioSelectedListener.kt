package unnamed

/** Told the shape picked in the ratio list. */
interface OnRatioSelectedListener {
    /**
     * The parameter is nullable, so an implementer has to handle null.
     */
    fun onRatioSelected(aspectRatio: AspectRatio?)
}
