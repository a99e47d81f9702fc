package unnamed;

import android.view.MotionEvent;

/** What a StickerView's corner icons do with a touch that starts on them. */
public interface IconTouchListener {
    /**
     * Each method gets the StickerView whose icon the touch started on.
     */
    void onTouchDown(StickerView view, MotionEvent event);

    void onTouchMove(StickerView view, MotionEvent event);

    void onTouchUp(StickerView view, MotionEvent event);
}
