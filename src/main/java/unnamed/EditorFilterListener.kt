package unnamed

/** Told the shape picked in the ratio list. */
interface EditorFilterListener {
    fun onRatioSelected(aspectRatio: AspectRatio?)
}
