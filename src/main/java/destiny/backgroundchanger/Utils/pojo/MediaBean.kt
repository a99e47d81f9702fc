package destiny.backgroundchanger.Utils.pojo

/** One image row of the media store, as My creations and the gallery read it. */
class MediaBean {
    var id: Long = 0
    var title: String? = null
    var path: String? = null
    var bucketId: String? = null
    var bucketName: String? = null
    var mimeType: String? = null
    var dateAdded: Long = 0
    var dateModified: Long = 0
    var size: Long = 0
    var duration: String? = null
    var tag: String? = null
    /**
     * width and height stay 0 until set; code that divides by them needs a check.
     */
    var width: Int = 0
    var height: Int = 0
}
