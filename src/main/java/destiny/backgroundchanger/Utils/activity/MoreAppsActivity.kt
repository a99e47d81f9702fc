/*
 * Shows a screen of other apps with screenshots blocked and black system bars. If
 * AdManager.appList already holds entries, setupViews builds the views at once; otherwise a Volley
 * request to AdManager.moreAppsUrl is queued, with AppsResponseListener and AppsErrorListener
 * handling the reply. setupViews fills an auto-scrolling image pager with a dots indicator, plus a
 * vertical list of apps taken from index 4 on.
 */
package destiny.backgroundchanger.Utils.activity

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.view.AutoScrollViewPager

import java.util.ArrayList

import unnamed.AdManager
import unnamed.AppItem
import unnamed.AppsAdapter
import unnamed.AppsErrorListener
import unnamed.AppsResponseListener
import unnamed.BaseActivity
import unnamed.ImagePagerAdapter

/**
 * Shows other apps: an auto-scrolling image pager plus a list built from AdManager.appList,
 * fetched once and then reused.
 */
class MoreAppsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_apps)
        // FLAG_SECURE keeps this window out of screenshots and screen recordings and shows it
        // blank in the recent-apps list.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.black)
        window.navigationBarColor = resources.getColor(R.color.black)
        findViewById<View>(R.id.img_back).setOnClickListener { onBackPressed() }
        // A null list becomes empty so the size check below cannot throw; an empty list, whether
        // new or left by an earlier failed fetch, leads to a network request.
        if (AdManager.appList==null) {
            AdManager.appList= ArrayList()
        }
        if (AdManager.appList!!.size > 0) {
            setupViews()
        } else {
            AdManager.appList= ArrayList()
            // A new request queue is made on each creation. Nothing in this class calls setupViews
            // on this path, so building the views rests on the response listener that is given
            // this activity.
            val queue = Volley.newRequestQueue(this)
            val request = StringRequest(
                    AdManager.moreAppsUrl,
                    AppsResponseListener(this, this),
                    AppsErrorListener
            )
            queue.add(request)
        }
    }

    fun setupViews() {
        val pager = findViewById<AutoScrollViewPager>(R.id.viewpager)
        // Auto-scroll is stopped before it is configured: a 3000 ms interval, with cycling and
        // stop-on-touch turned on.
        pager.stopAutoScroll()
        pager.setInterval(3000L)
        pager.setCycle(true)
        pager.setStopScrollWhenTouch(true)
        pager.setAdapter(supportFragmentManager.let { ImagePagerAdapter(it) })
        val indicator = findViewById<DotsIndicator>(R.id.dots_indicator)
        indicator.setViewPager(pager)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        val appItemList = ArrayList<AppItem>()
        if (AdManager.appList!=null&&AdManager.appList!!.size>0) {
            // The list skips the first four entries: with 10 apps it shows indices 4 to 9, six
            // rows; with 4 or fewer it is empty, yet the adapter is still set.
            for (i in 4 until AdManager.appList!!.size) {
                appItemList.add(AdManager.appList!![i])
            }
            recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = AppsAdapter(this, appItemList)
        }
    }

    /**
     * Back is handed to AdManager.showAdThenFinish, which gets no intent here.
     */
    override fun onBackPressed() {
        AdManager.INSTANCE.showAdThenFinish(true,this)
    }
}
