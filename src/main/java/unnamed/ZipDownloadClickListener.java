/*
 * Handles a tap on one design-pack item. It derives the item's folder under the app's files
 * directory. When that folder exists, it opens the item through the adapter's click callback;
 * otherwise it enqueues a zip download of the item's URL into the folder. Selection, path and
 * download state live in fields of the owning DesignPackAdapter, which this listener changes
 * before asking it to redraw. The item's tag then decides whether the activity's color seek bar is
 * shown, unless the first-item Spiral case returns early after resetting the activity's controls.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import destiny.backgroundchanger.Utils.activity.SpiralBackgroundActivity;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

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
        int position = this.position;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // While a download is in progress, selection and download are skipped, but the tag and
        // seek bar handling below still runs.
        if (!owner.downloading) {
            owner.selectedPosition = position;
            // Every path computed here is written to adapter fields, overwriting the values from
            // any earlier click.
            owner.spiralRoot = Intrinsics.stringPlus(owner.context.getFilesDir().toString(), "/Spiral/");
            File spiralRootDir = new File(owner.spiralRoot);
            if (!spiralRootDir.exists()) {
                spiralRootDir.mkdirs();
            }
            StringBuilder sb = new StringBuilder();
            CgeUtils.appendWithSeparator(spiralRootDir, sb, '/');
            owner.downloadDir = sb.append(owner.items.get(position).name).append('/').toString();
            owner.folderName = Intrinsics.stringPlus("Spiral", owner.items.get(position).name);
            File itemFolder = new File(owner.downloadDir);
            owner.cacheFile = itemFolder;
            owner.itemPath = owner.downloadDir;
            owner.itemDir = itemFolder;
            Intrinsics.checkNotNull(itemFolder);
            // An existing item folder counts as already available, so the click goes to
            // itemClickListener instead of downloading; if no listener is set, nothing is
            // forwarded.
            if (itemFolder.exists()) {
                DesignPackAdapter.ItemClickListener itemClickListener = owner.itemClickListener;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, view);
                }
            } else {
                // Set before enqueuing so that later clicks skip this whole block; nothing in this
                // method clears it again.
                owner.downloading = true;
                DownloadManager downloadManager = new DownloadManager(4);
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
                // The archive is saved inside the item's own folder and named after the item.
                owner.zipPath = owner.downloadDir + "/" + owner.items.get(position).name + ".zip";
                Uri uri = Uri.parse(owner.items.get(position).url);
                Uri parse = Uri.parse(owner.zipPath);
                DownloadRequest request = new DownloadRequest(uri);
                request.destinationUri = parse;
                request.priority = 3;
                request.retryPolicy = retryPolicy;
                // Status callbacks for this request go to the adapter's downloadListener.
                request.statusListener = owner.downloadListener;
                Intrinsics.checkExpressionValueIsNotNull(request, "DownloadRequest(tragetZip)\n                        .setDestinationURI(storeZip).setPriority(DownloadRequest.Priority.HIGH)\n                        .setRetryPolicy(retryPolicy)\n                        .setDownloadContext(\"Download1\")\n                        .setStatusListener(myDownloadStatusListener)");
                downloadManager.enqueue(request);
                // selectedPosition was just set to position, so this branch runs only for item 0
                // while the Spiral tab is current. It resets and hides the color seek bar, then
                // returns early, skipping the tag handling below.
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
                        // With a segmented bitmap, the person image gets a SpiralTouchListener;
                        // without one, its touch listener is removed. checkNotNull throws if
                        // personImageView is null.
                        if (spiralBackgroundActivity.segmentedBitmap != null) {
                            ImageView imageView = spiralBackgroundActivity.personImageView;
                            Intrinsics.checkNotNull(imageView);
                            imageView.setOnTouchListener(new SpiralTouchListener(spiralBackgroundActivity));
                        } else {
                            ImageView imageView2 = spiralBackgroundActivity.personImageView;
                            Intrinsics.checkNotNull(imageView2);
                            imageView2.setOnTouchListener(null);
                        }
                        spiralBackgroundActivity.removeSelectedOverlay();
                    }
                    String name = owner.items.get(position).name;
                    Intrinsics.checkNotNull(name);
                    Intrinsics.checkNotNullParameter(name, "<set-?>");
                    owner.selectedId = name;
                    owner.notifyDataSetChanged();
                    return;
                }
            }
            // Reached when the folder already exists, or after enqueuing outside the early-return
            // case; the item name becomes the adapter's selectedId before the list redraws.
            String name = owner.items.get(position).name;
            Intrinsics.checkNotNull(name);
            Intrinsics.checkNotNullParameter(name, "<set-?>");
            owner.selectedId = name;
        }
        // A non-empty tag becomes the fragment's selected tab and shows the color seek bar at
        // progress 1; an empty tag hides the bar instead.
        if (!owner.items.get(position).tag.isEmpty()) {
            String tag = owner.items.get(position).tag;
            Intrinsics.checkNotNull(tag);
            Intrinsics.checkNotNullParameter(tag, "<set-?>");
            SpiralFragment.selectedTab = tag;
            Context context = owner.context;
            if (context instanceof SpiralBackgroundActivity) {
                SpiralBackgroundActivity spiralBackgroundActivity = (SpiralBackgroundActivity) context;
                SeekBar seekBar3 = spiralBackgroundActivity.colorSeekBar;
                if (seekBar3 != null) {
                    seekBar3.setProgress(1);
                }
                SeekBar seekBar4 = spiralBackgroundActivity.colorSeekBar;
                if (seekBar4 != null) {
                    seekBar4.setVisibility(View.VISIBLE);
                }
            }
        } else {
            Context context = owner.context;
            if (context instanceof SpiralBackgroundActivity) {
                SeekBar seekBar5 = ((SpiralBackgroundActivity) context).colorSeekBar;
                if (seekBar5 != null) {
                    seekBar5.setVisibility(View.GONE);
                }
            }
        }
        // Rebinds all rows so the list reflects the updated selection fields, including after
        // clicks ignored during a download.
        owner.notifyDataSetChanged();
    }
}
