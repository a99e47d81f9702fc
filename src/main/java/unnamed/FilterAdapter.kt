package unnamed

/** FilterAdapter2 under the name FilterPreviewFragment uses. */
typealias FilterAdapter = FilterAdapter2
