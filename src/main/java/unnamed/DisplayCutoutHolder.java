/*
 * Wraps an opaque object and passes equality, hash and string form through to that object.
 */
package unnamed;

import java.util.Objects;

public final class DisplayCutoutHolder {
	public final Object value;

	public DisplayCutoutHolder(Object obj) {
		value = obj;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		return Objects.equals(this.value, ((DisplayCutoutHolder) obj).value);
	}

	@Override
	public int hashCode() {
		Object obj = value;
		// A null value hashes to 0, and two holders of null compare equal through Objects.equals.
		return (obj == null ? 0 : obj.hashCode());
	}

	@Override
	public String toString() {
		return "DisplayCutoutCompat{" + this.value + "}";
	}
}
