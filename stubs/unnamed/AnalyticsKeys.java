// Stand-in for Google Analytics for Firebase measurement internals (play-services-measurement-sdk is not served): a listener triggered by the app-clear (_ac) event.
package unnamed;

public interface AnalyticsKeys {
    void onTrigger();
}
