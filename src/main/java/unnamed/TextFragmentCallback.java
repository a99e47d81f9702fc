/*
 * Receives results from the text editor dialog for the editor activity. An added text replaces the
 * last handled sticker with a new drawable sticker built from the item. Dismissing the dialog
 * hides the sticker being handled.
 */
package unnamed;

import destiny.backgroundchanger.Utils.activity.EditorActivity;
import destiny.backgroundchanger.Utils.view.View;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TextFragmentCallback implements TextEditorFragment.Callback {
    public final EditorActivity activity;

    public TextFragmentCallback(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onTextAdded(StickerItem stickerItem) {
        StickerView stickerView = this.activity.shotView;
        Intrinsics.checkNotNull(stickerView);
        ArrayList<Sticker> stickers = stickerView.getStickers();
        StickerView sourceView = this.activity.shotView;
        Intrinsics.checkNotNull(sourceView);
        // Removing the last handled sticker first means an edited text sticker is replaced, not
        // duplicated; if that sticker is not in the list, nothing is removed and the new one is
        // just added.
        stickers.remove(sourceView.getLastHandlingSticker());
        View view = this.activity.shotView;
        Intrinsics.checkNotNull(view);
        EditorActivity editorActivity = this.activity;
        // A null item throws here, after the old sticker has already been removed.
        Intrinsics.checkNotNull(stickerItem);
        view.addSticker(new StickerDrawable(editorActivity, stickerItem));
    }

    @Override
    public void onEditorDismissed() {
        View shotView = this.activity.shotView;
        Intrinsics.checkNotNull(shotView);
        Sticker sticker = shotView.handlingSticker;
        // Only a visible handled sticker is hidden and redrawn; if no sticker is handled,
        // dismissing changes nothing.
        if (sticker != null && !sticker.hidden) {
            Intrinsics.checkNotNull(sticker);
            sticker.hidden = true;
            shotView.invalidate();
        }
    }
}
