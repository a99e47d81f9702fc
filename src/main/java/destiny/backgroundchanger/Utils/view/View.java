package destiny.backgroundchanger.Utils.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

import unnamed.BrushDrawingView;
import unnamed.FilterGLView;
import unnamed.RenderViewport;
import unnamed.StickerView;

/**
 * The filter view of the effect screens and the editor: a sticker layout holding the FilterGLView that
 * shows the current picture through the chosen CGE rule, and the paint layer (BrushDrawingView) over it.
 */
public class View extends StickerView {
    private final FilterGLView glSurfaceView;
    private final BrushDrawingView brushDrawingView;
    private Bitmap currentBitmap;

    public View(Context context) {
        this(context, null);
    }

    public View(Context context, AttributeSet attrs) {
        super(context, attrs);
        glSurfaceView = new FilterGLView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        // Added first, so the filtered picture is drawn below the paint layer.
        addView(glSurfaceView, params);
        brushDrawingView = new BrushDrawingView(context);
        // Added after the GL view, so strokes are drawn above the picture.
        addView(brushDrawingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows bitmap as the picture the filter applies to. */
    public void setImageSource(Bitmap bitmap) {
        // Kept for getCurrentBitmap and for sizing getPictureMatrix.
        currentBitmap = bitmap;
        glSurfaceView.setImageBitmap(bitmap);
    }

    /** The unfiltered picture last given to setImageSource. */
    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public FilterGLView getGLSurfaceView() {
        return glSurfaceView;
    }

    public BrushDrawingView getBrushDrawingView() {
        return brushDrawingView;
    }

    /** Applies a CGE rule string ("" for none) to the picture. */
    public void setFilterEffect(String config) {
        glSurfaceView.setFilterWithConfig(config);
    }

    public void setFilterIntensity(float intensity) {
        glSurfaceView.setFilterIntensity(intensity);
    }

    /** Hands the filtered picture to callback. */
    public void captureBitmap(FilterGLView.QueryResultBitmapCallback callback) {
        glSurfaceView.getResultBitmap(callback);
    }

    public void requestBitmap(FilterGLView.QueryResultBitmapCallback callback) {
        // This does the same as captureBitmap.
        captureBitmap(callback);
    }

    /** Maps this view's coordinates (stickers, strokes) onto the picture's pixels. */
    public Matrix getPictureMatrix() {
        Matrix matrix = new Matrix();
        RenderViewport viewport = glSurfaceView.getRenderViewport();
        // With no picture or no viewport yet, the matrix stays identity.
        if (currentBitmap != null && viewport.width > 0 && viewport.height > 0) {
            // GL view at left 0 with viewport x 40 and width 400, and an 800 px wide bitmap: view
            // x 240 maps to (240 - 40) * 2 = 400.
            matrix.setTranslate(-(glSurfaceView.getLeft() + viewport.x), -(glSurfaceView.getTop() + viewport.y));
            // Each axis is scaled separately, from viewport size to bitmap size.
            matrix.postScale(currentBitmap.getWidth() / (float) viewport.width, currentBitmap.getHeight() / (float) viewport.height);
        }
        return matrix;
    }
}
