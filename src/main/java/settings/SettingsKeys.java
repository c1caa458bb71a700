package settings;

public class SettingsKeys {

    public static final String KEY = "locked";
}
