package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import destiny.backgroundchanger.Utils.view.View;

/**
 * Drives a filter view: built with Builder(context, view); filterView (also targetView, editorView)
 * is the view, glView its GL surface, drawingView (brushDrawingView) its paint layer. The editor's
 * PhotoEditor is this class.
 */
public class FilterController {
    public final Context context;
    public final View filterView;
    public final FilterGLView glView;
    public final BrushDrawingView drawingView;
    public boolean enabled;
    public EditorListener listener;
    /** True while the view shows a rule that applyFilter has not rendered yet. */
    public boolean needsApply;

    /** Draws the paint strokes over a copy of a picture, mapped from the view onto the picture. */
    public final BitmapFilter filter = new BitmapFilter() {
        @Override
        public Bitmap apply(Bitmap bitmap) {
            // A mutable ARGB_8888 copy, because a Canvas can only draw on a mutable bitmap. The
            // caller's bitmap is left as it was.
            Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            // The matrix has to be set before drawStrokes, since it only applies to drawing done
            // after it.
            canvas.concat(filterView.getPictureMatrix());
            drawingView.drawStrokes(canvas);
            return result;
        }
    };

    public FilterController(Builder builder) {
        this.context = builder.context;
        this.filterView = builder.view;
        // glView and drawingView are read once, here. Views the filter view hands out later are
        // not picked up.
        this.glView = builder.view.getGLSurfaceView();
        this.drawingView = builder.view.getBrushDrawingView();
        // Stays false unless Builder.enabled(true) was called.
        this.enabled = builder.enabled;
    }

    public View getTargetView() {
        return filterView;
    }

    public View getEditorView() {
        return filterView;
    }

    public BrushDrawingView getBrushDrawingView() {
        return drawingView;
    }

    /** Turns painting on the photo on or off. */
    public void setActive(boolean active) {
        drawingView.drawingEnabled = active;
    }

    public void setEnabled(boolean enabled) {
        setActive(enabled);
    }

    /** Picks the brush (1 paint, 2 neon) and turns painting on. */
    public void setMode(int mode) {
        // Any mode other than 2 gives the plain brush. Picking a brush always turns the eraser
        // off.
        drawingView.neon = mode == 2;
        drawingView.eraser = false;
        setActive(true);
    }

    public void enableEraser() {
        drawingView.eraser = true;
    }

    /** Drops every stroke. */
    public void clear() {
        drawingView.clearAll();
    }

    /** Drops the strokes and leaves the eraser. */
    public void reset() {
        drawingView.eraser = false;
        clear();
    }

    /** The strokes are part of the picture now: drops them and stops painting. */
    public void commit() {
        clear();
        setActive(false);
    }

    /** Renders the view's rule now. */
    public void applyFilter() {
        // Sets the rule glView already holds again, so the picture is rendered afresh with it.
        glView.setFilterWithConfig(glView.getFilterConfig());
        needsApply = false;
    }

    /** Hands the picture, through its rule and with its stickers drawn on, to callback. */
    public void captureBitmap(final FilterGLView.QueryResultBitmapCallback callback) {
        filterView.captureBitmap(new FilterGLView.QueryResultBitmapCallback() {
            @Override
            public void get(Bitmap picture) {
                // A null picture goes to callback as it is, with no stickers.
                if (picture != null) {
                    Canvas canvas = new Canvas(picture);
                    // The same matrix filter uses for the strokes, so stickers are drawn in the
                    // same mapping.
                    canvas.concat(filterView.getPictureMatrix());
                    for (Sticker sticker : filterView.stickers) {
                        if (!sticker.hidden) {
                            sticker.draw(canvas);
                        }
                    }
                }
                // callback is always called, even when picture is null.
                callback.get(picture);
            }
        });
    }

    /**
     * enabled starts false unless enabled(true) is called.
     */
    public static class Builder {
        public final Context context;
        public final View view;
        public boolean enabled;

        public Builder(Context context, View view) {
            this.context = context;
            this.view = view;
        }

        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public FilterController build() {
            return new FilterController(this);
        }
    }
}
