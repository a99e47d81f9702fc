package unnamed

/** The editor tool that is open; NONE when only the photo is shown. */
enum class EditMode {
    /**
     * Constant names are kept as spelled; any code matching them by name would break on a rename.
     */
    NONE, FILTER, CROP, ADJUST, ROTATE, BACKGROUND, RATIO, EMOJI, BLUR, SPLASH, SQUAEBLUR, SQUARESPLASH,
    TEXT, DRAW, OVERLAY, PAINT, MOSAIC, NEON, COLOR, STICKER, MACKUER, BEAUTY
}
