/*
 * Unchecked exception that carries a message and a cause, so it needs no throws clause.
 */
package unnamed;

public class LockTimeoutException extends RuntimeException {

    public LockTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
