/*
 * Forwards a view click to the owning adapter's item listener, together with the position fixed at
 * construction.
 */
package unnamed;

import android.view.View;

public final class ItemClickHandler implements View.OnClickListener {

    public final MediaAdapter owner;

    public final int position;

    public ItemClickHandler(MediaAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MediaAdapter.ItemListener listener = owner.getListener();
        // The click is dropped if the adapter has no listener at the moment of the click.
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

}
