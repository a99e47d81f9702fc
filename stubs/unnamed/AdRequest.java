// Stand-in for Google Mobile Ads' AdRequest (not served here): carries nothing, since no ad ever loads.
package unnamed;

public final class AdRequest {
    public final AdRequest request = this;
    /** The native ad request builder this request came from, if any (AdRequestBuilder.build). */
    public final AdRequestBuilder builder;

    public AdRequest() {
        this(null, null);
    }

    public AdRequest(AdRequestBuilder builder, Object unused) {
        this.builder = builder;
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
