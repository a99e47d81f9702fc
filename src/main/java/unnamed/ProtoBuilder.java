package unnamed;

public final class ProtoBuilder extends AbstractBuilder<ProtoMessage, ProtoBuilder>
        implements ProtoMessageOrBuilder {
    public ProtoBuilder(Registry registry) {
        super(ProtoMessage.defaultInstance());
    }
}
