/*
 * IOException that wraps another throwable, with the message "Unexpected <simple class name>:
 * <message>" and the throwable kept as the cause.
 */
package unnamed;

import java.io.IOException;

public final class UnexpectedIOException extends IOException {
    public UnexpectedIOException(Throwable cause) {
        super(describe(cause), cause);
    }

    private static String describe(Throwable t) {
        String className = t.getClass().getSimpleName();
        String message = t.getMessage();
        // 13 covers "Unexpected " (11) plus ": " (2); a null message is sized as "null", just as
        // append writes it.
        StringBuilder buildMessage= new StringBuilder(className.length() + 13 + String.valueOf(message).length());
        buildMessage.append("Unexpected ").append(className).append(": ").append(message);
        return buildMessage.toString();
    }
}
