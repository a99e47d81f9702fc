// Stand-in for Google Mobile Ads' LoadAdError: the failure every load reports here.
package unnamed;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
