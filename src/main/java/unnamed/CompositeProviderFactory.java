package unnamed;

public final class CompositeProviderFactory implements Provider{

    public final ProviderSlot<SessionManager> sessionProvider;
    public final ProviderSlot<AdManager> adProvider;
    public final ProviderSlot<SourceManager> sourceProvider;

    public CompositeProviderFactory(ProviderSlot<SessionManager> sessionProvider, ProviderSlot<AdManager> adProvider, ProviderSlot<SourceManager> sourceProvider) {
        this.sessionProvider = sessionProvider;
        this.adProvider = adProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public final Object get() {
        SessionManager sessionMgr = this.sessionProvider.get();
        AdManager adMgr = this.adProvider.get();
        SourceManager sourceMgr = this.sourceProvider.get();
        return new ProviderSet(sessionMgr, adMgr, sourceMgr);
    }
}
