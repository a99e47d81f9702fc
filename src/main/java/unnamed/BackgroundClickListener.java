/*
 * Handles a tap on one item in a background list. It records the selection and builds a folder
 * path under the app's files directory. If that folder exists, the tap goes to the adapter's item
 * listener; if not, a download of the item's image into that folder starts. All state the tap
 * changes lives on the adapter (selected position, paths, the downloading flag, searchText), plus
 * the shared static PageListFragment.themeName. In the "Neon" theme, position 0 restores the
 * original picture in SpiralBackgroundActivity instead of picking a background.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import destiny.backgroundchanger.Utils.activity.SpiralBackgroundActivity;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/**
 * One instance is bound to each list item; host and index fix which adapter entry a tap refers to.
 */
public final class BackgroundClickListener implements View.OnClickListener {
    public final BackgroundAdapter host;
    public final int index;

    @Override
    public final void onClick(View view) {
        BackgroundAdapter adapter = this.host;
        int pos = this.index;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // While downloading is true a tap does nothing at all: no selection change, no path update
        // and no list refresh.
        if (!adapter.downloading) {
            adapter.selectedPosition = pos;
            // A background screen item carries its category, the theme folder it is read back from.
            if (adapter.backgrounds.get(pos).category != null) PageListFragment.themeName = adapter.backgrounds.get(pos).category;
            // Every item path is rooted at filesDir plus "/BG/", and the folder is created with
            // mkdirs when absent. For example, filesDir ".../files" gives ".../files/BG/".
            adapter.backgroundDir = Intrinsics.stringPlus(adapter.context.getFilesDir().toString(), "/BG/");
            File directory = new File(adapter.backgroundDir);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            StringBuilder pathBuilder = new StringBuilder();
            CgeUtils.appendWithSeparator(directory, pathBuilder, '/');
            // After what appendWithSeparator writes for the directory, this appends the theme,
            // '/', the item name and a trailing '/'. With theme Neon and item Sunset the tail is
            // "Neon/Sunset/".
            adapter.tempPath = pathBuilder.append(PageListFragment.themeName).append('/').append(adapter.backgrounds.get(pos).name).append('/').toString();
            // tempFile and imageFile are the same File and imagePath equals tempPath. Whether this
            // item folder exists is what decides between using the item and downloading it.
            File image = adapter.tempFile = new File(adapter.tempPath);
            adapter.imagePath = adapter.tempPath;
            adapter.imageFile = image;
            // The theme match is exact and case-sensitive; only "Neon" gets the special reset
            // entry at position 0.
            if (PageListFragment.themeName.equals("Neon")) {
                // Position 0 is a reset entry only when the context is a SpiralBackgroundActivity.
                // With any other context, no branch here runs and control falls through to set
                // searchText without a download.
                if (adapter.selectedPosition == 0) {
                    Context ctx = adapter.context;
                    if (ctx instanceof SpiralBackgroundActivity) {
                        SpiralBackgroundActivity activity = (SpiralBackgroundActivity) ctx;
                        // Clears the segmentation mask and segmented bitmap so the activity no
                        // longer treats the picture as masked.
                        activity.hasMask = false;
                        activity.segmentedBitmap = null;
                        ImageView imageView = activity.originalImageView;
                        if (imageView != null) {
                            imageView.setImageBitmap(activity.originalBitmap);
                        }
                        RelativeLayout mainPicLayout = activity.mainPicLayout;
                        if (mainPicLayout != null) {
                            // Removing the touch listeners from the layout and the person image
                            // stops gesture handling on the restored original.
                            mainPicLayout.setOnTouchListener(null);
                        }
                        activity.showPerson(adapter.context, activity.resultBitmap);
                        ImageView bgImage = activity.personImageView;
                        if (bgImage != null) {
                            bgImage.setOnTouchListener(null);
                        }
                        // Resetting to the original image keeps the current search text
                        adapter.notifyDataSetChanged();
                        return;
                    }
                } else {
                    File file = adapter.tempFile;
                    Intrinsics.checkNotNull(file);
                    // Only the folder's existence is checked, not the .png inside it. A null
                    // listener means a cached tap just updates the selection.
                    if (file.exists()) {
                        BackgroundAdapter.OnItemClickListener listener = adapter.listener;
                        if (listener != null) {
                            Intrinsics.checkNotNull(listener);
                            listener.onItemClick(pos, view);
                        }
                    } else {
                        // Set before enqueueing, so every later tap on any item of this adapter is
                        // ignored until the flag is reset.
                        adapter.downloading = true;
                        DownloadManager manager = new DownloadManager(4);
                        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
                        StringBuilder pathBuilder2 = new StringBuilder();
                        // Because tempPath already ends in '/', the target for item Sunset ends in
                        // "Neon/Sunset//Sunset.png".
                        adapter.pendingPath = pathBuilder2.append(adapter.tempPath).append("/").append(adapter.backgrounds.get(pos).name).append(".png").toString();
                        Uri uri = Uri.parse(adapter.backgrounds.get(pos).url);
                        Uri destination = Uri.parse(adapter.pendingPath);
                        DownloadRequest request = new DownloadRequest(uri);
                        request.destinationUri = destination;
                        request.priority = 3;
                        request.retryPolicy = retryPolicy;
                        // Progress and completion of the request are reported to the adapter's
                        // downloadCallback.
                        request.statusListener = adapter.downloadCallback;
                        manager.enqueue(request);
                    }
                }
                // Reached for every Neon tap that does not return early, whether the item was
                // cached or is downloading. A null name throws here.
                String name = adapter.backgrounds.get(pos).name;
                Intrinsics.checkNotNull(name);
                Intrinsics.checkNotNullParameter(name, "<set-?>");
                adapter.searchText = name;
            } else {
                // Non-Neon themes use the same cached-or-download rule, but with no reset entry at
                // position 0.
                File file2 = adapter.tempFile;
                Intrinsics.checkNotNull(file2);
                if (file2.exists()) {
                    BackgroundAdapter.OnItemClickListener listener2 = adapter.listener;
                    if (listener2 != null) {
                        Intrinsics.checkNotNull(listener2);
                        listener2.onItemClick(pos, view);
                    }
                } else {
                    adapter.downloading = true;
                    DownloadManager manager2 = new DownloadManager(4);
                    DefaultRetryPolicy retryPolicy2 = new DefaultRetryPolicy();
                    StringBuilder pathBuilder3 = new StringBuilder();
                    adapter.pendingPath = pathBuilder3.append(adapter.tempPath).append("/").append(adapter.backgrounds.get(pos).name).append(".png").toString();
                    Uri uri2 = Uri.parse(adapter.backgrounds.get(pos).url);
                    Uri destination2 = Uri.parse(adapter.pendingPath);
                    DownloadRequest request2 = new DownloadRequest(uri2);
                    request2.destinationUri = destination2;
                    request2.priority = 3;
                    request2.retryPolicy = retryPolicy2;
                    request2.statusListener = adapter.downloadCallback;
                    manager2.enqueue(request2);
                }
                String name = adapter.backgrounds.get(pos).name;
                Intrinsics.checkNotNull(name);
                Intrinsics.checkNotNullParameter(name, "<set-?>");
                adapter.searchText = name;
            }
            // Redraws the list so the new selectedPosition and searchText show.
            adapter.notifyDataSetChanged();
        }
    }

    public BackgroundClickListener(BackgroundAdapter adapter, int position) {
        this.host = adapter;
        this.index = position;
    }
}
