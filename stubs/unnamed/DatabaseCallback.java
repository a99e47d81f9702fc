// Stand-in for Guava's FutureCallback as shaded into Google Mobile Ads
package unnamed;

public interface DatabaseCallback {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
