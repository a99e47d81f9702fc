// Stand-in for protobuf-lite generated messages (GeneratedMessageLite as the copies use it): ExtensionRegistryLite; no members are called.
package unnamed;

public class Registry {
}
