// Stand-in for the types of an unidentified Dagger-built component in the copies (factories wire them; nothing here is served): the coordinator built from sixteen dependencies, in DependencyFactory's order.
package unnamed;

import java.util.concurrent.Executor;

public class ServiceCoordinator {
    public final AppEnvironment appEnvironment;
    public final SignalCollector signalCollector;
    public final RequestTracker requestTracker;
    public final SessionState sessionState;
    public final SettingsStore settingsStore;
    public final Executor executor;
    public final TaskScheduler taskScheduler;
    public final ClockSource clockSource;
    public final ResourceCache resourceCache;
    public final EventSink eventSink;
    public final StatusMonitor statusMonitor;
    public final ErrorHandler errorHandler;
    public final QueueManager queueManager;
    public final PreferenceReader preferenceReader;
    public final ListenerRegistry listenerRegistry;
    public final ResultHandler resultHandler;

    public ServiceCoordinator(AppEnvironment appEnvironment, SignalCollector signalCollector, RequestTracker requestTracker, SessionState sessionState, SettingsStore settingsStore, Executor executor, TaskScheduler taskScheduler, ClockSource clockSource, ResourceCache resourceCache, EventSink eventSink, StatusMonitor statusMonitor, ErrorHandler errorHandler, QueueManager queueManager, PreferenceReader preferenceReader, ListenerRegistry listenerRegistry, ResultHandler resultHandler) {
        this.appEnvironment = appEnvironment;
        this.signalCollector = signalCollector;
        this.requestTracker = requestTracker;
        this.sessionState = sessionState;
        this.settingsStore = settingsStore;
        this.executor = executor;
        this.taskScheduler = taskScheduler;
        this.clockSource = clockSource;
        this.resourceCache = resourceCache;
        this.eventSink = eventSink;
        this.statusMonitor = statusMonitor;
        this.errorHandler = errorHandler;
        this.queueManager = queueManager;
        this.preferenceReader = preferenceReader;
        this.listenerRegistry = listenerRegistry;
        this.resultHandler = resultHandler;
    }
}
