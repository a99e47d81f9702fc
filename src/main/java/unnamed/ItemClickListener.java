/*
 * Click handler for a thumbnail row. It records the row's current adapter position as the owner's
 * selection, passes that item to the owner's callback, then asks the owner to refresh.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final ThumbnailAdapter owner;
    public final ThumbnailAdapter.ThumbnailHolder viewHolder;

    public ItemClickListener(ThumbnailAdapter owner, ThumbnailAdapter.ThumbnailHolder viewHolder) {
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        ThumbnailAdapter owner = this.owner;
        ThumbnailAdapter.ThumbnailHolder viewHolder = this.viewHolder;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(viewHolder, "this$1");
        // The position is read at click time, not bind time, so it follows rows that moved since
        // binding; it is -1 (NO_POSITION) when the holder has no current position.
        int position = owner.selectedPosition = viewHolder.getAdapterPosition();
        owner.callback.select(owner.items.get(position));
        owner.refresher.refresh();
    }
}
