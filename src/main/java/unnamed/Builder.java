/*
 * Abstract builder whose single operation takes a value and returns a builder for chaining.
 */
package unnamed;

public abstract class Builder<E> {
    public abstract Builder<E> withValue(E value);
}
