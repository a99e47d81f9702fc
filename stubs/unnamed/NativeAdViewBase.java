// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): a remote creator with three ways to build a native ad view delegate.
package unnamed;

public abstract class NativeAdViewBase {
    public abstract Object createWithClient(NativeAdBinder client);

    public abstract Object createFallback();

    public abstract Object createFromModule();
}
