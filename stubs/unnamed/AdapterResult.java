// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): the result of a loaded adapter, naming its source.
package unnamed;

public class AdapterResult {
    public final AdapterSource source;

    public AdapterResult(AdapterSource source) {
        this.source = source;
    }
}
