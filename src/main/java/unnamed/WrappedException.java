/*
 * Unchecked exception that carries another throwable as its cause.
 */
package unnamed;

@SuppressWarnings("WeakerAccess")
public class WrappedException extends RuntimeException {

    public WrappedException(Throwable cause){
        super(cause);
    }
}
