/*
 * Provider that reads the source's value field on every get call, rather than keeping the value
 * from construction.
 */
package unnamed;

import javax.inject.Provider;

public final class SourceValueProvider implements Provider {

    public final ValueSource source;

    @Override
    public final Object get() {
        return this.source.value;
    }

    public SourceValueProvider(ValueSource source) {
        this.source = source;
    }
}
