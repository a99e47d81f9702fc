/*
 * Feeds a RecyclerView of background thumbnails loaded with Glide, with an overlay on the item
 * whose name matches searchText and a circular progress ring on the selected row while downloading
 * is true. Binding, the per-position click listener and the inner DownloadListener share
 * selectedPosition, downloading and currentHolder: download callbacks update the ring on
 * currentHolder, clear downloading, then rebind the selected row. Files live under
 * filesDir/BG/<themeName>/<item name>/. When a download completes, the item's PNG there is decoded
 * into the hosting SpiralBackgroundActivity, if the context is one.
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

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Items to show; binding reads them by position, and the download callbacks index them with
     * selectedPosition.
     */
    public ArrayList<PageData.PageItem> backgrounds;
    public OnItemClickListener listener;
    /**
     * Not set in the constructor, so it starts at 0; the download callbacks build paths from this
     * row and refresh it, so it must be a valid index into backgrounds when they fire.
     */
    public int selectedPosition;
    /**
     * Compared with each item's name during binding to decide which row shows the hover overlay.
     */
    public String searchText;
    /**
     * Overwritten on every bind, so it holds the directory of the most recently bound row, not
     * necessarily the selected one.
     */
    public String imagePath;
    // Partial download file, removed when a download fails.
    public String tempPath;
    public File imageFile;
    public File tempFile;
    /**
     * Holds the selected row's holder while it is bound, so progress updates land on the row being
     * downloaded.
     */
    public BackgroundViewHolder currentHolder;
    public String backgroundDir;
    public String pendingPath;
    /**
     * Cleared by onError and onComplete; while it is true, binding shows the ring on the selected
     * row if that row's directory exists.
     */
    public boolean downloading;
    /**
     * One listener per adapter, created in the constructor; its callbacks act on this adapter's
     * fields.
     */
    public DownloadListener downloadCallback;

    /**
     * Receives the clicked position and the clicked view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public final class DownloadListener implements DownloadStatusListener {

        @Override
        public void onError(DownloadRequest request, int statusCode, String errorMessage) {
            Intrinsics.checkNotNullParameter(request, "request");
            Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
            // Hides the progress ring: the download is over.
            BackgroundViewHolder holder = currentHolder;
            if(holder!=null)
                holder.progressIndicator.setVisibility(View.GONE);
            // Cleared before the refresh below, so the rebind hides the ring.
            downloading = false;
            // tempPath must be set before an error arrives, because new File(null) throws
            // NullPointerException.
            File file = new File(tempPath);
            if(file.exists())
                file.delete();
            notifyItemChanged(selectedPosition);
        }


        @Override
        public void onComplete(DownloadRequest request) {
            Intrinsics.checkNotNullParameter(request, "request");
            BackgroundViewHolder holder = currentHolder;
            if(holder!=null)
                holder.progressIndicator.setVisibility(View.GONE);
            downloading = false;
            // Only the BG root's existence is checked; if the item's PNG is missing or unreadable,
            // decodeFile yields null and that null bitmap is what gets set.
            String backgroundsDir = context.getFilesDir().toString() + "/BG/";
            if(new File(backgroundsDir).exists()) {
                // For theme T and item name sky this gives <filesDir>/BG/T/sky/sky.png; getPath
                // drops the trailing slash, so the '/' is added back.
                String path = new File(backgroundsDir).getPath()+
                        '/'+PageListFragment.themeName+'/'+
                        backgrounds.get(selectedPosition).name+'/'+
                        backgrounds.get(selectedPosition).name+".png";
                // Only when hosted by SpiralBackgroundActivity: hasMask is reset, the decoded
                // bitmap becomes its segmentedBitmap, and it fills originalImageView when that
                // view exists.
                if(context instanceof SpiralBackgroundActivity){
                    ((SpiralBackgroundActivity)context).hasMask = false;
                    ((SpiralBackgroundActivity)context).segmentedBitmap = BitmapFactory.decodeFile(new File(path).getAbsolutePath());
                    ImageView view = ((SpiralBackgroundActivity) context).originalImageView;
                    if(view!=null)
                        view.setImageBitmap(((SpiralBackgroundActivity) context).segmentedBitmap);
                }
            }
            notifyItemChanged(selectedPosition);
        }

        @Override
        public void onProgress(DownloadRequest request, long total, long downloaded, int progress) {
            Intrinsics.checkNotNullParameter(request, "request");
            BackgroundViewHolder holder = currentHolder;
            if(holder!=null)
                holder.progressIndicator.setCurrentProgress(progress);
            // Rebinds the selected row on every progress event.
            notifyItemChanged(selectedPosition);
        }
    }

    public final class BackgroundViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView hoverImage;
        public CircularProgressIndicator progressIndicator;

        /**
         * Each lookup must find its view in the inflated item layout, or
         * checkNotNullExpressionValue throws.
         */
        public BackgroundViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View findViewById = itemView.findViewById(R.id.img_views);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.img_views)");
            image = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.img_views_hover);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.img_views_hover)");
            hoverImage = (ImageView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.circularProgressbar);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.circularProgressbar)");
            progressIndicator = (CircularProgressIndicator) findViewById3;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders come from onCreateViewHolder, so this cast holds.
        BackgroundViewHolder holder = (BackgroundViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The match is case-sensitive (ignoreCase is false). A URL containing that exact substring
        // gets the built-in drawable instead of a network load; other URLs show the load drawable
        // until Glide finishes.
        if (!StringsKt.contains(this.backgrounds.get(position).url, "janedoe", false)) {
            Glide.with(this.context).load(this.backgrounds.get(position).url).placeholder(R.drawable.load).into(holder.image);
        } else {
            Glide.with(this.context).load(R.drawable.none).into(holder.image);
        }

        // Tracks the selected row; a holder rebound to another row is let go.
        if (position == selectedPosition) currentHolder = holder;
        else if (currentHolder == holder) currentHolder = null;
        // Only the picked item shows the hover overlay; none does before a pick.
        if (Intrinsics.areEqual(this.backgrounds.get(position).name, this.searchText)) {
            holder.hoverImage.setVisibility(View.VISIBLE);
        } else {
            holder.hoverImage.setVisibility(View.GONE);
        }
        // Recomputed on each bind; mkdirs creates the BG root on first use.
        this.backgroundDir = this.context.getFilesDir().toString() + "/BG/";
        File backgroundDir = new File(this.backgroundDir);
        if (!backgroundDir.exists()) backgroundDir.mkdirs();
        StringBuilder sb = new StringBuilder();
        // Appending the File uses its path without a trailing slash, so for theme T and item sky,
        // imagePath becomes <filesDir>/BG/T/sky/.
        sb.append(backgroundDir).append('/');
        sb.append(PageListFragment.themeName).append('/');
        sb.append(this.backgrounds.get(position).name).append('/');
        this.imagePath = sb.toString();
        imageFile = new File(imagePath);
        // The progress ring shows only on the item being downloaded.
        if(!imageFile.exists() || downloading) {
            // Net effect: the ring is visible only when this item's directory exists, downloading
            // is true and this is the selected row; every other case hides it.
            if(imageFile.exists() && downloading) {
                if (selectedPosition == position && imageFile.exists() && downloading)
                    holder.progressIndicator.setVisibility(View.VISIBLE);
                else if(selectedPosition!=position && imageFile.exists() && downloading)
                    holder.progressIndicator.setVisibility(View.GONE);
                else if(selectedPosition!=position && !imageFile.exists() && downloading)
                    holder.progressIndicator.setVisibility(View.GONE);
                else if(!imageFile.exists() && !downloading)
                    holder.progressIndicator.setVisibility(View.GONE);
            } else
                holder.progressIndicator.setVisibility(View.GONE);
        } else
            holder.progressIndicator.setVisibility(View.GONE);


        // Each bind makes a fresh listener that captures this bind's position.
        holder.itemView.setOnClickListener(new BackgroundClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_bg3, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.layout.item_bg3, parent, false)");
        return new BackgroundViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.backgrounds.size();
    }

    /**
     * context and backgrounds are checked for null; listener is stored without a check.
     */
    public BackgroundAdapter(Context context, ArrayList<PageData.PageItem> backgrounds, OnItemClickListener listener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(backgrounds, "list_bg");
        this.context = context;
        // Starts empty: no item is picked yet.
        this.searchText = "";
        this.downloadCallback = this.new DownloadListener();
        this.backgrounds = backgrounds;
        this.listener = listener;
    }
}
