package unnamed;

import android.view.MotionEvent;

public final class TouchEventHandler implements TouchListener2{
    @Override
    public void onTouchDown(StickerView what, MotionEvent e) {

    }

    @Override
    public void onTouchMove(StickerView what, MotionEvent e) {

    }
    @Override
    public void onTouchUp(StickerView sticker, MotionEvent event) {
        if(sticker != null)
        {
            StickerView.TouchHandle drawing = sticker.touchHandle;
            NullChecks.checkNotNull(drawing);
            drawing.update(sticker.touchState);
        }
    }

}
