package unnamed

/** What the photo editor reports to the screen that shows it (EditorActivity). */
interface EditorListener {
    fun onStartViewChange(viewType: ViewType)
    /**
     * This one takes an Int where the others take ViewType.
     */
    fun onViewTypeChanged(viewType: Int)
    fun onStopViewChange(viewType: ViewType)
    fun onAddView(viewType: ViewType, numberOfAddedViews: Int)
    fun onRemoveView(viewType: ViewType, numberOfAddedViews: Int)
}
