/*
 * Builds a new ServiceCoordinator each time get() is called, drawing one value from each of
 * sixteen injected providers. The constructor and create() only store the providers; nothing is
 * resolved until get(). The order of fields, constructor parameters and get() arguments must all
 * match the ServiceCoordinator constructor, because the values are passed by position. Whether
 * those dependencies are shared or fresh on each call depends on how each provider is scoped, not
 * on this class.
 */
package unnamed;

import javax.inject.Provider;
import java.util.concurrent.Executor;

/**
 * Implements the raw Provider type, so get() returns Object and callers must cast the result to
 * ServiceCoordinator.
 */
public final class DependencyFactory implements Provider {
    /**
     * Fields hold providers, not values, so each dependency is looked up anew on every get().
     */
    public final Provider<AppEnvironment> appEnvironmentProvider;
    public final Provider<SignalCollector> signalCollectorProvider;
    public final Provider<RequestTracker> requestTrackerProvider;
    public final Provider<SessionState> sessionStateProvider;
    public final Provider<SettingsStore> settingsStoreProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<TaskScheduler> taskSchedulerProvider;
    public final Provider<ClockSource> clockSourceProvider;
    public final Provider<ResourceCache> resourceCacheProvider;
    public final Provider<EventSink> eventSinkProvider;
    public final Provider<StatusMonitor> statusMonitorProvider;
    public final Provider<ErrorHandler> errorHandlerProvider;
    public final Provider<QueueManager> queueManagerProvider;
    public final Provider<PreferenceReader> preferenceReaderProvider;
    public final Provider<ListenerRegistry> listenerRegistryProvider;
    public final Provider<ResultHandler> resultHandlerProvider;

    /**
     * Stores each provider exactly as given, with no null checks. A null provider only fails
     * later, when get() calls it.
     */
    public DependencyFactory(Provider<AppEnvironment> appEnvironmentProvider, Provider<SignalCollector> signalCollectorProvider, Provider<RequestTracker> requestTrackerProvider, Provider<SessionState> sessionStateProvider, Provider<SettingsStore> settingsStoreProvider, Provider<Executor> executorProvider,
                             Provider<TaskScheduler> taskSchedulerProvider, Provider<ClockSource> clockSourceProvider, Provider<ResourceCache> resourceCacheProvider,
                             Provider<EventSink> eventSinkProvider, Provider<StatusMonitor> statusMonitorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<QueueManager> queueManagerProvider, Provider<PreferenceReader> preferenceReaderProvider,
                             Provider<ListenerRegistry> listenerRegistryProvider, Provider<ResultHandler> resultHandlerProvider) {
        this.appEnvironmentProvider = appEnvironmentProvider;
        this.signalCollectorProvider = signalCollectorProvider;
        this.requestTrackerProvider = requestTrackerProvider;
        this.sessionStateProvider = sessionStateProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.executorProvider = executorProvider;
        this.taskSchedulerProvider = taskSchedulerProvider;
        this.clockSourceProvider = clockSourceProvider;
        this.resourceCacheProvider = resourceCacheProvider;
        this.eventSinkProvider = eventSinkProvider;
        this.statusMonitorProvider = statusMonitorProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.queueManagerProvider = queueManagerProvider;
        this.preferenceReaderProvider = preferenceReaderProvider;
        this.listenerRegistryProvider = listenerRegistryProvider;
        this.resultHandlerProvider = resultHandlerProvider;
    }

    /**
     * Static factory identical to the constructor. Swapping two same-shaped arguments would
     * compile only where the generic types match, so parameter order matters.
     */
    public static DependencyFactory create(Provider<AppEnvironment> appEnvironmentProvider, Provider<SignalCollector> signalCollectorProvider,
                                           Provider<RequestTracker> requestTrackerProvider, Provider<SessionState> sessionStateProvider, Provider<SettingsStore> settingsStoreProvider, Provider<Executor> executorProvider,
                                           Provider<TaskScheduler> taskSchedulerProvider, Provider<ClockSource> clockSourceProvider,
                                           Provider<ResourceCache> resourceCacheProvider, Provider<EventSink> eventSinkProvider, Provider<StatusMonitor> statusMonitorProvider,
                                           Provider<ErrorHandler> errorHandlerProvider, Provider<QueueManager> queueManagerProvider, Provider<PreferenceReader> preferenceReaderProvider, Provider<ListenerRegistry> listenerRegistryProvider,
                                           Provider<ResultHandler> resultHandlerProvider) {
        return new DependencyFactory(appEnvironmentProvider, signalCollectorProvider, requestTrackerProvider,
            sessionStateProvider, settingsStoreProvider, executorProvider, taskSchedulerProvider, clockSourceProvider, resourceCacheProvider, eventSinkProvider, statusMonitorProvider,
                errorHandlerProvider, queueManagerProvider, preferenceReaderProvider, listenerRegistryProvider, resultHandlerProvider);
    }

    @Override
    public final Object get() {
        // Java evaluates these arguments left to right, so the providers are queried in field
        // order, each once per call. An exception from any provider propagates and no coordinator
        // is built.
        return new ServiceCoordinator(appEnvironmentProvider.get(), signalCollectorProvider.get(), requestTrackerProvider.get(), sessionStateProvider.get(), settingsStoreProvider.get(), executorProvider.get(),
            taskSchedulerProvider.get(), clockSourceProvider.get(), resourceCacheProvider.get(), eventSinkProvider.get(), statusMonitorProvider.get(), errorHandlerProvider.get(), queueManagerProvider.get(), preferenceReaderProvider.get(), listenerRegistryProvider.get(),
                resultHandlerProvider.get());
    }
}
