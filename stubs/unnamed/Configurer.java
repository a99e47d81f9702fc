// Stand-in for protobuf-lite generated messages (GeneratedMessageLite as the copies use it): configures a request message builder.
package unnamed;

public interface Configurer {
    void configure(RequestMessage.RequestMessageBuilder builder);
}
