package unnamed;

/**
 * Maps any exception to an empty string.
 */
public final class EmptyStringMapper implements Mapper {
    public static final Mapper INSTANCE = new EmptyStringMapper();



    @Override
    public final Object apply(Object obj) {
        Exception exception = (Exception) obj;
        return "";
    }
}
