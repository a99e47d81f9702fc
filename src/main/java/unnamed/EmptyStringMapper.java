/*
 * Turns an exception into an empty string; an argument that is not an Exception throws
 * ClassCastException at the cast.
 */
package unnamed;

import java.util.function.Function;

public final class EmptyStringMapper implements Function {
    public static final Function INSTANCE = new EmptyStringMapper();



    @Override
    public final Object apply(Object obj) {
        Exception exception = (Exception) obj;
        return "";
    }
}
