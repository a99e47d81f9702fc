// Stand-in for protobuf-lite generated messages (GeneratedMessageLite as the copies use it): Internal.EnumVerifier.
package unnamed;

public interface EnumValidator {
    boolean isValid(int value);
}
