/*
 * Sets up the settings screen: a toolbar titled Settings with a back icon, a fixed version label,
 * and rate, privacy and share rows, each given its own click listener built with this activity.
 * The back key goes through AdManager instead of closing the screen directly.
 */
package destiny.backgroundchanger.Utils.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import destiny.backgroundchanger.R
import unnamed.AdManager
import unnamed.BaseActivity
import unnamed.NavigationClickListener
import unnamed.NetworkCheckClickListener
import unnamed.RateClickListener
import unnamed.ShareClickListener

class SettingActivity : BaseActivity() {
    var toolbar: Toolbar? = null

    companion object{
        const val defaultCount=0
    }


    var versionText: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        toolbar = findViewById(R.id.toolbar)
        versionText = findViewById(R.id.txt_number)
        // The version shown is a fixed string; it is not read from the installed package.
        versionText!!.setText("VERSION  1.11")
        toolbar!!.setTitle("Settings")
        toolbar!!.setNavigationIcon(R.drawable.back)
        // The toolbar's back icon has its own listener, separate from onBackPressed.
        toolbar!!.setNavigationOnClickListener(NavigationClickListener(this))

        findViewById<View>(R.id.lin_rate).setOnClickListener(RateClickListener(this@SettingActivity))
        findViewById<View>(R.id.line_privacy).setOnClickListener(NetworkCheckClickListener(this))
        findViewById<View>(R.id.lin_share).setOnClickListener(ShareClickListener(this@SettingActivity))
    }

    override fun onBackPressed() {
        // Back handling is delegated to AdManager.showAdThenFinish with true and this activity,
        // instead of simply finishing.
        AdManager.INSTANCE.showAdThenFinish(true, this)
    }
}
