/*
 * Builder action that sets the target captured at construction on whatever builder it receives.
 */
package unnamed;

public final class ApplyCallback implements ApplyAction {

	public final Target target;

	public ApplyCallback(Target target) {
		this.target = target;
	}

	@Override
	public final void apply(Transaction.Builder builder) {
		builder.setTarget(target);
	}
}
