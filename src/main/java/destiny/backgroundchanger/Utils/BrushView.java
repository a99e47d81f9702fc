package destiny.backgroundchanger.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The cut-out screen's overlay above the photo: shows where the brush works, which is offset px
 * above the finger so the finger does not hide it, and the lasso line being traced.
 * Modes: 0 erase brush, 1 restore brush, 2 lasso, 3 tap tools (nothing to show).
 */
public class BrushView extends View {
    /** The lasso as traced on screen, already shifted up by the offset. */
    public final Path lassoPath = new Path();

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fingerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lassoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerx;
    private float centery;
    private float width;
    private int offset;
    private int mode;

    public BrushView(Context context) {
        this(context, null);
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3f);
        fingerPaint.setColor(Color.WHITE);
        lassoPaint.setStyle(Paint.Style.STROKE);
        lassoPaint.setStrokeWidth(4f);
        lassoPaint.setColor(Color.YELLOW);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCenterx(float centerx) {
        this.centerx = centerx;
    }

    public void setCentery(float centery) {
        this.centery = centery;
    }

    public float getCentery() {
        return centery;
    }

    /** The brush radius in screen px. */
    public void setWidth(float width) {
        this.width = width;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tap tools draw nothing at all, not even the finger dot.
        if (mode == 3) return;
        // The brush works offset px above the finger; with the finger at y 500 and offset 100 the
        // ring is drawn at y 400.
        float brushY = centery - offset;
        if (mode == 2) {
            canvas.drawPath(lassoPath, lassoPaint);
        } else {
            // Mode 1 (restore) gets a green ring; any other brush mode gets red.
            ringPaint.setColor(mode == 1 ? Color.GREEN : Color.RED);
            canvas.drawCircle(centerx, brushY, width, ringPaint);
            // This line joins the ring to the finger, so the user can see which touch moves it.
            canvas.drawLine(centerx, brushY, centerx, centery, ringPaint);
        }
        // The finger dot is drawn last so it sits over the ring and the lasso.
        canvas.drawCircle(centerx, centery, 12f, fingerPaint);
    }
}
