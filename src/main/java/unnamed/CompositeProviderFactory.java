/*
 * Provider that, on each get call, pulls one value from each of its three providers in session,
 * ad, source order and wraps them in a new ProviderSet.
 */
package unnamed;

import javax.inject.Provider;

public final class CompositeProviderFactory implements Provider{

    public final Provider<SessionManager> sessionProvider;
    public final Provider<AdManager> adProvider;
    public final Provider<SourceManager> sourceProvider;

    public CompositeProviderFactory(Provider<SessionManager> sessionProvider, Provider<AdManager> adProvider, Provider<SourceManager> sourceProvider) {
        this.sessionProvider = sessionProvider;
        this.adProvider = adProvider;
        this.sourceProvider = sourceProvider;
    }

    /**
     * Nothing is cached here, so whether repeated calls share instances depends on the injected
     * providers.
     */
    @Override
    public final Object get() {
        SessionManager sessionMgr = this.sessionProvider.get();
        AdManager adMgr = this.adProvider.get();
        SourceManager sourceMgr = this.sourceProvider.get();
        return new ProviderSet(sessionMgr, adMgr, sourceMgr);
    }
}
