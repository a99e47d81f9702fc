package unnamed

/** The shared bottom banner's listener: the screens need no reaction to its ad events. */
class BannerAdListener : AdListenerBase()
