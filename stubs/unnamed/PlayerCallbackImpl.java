// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the video player callback; logs playback events and keeps the last error.
package unnamed;

import android.util.Log;

public class PlayerCallbackImpl implements PlayerCallback {
    public int eventCount;
    public String lastError;

    public void onPlaybackEvent() {
        eventCount++;
        Log.d("PlayerCallback", "playback event " + eventCount);
    }

    public void onPlaybackError(String what, String extra) {
        lastError = what + ": " + extra;
        Log.w("PlayerCallback", lastError);
    }
}
