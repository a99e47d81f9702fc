package unnamed

/** The banner's listener on the screens that ignore its events. */
class EmptyAdListener : AdListenerBase()
