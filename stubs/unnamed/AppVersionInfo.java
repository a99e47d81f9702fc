// Stand-in for protobuf-lite generated messages (GeneratedMessageLite as the copies use it): the version info of a package (1 package name, 2 version).
package unnamed;

public class AppVersionInfo extends ProtoMessage {
    private static final AppVersionInfo DEFAULT_INSTANCE = new AppVersionInfo();

    public static Builder newBuilder() {
        return new Builder();
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.instance = (AppVersionInfo) copy();
        return builder;
    }

    public static void setPackageName(AppVersionInfo message, String value) {
        message.set(1, value);
    }

    public static void setVersion(AppVersionInfo message, String value) {
        message.set(2, value);
    }

    public static class Builder extends ProtoMessage.Builder<AppVersionInfo, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
