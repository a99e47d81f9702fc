// Stand-in for protobuf-lite generated messages (GeneratedMessageLite as the copies use it): the client info of a request (1 base request).
package unnamed;

public class ClientInfo extends ProtoMessage {
    private static final ClientInfo DEFAULT_INSTANCE = new ClientInfo();

    public static Builder newBuilder() {
        return new Builder();
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.instance = (ClientInfo) copy();
        return builder;
    }

    public static void setBaseRequest(ClientInfo message, ClientInfoBuilder value) {
        message.set(1, value.build());
    }

    /** Builder of the base request that ClientInfo carries. */
    public static class ClientInfoBuilder extends ProtoMessage.Builder<ProtoMessage, ClientInfoBuilder> {
        public ClientInfoBuilder() {
            super(ProtoMessage.defaultInstance());
        }
    }

    public static class Builder extends ProtoMessage.Builder<ClientInfo, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
