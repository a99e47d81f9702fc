/*
 * Injection provider that returns the value given at construction on every get call.
 */
package unnamed;

import javax.inject.Provider;

public final class FixedValueProvider<T> implements Provider {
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
