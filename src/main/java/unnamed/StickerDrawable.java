package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** A text sticker: the item's text in its colour. */
public class StickerDrawable extends Sticker {
    public final StickerItem item;
    public int color;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();

    public StickerDrawable(Context context, StickerItem item) {
        this.item = item;
        this.color = item.color;
        paint.setTextSize(48 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getWidth() {
        paint.getTextBounds(item.text, 0, item.text.length(), bounds);
        return Math.max(bounds.width(), 1);
    }

    @Override
    public int getHeight() {
        return Math.max((int) Math.ceil(paint.getFontSpacing()), 1);
    }

    @Override
    protected void drawContent(Canvas canvas, int alpha) {
        paint.setColor(color);
        paint.setAlpha(alpha);
        canvas.drawText(item.text, 0, -paint.ascent(), paint);
    }
}
