/*
 * Passes a font load result to a font request callback through a handler. A successful result
 * posts a task that carries the loaded typeface. Any other result posts a task that carries the
 * failing result code.
 */
package unnamed;

import androidx.core.provider.FontsContractCompat;
import android.graphics.Typeface;
import android.os.Handler;

public class FontResultDispatcher {
    public final FontsContractCompat.FontRequestCallback callback;
    public final Handler mainHandler;

    public FontResultDispatcher(FontsContractCompat.FontRequestCallback callback, Handler mainHandler) {
        this.callback = callback;
        this.mainHandler = mainHandler;
    }

    /**
     * Both branches only post a task, so the callback runs later from the handler's queue and
     * never inside this call.
     */
    public void dispatchFontResult(FontLoader.TypefaceResult fontResult) {
        int resultCode = fontResult.resultCode;
        // A result code of 0 means the typeface was loaded
        boolean success = resultCode == FontsContractCompat.FontRequestCallback.RESULT_OK;
        if (success) {
            Typeface typeface = fontResult.typeface;
            FontsContractCompat.FontRequestCallback callback = this.callback;
            this.mainHandler.post(new TypefaceRetrievedTask(this, callback, typeface));
        } else {
            FontsContractCompat.FontRequestCallback callback = this.callback;
            this.mainHandler.post(new TypefaceFailedTask(this, callback, resultCode));
        }
    }
}
