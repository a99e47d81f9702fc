package unnamed

/** The filter lists' listener (FilterAdapter's) under the name the editor and FilterDialogFragment use. */
typealias BrushListener = FilterListener
