/*
 * Keeps one Matrix as the whole image transform. fitImage resets it to a centred fit when the
 * bitmap or the view size changes, and onTouchEvent adds two-finger pans and zooms on top of it.
 * getTransForm and getCurrentZoom read the same matrix back, so callers map touches with exactly
 * what is drawn.
 */
package destiny.backgroundchanger.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image view that shows its bitmap fitted and centred, and lets two fingers zoom and pan it.
 * The cut-out screen maps a touch to bitmap pixels as (touch - transForm) / currentZoom.
 */
public class TouchImageView extends ImageView {
    private final Matrix imageMatrix = new Matrix();
    private final float[] values = new float[9];
    /**
     * The finger gap at the last two-pointer event; 0 means none is known, so the next move only
     * records a gap instead of zooming.
     */
    private float lastDistance;
    private final PointF lastMiddle = new PointF();

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** Where the bitmap's top-left corner is in the view. */
    public PointF getTransForm() {
        imageMatrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    /** Screen px per bitmap px. */
    public float getCurrentZoom() {
        imageMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        // Before layout or without a drawable there is nothing to fit; onSizeChanged calls this
        // again once the size is known.
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) return;
        float imageWidth = getDrawable().getIntrinsicWidth();
        float imageHeight = getDrawable().getIntrinsicHeight();
        // The smaller ratio keeps the whole image in view: a 2000x1000 bitmap in a 1000x1000 view
        // gets 0.5, and the 500 px of spare height is split, placing it 250 px down.
        float zoom = Math.min(getWidth() / imageWidth, getHeight() / imageHeight);
        imageMatrix.setScale(zoom, zoom);
        imageMatrix.postTranslate((getWidth() - imageWidth * zoom) / 2f, (getHeight() - imageHeight * zoom) / 2f);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() < 2) return true;
        float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        float middleX = (event.getX(0) + event.getX(1)) / 2f;
        float middleY = (event.getY(0) + event.getY(1)) / 2f;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && lastDistance > 0f) {
            float factor = distance / lastDistance;
            // Pans by how far the midpoint moved, then scales about the new midpoint by the ratio
            // of gaps: a gap growing from 200 to 300 px zooms by 1.5.
            imageMatrix.postTranslate(middleX - lastMiddle.x, middleY - lastMiddle.y);
            imageMatrix.postScale(factor, factor, middleX, middleY);
            setImageMatrix(imageMatrix);
            invalidate();
        }
        // Resetting when a finger lifts keeps the switch to another finger pair from counting as a
        // jump in zoom.
        lastDistance = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? 0f : distance;
        lastMiddle.set(middleX, middleY);
        return true;
    }
}
