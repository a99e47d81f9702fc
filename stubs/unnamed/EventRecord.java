// Stand-in for protobuf-lite generated messages (GeneratedMessageLite as the copies use it): an event record (1 package, 2 timestamp, 3 user, 4 stack trace, 5 exception class).
package unnamed;

public class EventRecord extends ProtoMessage {
    private static final EventRecord DEFAULT_INSTANCE = new EventRecord();

    public static Builder newBuilder() {
        return new Builder();
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.instance = (EventRecord) copy();
        return builder;
    }

    public static void setPackageName(EventRecord message, String value) {
        message.set(1, value);
    }

    public static void setTimestamp(EventRecord message, long value) {
        message.set(2, value);
    }

    public static void setUserId(EventRecord message, String value) {
        message.set(3, value);
    }

    public static void setStackTrace(EventRecord message, String value) {
        message.set(4, value);
    }

    public static void setExceptionName(EventRecord message, String value) {
        message.set(5, value);
    }

    public static class Builder extends ProtoMessage.Builder<EventRecord, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
