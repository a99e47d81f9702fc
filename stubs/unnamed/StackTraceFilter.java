// Stand-in for a crash reporter's stack trace filter (Firebase Crashlytics internals, not served)
package unnamed;

public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] trace);
}
