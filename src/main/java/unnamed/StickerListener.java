/*
 * Sticker view listener for the editor activity. Most gesture callbacks do nothing. The others
 * swap a replacement sticker into the current sticker's place, show or hide the three alpha seek
 * bars, and open the text editor dialog for a drawable sticker. Every working callback reads the
 * activity's sticker view or seek bar fields and asserts each one non-null where it is used.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Matrix;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import destiny.backgroundchanger.Utils.activity.EditorActivity;
import destiny.backgroundchanger.Utils.view.View;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class StickerListener implements StickerView.Listener {
    /**
     * Editor activity whose sticker view and seek bars the working callbacks read and change.
     */
    public final EditorActivity activity;

    @Override
    public void onStickerMove(float x, float y) {
    }

    @Override
    public void onStickerRotate(float x, float y) {
    }

    @Override
    public void onStickerScale(float x, float y) {
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
    }

    @Override
    public void onStickerTouchDown(Sticker sticker) {
    }

    public StickerListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void replaceSticker(Sticker sticker) {
        // Only a StickerDrawable replacement is coloured red and swapped in; any sticker, drawable
        // or not, still gets the seek bars shown and set to its alpha.
        if (sticker instanceof StickerDrawable) {
            ((StickerDrawable) sticker).color = Color.RED;
            View shotView = this.activity.shotView;
            Intrinsics.checkNotNull(shotView);
            // With no current sticker set, the sticker being handled becomes the current one
            // before the swap.
            if (shotView.currentSticker == null) {
                shotView.currentSticker = shotView.handlingSticker;
            }
            // The new sticker copies the old one's matrix and both flip flags, so it takes the
            // same position, size and orientation.
            if (shotView.currentSticker != null) {
                Sticker current = shotView.currentSticker;
                Intrinsics.checkNotNull(current);
                Matrix matrix = current.matrix;
                sticker.matrix.set(matrix);
                Sticker currentForVertical = shotView.currentSticker;
                Intrinsics.checkNotNull(currentForVertical);
                sticker.flippedVertically = currentForVertical.flippedVertically;
                Sticker currentForHorizontal = shotView.currentSticker;
                Intrinsics.checkNotNull(currentForHorizontal);
                sticker.flippedHorizontally = currentForHorizontal.flippedHorizontally;
                ArrayList<Sticker> stickers = shotView.stickers;
                // Replaces the old sticker in place, which keeps the list order. If the current
                // sticker is not in the list, indexOf gives -1 and set throws
                // IndexOutOfBoundsException.
                stickers.set(stickers.indexOf(shotView.currentSticker), sticker);
                shotView.currentSticker = sticker;
                shotView.invalidate();
            }
            // The same view field is read again and invalidated, whether or not a swap happened.
            RelativeLayout layout = this.activity.shotView;
            Intrinsics.checkNotNull(layout);
            layout.invalidate();
        }
        // All three bars are made visible and set to the same value, the new sticker's alpha.
        SeekBar intensityBar = this.activity.seekBarStickerAlpha;
        Intrinsics.checkNotNull(intensityBar);
        intensityBar.setVisibility(View.VISIBLE);
        SeekBar intensityProgress = this.activity.seekBarStickerAlpha;
        Intrinsics.checkNotNull(intensityProgress);
        // A null sticker throws here, after the first bar has already been made visible.
        Intrinsics.checkNotNull(sticker);
        intensityProgress.setProgress(sticker.getAlpha());
        SeekBar alphaBar = this.activity.seekBarStickerMenAlpha;
        Intrinsics.checkNotNull(alphaBar);
        alphaBar.setVisibility(View.VISIBLE);
        SeekBar alphaProgress = this.activity.seekBarStickerMenAlpha;
        Intrinsics.checkNotNull(alphaProgress);
        alphaProgress.setProgress(sticker.getAlpha());
        SeekBar brushBar = this.activity.seekBarStickerWomenAlpha;
        Intrinsics.checkNotNull(brushBar);
        brushBar.setVisibility(View.VISIBLE);
        SeekBar brushProgress = this.activity.seekBarStickerWomenAlpha;
        Intrinsics.checkNotNull(brushProgress);
        brushProgress.setProgress(sticker.getAlpha());
    }

    @Override
    public void onStickerReleased(Sticker sticker) {
        // Hides all three bars, the same steps as hideSeekBars.
        SeekBar intensityBar = this.activity.seekBarStickerAlpha;
        Intrinsics.checkNotNull(intensityBar);
        intensityBar.setVisibility(View.GONE);
        SeekBar alphaBar = this.activity.seekBarStickerMenAlpha;
        Intrinsics.checkNotNull(alphaBar);
        alphaBar.setVisibility(View.GONE);
        SeekBar brushBar = this.activity.seekBarStickerWomenAlpha;
        Intrinsics.checkNotNull(brushBar);
        brushBar.setVisibility(View.GONE);
    }

    @Override
    public void onStickerFlipped(Sticker sticker) {
    }

    @Override
    public void onStickerHidden(Sticker sticker) {
    }

    /**
     * Same steps as onStickerReleased; if the set of bars changes, both must change together.
     */
    @Override
    public void hideSeekBars() {
        SeekBar intensityBar = this.activity.seekBarStickerAlpha;
        Intrinsics.checkNotNull(intensityBar);
        intensityBar.setVisibility(View.GONE);
        SeekBar alphaBar = this.activity.seekBarStickerMenAlpha;
        Intrinsics.checkNotNull(alphaBar);
        alphaBar.setVisibility(View.GONE);
        SeekBar brushBar = this.activity.seekBarStickerWomenAlpha;
        Intrinsics.checkNotNull(brushBar);
        brushBar.setVisibility(View.GONE);
    }

    @Override
    public void updateSeekBars(Sticker sticker) {
        // Same show-and-set steps as the end of replaceSticker, with no swap.
        SeekBar intensityBar = this.activity.seekBarStickerAlpha;
        Intrinsics.checkNotNull(intensityBar);
        intensityBar.setVisibility(View.VISIBLE);
        SeekBar intensityProgress = this.activity.seekBarStickerAlpha;
        Intrinsics.checkNotNull(intensityProgress);
        Intrinsics.checkNotNull(sticker);
        intensityProgress.setProgress(sticker.getAlpha());
        SeekBar alphaBar = this.activity.seekBarStickerMenAlpha;
        Intrinsics.checkNotNull(alphaBar);
        alphaBar.setVisibility(View.VISIBLE);
        SeekBar alphaProgress = this.activity.seekBarStickerMenAlpha;
        Intrinsics.checkNotNull(alphaProgress);
        alphaProgress.setProgress(sticker.getAlpha());
        SeekBar brushBar = this.activity.seekBarStickerWomenAlpha;
        Intrinsics.checkNotNull(brushBar);
        brushBar.setVisibility(View.VISIBLE);
        SeekBar brushProgress = this.activity.seekBarStickerWomenAlpha;
        Intrinsics.checkNotNull(brushProgress);
        brushProgress.setProgress(sticker.getAlpha());
    }

    @Override
    public void onTextStickerEdit(Sticker sticker) {
        // Only StickerDrawable stickers open the editor; other stickers are ignored.
        if (sticker instanceof StickerDrawable) {
            ((StickerDrawable) sticker).hidden = false;
            // The sticker is unhidden first, and the view stops handling any sticker before the
            // dialog opens.
            StickerView stickerView = this.activity.shotView;
            Intrinsics.checkNotNull(stickerView);
            stickerView.setHandlingSticker(null);
            EditorActivity hostActivity = this.activity;
            StickerItem item = ((StickerDrawable) sticker).item;
            Intrinsics.checkNotNullParameter(hostActivity, "appCompatActivity");
            // A new dialog fragment receives the sticker's item, is shown with the tag
            // TextFragment, and is stored on the activity.
            TextEditorFragment textFragment = new TextEditorFragment();
            textFragment.item = item;
            textFragment.show(hostActivity.getSupportFragmentManager(), "TextFragment");
            hostActivity.textEditorFragment = textFragment;
            EditorActivity owner = activity;
            // A new callback is created on each edit and attached after show. Its onTextAdded
            // removes the last handled sticker and adds a new one built from the edited item.
            owner.textEditorListener = new TextFragmentCallback(owner);
            TextEditorFragment shownFragment = owner.textEditorFragment;
            Intrinsics.checkNotNull(shownFragment);
            shownFragment.callback = activity.textEditorListener;
        }
    }
}
