package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * A layout that shows stickers over its children (the photo). A touch on a sticker takes it in hand:
 * one finger moves it, two fingers scale and turn it. The sticker in hand has a frame with two
 * corner icons: top-left deletes it, bottom-right scales and turns it about its centre.
 */
public class StickerView extends RelativeLayout {
    /** The touch state when no gesture is under way. */
    public static final int STATE_NONE = 0;
    /**
     * Set when a touch lands on a sticker's body. Moves then follow the first finger.
     */
    public static final int STATE_DRAG = 1;
    /**
     * Entered when a second finger lands during a drag. Lifting either finger ends it.
     */
    public static final int STATE_ZOOM = 2;
    /**
     * A press on the bottom-right icon: scales and turns the sticker about its centre.
     */
    public static final int STATE_ICON_ZOOM = 3;
    /**
     * A press on the top-left icon. Nothing is removed until TouchHandle.update receives this
     * state.
     */
    public static final int STATE_ICON_DELETE = 4;
    /** How near (in px) a touch must come to a corner icon's centre to press it. */
    public static final float ICON_RADIUS = 30f;

    /** Told of the view's sticker events. */
    public interface Listener {
        /** (x, y): the touch point, for the next three. */
        void onStickerMove(float x, float y);

        /**
         * Sent with onStickerScale on every two-point move, carrying the moving point.
         */
        void onStickerRotate(float x, float y);

        void onStickerScale(float x, float y);

        /**
         * Called only from addSticker, after the new sticker is in hand.
         */
        void onStickerSelected(Sticker sticker);

        /**
         * A touch on a sticker's body, after it has been brought to the front.
         */
        void onStickerTouchDown(Sticker sticker);

        void replaceSticker(Sticker sticker);

        /** The sticker was deleted. */
        void onStickerReleased(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerHidden(Sticker sticker);

        /** A touch landed on no sticker. */
        void hideSeekBars();

        /** A sticker was taken in hand. */
        void updateSeekBars(Sticker sticker);

        /** A text sticker was tapped twice. */
        void onTextStickerEdit(Sticker sticker);
    }

    /** Ends a gesture: a press released on the delete icon removes the sticker in hand. */
    public final class TouchHandle {
        /**
         * Always resets touchState. Only the delete state removes anything.
         */
        public void update(int state) {
            Sticker sticker = handlingSticker;
            if (state == STATE_ICON_DELETE && sticker != null) {
                // The sticker leaves the list before the listener hears, so onStickerReleased
                // already sees it gone.
                stickers.remove(sticker);
                handlingSticker = null;
                if (currentSticker == sticker) {
                    currentSticker = null;
                }
                if (stickerListener != null) {
                    stickerListener.onStickerReleased(sticker);
                }
            }
            touchState = STATE_NONE;
            invalidate();
        }
    }

    /**
     * Draw order: the last sticker is on top, and findSticker searches from the end.
     */
    public final ArrayList<Sticker> stickers = new ArrayList<>();
    /**
     * The sticker in hand now. Null means no frame and no icons.
     */
    public Sticker handlingSticker;
    /** The sticker in hand last; it stays when handlingSticker is cleared. */
    public Sticker currentSticker;
    public Listener stickerListener;
    public final TouchHandle touchHandle = new TouchHandle();
    public int touchState = STATE_NONE;
    /**
     * Receives the down, move and up of icon presses.
     */
    public IconTouchListener iconListener = new TouchEventHandler();
    /** A touched sticker comes to the front. */
    public boolean interactive = true;
    /** The sticker in hand shows its frame and icons. */
    public boolean showOutline = true;
    /** Stickers are cut off at the view's edges. */
    public boolean isClipTextEnabled = true;
    /** A dragged sticker's centre stays inside the view. */
    public boolean editable;
    /** The next draw redraws the children as well (needsRedraw and dirty alike). */
    public boolean needsRedraw;
    public boolean dirty;

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The sticker's matrix at gesture start. Every move rebuilds from it, so errors do not
     * accumulate.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * The pivot stays fixed for a gesture. The zoom pivot is the first midpoint and does not
     * follow the fingers.
     */
    private float downX, downY, pivotX, pivotY, downDistance, downAngle;
    private Sticker lastTapped;
    private long lastTapTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // The style stays at the default fill, so the icon circles are drawn solid.
        outlinePaint.setStrokeWidth(3f);
    }

    public ArrayList<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getLastHandlingSticker() {
        return currentSticker;
    }

