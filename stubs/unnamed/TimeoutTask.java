// Stand-in for Google Analytics for Firebase measurement internals (play-services-measurement-sdk is not served): the task that fires when the timer runs out.
package unnamed;

public class TimeoutTask implements Runnable {
    public final Runnable action;

    public TimeoutTask(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}
