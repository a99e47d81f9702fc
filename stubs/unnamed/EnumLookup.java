// Stand-in for protobuf-lite generated messages (GeneratedMessageLite as the copies use it): the enum whose numbers NullableEnumChecker checks.
package unnamed;

public enum EnumLookup {
    UNSPECIFIED(0);

    public final int number;

    EnumLookup(int number) {
        this.number = number;
    }

    /** The constant with this number, or null. */
    public static EnumLookup fromValue(int value) {
        for (EnumLookup item : values()) {
            if (item.number == value) {
                return item;
            }
        }
        return null;
    }
}
