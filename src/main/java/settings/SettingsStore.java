/*
 * Reads and writes one string under a fixed key in the private "settings" preferences file. read
 * returns null until something has been written.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {

    private final SharedPreferences preferences;
    private final String key;

    public SettingsStore(Context context, String key) {
        this.preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        this.key = key;
    }

    public String read() {
        return preferences.getString(key, null);
    }

    public void write(String value) {
        preferences.edit().putString(key, value).apply();
    }
}
