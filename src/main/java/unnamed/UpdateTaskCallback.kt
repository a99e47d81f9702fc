package unnamed

/** Compares the listing's version with the installed one and tells the checker's listener. */
class UpdateTaskCallback(val checker: UpdateChecker) {
    fun onSuccess(info: UpdateInfo) {
        val context = checker.context
        // A missing versionName reads as part 0, so any listed version above 0 counts as newer.
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        checker.listener?.onUpdateResult(info, isNewer(info.latestVersion, installed))
    }

    fun onFailed(error: UpdateError) {
        checker.listener?.onError(error)
    }

    /** Dotted versions compare part by part as numbers, a missing part counting 0: 1.10 > 1.9, 1.0 == 1. */
    private fun isNewer(latest: String, installed: String): Boolean {
        val a = parts(latest)
        val b = parts(installed)
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            // The first differing part decides. Equal versions are not newer.
            if (x != y) return x > y
        }
        return false
    }

    /**
     * Non-digits are dropped per part, so "2.0-beta" reads as 2.0. A part with no digits, or too
     * long for an Int, counts 0.
     */
    private fun parts(version: String): List<Int> =
        version.trim().split('.').map { part -> part.filter { it.isDigit() }.toIntOrNull() ?: 0 }
}
