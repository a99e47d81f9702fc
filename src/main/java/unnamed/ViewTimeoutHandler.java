/*
 * Cancels a pending timeout by removing the stored TimeoutTask from the host's callback handler
 * and, when the TIMER_RESET flag is enabled, clearing the persisted timerPending marker.
 */
package unnamed;

public final class ViewTimeoutHandler {
    public final TimeoutHost host;
    public TimeoutTask timeoutTask;

    public ViewTimeoutHandler(TimeoutHost host) {
        this.host = host;
    }

    public final void cancelTimeout() {
        // Runs the thread check before touching the host's callbackHandler.
        host.checkThread();
        TimeoutTask timeoutTask = this.timeoutTask;
        // A null task means nothing is scheduled; the flag step below still runs.
        if (timeoutTask != null) {
            this.host.callbackHandler.removeCallbacks(timeoutTask);
        }
        if (this.host.service.config.isEnabled(null, MeasurementFlags.TIMER_RESET)) {
            this.host.service.getPersistedConfig().timerPending.set(false);
        }
    }
}
