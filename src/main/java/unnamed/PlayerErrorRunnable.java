/*
 * When run, reports an error with a fixed tag and the stored message to the adapter's callback,
 * read at that moment. A null callback means nothing happens; a callback of another type fails the
 * PlayerCallbackImpl cast.
 */
package unnamed;

public final class PlayerErrorRunnable implements Runnable {
    @Override
    public final void run() {
        ExoPlayerAdapter adapter = this.owner;
        String message = this.message;
        PlayerCallback callback = adapter.callback;
        if (callback != null) {
            ((PlayerCallbackImpl) callback).onPlaybackError("ExoPlayerAdapter error", message);
        }
    }

    public PlayerErrorRunnable(ExoPlayerAdapter owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public final ExoPlayerAdapter owner;
    public final String message;
}
