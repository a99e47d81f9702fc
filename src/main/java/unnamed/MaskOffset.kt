package unnamed

/** The last offsets CropMaskTask found between the fitted mask and the source. */
object MaskOffset {
    /**
     * One shared pair for the whole app. The last run wins, and both stay 0 until one runs.
     */
    var x = 0
    var y = 0
}
