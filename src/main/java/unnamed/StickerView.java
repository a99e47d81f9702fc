package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * A layout that shows stickers over its content. A touch on a sticker makes it the handling sticker,
 * and dragging moves it; the listener is told of both.
 */
public class StickerView extends RelativeLayout {
    public static final int DEFAULT_FLAG = 1;

    /** What the screen hears from the sticker layer. */
    public interface Listener {
        void onStickerMove(float x, float y);

        void onStickerRotate(float x, float y);

        void onStickerScale(float x, float y);

        void onStickerSelected(Sticker sticker);

        void onStickerTouchDown(Sticker sticker);

        void replaceSticker(Sticker sticker);

        void onStickerReleased(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerHidden(Sticker sticker);

        void hideSeekBars();

        void updateSeekBars(Sticker sticker);

        void onTextStickerEdit(Sticker sticker);
    }

    public final ArrayList<Sticker> stickers = new ArrayList<>();
    public Sticker handlingSticker;
    public Sticker currentSticker;
    public Sticker lastHandlingSticker;
    public Listener stickerListener;
    public boolean interactive = true;
    public boolean editable = true;
    public boolean dirty;
    public boolean needsRedraw;
    public boolean showOutline = true;
    public boolean isClipTextEnabled = true;
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        outline.setStyle(Paint.Style.STROKE);
        outline.setColor(Color.WHITE);
        outline.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public ArrayList<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getLastHandlingSticker() {
        return lastHandlingSticker;
    }

    public void setHandlingSticker(Sticker sticker) {
        if (handlingSticker != null) {
            lastHandlingSticker = handlingSticker;
        }
        handlingSticker = sticker;
        invalidate();
    }

    /** Adds the sticker in the middle of the view, at most half the view's width, as the handling sticker. */
    public void addSticker(Sticker sticker) {
        float width = getWidth() > 0 ? getWidth() : sticker.getWidth();
        float height = getHeight() > 0 ? getHeight() : sticker.getHeight();
        float scale = Math.min(1f, width / 2f / sticker.getWidth());
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((width - sticker.getWidth() * scale) / 2f, (height - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        setHandlingSticker(sticker);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            if (!sticker.hidden) {
                sticker.draw(canvas);
            }
        }
        if (handlingSticker != null && showOutline) {
            canvas.drawRect(handlingSticker.getBound(), outline);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Sticker touched = null;
                for (int i = stickers.size() - 1; i >= 0 && touched == null; i--) {
                    if (!stickers.get(i).hidden && stickers.get(i).getBound().contains(x, y)) {
                        touched = stickers.get(i);
                    }
                }
                setHandlingSticker(touched);
                if (stickerListener != null) {
                    if (touched == null) {
                        stickerListener.hideSeekBars();
                    } else {
                        stickerListener.onStickerTouchDown(touched);
                        stickerListener.updateSeekBars(touched);
                    }
                }
                lastX = x;
                lastY = y;
                return touched != null;
            case MotionEvent.ACTION_MOVE:
                if (handlingSticker == null) {
                    return false;
                }
                handlingSticker.matrix.postTranslate(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                if (stickerListener != null) {
                    stickerListener.onStickerMove(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (handlingSticker != null && stickerListener != null) {
                    stickerListener.onStickerSelected(handlingSticker);
                }
                return handlingSticker != null;
            default:
                return handlingSticker != null;
        }
    }
}
