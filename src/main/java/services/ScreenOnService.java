/*
 * Registers a single broadcast receiver for user-present, screen-on and screen-off broadcasts for
 * the lifetime of this started, unbound service. It also exposes package-private helpers that
 * start the lockscreen activity unless the stored lock flag reads true, and that report whether
 * audio is in call or ringtone mode.
 */
package services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.IBinder;

import settings.SettingsKeys;
import settings.SettingsStore;

import com.zipperlockscreentiger.ZipperLockScreenActivity;

// Service that detects the screen-on event and launches the lockscreen when
// necessary.
public class ScreenOnService extends Service {

    /**
     * The same instance serves all three filters, so one unregisterReceiver call in onDestroy
     * removes them all.
     */
    BroadcastReceiver receiver = new ScreenReceiver(this);

    private void registerReceivers() {
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceivers();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed, the system does not recreate the service until it is started
        // again.
        return START_NOT_STICKY;
    }

    final void launchLockScreen() {
        if (!isLocked()) {
            Intent intent = new Intent();
            intent.setClass(this, ZipperLockScreenActivity.class);
            // Required when starting an activity from a service context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private boolean isLocked() {
        String locked = readState();
        // A missing value or any value other than "true" counts as unlocked.
        return (locked != null) ? Boolean.parseBoolean(locked) : false;
    }

    final boolean isInCall() {
        AudioManager audioManager = (AudioManager) getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);

        return (audioManager.getMode() == AudioManager.MODE_IN_CALL
                || audioManager.getMode() == AudioManager.MODE_RINGTONE);
    }

    public String readState() {
        SettingsStore store = new SettingsStore(this, SettingsKeys.LOCKED);
        return store.read();
    }
}
