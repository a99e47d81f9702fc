package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import org.wysaid.nativePort.CGEImageHandler;

/**
 * The surface that shows a picture through a CGE filter rule. It renders with a CGEImageHandler and
 * draws the result fitted into the view, keeping the picture's aspect ratio (the render viewport).
 */
public class FilterGLView extends View {

    /** Receives the rendered picture. */
    public interface QueryResultBitmapCallback {
        void get(Bitmap bitmap);
    }

    private final CGEImageHandler handler = new CGEImageHandler();
    private final RenderViewport renderViewport = new RenderViewport();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap image;
    private Bitmap rendered;
    private String config = "";
    private boolean showOriginal;

    public FilterGLView(Context context) {
        super(context);
    }

    public FilterGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void setImageBitmap(Bitmap bitmap) {
        // image must be set before calcViewport, which reads it.
        image = bitmap;
        handler.initWithBitmap(bitmap);
        calcViewport();
        render();
        // A new picture can change the aspect ratio that onMeasure follows, so layout runs again.
        requestLayout();
    }

    public synchronized void setFilterWithConfig(String config) {
        this.config = config;
        handler.setFilterWithConfig(config);
        render();
    }

    public synchronized void setFilterIntensity(float intensity) {
        handler.setFilterIntensity(intensity);
        render();
    }

    /** The rule the picture is shown through ("" for none). */
    public synchronized String getFilterConfig() {
        return config;
    }

    /** While true the picture is drawn as it is, without the rule (the editor's compare button). */
    public void setShowOriginal(boolean show) {
        showOriginal = show;
        invalidate();
    }

    public RenderViewport getRenderViewport() {
        return renderViewport;
    }

    /** Hands the rendered picture, at its own size, to callback on the calling thread. */
    public synchronized void getResultBitmap(QueryResultBitmapCallback callback) {
        // Runs under this view's lock, so it cannot interleave with a rule change or a draw.
        callback.get(handler.getResultBitmap());
    }

    private void render() {
        rendered = handler.getResultBitmap();
        // postInvalidate rather than invalidate, so render may be called off the UI thread.
        postInvalidate();
    }

    /** Fits the picture into the view (or, before layout, takes the picture's own size). */
    private void calcViewport() {
        if (image == null) {
            return;
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Before layout the view is 0 wide. Scaling then would give an empty viewport, so the
        // picture's own size is used until onSizeChanged fits it.
        if (viewWidth == 0 || viewHeight == 0) {
            renderViewport.x = 0;
            renderViewport.y = 0;
            renderViewport.width = image.getWidth();
            renderViewport.height = image.getHeight();
            return;
        }
        // Example: a 2000x1000 picture in a 1080x1920 view gives scale = min(0.54, 1.92) = 0.54,
        // so 1080x540 at x = 0, y = 690.
        float scale = Math.min(viewWidth / (float) image.getWidth(), viewHeight / (float) image.getHeight());
        renderViewport.width = Math.round(image.getWidth() * scale);
        renderViewport.height = Math.round(image.getHeight() * scale);
        renderViewport.x = (viewWidth - renderViewport.width) / 2;
        renderViewport.y = (viewHeight - renderViewport.height) / 2;
    }

    /** Where the layout leaves a side open (wrap_content), it follows the picture's aspect ratio. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap picture = image;
        if (picture == null) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // With width 1080 and a 2000x1000 picture, height becomes 540, capped by an AT_MOST limit.
        // The division rounds down.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = resolveSize(width * picture.getHeight() / picture.getWidth(), heightMeasureSpec);
        } else if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = resolveSize(height * picture.getWidth() / picture.getHeight(), widthMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each new size fits the picture again, so the drawn rectangle tracks the view.
        calcViewport();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The compare view draws the source bitmap, skipping the rule.
        Bitmap shown = showOriginal ? image : rendered;
        if (shown != null) {
            // A null source rectangle scales the whole bitmap into the viewport.
            canvas.drawBitmap(shown, null, new Rect(renderViewport.x, renderViewport.y,
                    renderViewport.x + renderViewport.width, renderViewport.y + renderViewport.height), paint);
        }
    }
}
