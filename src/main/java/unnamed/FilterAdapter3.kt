package unnamed

/** The filter lists' adapter under the names the editor and FilterDialogFragment (FilterAdapter3) and FilterPreviewFragment (FilterAdapter) use. */
typealias FilterAdapter3 = FilterAdapter2
typealias FilterAdapter = FilterAdapter2
