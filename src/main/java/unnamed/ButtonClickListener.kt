package unnamed

import android.content.Intent
import android.view.View
import destiny.backgroundchanger.Utils.activity.ImageGalleryActivity
import destiny.backgroundchanger.Utils.activity.UseNowActivity

/** The effect intro's button: opens the gallery for the same effect ("act"), through the ad gate. */
class ButtonClickListener(val activity: UseNowActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // act is passed on unchanged, so the gallery opens for the same effect this intro showed.
        val intent = Intent(activity, ImageGalleryActivity::class.java).putExtra("act", activity.actName)
        AdManager.INSTANCE.showAdThenStartActivity(false, activity, intent)
    }
}
