package unnamed

class EmptyAdListener : AdListenerBase()
