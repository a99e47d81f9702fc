package unnamed

import android.app.Dialog
import androidx.fragment.app.DialogFragment

/** The editor tools' dialogs: a DialogFragment its listeners can close. */
open class BaseDialogFragment : DialogFragment() {
    /** The dialog on screen, null before it is made. */
    val currentDialog: Dialog?
        get() = dialog

    /**
     * Closes the dialog, as DialogFragment's own dismissInternal does (package-private there):
     * allowStateLoss also after the activity saved its state; fromOnDismiss is true only when the
     * dialog itself is being dismissed, which the tools never pass.
     */
    fun dismissInternal(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        // fromOnDismiss is not used here. dismiss() would throw IllegalStateException after the
        // activity saved its state.
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }
}
