/*
 * Lists the images in the media store bucket whose display name equals the app_name string, newest
 * modified first, in a two-column grid, and shows a placeholder layout instead when there are
 * none. onCreate queries the media store and turns each row into a MediaBean in mediaItems. It
 * then switches visibility and builds the adapter through setupRecyclerView. After that it either
 * prepends a native ad cached in AdManager or starts a native ad load. onResume attaches the
 * banner view that AdManager shares between screens, creating and loading it only when none exists
 * yet.
 */
package destiny.backgroundchanger.Utils.activity

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.os.RemoteException
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.pojo.MediaBean
import unnamed.AdCallbackAdapter
import unnamed.AdLoadListener
import unnamed.AdLoader
import unnamed.AdManager
import unnamed.AdRequest
import unnamed.AdSize
import unnamed.BaseActivity
import unnamed.BannerAdView
import unnamed.CgeUtils
import unnamed.EmptyAdListener
import unnamed.MainDrawerClickListener
import unnamed.MediaAdapter
import unnamed.MediaAdapter.ItemListener
import unnamed.MyCreationActionListener

class PhotoMyCreationActivity : BaseActivity() {
    var recyclerView: RecyclerView? = null
    var activityContext : Context? = null
    var adapter: MediaAdapter? = null
    var adapterListener: ItemListener? = null
    var hiddenLayout : RelativeLayout? = null
    /**
     * Backing list for the adapter. It holds MediaBean rows and, at index 0, the cached native ad
     * when there is one, which is why its element type is Any.
     */
    var mediaItems = ArrayList<Any>()

    var label = ""
    var filter = ""

    companion object{
        const val defaultCount=0
    }


