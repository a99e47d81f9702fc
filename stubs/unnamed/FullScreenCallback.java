// Stand-in for Google Mobile Ads' FullScreenContentCallback: never called, since no ad is ever shown.
package unnamed;

public abstract class FullScreenCallback {
    public abstract void onAdDismissed();

    public abstract void onAdShown();

    public abstract void onAdFailed();
}
