/*
 * Dismisses the given dialog on click; the dialog must not be null.
 */
package destiny.backgroundchanger.Utils.activity

import android.app.Dialog
import android.view.View

class DismissClickListener(var dialog: Dialog?) : View.OnClickListener {

	override fun onClick(view: View) {
		dialog!!.dismiss()
	}
}
