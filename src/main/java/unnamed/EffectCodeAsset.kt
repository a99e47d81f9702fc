package unnamed

/**
 * The blend effects of the editor's effect panel and of the burn/divide dialogs: each blends a
 * texture from the app's assets (texture/...) over the photo in one CGE blend mode. The textures are
 * loaded through the callback the editor gives CGENativeLibrary.setLoadImageCallback.
 */
object EffectCodeAsset {

    /** One preview of a list: its label and its CGE rule (code and config name the same rule). */
    class Item(val name: String, val config: String) {
        /**
         * Code is an alias of config, so the two always agree.
         */
        val code: String get() = config
    }

    /**
     * The order sets the numbering: texture i gets label i + 1.
     */
    private val textures = arrayOf("texture/light.png", "texture/sky.png", "texture/grain.png", "texture/paper.png")

    /** "Hardmix 1" … for each texture: "@blend <mode> texture/… 100". */
    private fun blend(label: String, mode: String) =
        Array(textures.size) { Item("$label ${it + 1}", "@blend $mode ${textures[it]} 100") }

    /**
     * Each list is built once, when the object first loads. The arrays are shared, so writing to
     * one alters it for every user.
     */
    @JvmField val HARDMIX_EFFECTS = blend("Hardmix", "hardmix")
    @JvmField val OVERLAY_EFFECTS = blend("Overlay", "overlay")
    @JvmField val DODGE_EFFECTS = blend("Dodge", "colordodge")
    @JvmField val DIVIDE_EFFECTS = blend("Divide", "divide")
    @JvmField val COLOR_EFFECTS = blend("Colour", "color")
    @JvmField val BURN_EFFECTS = blend("Burn", "colorburn")

    /** The burn dialog's list (FilterPreviewFragment). */
    @JvmStatic val effects: List<Item> get() = BURN_EFFECTS.asList()
}
