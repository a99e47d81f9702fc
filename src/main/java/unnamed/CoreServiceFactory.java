/*
 * Provider that builds a new CoreService on every get() call from six injected providers; nothing
 * is cached.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

import java.util.concurrent.Executor;

public final class CoreServiceFactory implements Provider {
  public final Provider<Context> contextProvider;
  public final Provider<Executor> executorProvider;
  public final Provider<Clock> clockProvider;

  public final Provider<Storage> storageProvider;

  /**
   * Supplies the AdManager passed to CoreService as its config argument.
   */
  public final Provider<AdManager> configProvider;

  public final Provider<EventLogger> loggerProvider;

  public CoreServiceFactory(Provider<Context> contextProvider, Provider<Executor> executorProvider,
      Provider<Clock> clockProvider, Provider<Storage> storageProvider,
      Provider<AdManager> configProvider, Provider<EventLogger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.clockProvider = clockProvider;
    this.storageProvider = storageProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Queries each provider once per call, in constructor order, and passes the values straight to
   * the constructor; the raw Provider type makes the return type Object, so callers cast.
   */
  @Override
  public final Object get() {
    Context context = contextProvider.get();
    Executor executor = executorProvider.get();
    Clock clock = clockProvider.get();
    Storage storage = storageProvider.get();
    AdManager config = configProvider.get();
    EventLogger logger = loggerProvider.get();
    return new CoreService(context, executor, clock, storage, config, logger);
  }
}
