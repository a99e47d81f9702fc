// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the three render outcomes.
package unnamed;

public enum RenderState implements Element {
    REQUEST_WILL_RENDER,
    REQUEST_DID_RENDER,
    REQUEST_FAILED_TO_RENDER
}
