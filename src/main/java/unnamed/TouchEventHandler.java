/*
 * Reacts only to touch-up: for a non-null sticker it passes the sticker's touch state to its touch
 * handle, while down and move events do nothing.
 */
package unnamed;

import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;

public final class TouchEventHandler implements IconTouchListener{
    @Override
    public void onTouchDown(StickerView sticker, MotionEvent event) {

    }

    @Override
    public void onTouchMove(StickerView sticker, MotionEvent event) {

    }
    @Override
    public void onTouchUp(StickerView sticker, MotionEvent event) {
        if(sticker != null)
        {
            StickerView.TouchHandle handle = sticker.touchHandle;
            // A null handle throws NullPointerException here.
            Intrinsics.checkNotNull(handle);
            handle.update(sticker.touchState);
        }
    }

}
