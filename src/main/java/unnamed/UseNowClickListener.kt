/*
 * Maps the clicked tile's index to an "act" string extra and passes an intent for UseNowActivity
 * to the ad manager, which starts it after showing an ad.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import destiny.backgroundchanger.Utils.activity.UseNowActivity

class UseNowClickListener( val index: Int,val fragment: MainFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any index outside 0–5 returns early, so nothing is launched.
        var act=when(index)
        {
            0-> "spiral"
            1-> "bg"
            2-> "pencial"
            3-> "motion"
            4-> "colorart"
            5-> "collage"
            else-> return
        }
        val intent = Intent(fragment.activity, UseNowActivity::class.java).putExtra("act",act)
        AdManager.INSTANCE.showAdThenStartActivity(true,fragment.activity as BaseActivity,intent)
    }
}
