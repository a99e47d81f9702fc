package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Every get() resolves each slot again and returns a new CoreService. Nothing is cached here.
 */
public final class CoreServiceFactory implements Provider {
  public final ProviderSlot<Context> contextProvider;
  public final ProviderSlot<Executor> executorProvider;
  public final ProviderSlot<Clock> clockProvider;

  public final ProviderSlot<Storage> storageProvider;

  public final ProviderSlot<AdManager> configProvider;

  public CoreServiceFactory(ProviderSlot<Context> contextProvider, ProviderSlot<Executor> executorProvider,
      ProviderSlot<Clock> clockProvider, ProviderSlot<Storage> storageProvider,
      ProviderSlot<AdManager> configProvider, ProviderSlot<EventLogger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.clockProvider = clockProvider;
    this.storageProvider = storageProvider;
    this.configProvider = configProvider;
  }

  @Override
  public final Object get() {
    Context context = contextProvider.get();
    Executor executor = executorProvider.get();
    Clock clock = clockProvider.get();
    Storage storage = storageProvider.get();
    AdManager config = configProvider.get();
    // A fresh EventLogger is built on each call rather than read from a slot.
    EventLogger logger = new EventLogger();
    return new CoreService(context, executor, clock, storage, config, logger);
  }
}
