// Stand-in for Google clearcut logging internals as the copies use them (not served): starts the reporter: makes the shared logger, enables reporting and opens the gate.
package unnamed;

public class ReporterInitTask implements Runnable {
    public final EventReporter reporter;

    public ReporterInitTask(EventReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        synchronized (EventReporter.class) {
            if (EventReporter.reporterInstance == null) {
                EventReporter.reporterInstance = new EventLogger();
            }
        }
        reporter.enabled = Boolean.TRUE;
        EventReporter.initLock.open();
    }
}
