// Stands in for antonkozyriatskyi's CircularProgressIndicator view (not served): a ring whose arc
// shows the current progress out of 100, set with setCurrentProgress and read with getProgress.
package antonkozyriatskyi.circularprogressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressIndicator extends View {
    private static final double MAX_PROGRESS = 100;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private double currentProgress;

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    /**
     * This stub reads none of the view's own XML attributes, so colours and stroke width stay
     * fixed; the library's view styles itself from attributes such as its progress colour.
     */
    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{track, arc}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
        }
        track.setColor(Color.LTGRAY);
        arc.setColor(Color.rgb(0x21, 0x96, 0xF3));
        arc.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCurrentProgress(double progress) {
        currentProgress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    /** The progress the arc shows, out of 100. */
    public double getProgress() {
        return currentProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = track.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(bounds, track);
        canvas.drawArc(bounds, -90, (float) (360 * currentProgress / MAX_PROGRESS), false, arc);
    }
}
