// Stand-in for protobuf-lite generated messages (GeneratedMessageLite as the copies use it): MessageLiteOrBuilder; no members are called.
package unnamed;

public interface ProtoMessageOrBuilder {
}