    /**
     * Null clears the hand but keeps currentSticker as the last one held.
     */
    public void setHandlingSticker(Sticker sticker) {
        handlingSticker = sticker;
        if (sticker != null) {
            currentSticker = sticker;
        }
        invalidate();
    }

    /** Adds sticker centred in the view, at its own size, and takes it in hand. */
    public void addSticker(Sticker sticker) {
        // setTranslate replaces the whole matrix, so scale and turn start fresh. View 1000x800,
        // sticker 200x100: offset (400, 350). Before layout the width is 0, so it lands up and to
        // the left.
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        setHandlingSticker(sticker);
        if (stickerListener != null) {
            stickerListener.onStickerSelected(sticker);
        }
    }

    private void drawStickers(Canvas canvas) {
        for (Sticker sticker : stickers) {
            if (!sticker.hidden) {
                sticker.draw(canvas);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The flags are cleared before the children are invalidated, so their redraw does not
        // repeat this step.
        if (needsRedraw || dirty) {
            needsRedraw = false;
            dirty = false;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).invalidate();
            }
        }
        // Children (the photo) are drawn first, stickers over them.
        super.dispatchDraw(canvas);
        canvas.save();
        if (isClipTextEnabled) {
            canvas.clipRect(0, 0, getWidth(), getHeight());
        }
        drawStickers(canvas);
        canvas.restore();
        // The frame is drawn after restore, so isClipTextEnabled never clips it.
        Sticker sticker = handlingSticker;
        if (showOutline && sticker != null) {
            float[] c = corners(sticker);
            outlinePaint.setColor(Color.WHITE);
            for (int i = 0; i < 8; i += 2) {
                // (i + 2) % 8 wraps the last corner back to the first and closes the frame.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], outlinePaint);
            }
            outlinePaint.setColor(Color.RED);
            // Drawn at half the hit radius, so a press up to 15 px outside the circle still
            // counts.
            canvas.drawCircle(c[0], c[1], ICON_RADIUS / 2, outlinePaint);
            outlinePaint.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], ICON_RADIUS / 2, outlinePaint);
        }
    }

    /** The sticker's corners in the view: top-left, top-right, bottom-right, bottom-left. */
    private static float[] corners(Sticker sticker) {
        // The flip scale is left out because it maps the content box onto itself.
        float w = sticker.getWidth(), h = sticker.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        sticker.matrix.mapPoints(points);
        return points;
    }

    private Sticker findSticker(float x, float y) {
        // Searches topmost first, because later stickers are drawn over earlier ones.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (!stickers.get(i).hidden && stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        Sticker sticker = handlingSticker;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // Each press starts from no state. Icons are tested before bodies, so an icon over
                // another sticker still wins.
                touchState = STATE_NONE;
                if (sticker != null && showOutline) {
                    float[] c = corners(sticker);
                    // Delete wins when both icons are in reach, as on a very small sticker.
                    if (Math.hypot(x - c[0], y - c[1]) <= ICON_RADIUS) {
                        touchState = STATE_ICON_DELETE;
                    } else if (Math.hypot(x - c[4], y - c[5]) <= ICON_RADIUS) {
                        touchState = STATE_ICON_ZOOM;
                        // The icon gesture turns about the sticker's centre, fixed for the whole
                        // press.
                        float[] centre = sticker.toView(sticker.getWidth() / 2f, sticker.getHeight() / 2f);
                        startTwoPointGesture(sticker, centre[0], centre[1], x, y);
                    }
                }
                // Icon presses go to iconListener and stop here.
                if (touchState != STATE_NONE) {
                    iconListener.onTouchDown(this, event);
                    return true;
                }
                sticker = findSticker(x, y);
                // A miss clears the hand. Returning false stops this view from getting the rest of
                // the gesture.
                setHandlingSticker(sticker);
                if (sticker == null) {
                    if (stickerListener != null) {
                        stickerListener.hideSeekBars();
                    }
                    return false;
                }
                if (interactive) {
                    // Moving it to the end of the list brings it to the top.
                    stickers.remove(sticker);
                    stickers.add(sticker);
                }
                touchState = STATE_DRAG;
                // The drag restarts from the matrix at touch down.
                downMatrix.set(sticker.matrix);
                if (stickerListener != null) {
                    stickerListener.onStickerTouchDown(sticker);
                    stickerListener.updateSeekBars(sticker);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger during a drag starts a zoom. A third finger, or a finger
                // during an icon press, is ignored.
                if (sticker != null && event.getPointerCount() == 2 && touchState == STATE_DRAG) {
                    touchState = STATE_ZOOM;
                    startTwoPointGesture(sticker, event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    // Replaces the pivot set at finger 0 with the midpoint. Fingers at (100,200)
                    // and (300,400) give a pivot of (200,300).
                    pivotX = (event.getX(0) + event.getX(1)) / 2;
                    pivotY = (event.getY(0) + event.getY(1)) / 2;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // With nothing in hand, events are consumed and ignored.
                if (sticker == null) {
                    return true;
                }
                if (touchState == STATE_DRAG) {
                    // Resets, then applies the total offset since down rather than the step, so
                    // rounding does not build up.
                    sticker.matrix.set(downMatrix);
                    sticker.matrix.postTranslate(x - downX, y - downY);
                    if (editable) {
                        // Pulls the centre back inside 0..width and 0..height. A centre at x=-20
                        // shifts by +20.
                        float[] centre = sticker.toView(sticker.getWidth() / 2f, sticker.getHeight() / 2f);
                        sticker.matrix.postTranslate(Math.max(0, Math.min(getWidth(), centre[0])) - centre[0],
                                Math.max(0, Math.min(getHeight(), centre[1])) - centre[1]);
                    }
                    if (stickerListener != null) {
                        stickerListener.onStickerMove(x, y);
                    }
                } else if (touchState == STATE_ZOOM && event.getPointerCount() >= 2) {
                    // Fingers 0 and 1 set the scale and angle against their line at pointer-down.
                    turnAndScale(sticker, event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                } else if (touchState == STATE_ICON_ZOOM) {
                    // The centre stays put and only the pressed point moves.
                    turnAndScale(sticker, pivotX, pivotY, x, y);
                    iconListener.onTouchMove(this, event);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // After a zoom, the remaining finger does not resume dragging. Nothing moves until
                // the next down.
                if (touchState == STATE_ZOOM) {
                    touchState = STATE_NONE;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Icon releases go to iconListener, and touchState is left for it to reset.
                if (touchState == STATE_ICON_DELETE || touchState == STATE_ICON_ZOOM) {
                    iconListener.onTouchUp(this, event);
                    return true;
                }
                // A tap moves less than ICON_RADIUS (30 px) in total between down and up.
                if (touchState == STATE_DRAG && Math.hypot(x - downX, y - downY) < ICON_RADIUS) {
                    // Double tap: the same text sticker, released within 300 ms of the last tap's
                    // release.
                    if (sticker == lastTapped && sticker instanceof StickerDrawable
                            && event.getEventTime() - lastTapTime < 300 && stickerListener != null) {
                        stickerListener.onTextStickerEdit(sticker);
                    }
                    // Every tap is recorded, so a third quick tap counts as another double tap.
                    lastTapped = sticker;
                    lastTapTime = event.getEventTime();
                }
                touchState = STATE_NONE;
                return true;
            default:
                return true;
        }
    }

    /** Remembers the sticker's matrix and the line from (px, py) to (x, y) at the gesture's start. */
    private void startTwoPointGesture(Sticker sticker, float px, float py, float x, float y) {
        downMatrix.set(sticker.matrix);
        pivotX = px;
        pivotY = py;
        downDistance = (float) Math.hypot(x - px, y - py);
        // Degrees from atan2 lie in -180..180. A jump of 360 in the difference turns the sticker
        // the same.
        downAngle = (float) Math.toDegrees(Math.atan2(y - py, x - px));
    }

    /**
     * Scales and turns the sticker about the pivot (the icon gesture: the sticker's centre; two
     * fingers: their first midpoint) as the line from (px, py) to (x, y) has grown and turned since
     * the gesture began.
     */
    private void turnAndScale(Sticker sticker, float px, float py, float x, float y) {
        // The ratio of current to starting length: 100 px at start and 150 now gives 1.5.
        float scale = (float) Math.hypot(x - px, y - py) / downDistance;
        float angle = (float) Math.toDegrees(Math.atan2(y - py, x - px)) - downAngle;
        sticker.matrix.set(downMatrix);
        // Scaled, then turned, about one pivot from the start matrix, so the result is absolute
        // rather than cumulative.
        sticker.matrix.postScale(scale, scale, pivotX, pivotY);
        sticker.matrix.postRotate(angle, pivotX, pivotY);
        if (stickerListener != null) {
            stickerListener.onStickerScale(x, y);
            stickerListener.onStickerRotate(x, y);
        }
    }
}
