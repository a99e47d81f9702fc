// Stand-in for Google Mobile Ads' AdRequest (not served here): carries nothing, since no ad ever loads.
package unnamed;

public final class AdRequest {
    public final AdRequest request = this;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
