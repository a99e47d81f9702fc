/*
 * Shows design packs as rows, each with a thumbnail, a selection overlay and a download progress
 * ring, and unpacks a downloaded pack archive. onBindViewHolder draws each row from the shared
 * selection and download state and records the selected row's holder in currentHolder. The
 * DownloadListener callbacks change that state, move the ring through currentHolder and ask for
 * the selected row to be rebound. On completion, unzip unpacks the archive at zipPath, then
 * decodes the pack's back and front images into SpiralFragment's static bitmaps and hands them to
 * the hosting activity.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import destiny.backgroundchanger.R;
import destiny.backgroundchanger.Utils.activity.SpiralBackgroundActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.jvm.internal.Intrinsics;

public final class DesignPackAdapter extends RecyclerView.Adapter {
    /**
     * Holder of the selected row while it is bound; the download callbacks update the progress ring
     * through it.
     */
    public ItemViewHolder currentHolder;

    /**
     * When set, onBindViewHolder can show the ring on the selected row; both end callbacks of
     * DownloadListener clear it before they rebind that row.
     */
    public boolean downloading;
    public DownloadListener downloadListener;
    /**
     * Name of the folder under downloadDir that onComplete creates and extracts into.
     */
    public String folderName;
    public ArrayList<DesignGroup.DesignPack> items;
    /**
     * Rewritten by every bind, as is itemDir, so it holds the path of the last row bound rather
     * than the path of the selected row.
     */
    public String itemPath;
    public ItemClickListener itemClickListener;
    /**
     * Path of the archive that onComplete passes to unzip.
     */
    public String zipPath;
    public String selectedId;
    /**
     * Starts at -1, which matches no row. unzip reads items at this index, so it needs a valid
     * index by then, or items.get throws IndexOutOfBoundsException.
     */
    public int selectedPosition;

    public File itemDir;
    public File cacheFile;
    public String spiralRoot;
    /**
     * Path that onError deletes and under which onComplete extracts; it must be non-null before
     * either runs, since new File(null) throws NullPointerException.
     */
    public String downloadDir;
    public Context context;

    public interface ItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * The Intrinsics checks reject a null context or list before either is stored.
     */
    public DesignPackAdapter(Context context, ArrayList<DesignGroup.DesignPack> list, ItemClickListener itemClickListener) {
        this.selectedId = "";
        this.selectedPosition = -1;
        this.downloadListener = new DownloadListener();

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "list_bg");
        this.context = context;
        this.items = list;
        this.itemClickListener = itemClickListener;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        Intrinsics.checkNotNullParameter(itemViewHolder, "holder");
        // Glide loads the thumbnail asynchronously, showing the placeholder drawable until the
        // image arrives.
        Glide.with(this.context).load(this.items.get(position).imageUrl).placeholder(R.drawable.load).into(itemViewHolder.image);

        // Holders are recycled, so a holder that was current but now shows another row is dropped;
        // otherwise download progress would be drawn on the wrong item.
        if (position == selectedPosition) currentHolder = itemViewHolder;
        else if (currentHolder == itemViewHolder) currentHolder = null;

        // Only the selected item shows the overlay; none does before a selection.
        if (Intrinsics.areEqual(this.items.get(position).name, this.selectedId)) {
            itemViewHolder.hoverView.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.hoverView.setVisibility(View.GONE);
        }

        // The Spiral folder under the app's files directory is created on first need and then
        // checked again on each bind.
        spiralRoot = Intrinsics.stringPlus(context.getFilesDir().toString(), "/Spiral/");

        File spiralRootDir;
        if (!(spiralRootDir = new File(spiralRoot)).exists()) {
            spiralRootDir.mkdirs();
        }

        // The item's folder path is the root as written by CgeUtils.appendWithSeparator, then the
        // item name and a trailing slash.
        StringBuilder builder = new StringBuilder();
        CgeUtils.appendWithSeparator(spiralRootDir, builder, '/');
        builder.append(this.items.get(position).name);
        builder.append('/');
        itemPath = builder.toString();

        File itemFolder = new File(itemPath);

        itemDir = itemFolder;
        Intrinsics.checkNotNull(itemFolder);

        // Net effect: the ring is visible only when the item's folder exists, a download is
        // running and this row is the selected one; every other combination hides it.
        if (itemFolder.exists() && !downloading) {
            itemViewHolder.progressView.setVisibility(View.GONE);
        } else if (itemDir.exists() && downloading) {
            if (selectedPosition == position && itemDir.exists() && downloading) {
                itemViewHolder.progressView.setVisibility(View.VISIBLE);
            } else if (selectedPosition != position && itemDir.exists() && downloading) {
                itemViewHolder.progressView.setVisibility(View.GONE);
            } else if (selectedPosition != position && !itemDir.exists() && downloading) {
                itemViewHolder.progressView.setVisibility(View.GONE);
            } else if (!itemDir.exists() && !downloading) {
                itemViewHolder.progressView.setVisibility(View.GONE);
            }
        } else {
            itemViewHolder.progressView.setVisibility(View.GONE);
        }


        // A new listener is set on each bind so that it carries the position the holder shows now,
        // not a stale one.
        itemViewHolder.itemView.setOnClickListener(new ZipDownloadClickListener(this, position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_bg, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(R.layout.item_bg, parent, false)");
        return new ItemViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Extracts every entry of zipFile beneath targetDirectory. It then builds the image folder for
     * the selected pack, decodes its two images and, if the context is a SpiralBackgroundActivity,
     * replaces that activity's overlays. An exception during extraction skips the image step.
     */
    public final void unzip(File zipFile, File targetDirectory) throws IOException {
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            ZipEntry nextEntry;
            byte[] buffer = new byte[8192];
            // Canonical paths make the containment check compare resolved locations. The prefix
            // ends in a separator so that a sibling such as /data/packs2 does not pass as inside
            // /data/packs.
            String targetPath = targetDirectory.getCanonicalPath();
            String targetPrefix = targetPath.endsWith(File.separator) ? targetPath : targetPath + File.separator;
            nextEntry = zipInputStream.getNextEntry();
            if (nextEntry != null) {
                // The loop ends when getNextEntry() returns null and the null check throws.
                try {
                    for (; ; nextEntry = zipInputStream.getNextEntry()) {
                        Intrinsics.checkNotNullExpressionValue(nextEntry, "it");
                        // Canonicalising collapses ".." segments. With target /t, an entry named
                        // "../x.png" resolves to /x.png, fails both tests and ends the extraction
                        // with an IOException. Files written before it stay in place; an entry
                        // that resolves to the target itself is allowed.
                        File file = new File(targetDirectory, nextEntry.getName());
                        String entryPath = file.getCanonicalPath();
                        if (!entryPath.equals(targetPath) && !entryPath.startsWith(targetPrefix)) {
                            throw new IOException(Intrinsics.stringPlus("Entry is outside of the target directory: ", nextEntry.getName()));
                        }
                        // A file entry needs its parent folder, a directory entry needs itself.
                        // isDirectory is tested first because mkdirs returns false for a folder
                        // that already exists.
                        File entryFolder = nextEntry.isDirectory() ? file : file.getParentFile();

                        if (!entryFolder.isDirectory() && !entryFolder.mkdirs()) {
                            throw new FileNotFoundException(Intrinsics.stringPlus("Failed to ensure directory: ", entryFolder.getAbsolutePath()));
                        }
                        if (nextEntry.isDirectory()) {

                            continue;
                        }
                        // The entry is copied in chunks of up to 8192 bytes until read returns -1
                        // at the end of this entry; an existing file at that path is overwritten,
                        // and the output is closed on both the normal and the failing path.
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        while (true) {
                            try {
                                int read = zipInputStream.read(buffer);
                                if (read == -1) {

                                    fileOutputStream.close();
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                            } catch (Throwable th) {
                                fileOutputStream.close();
                                throw th;
                            }
                        }
                    }
                } catch (NullPointerException ignored) {
                    // Only the end of the entries; a refused entry or a failed write reaches the caller.
                }
            }
        } finally {
            // Closes the archive on every path, including a refused entry or a failed write.
            zipInputStream.close();
        }

        // The image folder is built from the selected pack's name, not from targetDirectory. For a
        // pack named x, the part after the root reads x/Spiralx/x, and back.png and front.png are
        // read from there.
        String spiralPath = Intrinsics.stringPlus(context.getFilesDir().toString(), "/Spiral/");

        File spiralRootDir;
        if (!(spiralRootDir = new File(spiralPath)).exists()) {
            spiralRootDir.mkdirs();
        }

        StringBuilder builder = new StringBuilder();
        CgeUtils.appendWithSeparator(spiralRootDir, builder, '/');
        builder.append(this.items.get(this.selectedPosition).name);

        builder.append("/Spiral");
        builder.append(this.items.get(this.selectedPosition).name);
        builder.append('/');
        builder.append(this.items.get(this.selectedPosition).name);
        String path = builder.toString();

        File packDir = new File(path);

        String backPath = Intrinsics.stringPlus(packDir.getAbsolutePath(), "/back.png");
        String frontPath = Intrinsics.stringPlus(packDir.getAbsolutePath(), "/front.png");
        // BitmapFactory.decodeFile returns null for a missing or undecodable file, so either
        // static bitmap may end up null.
        SpiralFragment.backBitmap = BitmapFactory.decodeFile(new File(backPath).getAbsolutePath());
        SpiralFragment.frontBitmap = BitmapFactory.decodeFile(new File(frontPath).getAbsolutePath());

        Context context = this.context;

        // Any other host context gets only the static bitmaps. The old overlay is removed before
        // the new ones are set up.
        if (context instanceof SpiralBackgroundActivity) {
            SpiralBackgroundActivity activity = (SpiralBackgroundActivity) context;
            activity.removeSelectedOverlay();
            activity.setupOverlays(this.context, SpiralFragment.backBitmap, SpiralFragment.frontBitmap);
        }
    }

    /**
     * Looks up the row's three views once per inflated row; the Intrinsics checks throw if the
     * layout lacks any of the three ids.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView hoverView;
        public CircularProgressIndicator progressView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");


            View findViewById = itemView.findViewById(R.id.img_views);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.img_views)");
            image = (ImageView) findViewById;

            View findViewById2 = itemView.findViewById(R.id.img_views_hover);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.img_views_hover)");
            hoverView = (ImageView) findViewById2;

            View findViewById3 = itemView.findViewById(R.id.circularProgressbar);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.circularProgressbar)");
            progressView = (CircularProgressIndicator) findViewById3;


        }
    }


    /**
     * Acts on the selected row. It updates the ring through currentHolder; when that row is not
     * bound, currentHolder is null, and only the state change and the row refresh take place.
     */
    public final class DownloadListener implements DownloadStatusListener {
        public DownloadListener() {

        }

        /**
         * The flag is cleared before notifyItemChanged so that the rebind hides the ring.
         * File.delete removes only a file or an empty folder.
         */
        @Override
        public void onError(DownloadRequest request, int errorCode, String errorMessage) {
            ItemViewHolder itemViewHolder = currentHolder;
            if (itemViewHolder != null) {
                itemViewHolder.progressView.setVisibility(View.GONE);
            }
            downloading = false;
            File file = new File(downloadDir);
            if (file.exists()) {
                file.delete();
            }
            notifyItemChanged(selectedPosition);
        }

        /**
         * Clears the flag, then extracts into downloadDir/folderName, creating that folder first
         * if needed. An extraction failure is only printed; the selected row is refreshed in
         * either case.
         */
        @Override
        public void onComplete(DownloadRequest request) {
            ItemViewHolder itemViewHolder = currentHolder;
            if (itemViewHolder != null) {
                itemViewHolder.progressView.setVisibility(View.GONE);
            }
            downloading = false;

            File targetDir = new File(downloadDir + "/" + folderName);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }




            try {

                ItemViewHolder holder = currentHolder;
                if (holder != null) {
                    CircularProgressIndicator progressView = holder.progressView;
                    progressView.setCurrentProgress(100.0d);
                }
            } catch (Exception ignored) {

            }


            try {

                unzip(new File(zipPath), targetDir);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Rebinding the selected row makes onBindViewHolder work out the ring visibility again
            // from downloading and the folder.
            notifyItemChanged(selectedPosition);

        }

        /**
         * The integer progress becomes the ring value. Each update also rebinds the row, which
         * runs all of onBindViewHolder again, thumbnail load included.
         */
        @Override
        public void onProgress(DownloadRequest request, long total, long downloaded, int progress) {
            ItemViewHolder itemViewHolder = currentHolder;
            if (itemViewHolder != null) {
                itemViewHolder.progressView.setCurrentProgress(progress);
            }
            notifyItemChanged(selectedPosition);
        }

    }
}
