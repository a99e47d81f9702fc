/*
 * Injection provider that always returns the constant string rewarded.
 */
package unnamed;

import javax.inject.Provider;

public final class RewardedTypeSupplier implements Provider {

	@Override
	public final Object get() {
		return "rewarded";
	}
}
