package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import destiny.backgroundchanger.Utils.activity.SpiralBackgroundActivity;

import java.io.File;

/**
 * Handles a click on one background tile. If the background is already on disk it is shown;
 * otherwise its download starts.
 */
public final class BackgroundClickListener implements View.OnClickListener {
    public final BackgroundAdapter host;
    /**
     * Fixed at construction, so it must still be a valid index into host.backgrounds when the
     * click happens.
     */
    public final int index;

    @Override
    public final void onClick(View view) {
        BackgroundAdapter adapter = this.host;
        int pos = this.index;
        vi6.e(adapter, "this$0");
        // Clicks are ignored while a download is in flight.
        if (!adapter.downloading) {
            adapter.selectedPosition = pos;
            adapter.backgroundDir = vi6.i(adapter.context.getFilesDir().toString(), "/BG/");
            File directory = new File(adapter.backgroundDir);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            StringBuilder pathBuilder = new StringBuilder();
            CgeUtils.appendWithSeparator(directory, pathBuilder, '/');
            // tempPath ends in themeName, '/', the background's name, '/', which names one
            // directory per theme and background.
            adapter.tempPath = pathBuilder.append(PageListFragment.themeName).append('/').append(adapter.backgrounds.get(pos).name).append('/').toString();
            File image = adapter.tempFile = new File(adapter.tempPath);
            adapter.imagePath = adapter.tempPath;
            adapter.imageFile = image;
            // Under Neon, entry 0 restores the original image instead of loading a file.
            if (PageListFragment.themeName.equals("Neon")) {
                if (adapter.selectedPosition == 0) {
                    Context ctx = adapter.context;
                    // If the context is not a SpiralBackgroundActivity, entry 0 falls through:
                    // nothing is downloaded, but searchText is set and the adapter is notified.
                    if (ctx instanceof SpiralBackgroundActivity) {
                        SpiralBackgroundActivity activity = (SpiralBackgroundActivity) ctx;
                        // Clears the mask and both touch handlers, so the restored image can no
                        // longer be dragged or masked.
                        activity.hasMask = false;
                        activity.segmentedBitmap = null;
                        ImageView iv = activity.originalImageView;
                        if (iv != null) {
                            iv.setImageBitmap(activity.originalBitmap);
                        }
                        RelativeLayout mainPicLayout = activity.mainPicLayout;
                        if (mainPicLayout != null) {
                            mainPicLayout.setOnTouchListener((View.OnTouchListener) null);
                        }
                        activity.showBackgroundImage(adapter.context, activity.resultBitmap);
                        ImageView bgImage = activity.backgroundImageView;
                        if (bgImage != null) {
                            bgImage.setOnTouchListener((View.OnTouchListener) null);
                        }
                        // Resetting to the original image keeps the current search text
                        adapter.changeObservable.notifyChanged();
                        return;
                    }
                } else {
                    File file = adapter.tempFile;
                    vi6.c(file);
                    // If the directory exists, the background counts as downloaded, and only then
                    // is the listener told.
                    if (file.exists()) {
                        BackgroundAdapter.OnItemClickListener listener = adapter.listener;
                        if (listener != null) {
                            vi6.c(listener);
                            listener.onItemClick(pos, view);
                        }
                    } else {
                        // Set before enqueuing so that a second click cannot start a second
                        // download. Nothing in this class clears it.
                        adapter.downloading = true;
                        r16 manager = new r16(4);
                        h16 statusListener = new h16();
                        StringBuilder pathBuilder2 = new StringBuilder();
                        // The file is downloaded as the background's name plus ".png" inside
                        // tempPath.
                        adapter.pendingPath = pathBuilder2.append(adapter.tempPath).append("/").append(adapter.backgrounds.get(pos).name).append(".png").toString();
                        Uri uri = Uri.parse(adapter.backgrounds.get(pos).url);
                        Uri destination = Uri.parse(adapter.pendingPath);
                        j16 request = new j16(uri);
                        request.d = destination;
                        request.i = 3;
                        request.e = statusListener;
                        request.g = adapter.downloadCallback;
                        manager.a(request);
                    }
                }
                String str = adapter.backgrounds.get(pos).name;
                vi6.c(str);
                vi6.e(str, "<set-?>");
                adapter.searchText = str;
            } else {
                File file2 = adapter.tempFile;
                vi6.c(file2);
                if (file2.exists()) {
                    BackgroundAdapter.OnItemClickListener listener2 = adapter.listener;
                    if (listener2 != null) {
                        vi6.c(listener2);
                        listener2.onItemClick(pos, view);
                    }
                } else {
                    // Set before enqueuing so that a second click cannot start a second download.
                    adapter.downloading = true;
                    r16 manager2 = new r16(4);
                    h16 statusListener2 = new h16();
                    StringBuilder pathBuilder3 = new StringBuilder();
                    adapter.pendingPath = pathBuilder3.append(adapter.tempPath).append("/").append(adapter.backgrounds.get(pos).name).append(".png").toString();
                    Uri uri2 = Uri.parse(adapter.backgrounds.get(pos).url);
                    Uri destination2 = Uri.parse(adapter.pendingPath);
                    j16 request2 = new j16(uri2);
                    request2.d = destination2;
                    request2.i = 3;
                    request2.e = statusListener2;
                    request2.g = adapter.downloadCallback;
                    manager2.a(request2);
                }
                String str2 = adapter.backgrounds.get(pos).name;
                vi6.c(str2);
                vi6.e(str2, "<set-?>");
                adapter.searchText = str2;
            }
            // Reached on every click that does not return early, so the new selection and search
            // text are shown.
            adapter.changeObservable.notifyChanged();
        }
    }

    public BackgroundClickListener(BackgroundAdapter adapter, int position) {
        this.host = adapter;
        this.index = position;
    }
}
