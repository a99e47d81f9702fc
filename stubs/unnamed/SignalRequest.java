// Stand-in for protobuf-lite generated messages (GeneratedMessageLite as the copies use it): a signal request (1 token, 2 signal set).
package unnamed;

public class SignalRequest extends ProtoMessage {
    private static final SignalRequest DEFAULT_INSTANCE = new SignalRequest();

    public static Builder newBuilder() {
        return new Builder();
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.instance = (SignalRequest) copy();
        return builder;
    }

    public static void setToken(SignalRequest message, String value) {
        message.set(1, value);
    }

    public static void setSignalSet(SignalRequest message, SignalSet value) {
        message.set(2, value);
    }

    public static class Builder extends ProtoMessage.Builder<SignalRequest, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
