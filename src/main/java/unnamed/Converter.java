/*
 * Generic one-method contract turning an input of type D into a result of type R.
 */
package unnamed;

public interface Converter<D, R> {

	R convert(D data);
}
