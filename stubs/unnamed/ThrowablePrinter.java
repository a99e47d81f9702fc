// Stand-in for Google clearcut logging internals as the copies use them (not served): prints a throwable's stack trace.
package unnamed;

import java.io.PrintWriter;

public class ThrowablePrinter {
    public static final ThrowablePrinter instance = new ThrowablePrinter();

    public void printStackTrace(Throwable throwable, PrintWriter writer) {
        throwable.printStackTrace(writer);
    }
}
