/*
 * Builder for ProtoMessage that starts from the message's default instance.
 */
package unnamed;

public final class ProtoBuilder extends ProtoMessage.Builder<ProtoMessage, ProtoBuilder>
        implements ProtoMessageOrBuilder {
    public ProtoBuilder(Registry registry) {
        super(ProtoMessage.defaultInstance());
    }
}
