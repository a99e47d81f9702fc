/*
 * Lets the user browse device images by album, choose paths, and pass them to a screen picked by
 * the "act" intent extra. onCreate binds the views and builds the album list from MediaStore on
 * the main thread, with an "All Images" entry first. It also starts MediaQueryTask, which loads
 * the grid for the current bucketId off the main thread and fills subRecyclerView in
 * onPostExecute. Listener objects built with this activity go on the close, next and folder views
 * and into both adapters. A native ad is cached in AdManager.nativeAdLarge and redrawn into the ad
 * container on each onResume.
 */
package destiny.backgroundchanger.Utils.activity

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.database.Cursor
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import unnamed.AdListenerBase
import unnamed.AdLoader
import unnamed.AdRequest
import unnamed.AdError
import com.google.android.gms.ads.formats.MediaView
import unnamed.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.pojo.MediaBean

import unnamed.AdManager
import unnamed.AlbumAdapter
import unnamed.AlbumClickListener
import unnamed.Album
import unnamed.BaseActivity
import unnamed.GalleryCloseClickListener
import unnamed.FolderClickListener
import unnamed.MediaAdapter
import unnamed.MediaClickListener
import unnamed.NextClickListener
import unnamed.SelectedAdapter

class ImageGalleryActivity : BaseActivity() {
    /**
     * True until the first refreshSelectedList call, which uses it to set the horizontal layout
     * manager and play the slide-up animation only once.
     */
    var firstRun = true
    var cardShow: RelativeLayout? = null
    var nextButton: TextView? = null
    var categoryLayout: RelativeLayout? = null
    var appNameView: TextView? = null
    var imageAdapter: MediaAdapter? = null
    var selectedRecyclerView: RecyclerView? = null
    var folderClickLayout: LinearLayout? = null
    var closeButton: AppCompatImageView? = null
    /**
     * Real display width in pixels, measured in onCreate before either adapter is built and passed
     * to both MediaAdapter and AlbumAdapter.
     */
    var screenWidth: Int = 0
    /**
     * Rows shown in the grid. Each MediaQueryTask result replaces the whole list rather than
     * adding to it, and a query that finds nothing leaves it as it was.
     */
    var mediaList = ArrayList<MediaBean>()
    /**
     * Paths of the chosen images, shown by SelectedAdapter. The list is emptied when back leaves
     * the screen, and its first entry is all that most targets in startTargetActivity receive.
     */
    var selectList = ArrayList<String>()


    var setCountView: TextView? = null
    var albums = ArrayList<Album>()
    /**
     * Bucket whose images the grid shows. Both the empty string and the string form of
     * Integer.MIN_VALUE mean every image. The latter is also the id of the "All Images" album
     * built in onCreate.
     */
    var bucketId = ""

    var selectedAdapter: SelectedAdapter? = null
    var folderAdapter: AlbumAdapter? = null
    var progressBar: ProgressBar? = null
    var noDataLayout: LinearLayout? = null
    var upButton: ImageView? = null
    var subRecyclerView: RecyclerView? = null
    var mainRecyclerView: RecyclerView? = null


