// Stand-in for protobuf-lite generated messages (GeneratedMessageLite as the copies use it): a request message (1 client info, 2 signal request, 3 user agent).
package unnamed;

public class RequestMessage extends ProtoMessage {
    private static final RequestMessage DEFAULT_INSTANCE = new RequestMessage();

    public static Builder newBuilder() {
        return new Builder();
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.instance = (RequestMessage) copy();
        return builder;
    }

    public static void setUserAgent(RequestMessage message, String value) {
        message.set(3, value);
    }

    public ClientInfo getClientInfo() {
        Object value = get(1);
        // An absent field gives a new empty ClientInfo on each call, unlike protobuf-lite, whose
        // getter returns the shared default instance.
        return value != null ? (ClientInfo) value : new ClientInfo();
    }

    public SignalRequest getSignalRequest() {
        Object value = get(2);
        return value != null ? (SignalRequest) value : new SignalRequest();
    }

    /** The builder type Configurer works on. */
    public static class RequestMessageBuilder extends Builder {
        public ClientInfo getClientInfo() {
            return instance.getClientInfo();
        }

        public void setClientInfo(ClientInfo.Builder clientInfo) {
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            instance.set(1, clientInfo.build());
        }

        public void setSignalRequest(SignalRequest.Builder signalRequest) {
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            instance.set(2, signalRequest.build());
        }
    }

    public static class Builder extends ProtoMessage.Builder<RequestMessage, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
