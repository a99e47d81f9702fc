package unnamed;

public final class PairFactory implements ValueProvider {
	public final ProviderSlot<PreferenceStore> preferencesProvider;

	@Override
	public final Object get() {
		return new ValuePair<>(this.preferencesProvider.get(), ExecutorSource.executor());
	}

	public PairFactory(ProviderSlot<PreferenceStore> preferencesProvider, ProviderSlot<Executor2> executorProvider) {
		this.preferencesProvider = preferencesProvider;
	}
}
