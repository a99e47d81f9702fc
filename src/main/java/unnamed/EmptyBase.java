/*
 * Empty base class with only a public no-argument constructor.
 */
package unnamed;

public class EmptyBase {
	public EmptyBase() {}
}
