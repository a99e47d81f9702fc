// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): a remote creator for the offline utils, with fallback, remote and dynamite paths.
package unnamed;

public abstract class BaseOfflineCreator {
    public abstract Object getFallback();

    public abstract Object createRemote(DynamiteCreator dynamiteCreator);

    public abstract Object createDynamite();
}
