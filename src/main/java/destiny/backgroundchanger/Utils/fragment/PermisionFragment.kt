/*
 * Gates the app on storage access. The fragment shows an allow button, and requestPermissions asks
 * through Dexter for read and write external storage, with PermissionsListener handling the
 * result. When both are granted and the host is MainActivity, the fragment's container is hidden
 * and the main page is shown. Otherwise a dialog offers cancel and grant actions. Returning from
 * any started activity triggers the request again.
 */
package destiny.backgroundchanger.Utils.fragment

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.activity.MainActivity

import unnamed.AllowClickListener
import unnamed.PermisionCancelClickListener
import unnamed.DialogRef
import unnamed.GrantClickListener

class PermisionFragment : Fragment() {

    companion object {
        const val DEFAULT_CODE = 0;
    }
    lateinit var allowButton : TextView;

    /**
     * Each call builds a new listener, and the report it receives covers both permissions
     * together.
     */
    fun requestPermissions() {
        Dexter.withContext(activity)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).withListener( PermissionsListener()).check()
    }

    /**
     * Every activity result re-runs the permission check, whatever its request code or result, so
     * returning from another screen refreshes the outcome.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        requestPermissions()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.permmision_fragment, container, false)
        allowButton = view.findViewById(R.id.allow_button)
        allowButton.setOnClickListener(AllowClickListener(this))
        return view
    }

    private inner class PermissionsListener : MultiplePermissionsListener{
        override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                val activity = activity
                // Only a MainActivity host is switched to its main page; on any other host a full
                // grant changes nothing here.
                if (activity is MainActivity) {
                    activity.fragmentLayout?.setVisibility(View.GONE)
                    activity.mainPageLayout?.setVisibility(
                        View.VISIBLE
                    )
                }
            } else {
                // The dialog is held in a DialogRef so that both button listeners share the same
                // instance.
                var dialogRef = DialogRef<Dialog>();
                // activity!! throws if the fragment is detached when the result arrives.
                dialogRef.value = Dialog(activity!!, R.style.Theme_Dialog);
                dialogRef.value.setContentView(R.layout.dialog_need_permision);
                dialogRef.value.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val cancelButton = dialogRef.value.findViewById<TextView>(R.id.txt_cancel);
                val grantButton = dialogRef.value.findViewById<TextView>(R.id.txt_grant);
                cancelButton.setOnClickListener(PermisionCancelClickListener(dialogRef));
                grantButton.setOnClickListener(GrantClickListener(this@PermisionFragment, dialogRef))
                dialogRef.value.show();
            }
        }
        override fun onPermissionRationaleShouldBeShown(
            list: List<PermissionRequest?>?,
            permissionToken: PermissionToken
        ) {
            // No rationale is shown; the request goes straight on to the system prompt.
            permissionToken.continuePermissionRequest()
        }
    }
}
