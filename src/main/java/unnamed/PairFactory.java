/*
 * Provides a new ValuePair on every get, pairing the PreferenceStore from its provider with the
 * executor returned by ExecutorSource.executor().
 */
package unnamed;

import java.util.concurrent.Executor;
import javax.inject.Provider;

public final class PairFactory implements Provider {
	public final Provider<PreferenceStore> preferencesProvider;

	@Override
	public final Object get() {
		return new ValuePair<>(this.preferencesProvider.get(), ExecutorSource.executor());
	}

	public PairFactory(Provider<PreferenceStore> preferencesProvider, Provider<Executor> executorProvider) {
		this.preferencesProvider = preferencesProvider;
	}
}
