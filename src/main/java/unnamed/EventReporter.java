/*
 * Reports events, with optional error details, through a shared static EventLogger. The
 * constructor hands a ReporterInitTask to the config's executor. Each reportEvent call then blocks
 * on the static initLock before checking enabled and the logger. Each event becomes an EventRecord
 * holding the package name, the timestamp, and, when given, the user id and the exception's stack
 * trace and class name. The record is serialized to bytes, wrapped in a LoggedEvent and sent; any
 * failure is swallowed.
 */
package unnamed;

import android.os.ConditionVariable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Random;

public class EventReporter {
    /**
     * Shared by all instances. Once opened, a ConditionVariable stays open until closed, so later
     * block() calls return at once.
     */
    public static final ConditionVariable initLock = new ConditionVariable();
    /**
     * This is a boxed Boolean. If it is still null when reportEvent unboxes it, the resulting
     * exception is caught below and the event is dropped.
     */
    public volatile Boolean enabled;

    public static volatile EventLogger reporterInstance = null;
    public static volatile Random randomInstance = null;

    public ReporterConfig config;

    public EventReporter(ReporterConfig config) {
        this.config = config;
        // Initialization runs on the executor, not on the constructing thread.
        config.executor.execute(new ReporterInitTask(this));
    }

    public final void reportEvent(final int eventCode, final int eventValue,
                             final long timestampMillis, final String userId, final Exception e) {
        try {
            // Blocks the calling thread, even the main thread, until initLock is opened.
            initLock.block();
            if (enabled && reporterInstance != null) {
                ProtoMessage.Builder eventBuilder = EventRecord.newBuilder();
                String appPackageName = config.context.getPackageName();
                // This guard is repeated before every setter: once the builder has been built, it
                // copies its message before any further change.
                if (eventBuilder.isBuilt) {
                    eventBuilder.copyOnWrite();
                    eventBuilder.isBuilt = false;
                }
                EventRecord.setPackageName((EventRecord) eventBuilder.instance, appPackageName);
                if (eventBuilder.isBuilt) {
                    eventBuilder.copyOnWrite();
                    eventBuilder.isBuilt = false;
                }
                EventRecord.setTimestamp((EventRecord) eventBuilder.instance, timestampMillis);
                if (userId != null) {
                    if (eventBuilder.isBuilt) {
                        eventBuilder.copyOnWrite();
                        eventBuilder.isBuilt = false;
                    }
                    EventRecord.setUserId((EventRecord) eventBuilder.instance, userId);
                }
                if (e != null) {
                    final StringWriter stringWriter = new StringWriter();
                    final PrintWriter printWriter = new PrintWriter(stringWriter);
                    // Renders the full stack trace into a string held in memory.
                    ThrowablePrinter.instance.printStackTrace(e, printWriter);
                    final String stack = stringWriter.toString();
                    if (eventBuilder.isBuilt) {
                        eventBuilder.copyOnWrite();
                        eventBuilder.isBuilt = false;
                    }
                    EventRecord.setStackTrace((EventRecord) eventBuilder.instance, stack);
                    String exceptionClassName = e.getClass().getName();
                    if (eventBuilder.isBuilt) {
                        eventBuilder.copyOnWrite();
                        eventBuilder.isBuilt = false;
                    }
                    EventRecord.setExceptionName((EventRecord) eventBuilder.instance, exceptionClassName);
                }
                LoggedEvent task = reporterInstance.newEvent(((EventRecord) ((ProtoMessage) eventBuilder.build())).toByteArray());
                task.eventCode = eventCode;
                // -1 means no value, so eventValue keeps its default.
                if (eventValue != -1) {
                    task.eventValue = eventValue;
                }
                task.send();
            }
        } catch (Exception ignored) {
            // Ignore reporting errors
        }
    }

    /**
     * Double-checked locking on a volatile field, so all callers get one shared Random, created
     * lazily.
     */
    public static Random getRandom() {
        if (randomInstance == null) {
            synchronized (EventReporter.class) {
                if (randomInstance == null) {
                    randomInstance = new Random();
                }
            }
        }
        return randomInstance;
    }
}
