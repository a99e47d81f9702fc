package unnamed;

import androidx.core.provider.FontsContractCompat;
import android.graphics.Typeface;
import android.os.Handler;

public class FontResultDispatcher {
    public final FontsContractCompat.FontRequestCallback fontCache;
    public final Handler mainHandler;

    public FontResultDispatcher(FontsContractCompat.FontRequestCallback fontCache, Handler mainHandler) {
        this.fontCache = fontCache;
        this.mainHandler = mainHandler;
    }

    public void dispatchFontResult(FontLoader.TypefaceResult fontResult) {
        int resultCode = fontResult.resultCode;
        // A result code of 0 means the typeface was loaded
        boolean success = resultCode == 0;
        if (success) {
            Typeface typeface = fontResult.typeface;
            FontsContractCompat.FontRequestCallback cache = this.fontCache;
            this.mainHandler.post(new TypefaceRetrievedTask(this, cache, typeface));
        } else {
            FontsContractCompat.FontRequestCallback cache = this.fontCache;
            this.mainHandler.post(new TypefaceFailedTask(this, cache, resultCode));
        }
    }
}
