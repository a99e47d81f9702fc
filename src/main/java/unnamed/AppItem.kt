package unnamed

/** One entry of the more-apps list: its name, the link a tap opens, and its picture's URL. */
class AppItem(var name: String?, var url: String?, var image: String?)
