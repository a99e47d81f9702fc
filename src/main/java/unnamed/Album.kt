package unnamed

/**
 * One folder (bucket) of the media store as the gallery lists it: its id, name, "n Images" count and
 * newest image as cover. Two albums are the same album when their ids are equal.
 */
class Album {
    var id: String? = null
    var name: String? = null
    var count: String? = null
    var coverPath: String? = null

    /**
     * Only id counts, so two albums with null ids are equal; hashCode gives 0 for them.
     */
    override fun equals(other: Any?) = other is Album && other.id == id

    override fun hashCode() = id?.hashCode() ?: 0
}
