package unnamed;

import android.view.View;

public final class ItemClickHandler implements View.OnClickListener {

    public final MediaGalleryAdapter owner;

    /**
     * Fixed when the handler is created, not looked up at click time.
     */
    public final int position;

    public ItemClickHandler(MediaGalleryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Read on each click, so it can be set or cleared later; null ignores the click.
        MediaGalleryAdapter.OnItemClickListener listener = owner.itemClickListener;
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

}
