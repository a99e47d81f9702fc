// Stand-in for the types of an unidentified Dagger-built component in the copies (factories wire them; nothing here is served): the session, ad and source managers together.
package unnamed;

public class ProviderSet {
    public final SessionManager sessionManager;
    public final AdManager adManager;
    public final SourceManager sourceManager;

    public ProviderSet(SessionManager sessionManager, AdManager adManager, SourceManager sourceManager) {
        this.sessionManager = sessionManager;
        this.adManager = adManager;
        this.sourceManager = sourceManager;
    }
}
