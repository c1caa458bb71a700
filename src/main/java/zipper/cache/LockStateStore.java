/*
 * Keeps one integer in the private "lock_state" preferences, 0 until set, which the lock screen
 * reads as its count of cached pages.
 */
package zipper.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class LockStateStore {

    private final SharedPreferences preferences;

    public LockStateStore(Context context) {
        this.preferences = context.getSharedPreferences("lock_state", Context.MODE_PRIVATE);
    }

    public int getState() {
        return preferences.getInt("state", 0);
    }

    public void setState(int state) {
        // commit writes synchronously, so a reader that starts afterwards sees the new value.
        preferences.edit().putInt("state", state).commit();
    }
}
