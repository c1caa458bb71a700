/*
 * Holds the preference key that records whether the lock screen is showing.
 */
package settings;

public class SettingsKeys {

    public static final String LOCKED = "locked";
}
