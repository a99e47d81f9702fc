/*
 * Object whose equals and hashCode both throw NoSuchMethodError, so it cannot be compared or used
 * as a hash key.
 */
package unnamed;

public final class NoEqualityObject {
	public NoEqualityObject() {}

	@Override
	public final boolean equals(Object t) {
		throw new NoSuchMethodError();
	}

	@Override
	public final int hashCode() {
		throw new NoSuchMethodError();
	}
}
