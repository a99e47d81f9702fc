/*
 * Wraps one ConnectionSettings instance in a final field set at construction.
 */
package unnamed;

public final class SettingsHolder {

    public final ConnectionSettings settings;

    public SettingsHolder(ConnectionSettings settings) {
        this.settings = settings;
    }

}
