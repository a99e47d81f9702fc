/*
 * When run, forwards a playback event to the owner's callback, read at that moment; a callback
 * that is null then means nothing happens.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
    public final VideoPlayerAdapter owner;

    @Override
    public final void run() {
        PlayerCallback callback = this.owner.callback;
        if (callback != null) {
            ((PlayerCallbackImpl) callback).onPlaybackEvent();
        }
    }

    public CallbackRunnable(VideoPlayerAdapter owner) {
        this.owner = owner;
    }
}
