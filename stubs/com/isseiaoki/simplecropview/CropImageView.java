// Stands in for simplecropview's CropImageView (com.isseiaoki.simplecropview, not served): an ImageView
// that shows a bitmap fitted to the view with a crop frame the user drags by its corners, turns the
// bitmap by quarter turns, flips it, and cuts out the framed part.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    /** FREE: the frame takes any shape. */
    public enum CropMode { FREE }

    public enum RotateDegrees {
        ROTATE_90D(90);
        final int value;
        RotateDegrees(int value) { this.value = value; }
    }

    private static final float MIN_FRAME = 16f;
    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;
    /** The crop frame in bitmap pixels; it starts as the whole bitmap. */
    private final RectF frame = new RectF();
    /** Corner being dragged: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right; -1 none. */
    private int corner = -1;
    private final Paint framePaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        if (bm != null) frame.set(0, 0, bm.getWidth(), bm.getHeight());
    }

    public void rotateImage(RotateDegrees degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.value);
        transform(matrix);
    }

    /** Mirrors the bitmap left to right. */
    public void flipHorizontal() {
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        transform(matrix);
    }

    /** Mirrors the bitmap top to bottom. */
    public void flipVertical() {
        Matrix matrix = new Matrix();
        matrix.postScale(1, -1);
        transform(matrix);
    }

    private void transform(Matrix matrix) {
        if (bitmap == null) return;
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** The part of the bitmap inside the frame. */
    public Bitmap getCroppedBitmap() {
        int left = Math.round(frame.left), top = Math.round(frame.top);
        return Bitmap.createBitmap(bitmap, left, top,
                Math.min(Math.round(frame.width()), bitmap.getWidth() - left),
                Math.min(Math.round(frame.height()), bitmap.getHeight() - top));
    }

    /** View pixels per bitmap pixel, as FIT_CENTER shows it. */
    private float scale() {
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    private float offsetX() { return (getWidth() - bitmap.getWidth() * scale()) / 2; }

    private float offsetY() { return (getHeight() - bitmap.getHeight() * scale()) / 2; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0) return false;
        float x = (event.getX() - offsetX()) / scale(), y = (event.getY() - offsetY()) / scale();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The corner nearest the touch, if it lies within 24 dp.
                float reach = 24 * getResources().getDisplayMetrics().density / scale(), best = Float.MAX_VALUE;
                corner = -1;
                for (int i = 0; i < 4; i++) {
                    float d = (float) Math.hypot(x - ((i & 1) == 0 ? frame.left : frame.right),
                            y - (i < 2 ? frame.top : frame.bottom));
                    if (d <= reach && d < best) { best = d; corner = i; }
                }
                return corner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (corner < 0) return false;
                // The corner stays on the bitmap and keeps the frame at least MIN_FRAME pixels each way.
                float min = Math.min(MIN_FRAME, Math.min(bitmap.getWidth(), bitmap.getHeight()));
                if ((corner & 1) == 0) frame.left = Math.max(0, Math.min(x, frame.right - min));
                else frame.right = Math.min(bitmap.getWidth(), Math.max(x, frame.left + min));
                if (corner < 2) frame.top = Math.max(0, Math.min(y, frame.bottom - min));
                else frame.bottom = Math.min(bitmap.getHeight(), Math.max(y, frame.top + min));
                invalidate();
                return true;
            default:
                corner = -1;
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0) return;
        float s = scale(), ox = offsetX(), oy = offsetY();
        canvas.drawRect(ox + frame.left * s, oy + frame.top * s, ox + frame.right * s, oy + frame.bottom * s, framePaint);
    }
}