    /**
     * Queries MediaStore on a background thread into beans, then swaps the grid's list and adapter
     * on the main thread. Each run fills its own beans list, so a new task for another bucket
     * never mixes rows with an earlier one.
     */
    inner class MediaQueryTask internal constructor(var resolver: ContentResolver) : AsyncTask<String, Void, String>() {
        val beans: ArrayList<MediaBean> = ArrayList()
        override fun doInBackground(vararg args: String): String? {
            // An empty bucketId is turned into the all-images value, so the check below has only
            // one value to test.
            if (bucketId == "") {
                bucketId = Integer.MIN_VALUE.toString()
            }
            val cols =arrayOf( MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DATE_MODIFIED
            )
            // With the all-images value, selection stays null and every external image is
            // returned. Otherwise a bound BUCKET_ID=? argument limits rows to one album; for
            // example, bucketId "42" yields selection "bucket_id=?" with args ["42"].
            var selectionArgs: Array<String>? = null
            val selection: String?
            if (TextUtils.equals(
                    bucketId,
                    Integer.MIN_VALUE.toString()
                )
            ) {
                selection = null
            } else {
                selection = MediaStore.Images.Media.BUCKET_ID + "=?"
                selectionArgs = arrayOf(bucketId)
            }
            // Most recently modified first, so the grid opens on the latest changed images. A null
            // cursor leaves beans empty, and onPostExecute then shows the no-data view.
            val cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols,
                selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " DESC"
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val media = MediaBean()
                    // Column indexes are looked up by name on each row, so the order of the
                    // projection in cols does not matter.
                    media.id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                    media.title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE))
                    media.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                    media.bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID))
                    media.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                    media.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE))
                    media.dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED))
                    media.dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED))
                    val size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE))

                    media.tag = ""
                    media.size = size
                    val width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH))
                    val height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT))

                    media.width = width
                    media.height = height

                    beans.add(media)
                }
                cursor.close()
            }
            // The result string is not used; the rows reach onPostExecute through beans instead.
            return null
        }

        /**
         * Runs on the main thread after the query and hides the progress bar in both outcomes.
         * With rows, a new four-column grid and adapter replace the old ones. With none, the
         * no-data layout is shown and the previous grid stays in place.
         */
        override fun onPostExecute(`object`: String?) {
            super.onPostExecute(`object`)
            if (progressBar != null) {
                progressBar!!.visibility = View.GONE
            }
            if (beans.size > 0) {
                if (noDataLayout != null) {
                    noDataLayout!!.visibility = View.GONE
                }
                mediaList = beans
                if (subRecyclerView != null) {
                    subRecyclerView!!.layoutManager = GridLayoutManager(this@ImageGalleryActivity, 4)
                }

                imageAdapter =
                    MediaAdapter(this@ImageGalleryActivity, mediaList, screenWidth, MediaClickListener(this@ImageGalleryActivity))
                if (subRecyclerView != null) {
                    subRecyclerView!!.adapter = imageAdapter
                }
            } else {
                if (noDataLayout != null) {
                    noDataLayout!!.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Hides the no-data view before querying, so the empty state from an earlier bucket does
         * not stay on screen during the load.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            if (noDataLayout != null) {
                noDataLayout!!.visibility = View.GONE
            }
        }

    }




    /**
     * Routes the chosen paths by the "act" extra. Every target except collage gets only
     * orignalImage[0], so the list must hold at least one path; collage receives the whole list.
     * Each launch goes through AdManager.showAdThenStartActivity with false as its first argument.
     * An "act" value that matches no branch does nothing.
     */
    fun startTargetActivity(orignalImage: ArrayList<String>) {
        when {
            intent.getStringExtra("act")!! == "spiral" -> {
                AdManager.INSTANCE.showAdThenStartActivity(
                    false, this@ImageGalleryActivity,
                    Intent(this@ImageGalleryActivity, SpiralBackgroundActivity::class.java).putExtra(
                        "orignalImage",
                        orignalImage[0]
                    )
                )
            }


            intent.getStringExtra("act") == "cutout" -> {
                AdManager.INSTANCE.showAdThenStartActivity(
                    false, this@ImageGalleryActivity,
 Intent(this@ImageGalleryActivity, CutOutActivity::class.java).putExtra("orignalImage",orignalImage[0])
                )
            }

            intent.getStringExtra("act") == "bg" -> {
                AdManager.INSTANCE.showAdThenStartActivity(
                    false,
                    this@ImageGalleryActivity,
 Intent(this@ImageGalleryActivity, BgChangerActivity::class.java).putExtra("orignalImage",orignalImage[0])
                )
            }
            intent.getStringExtra("act") == "pencial" -> {
                AdManager.INSTANCE.showAdThenStartActivity(
                    false,
                    this@ImageGalleryActivity,
                    Intent(this@ImageGalleryActivity, CartoonActivity::class.java).putExtra("orignalImage", orignalImage[0])
                )
            }
            intent.getStringExtra("act") == "motion" -> {
                AdManager.INSTANCE.showAdThenStartActivity(
                    false,
                    this@ImageGalleryActivity,
                    Intent(this@ImageGalleryActivity, MotionEffectActivity::class.java).putExtra("orignalImage", orignalImage[0])
                )
            }

            intent.getStringExtra("act") == "colorart" -> {
                AdManager.INSTANCE.showAdThenStartActivity(
                    false,
                    this@ImageGalleryActivity,
                    Intent(this@ImageGalleryActivity, SplashColorActivity::class.java).putExtra("orignalImage", orignalImage[0])
                )


            }
            intent.getStringExtra("act") == "edit" -> {
                AdManager.INSTANCE.showAdThenStartActivity(
                    false, this@ImageGalleryActivity,
                    Intent(this@ImageGalleryActivity, EditorActivity::class.java).putExtra(
                        "orignalImage",
                        orignalImage[0]
                    )
                )
            }
            intent.getStringExtra("act") == "collage" -> {
                AdManager.INSTANCE.showAdThenStartActivity(
                    false, this@ImageGalleryActivity,
                    Intent(this@ImageGalleryActivity, CollageActivity::class.java).putExtra(
                        "orignalImage",
                        orignalImage
                    )
                )
            }

            // Opens no new screen. If CollageActivity has an open instance, the first path goes to
            // its BlurWorker. The gallery finishes in either case, so with no instance the path is
            // dropped.
            intent.getStringExtra("act") == "collage_replace" -> {

                if (CollageActivity.instance != null) {
                    CollageActivity.instance!!.BlurWorker().execute(orignalImage[0])
                }
                finish()
            }

            else -> {

            }
        }

    }

    /**
     * Fills layout with a native ad. A cached ad in AdManager.nativeAdLarge is reused at once;
     * otherwise a load is started and the view is built when the ad arrives. The layout is cleared
     * first, so an old ad does not stay while a new one loads.
     */
    fun loadNativeAd(activity: Activity, layout: RelativeLayout?) {
        layout?.removeAllViews()

        var cachedAd: NativeAd

        if (AdManager.nativeAdLarge == null) {
            val adLoaderBuilder = AdLoader.Builder(activity, AdManager.nativeAdId)
            // The loaded ad is cached before it is drawn, so later calls, including the next
            // onResume, reuse it instead of loading again.
            adLoaderBuilder.forNativeAd { unifiedNativeAd ->
                AdManager.nativeAdLarge = unifiedNativeAd
                val adView: View = LayoutInflater.from(activity).inflate(R.layout.google_native_banner, null)
                val unifiedNativeAdView: UnifiedNativeAdView =
                    adView.findViewById(R.id.ad_view)
                populateAdView(
                    AdManager.nativeAdLarge,
                    unifiedNativeAdView
                )
                // Clearing just before adding leaves the new ad view as the layout's only child.
                layout?.removeAllViews()
                layout?.addView(adView)

            }
            adLoaderBuilder.withAdListener(object : AdListenerBase() {
                // A failed load clears the cache and the layout, so the ad area stays empty until
                // the next call.
                override fun onAdFailedToLoad(error: AdError) {
                    AdManager.nativeAdLarge = null
                    layout?.removeAllViews()
                }

                // Closing the ad drops the cached one and starts a new load into the same layout.
                override fun onAdClosed() {
                    AdManager.nativeAdLarge = null
                    layout?.removeAllViews()
                    loadNativeAd(activity,layout)
                }
            })
            adLoaderBuilder.build().loadAd(AdRequest.Builder().build())
        } else {
            cachedAd = AdManager.nativeAdLarge!!
            val adView: View = LayoutInflater.from(activity).inflate(R.layout.google_native_banner, null)
            val unifiedNativeAdView: UnifiedNativeAdView =
                adView.findViewById(R.id.ad_view)
            populateAdView(cachedAd, unifiedNativeAdView)
            layout?.removeAllViews()
            layout?.addView(adView)


        }
    }


    /**
     * If the category panel is open, back collapses it with the top_up animation and resets the
     * arrow icon. Only when the panel is hidden does back clear the selection and leave the
     * screen.
     */
    override fun onBackPressed() {
        if (categoryLayout?.visibility == View.VISIBLE) {
            topUp(categoryLayout!!)
            upButton?.setImageResource(R.drawable.down)
        } else {
            selectList = ArrayList()
            super.onBackPressed()
        }
    }





    /**
     * Binds the views, starts the grid query, then builds the album list on the main thread.
     * bucketId is still empty here, so the first MediaQueryTask shows all images.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_gallery)
        val display = windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getRealMetrics(metrics)
        // getRealMetrics reports the full display size without subtracting system bars; for
        // example, a 1080x2340 screen gives 1080.
        screenWidth = metrics.widthPixels
        selectedRecyclerView = findViewById(R.id.recyclerview_hp)
        cardShow = findViewById(R.id.card_show)
        nextButton = findViewById(R.id.next)
        setCountView = findViewById(R.id.txt_set)
        closeButton = findViewById(R.id.img_close)
        mainRecyclerView = findViewById(R.id.recyclerview_main)
        appNameView = findViewById(R.id.txt_app_name)
        categoryLayout = findViewById(R.id.rel_cat)
        upButton = findViewById(R.id.img_up)
        folderClickLayout = findViewById(R.id.linear_folder_click)
        subRecyclerView = findViewById(R.id.recyclerview_sub)
        noDataLayout = findViewById(R.id.linear_no_data)
        progressBar = findViewById(R.id.progress_bar)
        closeButton!!.setOnClickListener(GalleryCloseClickListener(this))


        appNameView?.text="All Images"

        nextButton?.setOnClickListener(NextClickListener(this))
        MediaQueryTask(this.contentResolver).execute()

        // Index 0 is always the "All Images" entry, whose id is the value that MediaQueryTask
        // treats as no filter.
        val imageFolders = ArrayList<Album>()
        val imageFolder = Album()

        imageFolder.id = Integer.MIN_VALUE.toString()
        imageFolder.name = "All Images"
        val countUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val columns = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )
        val countCursor =
            contentResolver.query(countUri, columns, null, null, null)
        // The count text is set only when images exist, so an empty library leaves count unset;
        // for example, 25 images give "25 Images".
        if (countCursor != null) {
            if (countCursor.count > 0) {
                val count = "" + countCursor.count + " Images"
                imageFolder.count = count
            }
        }
        countCursor?.close()
        imageFolders.add(imageFolder)
        // A failed query is caught and handled like a null cursor, which leaves only the "All
        // Images" entry.
        var dataCursor: Cursor?
        try {
            val resolver = this@ImageGalleryActivity.contentResolver
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val cols = arrayOf(
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
            )
            val order = MediaStore.Images.Media.DATE_ADDED + " DESC"
            dataCursor = resolver.query(uri, cols, null, null, order)
        } catch (e: Exception) {
            dataCursor = null
        }

        // Walks every image, newest added first. The path on the first row becomes the cover of
        // "All Images", because that cover is empty only until this point.
        if (dataCursor != null) {
            if (dataCursor.count > 0) {
                dataCursor.moveToFirst()
                do {
                    val imageFolder = Album()
                    val dirId =
                        dataCursor.getString(dataCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID))
                    imageFolder.id = dirId
                    val dirName =
                        dataCursor.getString(dataCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                    imageFolder.name = dirName
                    val path =
                        dataCursor.getString(dataCursor.getColumnIndex(MediaStore.Images.Media.DATA))
                    var cover = imageFolders[0].coverPath
                    if (cover == null) {
                        cover = ""
                    }
                    if (TextUtils.isEmpty(cover)) {
                        imageFolders[0].coverPath = path
                    }
                    // Rows from a bucket already in the list are skipped, depending on Album's
                    // equality. In a do-while, continue still reaches the moveToNext condition, so
                    // the loop moves on.
                    if (imageFolders.contains(imageFolder)) {
                        continue
                    }

                    val resolver = this@ImageGalleryActivity.contentResolver
                    val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    val cols = arrayOf(
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                    )
                    // One count query per new bucket. For example, rows from buckets A, A, B, with
                    // the second A matched by contains, give two count queries and albums ["All
                    // Images", A, B].
                    val selection = MediaStore.Images.Media.BUCKET_ID + "=?"
                    val selectionArgs = arrayOf(dirId)
                    val countCursor = resolver.query(uri, cols, selection, selectionArgs, null)
                    if (countCursor != null) {
                        if (countCursor.count > 0) {
                            val count = "" + countCursor.count + " Images"
                            imageFolder.count = count
                        }
                    }
                    // The cover is the path of the first row seen for the bucket, which is its
                    // newest-added image given the DATE_ADDED DESC order.
                    imageFolder.coverPath = path
                    if (countCursor != null && !countCursor.isClosed) {
                        countCursor.close()
                    }
                    imageFolders.add(imageFolder)
                } while (dataCursor.moveToNext())
            }
        }
        if (dataCursor != null && !dataCursor.isClosed) {
            dataCursor.close()
        }
        // imageFolders always holds at least the "All Images" entry, so the size check below is
        // met whenever this line runs.
        albums = imageFolders
        if (albums.size > 0) {
            if (mainRecyclerView != null) {
                mainRecyclerView!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            }
            folderAdapter =
                AlbumAdapter(
                    this@ImageGalleryActivity,
                    albums,
                    screenWidth, AlbumClickListener(this)
                )
            if (mainRecyclerView != null) {
                mainRecyclerView!!.adapter = folderAdapter
            }
        }


        if (folderClickLayout != null) {
            folderClickLayout!!.setOnClickListener(FolderClickListener(this))
        }

    }

    /**
     * Starts the bottom_up animation and makes the view visible; a null view throws at the
     * assertion.
     */
    fun bottomUp(layout: View?) {
        val animation = AnimationUtils.loadAnimation(this, R.anim.bottom_up)
        layout!!.startAnimation(animation)
        layout.visibility = View.VISIBLE
    }

    /**
     * Builds a new SelectedAdapter over selectList on every call. The removal callback only calls
     * notifyDataSetChanged on the current adapter. The count label shows the list size over nine;
     * for example, three chosen paths give "(3/9)".
     */
    fun refreshSelectedList() {
        selectedAdapter = SelectedAdapter(this,selectList, object: SelectedAdapter.OnItemRemovedListener{
            override fun onItemRemoved(position: Int, deletedItem: View) {
                selectedAdapter!!.notifyDataSetChanged()
            }

        })
        // Only the first call sets the horizontal layout manager and slides cardShow into view;
        // later calls just swap the adapter.
        if (firstRun) {
            firstRun = false
            if (selectedRecyclerView != null) {
                selectedRecyclerView!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            }
            bottomUp(cardShow)
        }
        // selectedRecyclerView is asserted non-null here, even though the layout manager above is set
        // only when it is present.
        selectedRecyclerView!!.adapter = selectedAdapter
        if (setCountView != null) {
            setCountView!!.text = "(" + selectList.size + "/9)"
        }
    }


    /**
     * Shows layout with the top_down animation; topUp hides it with top_up.
     */
    fun topDown(layout: View) {
        val animation = AnimationUtils.loadAnimation(this, R.anim.top_down)
        layout.startAnimation(animation)
        layout.visibility = View.VISIBLE
    }

    /**
     * Visibility goes to GONE right away, while the animation is still started on the view.
     */
    fun topUp(layout: View) {
        val animation = AnimationUtils.loadAnimation(this, R.anim.top_up)
        layout.startAnimation(animation)
        layout.visibility = View.GONE
    }




    /**
     * Binds the ad's media, headline, body and call-to-action into the inflated layout, then
     * attaches the ad with setNativeAd after the asset views are set. The layout's ad_headline and
     * ad_body must be TextViews and ad_call_to_action a Button, or the casts throw. A null ad
     * leaves those texts empty.
     */
    fun populateAdView(nativeAd: NativeAd?, adView: UnifiedNativeAdView) {
        val mediaView: MediaView =
            adView.findViewById(R.id.ad_media)

        adView.mediaView = mediaView

        if (adView.mediaView != null) {
            mediaView.setMediaContent(nativeAd?.mediaContent)
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)

        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)


        (adView.headlineView as TextView).text = nativeAd?.headline
        (adView.bodyView as TextView).text = nativeAd?.body
        (adView.callToActionView as Button).text = nativeAd?.callToAction
        adView.setNativeAd(nativeAd)
    }

    /**
     * Reloads or redraws the ad on every resume, so the cached ad shows again after returning from
     * another screen.
     */
    public override fun onResume() {
        super.onResume()
        loadNativeAd(this, findViewById(R.id.relative_view_ads))
    }

}
