// Stand-in for AndroidX core CallbackWithHandler's success runnable
package unnamed;

import android.graphics.Typeface;
import androidx.core.provider.FontsContractCompat;

public final class TypefaceRetrievedTask implements Runnable {
    public final FontResultDispatcher dispatcher;
    public final FontsContractCompat.FontRequestCallback callback;
    public final Typeface typeface;

    public TypefaceRetrievedTask(FontResultDispatcher dispatcher, FontsContractCompat.FontRequestCallback callback, Typeface typeface) {
        this.dispatcher = dispatcher;
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        callback.onTypefaceRetrieved(typeface);
    }
}
