package unnamed;

/**
 * Returns the same value on every get, including null.
 */
public final class FixedValueProvider<T> implements ValueProvider {
    public final T value;

    @Override
    public T get() {
        return value;
    }

    public FixedValueProvider(T value) {
        super();
        this.value = value;
    }
}
