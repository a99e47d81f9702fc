package unnamed;

public final class ViewTimeoutHandler {
    public final TimeoutHost handler;
    public TimeoutTask timeoutTask;

    public ViewTimeoutHandler(TimeoutHost handler) {
        this.handler = handler;
    }

    public final void cancelTimeout() {
        // Runs the thread check before touching the callback handler.
        handler.checkThread();
        TimeoutTask timeoutTask = this.timeoutTask;
        if (timeoutTask != null) {
            this.handler.callbackHandler.removeCallbacks(timeoutTask);
        }
        // The pending flag is cleared only when TIMER_RESET is enabled; the callback is removed
        // either way.
        if (this.handler.service.config.isEnabled(null, MeasurementFlags.TIMER_RESET)) {
            this.handler.service.getPersistedConfig().timerPending.set(false);
        }
    }
}
