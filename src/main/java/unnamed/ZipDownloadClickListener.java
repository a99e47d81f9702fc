package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import destiny.backgroundchanger.Utils.activity.SpiralBackgroundActivity;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for one adapter row; keeps the adapter and the row index so a click can select,
 * open or download that item.
 */
public final class ZipDownloadClickListener implements View.OnClickListener {
    public final DesignPackAdapter owner;
    public final int position;

    public ZipDownloadClickListener(DesignPackAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DesignPackAdapter owner = this.owner;
        int i = position;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // While a download is running every click skips selection and download and only updates
        // the seek bar and refreshes.
        if (!owner.downloading) {
            owner.selectedPosition = i;
            owner.spiralRoot = Intrinsics.stringPlus(owner.context.getFilesDir().toString(), "/Spiral/");
            File file = new File(owner.spiralRoot);
            if (!file.exists()) {
                file.mkdirs();
            }
            StringBuilder sb = new StringBuilder();
            CgeUtils.appendWithSeparator(file, sb, '/');
            // The item folder is the spiral root plus the item name and a trailing slash, e.g.
            // root "/files/Spiral" and name "a" gives "/files/Spiral/a/".
            owner.downloadDir = sb.append((Object) owner.items.get(i).name).append('/').toString();
            owner.folderName = Intrinsics.stringPlus("Spiral", owner.items.get(i).name);
            File file2 = new File(owner.downloadDir);
            owner.cacheFile = file2;
            owner.itemPath = owner.downloadDir;
            owner.itemDir = file2;
            Intrinsics.checkNotNull(file2);
            // An existing item folder counts as already downloaded, so the click goes straight to
            // the item listener.
            if (file2.exists()) {
                DesignPackAdapter.ItemClickListener itemClickListener = owner.itemClickListener;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(i, view);
                }
            } else {
                // Set before enqueueing so further clicks cannot start a second download until the
                // flag is cleared.
                owner.downloading = true;
                DownloadManager downloadManager = new DownloadManager(4);
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
                // The zip goes inside the item folder, named after the item, e.g.
                // "/files/Spiral/a//a.zip".
                owner.zipPath = owner.downloadDir + "/" + owner.items.get(i).name + ".zip";
                Uri uri = Uri.parse(owner.items.get(i).url);
                Uri parse = Uri.parse(owner.zipPath);
                DownloadRequest request = new DownloadRequest(uri);
                request.destinationUri = parse;
                request.priority = 3;
                request.retryPolicy = retryPolicy;
                request.statusListener = owner.downloadListener;
                Intrinsics.checkExpressionValueIsNotNull(request, "DownloadRequest(tragetZip)\n                        .setDestinationURI(storeZip).setPriority(DownloadRequest.Priority.HIGH)\n                        .setRetryPolicy(retryPolicy)\n                        .setDownloadContext(\"Download1\")\n                        .setStatusListener(myDownloadStatusListener)");
                downloadManager.enqueue(request);
                // Only row 0 of the "Spiral" tab resets the activity controls and returns early,
                // skipping the tag handling below.
                if(SpiralFragment.currentTab.equals("Spiral") && owner.selectedPosition == 0) {
                    Context context = owner.context;
                    if (context instanceof SpiralBackgroundActivity) {
                        SpiralBackgroundActivity spiralBackgroundActivity = (SpiralBackgroundActivity) context;
                        SeekBar seekBar = spiralBackgroundActivity.colorSeekBar;
                        if (seekBar != null) {
                            seekBar.setProgress(0);
                        }
                        SeekBar seekBar2 = spiralBackgroundActivity.colorSeekBar;
                        if (seekBar2 != null) {
                            seekBar2.setVisibility(View.GONE);
                        }
                        // Touch handling on the image is kept only when a segmented bitmap exists;
                        // otherwise it is removed.
                        if (spiralBackgroundActivity.segmentedBitmap != null) {
                            ImageView imageView = spiralBackgroundActivity.backgroundImageView;
                            Intrinsics.checkNotNull(imageView);
                            imageView.setOnTouchListener(new SpiralTouchListener(spiralBackgroundActivity));
                        } else {
                            ImageView imageView2 = spiralBackgroundActivity.backgroundImageView;
                            Intrinsics.checkNotNull(imageView2);
                            imageView2.setOnTouchListener(null);
                        }
                        spiralBackgroundActivity.removeSelectedOverlay();
                    }
                    String str = owner.items.get(i).name;
                    Intrinsics.checkNotNull(str);
                    Intrinsics.checkNotNullParameter(str, "<set-?>");
                    owner.selectedId = str;
                    owner.notifyDataSetChanged();
                    return;
                }
            }
            String str2 = owner.items.get(i).name;
            Intrinsics.checkNotNull(str2);
            Intrinsics.checkNotNullParameter(str2, "<set-?>");
            owner.selectedId = str2;
        }
        // Items with a tag select that tag and show the seek bar at progress 1; items without one
        // hide the seek bar.
        if (!owner.items.get(i).tag.isEmpty()) {
            String str3 = owner.items.get(i).tag;
            Intrinsics.checkNotNull(str3);
            Intrinsics.checkNotNullParameter(str3, "<set-?>");
            SpiralFragment.selectedTab = str3;
            Context context2 = owner.context;
            if (context2 instanceof SpiralBackgroundActivity) {
                SpiralBackgroundActivity spiralBackgroundActivity2 = (SpiralBackgroundActivity) context2;
                SeekBar seekBar3 = spiralBackgroundActivity2.colorSeekBar;
                if (seekBar3 != null) {
                    seekBar3.setProgress(1);
                }
                SeekBar seekBar4 = spiralBackgroundActivity2.colorSeekBar;
                if (seekBar4 != null) {
                    seekBar4.setVisibility(View.VISIBLE);
                }
            }
        } else {
            Context context3 = owner.context;
            if (context3 instanceof SpiralBackgroundActivity) {
                SeekBar seekBar5 = ((SpiralBackgroundActivity) context3).colorSeekBar;
                if (seekBar5 != null) {
                    seekBar5.setVisibility(View.GONE);
                }
            }
        }
        owner.notifyDataSetChanged();
    }
}
