/*
 * Starts ScreenOnService and sends screen broadcasts to check when it opens the lock screen.
 * Screen on, screen off and user present each launch ZipperLockScreenActivity once as a new task.
 * No launch is expected while the locked setting is set, while the audio mode shows a call or
 * ringing, or after the service is destroyed.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.zipperlockscreentiger.ZipperLockScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import settings.SettingsKeys;
import settings.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class ScreenOnServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idling the main looper delivers the broadcast to the registered receiver. The next started
     * activity is returned, or null when nothing was launched.
     */
    private Intent launchedBy(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void screenEventsLaunchLockScreenUnlessLockedOrInCall() {
        // Two start commands are sent, yet each broadcast below must launch exactly one activity.
        ServiceController<ScreenOnService> service = Robolectric.buildService(ScreenOnService.class).create().startCommand(0, 1).startCommand(0, 2);

        for (String action : new String[] {Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF, Intent.ACTION_USER_PRESENT}) {
            Intent launched = launchedBy(action);
            assertEquals(ZipperLockScreenActivity.class.getName(), launched.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
            // A second pending launch here would mean one broadcast reached more than one
            // receiver.
            assertNull(shadowOf(app).getNextStartedActivity());
        }

        // The upper-case value is expected to count as locked as well.
        new SettingsStore(app, SettingsKeys.LOCKED).write("TRUE");
        assertNull(launchedBy(Intent.ACTION_SCREEN_ON));

        new SettingsStore(app, SettingsKeys.LOCKED).write("false");
        AudioManager audioManager = app.getSystemService(AudioManager.class);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        assertNull(launchedBy(Intent.ACTION_SCREEN_ON));
        // Ringtone mode also counts as a call, so even user present launches nothing.
        audioManager.setMode(AudioManager.MODE_RINGTONE);
        assertNull(launchedBy(Intent.ACTION_USER_PRESENT));

        // Normal mode is restored so that only the destroyed service explains the missing launch.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        service.destroy();
        assertNull(launchedBy(Intent.ACTION_SCREEN_ON));
    }
}
