package destiny.backgroundchanger.Utils.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.FilterGLView;

/**
 * The filter view of the effect screens and the editor: a layout holding the FilterGLView that shows the
 * current picture through the chosen CGE rule.
 */
public class View extends RelativeLayout {
    private final FilterGLView glSurfaceView;
    private Bitmap currentBitmap;

    public View(Context context) {
        this(context, null);
    }

    public View(Context context, AttributeSet attrs) {
        super(context, attrs);
        glSurfaceView = new FilterGLView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(glSurfaceView, params);
    }

    /** Shows bitmap as the picture the filter applies to. */
    public void setImageSource(Bitmap bitmap) {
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
}
