/*
 * Turns grouped CGE rule strings into named items and renders preview thumbnails for them. group
 * names each rule, and the six groups are joined in a fixed order into ALL_FILTERS. Every
 * per-group function passes its array to render. render sets up a context manager and a handler on
 * the thumbnail, adds previews in item order, and then releases both.
 */
package unnamed

import android.graphics.Bitmap

/**
 * The editor's filters in six groups (Smooth, B&W, Vintage, Cold, Warm, Legacy) and "All" of them,
 * as CGE rules; each group's function renders the group's previews on a thumbnail.
 */
object FilterCodeAsset {
    /**
     * Names each rule after the label and its 1-based place: group("Cold", a, b) gives "Cold 1"
     * and "Cold 2", so the array has one item per rule.
     */
    private fun group(label: String, vararg rules: String) =
        Array(rules.size) { EffectCodeAsset.Item("$label ${it + 1}", rules[it]) }

    @JvmField val SMOOTH_FILTERS = group("Smooth",
        "@beautify bilateral 10 4 1", "@beautify bilateral 20 6 2", "@beautify face 0.6",
        "@beautify face 1.0 @adjust brightness 0.05")
    @JvmField val BW_FILTERS = group("B&W",
        "@adjust saturation 0", "@adjust saturation 0 @adjust contrast 1.4",
        "@adjust monochrome 0.4 0.6 0.4 0.6 0.2 0.3", "@adjust saturation 0 @vignette 0.1 0.9")
    @JvmField val VINTAGE_FILTERS = group("Vintage",
        "@colormul mat 0.393 0.769 0.189 0.349 0.686 0.168 0.272 0.534 0.131",
        "@curve RGB (0, 30) (255, 225) @adjust saturation 0.7", "@lomo 0.2 0.8 0.1 0.2 1.0 0",
        "@adjust hsl 0.05 -0.3 0 @vignette 0.2 0.8")
    @JvmField val COLD_FILTERS = group("Cold",
        "@adjust whitebalance -0.4 1", "@colormul vec 0.9 1.0 1.15",
        "@curve R (0, 0) (255, 230) B (0, 20) (255, 255)", "@adjust whitebalance -0.7 1 @adjust saturation 0.8")
    @JvmField val WARM_FILTERS = group("Warm",
        "@adjust whitebalance 0.4 1", "@colormul vec 1.15 1.0 0.85",
        "@curve R (0, 20) (255, 255) B (0, 0) (255, 225)", "@adjust whitebalance 0.7 1 @adjust saturation 1.2")
    @JvmField val LEGACY_FILTERS = group("Legacy",
        "@style halftone 2", "@style crosshatch 0.03 0.003", "@style emboss 1.0 1.5 1.57", "@adjust lut texture/lut.png")
    /**
     * Array plus keeps order, so the groups follow one another as declared: six groups of four
     * rules give 24 items, with Smooth at 0 to 3 and Legacy at 20 to 23.
     */
    @JvmField val ALL_FILTERS =
        SMOOTH_FILTERS + BW_FILTERS + VINTAGE_FILTERS + COLD_FILTERS + WARM_FILTERS + LEGACY_FILTERS

    /** Every filter (the filter dialog's list). */
    @JvmField val kinds = ALL_FILTERS

    /**
     * Each shortcut hands the same thumbnail and one group to render, so allFilters yields
     * previews in the ALL_FILTERS order.
     */
    @JvmStatic fun allFilters(bitmap: Bitmap?) = render(bitmap, ALL_FILTERS)
    @JvmStatic fun smoothFilters(bitmap: Bitmap?) = render(bitmap, SMOOTH_FILTERS)
    @JvmStatic fun bwFilters(bitmap: Bitmap?) = render(bitmap, BW_FILTERS)
    @JvmStatic fun vintageFilters(bitmap: Bitmap?) = render(bitmap, VINTAGE_FILTERS)
    @JvmStatic fun coldFilters(bitmap: Bitmap?) = render(bitmap, COLD_FILTERS)
    @JvmStatic fun warmFilters(bitmap: Bitmap?) = render(bitmap, WARM_FILTERS)
    @JvmStatic fun legacyFilters(bitmap: Bitmap?) = render(bitmap, LEGACY_FILTERS)

    /** One preview per rule, in the list's order, rendered in a GL context of this call's own. */
    @JvmStatic fun render(bitmap: Bitmap?, items: Array<EffectCodeAsset.Item>): List<Bitmap> {
        val context = GlContextManager.create()
        val handler = CgeUtils.createHandler(context, bitmap)
        val previews = ArrayList<Bitmap>()
        // The list is passed in for CgeUtils to fill, and rules are handled in the items' order,
        // so previews follow the list's order.
        for (item in items) CgeUtils.addFilteredBitmap(handler, item.config, previews)
        // The handler is released before the context it was made with, the reverse of the order
        // they were created in.
        handler.release()
        context.release()
        return previews
    }
}
