package unnamed

/** A picture shape, width to height (9 to 16 is a tall one). */
class AspectRatio(val width: Int, val height: Int) {
    /**
     * Float division: 9:16 gives 0.5625. A zero height gives infinity or NaN.
     */
    fun ratio() = width.toFloat() / height

    override fun toString() = "$width:$height"
}
