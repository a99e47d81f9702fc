// Stand-in for AndroidX core CallbackWithHandler's failure runnable
package unnamed;

import androidx.core.provider.FontsContractCompat;

public final class TypefaceFailedTask implements Runnable {
    public final FontResultDispatcher dispatcher;
    public final FontsContractCompat.FontRequestCallback callback;
    public final int reason;

    public TypefaceFailedTask(FontResultDispatcher dispatcher, FontsContractCompat.FontRequestCallback callback, int reason) {
        this.dispatcher = dispatcher;
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void run() {
        callback.onTypefaceRequestFailed(reason);
    }
}
