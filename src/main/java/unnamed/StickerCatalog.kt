package unnamed

/** The asset paths of the general sticker pager's first two tabs (emoji, hearts). */
object StickerCatalog {
    fun firstGroup() = (1..3).map { "sticker/emoji/$it.png" }

    fun secondGroup() = (1..3).map { "sticker/heart/$it.png" }
}
