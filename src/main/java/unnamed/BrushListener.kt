package unnamed

/** The filter lists' listener (FilterAdapter3 is FilterAdapter2) under the name the editor and FilterDialogFragment use. */
typealias BrushListener = FilterListener
