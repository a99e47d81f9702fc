package unnamed;

import java.util.concurrent.Executor;

/**
 * Builds a new ServiceCoordinator from sixteen provider slots. The slots are only stored at
 * construction, so each dependency is resolved only when get() runs.
 */
public final class DependencyFactory implements qs3 {
    public final ProviderSlot<AppEnvironment> appEnvironmentProvider;
    public final ProviderSlot<SignalCollector> signalCollectorProvider;
    public final ProviderSlot<RequestTracker> requestTrackerProvider;
    public final ProviderSlot<SessionState> sessionStateProvider;
    public final ProviderSlot<SettingsStore> settingsStoreProvider;
    public final ProviderSlot<Executor> executorProvider;
    public final ProviderSlot<TaskScheduler> taskSchedulerProvider;
    public final ProviderSlot<ClockSource> clockSourceProvider;
    public final ProviderSlot<ResourceCache> resourceCacheProvider;
    public final ProviderSlot<EventSink> eventSinkProvider;
    public final ProviderSlot<StatusMonitor> statusMonitorProvider;
    public final ProviderSlot<ErrorHandler> errorHandlerProvider;
    public final ProviderSlot<QueueManager> queueManagerProvider;
    public final ProviderSlot<PreferenceReader> preferenceReaderProvider;
    public final ProviderSlot<ListenerRegistry> listenerRegistryProvider;
    public final ProviderSlot<ResultHandler> resultHandlerProvider;

    /**
     * Stores each slot as given without calling it, so a slot can be wired before the thing it
     * provides is ready.
     */
    public DependencyFactory(ProviderSlot<AppEnvironment> appEnvironmentProvider, ProviderSlot<SignalCollector> signalCollectorProvider, ProviderSlot<RequestTracker> requestTrackerProvider, ProviderSlot<SessionState> sessionStateProvider, ProviderSlot<SettingsStore> settingsStoreProvider, ProviderSlot<Executor> executorProvider,
                             ProviderSlot<TaskScheduler> taskSchedulerProvider, ProviderSlot<ClockSource> clockSourceProvider, ProviderSlot<ResourceCache> resourceCacheProvider,
                             ProviderSlot<EventSink> eventSinkProvider, ProviderSlot<StatusMonitor> statusMonitorProvider, ProviderSlot<ErrorHandler> errorHandlerProvider, ProviderSlot<QueueManager> queueManagerProvider, ProviderSlot<PreferenceReader> preferenceReaderProvider,
                             ProviderSlot<ListenerRegistry> listenerRegistryProvider, ProviderSlot<ResultHandler> resultHandlerProvider) {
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
     * Same as the constructor, with the arguments passed through in the same order.
     */
    public static DependencyFactory create(ProviderSlot<AppEnvironment> appEnvironmentProvider, ProviderSlot<SignalCollector> signalCollectorProvider,
                                           ProviderSlot<RequestTracker> requestTrackerProvider, ProviderSlot<SessionState> sessionStateProvider, ProviderSlot<SettingsStore> settingsStoreProvider, ProviderSlot<Executor> executorProvider,
                                           ProviderSlot<TaskScheduler> taskSchedulerProvider, ProviderSlot<ClockSource> clockSourceProvider,
                                           ProviderSlot<ResourceCache> resourceCacheProvider, ProviderSlot<EventSink> eventSinkProvider, ProviderSlot<StatusMonitor> statusMonitorProvider,
                                           ProviderSlot<ErrorHandler> errorHandlerProvider, ProviderSlot<QueueManager> queueManagerProvider, ProviderSlot<PreferenceReader> preferenceReaderProvider, ProviderSlot<ListenerRegistry> listenerRegistryProvider,
                                           ProviderSlot<ResultHandler> resultHandlerProvider) {
        return new DependencyFactory(appEnvironmentProvider, signalCollectorProvider, requestTrackerProvider,
            sessionStateProvider, settingsStoreProvider, executorProvider, taskSchedulerProvider, clockSourceProvider, resourceCacheProvider, eventSinkProvider, statusMonitorProvider,
                errorHandlerProvider, queueManagerProvider, preferenceReaderProvider, listenerRegistryProvider, resultHandlerProvider);
    }

    /**
     * Every call builds a fresh ServiceCoordinator and calls each slot's get() once, in argument
     * order. Whether two coordinators share a dependency depends only on what each slot returns.
     * The arguments are positional, so this call must follow ServiceCoordinator's parameter order.
     */
    @Override
    public final Object get() {
        return new ServiceCoordinator(appEnvironmentProvider.get(), signalCollectorProvider.get(), requestTrackerProvider.get(), sessionStateProvider.get(), settingsStoreProvider.get(), executorProvider.get(),
            taskSchedulerProvider.get(), clockSourceProvider.get(), resourceCacheProvider.get(), eventSinkProvider.get(), statusMonitorProvider.get(), errorHandlerProvider.get(), queueManagerProvider.get(), preferenceReaderProvider.get(), listenerRegistryProvider.get(),
                resultHandlerProvider.get());
    }
}
