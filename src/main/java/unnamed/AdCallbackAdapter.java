/*
 * Ad listener whose callbacks all do nothing, except that a failed load throws if the error is
 * null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AdCallbackAdapter extends AdListenerBase {

	@Override
	public void onAdFailedToLoad(AdError adError) {
		Intrinsics.checkNotNullParameter(adError, "adError");
	}

	@Override
	public void onAdClicked() {}

	@Override
	public void onAdOpened() {}

	@Override
	public void onAdClosed() {}
}
