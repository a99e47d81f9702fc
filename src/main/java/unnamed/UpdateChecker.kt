package unnamed

import android.content.Context

/**
 * The main menu's update check: MainActivity sets the listener and the task (UpdateTask with an
 * UpdateTaskCallback back to this checker), which asks the store listing for the latest version.
 */
class UpdateChecker(val context: Context) {
    /**
     * Both are set from outside. With no listener, the callback drops results and errors silently.
     */
    var listener: UpdateListener? = null
    var task: UpdateTask? = null

    interface UpdateListener {
        /** hasNewVersion: the listing's version is newer than the installed one. */
        fun onUpdateResult(result: UpdateInfo, hasNewVersion: Boolean)

        fun onError(info: UpdateError)
    }
}
