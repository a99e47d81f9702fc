// Stand-in for Google Analytics for Firebase measurement internals (play-services-measurement-sdk is not served): the named flags with their defaults.
package unnamed;

public final class MeasurementFlags {
    public static final class Flag {
        public final String name;
        public final boolean defaultValue;

        public Flag(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }

    public static final Flag TIMER_RESET = new Flag("measurement.timer_reset", true);

    private MeasurementFlags() {}
}
