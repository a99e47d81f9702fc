package unnamed

import android.view.View
import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.activity.ImageGalleryActivity

/** A tap on an album: shows its name, closes the album panel and queries that album's photos. */
class AlbumClickListener(val activity: ImageGalleryActivity) : AlbumAdapter.OnAlbumClickListener {
    override fun onAlbumClick(view: View?, position: Int) {
        val album = activity.albums[position]
        // A null id is stored as an empty string.
        activity.bucketId = album.id ?: ""
        activity.appNameView?.text = album.name
        activity.topUp(activity.categoryLayout!!)
        activity.upButton?.setImageResource(R.drawable.down)
        activity.progressBar?.visibility = View.VISIBLE
        // The progress bar is made visible before the query starts, so it shows while the photos
        // load.
        activity.MediaQueryTask(activity.contentResolver).execute()
    }
}
