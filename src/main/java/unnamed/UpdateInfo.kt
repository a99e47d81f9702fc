package unnamed

/** What the store listing says: the app's latest version name and its store link. */
class UpdateInfo(val latestVersion: String, val url: String)
