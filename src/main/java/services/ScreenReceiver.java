/*
 * Forwards every broadcast it receives to the owning ScreenOnService, which launches the lock
 * screen unless a call is in progress.
 */
package services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenReceiver extends BroadcastReceiver {

    private final ScreenOnService service;

    public ScreenReceiver(ScreenOnService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!service.isInCall()) {
            service.launchLockScreen();
        }
    }
}
