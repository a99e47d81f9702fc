// Stand-in for protobuf-lite generated messages (GeneratedMessageLite as the copies use it): a set of signals.
package unnamed;

public class SignalSet extends ProtoMessage {
    private static final SignalSet DEFAULT_INSTANCE = new SignalSet();

    public static Builder newBuilder() {
        return new Builder();
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.instance = (SignalSet) copy();
        return builder;
    }

    public static class Builder extends ProtoMessage.Builder<SignalSet, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
