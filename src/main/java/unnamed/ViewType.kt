package unnamed

/** The kind of view the photo editor reports to its EditorListener. */
enum class ViewType
