package unnamed

import android.app.Dialog
import android.view.View

/** The permission dialog's "Cancel" (PermisionFragment): closes the dialog; the permission page stays. */
class PermisionCancelClickListener(val dialogRef: DialogRef<Dialog>) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Reads the dialog through the ref, so the ref must hold it before any tap.
        dialogRef.value.dismiss()
    }
}
