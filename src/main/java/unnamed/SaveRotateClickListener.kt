package unnamed

import android.view.View

/** Cuts out the framed part of the turned picture and hands it to the rotate/crop dialog's callback. */
class SaveRotateClickListener(private val fragment: RotateCropFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // The cut runs in CropAsyncTask; this click only starts it.
        fragment.CropAsyncTask().execute()
    }
}
