package unnamed;

import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;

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
            Intrinsics.checkNotNull(drawing);
            drawing.update(sticker.touchState);
        }
    }

}
