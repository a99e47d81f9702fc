// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): a result callback with a mapped result and an error path.
package unnamed;

public interface ResultCallback {
    Object onResult(Object result);

    void onError(String message);
}
