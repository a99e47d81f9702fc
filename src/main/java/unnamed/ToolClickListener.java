/*
 * Click listener that finds the item at its view holder's position and passes that item's data to
 * the owning adapter's tool listener.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ToolClickListener implements View.OnClickListener {
	public final ItemListAdapter.ItemViewHolder viewHolder;

	public ToolClickListener(ItemListAdapter.ItemViewHolder viewHolder) {
		this.viewHolder = viewHolder;
	}

	@Override
	public final void onClick(View view) {
		ItemListAdapter.ItemViewHolder viewHolder = this.viewHolder;
		Intrinsics.checkNotNullParameter(viewHolder, "");
		ItemListAdapter adapter = viewHolder.owner;
		// The position is read at click time, so the holder's current position is used; a position
		// outside the item list throws from the list lookup.
		adapter.listener.onToolSelected(adapter.items.get(viewHolder.getPosition()).data);
	}
}
