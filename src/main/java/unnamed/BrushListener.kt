package unnamed

/** Receives the filter rule of the preview a filter list's adapter (FilterAdapter3) had tapped. */
interface BrushListener {
    fun applyFilter(filter: String?)
}
