// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): holds the adapter that loaded.
package unnamed;

public class AdapterHolder {
    public LoadedAdapter adapter;
}