    /**
     * Builds the adapter over mediaItems and a two-column grid, so it has to run after the list is
     * filled. onCreate calls it only when at least one image was found.
     */
    fun setupRecyclerView(){
        adapterListener= MyCreationActionListener(this)
        adapter= MediaAdapter(this,mediaItems,adapterListener)
        val layoutManager = GridLayoutManager(this,2)
        // Positions whose view type is 4 take both columns and all others take one. For example, a
        // view-type-4 item followed by three images fills one full row, then a row of two, then
        // one image alone.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
           override fun getSpanSize(position: Int): Int {
                return if (adapter!!.getItemViewType(position) == 4) {
                    2
                } else 1
            }
        }
        recyclerView!!.setLayoutManager(layoutManager)
        recyclerView!!.setAdapter(adapter)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_custome_gallery)
        activityContext= this
        hiddenLayout=findViewById(R.id.relative_hide)
        findViewById<ImageView>(R.id.iv_main_drawer).setOnClickListener(MainDrawerClickListener(this))
        recyclerView=findViewById<RecyclerView>(R.id.recyclerview)


        mediaItems = ArrayList()
        mediaItems = ArrayList()
        mediaItems.clear()
        // Each getColumnIndex lookup in the loop below relies on its column name appearing in this
        // projection.
        val projection = arrayOf("_data", "mime_type", "_data", "datetaken", "_size", "width", "height", "_id", "title", "bucket_id", "bucket_display_name", "date_added", "date_modified")


        val selectionArgs = arrayOf(resources.getString(R.string.app_name))
        // Selects only images whose bucket display name equals the app_name string, bound to the ?
        // placeholder and sorted by modification time descending. A null cursor is handled the
        // same way as an empty result.
        val cursor: Cursor? = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "${MediaStore.Images.Media.BUCKET_DISPLAY_NAME}=?", selectionArgs, "${MediaStore.Images.Media.DATE_MODIFIED} DESC")

        if (cursor != null) {
            // moveToNext starts before the first row and returns false after the last, so an empty
            // cursor adds no items and leads to the placeholder branch.
            while (cursor.moveToNext()) {
                val mediaBean = MediaBean().apply {
                    id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                    title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE))
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                    bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID))
                    bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                    mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE))
                    dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED))
                    dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED))
                    size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE))

                    duration=""
                    val imageWidth=cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH))
                    val imageHeight=cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT))
                    width=imageWidth
                    height=imageHeight
                }
                mediaItems.add(mediaBean)

            }
            cursor.close()

            adapter?.notifyDataSetChanged() // update
            // Only a non-empty result shows the grid and builds the adapter; zero rows leave the
            // placeholder visible.
            if (mediaItems.size>0){
                recyclerView!!.setVisibility(View.VISIBLE)
                hiddenLayout!!.setVisibility(View.GONE)
                setupRecyclerView()
               // A new native ad is requested only when AdManager holds no cached one. Otherwise
               // the cached ad is reused.
               if (AdManager.nativeAdLarge==null){
                   // build a native ad loader and request an ad; failed remote calls are skipped
                   val adUnitId = AdManager.nativeAdId
                   val builder = AdLoader.Builder(this, adUnitId)
                   val loadListener = AdLoadListener(this)
                   // Each builder step is wrapped on its own, so a RemoteException in one step
                   // does not stop the later steps.
                   try {
                       builder.forNativeAd(loadListener)
                   } catch (e: RemoteException) {
                   }
                   val adListener = AdCallbackAdapter()
                   try {
                       builder.withAdListener(adListener)
                   } catch (e: RemoteException) {
                   }
                   // When build throws, adLoader stays null and the safe call below skips the
                   // load, so the grid is shown without an ad.
                   val adLoader: AdLoader? = try {
                       builder.build()
                   } catch (e: RemoteException) {
                       null
                   }
                   adLoader?.loadAd(AdRequest.Builder().build())
               }else{
                   // Inserting at index 0 puts the cached ad ahead of the newest image, and
                   // notifyDataSetChanged redraws the whole grid.
                   mediaItems.add(0,AdManager.nativeAdLarge!!)
                   adapter!!.notifyDataSetChanged() // update
               }


            }else {
                hiddenLayout!!.setVisibility(View.VISIBLE)
                recyclerView!!.setVisibility(View.GONE)
            }
        }else{
            adapter?.notifyDataSetChanged()
            hiddenLayout!!.setVisibility(View.VISIBLE)
            recyclerView!!.setVisibility(View.GONE)
        }

    }

    /**
     * Runs each time this screen comes to the front, so the shared banner is attached to this
     * screen's container again each time.
     */
    override fun onResume() {
        super.onResume()
        val adContainer = findViewById<RelativeLayout>(R.id.relative_bottom)

        //load admob banner
        if (!AdManager.isBannerLoaded && AdManager.bannerAdView == null) {
            //load ad
            AdManager.bannerAdView = BannerAdView(this)

            val adRequest= AdRequest.Builder().build()

            // bannerAdId must be set before this point, or the non-null assertion throws.
            AdManager.bannerAdView!!.setAdUnitId(AdManager.bannerAdId!!)
            val metrics = CgeUtils.getDisplayMetrics(windowManager.defaultDisplay)
            // The adaptive size uses the screen width in dp: widthPixels divided by density,
            // truncated. For example, 1080 px at density 3.0 gives 360.
            AdManager.bannerAdView!!.setAdSize(AdSize.getAdaptiveSize(this, metrics.widthPixels.div(metrics.density).toInt()))
            adContainer.addView(AdManager.bannerAdView)
            AdManager.bannerAdView!!.loadAd(adRequest)

            AdManager.bannerAdView!!.setAdListener(EmptyAdListener())
        }else {
            //ad already made, loading or loaded
            if (AdManager.bannerAdView!= null) {
                // The banner view is shared through AdManager and can belong to only one parent.
                // It is detached from the previous screen's container before being added here,
                // because addView throws if the view still has a parent.
                if (AdManager.bannerAdView!!.getParent() != null) {
                    (AdManager.bannerAdView!!.getParent() as ViewGroup).removeView(AdManager.bannerAdView)
                }
                adContainer.addView(AdManager.bannerAdView)
            }
        }

    }
    /**
     * Back simply finishes this screen, with no ad step, unlike SettingActivity.
     */
    override fun onBackPressed() {
        finish()

    }

}
