package unnamed

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import destiny.backgroundchanger.Utils.fragment.PermisionFragment

/**
 * The permission dialog's "Grant": closes it and opens the app's system settings, where storage
 * access is granted by hand; coming back re-runs the check (PermisionFragment.onActivityResult).
 */
class GrantClickListener(val fragment: PermisionFragment, val dialogRef: DialogRef<Dialog>) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Closed first, so the dialog is not left behind under the settings screen.
        dialogRef.value.dismiss()
        // A "package:" URI opens the settings page of this app.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", fragment.requireContext().packageName, null))
        // DEFAULT_CODE is the code the fragment's onActivityResult checks for.
        fragment.startActivityForResult(intent, PermisionFragment.DEFAULT_CODE)
    }
}
