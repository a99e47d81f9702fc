/*
 * Provider whose get returns the module's adSettings, throwing NullPointerException with the
 * @Provides message when that field is null.
 */
package unnamed;

import javax.inject.Provider;
import java.util.Objects;

public final class ProvidedValueFactory implements Provider{
    public final ProviderModule module;


    @Override
    public final Object get() {
        AdSettings adSettings = this.module.adSettings;
        Objects.requireNonNull(adSettings, "Cannot return null from a non-@Nullable @Provides method");
        return adSettings;
    }

    public ProvidedValueFactory(ProviderModule module) {
        this.module = module;
    }
}
