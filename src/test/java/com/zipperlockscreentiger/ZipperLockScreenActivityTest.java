/*
 * Runs the lock screen under Robolectric with three pages already cached. It checks that startup
 * launches ScreenOnService, sets the locked flag and shows a picture. A drag to mid-height must
 * leave the screen open, a drag to the bottom edge must finish it, and destroying it must clear
 * the flag.
 */
package com.zipperlockscreentiger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import services.ScreenOnService;
import settings.SettingsKeys;
import settings.SettingsStore;
import zipper.cache.BitmapCache;
import zipper.cache.LockStateStore;

@RunWith(RobolectricTestRunner.class)
public class ZipperLockScreenActivityTest {

    /**
     * Sends down, move and up events at the same x. onTouchEvent reads only y, so the up event at
     * toY decides whether the screen unlocks.
     */
    private static void drag(ZipperLockScreenActivity activity, float toY) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, toY, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void dragToBottomUnlocks() {
        ActivityController<ZipperLockScreenActivity> controller = Robolectric.buildActivity(ZipperLockScreenActivity.class);
        // The pages are cached and the state is set before setup() runs onCreate, so the activity
        // finds three pages to choose from.
        BitmapCache cache = new BitmapCache(controller.get().getApplication());
        for (int page = 0; page < 3; page++)
            cache.cachePage(page);
        new LockStateStore(controller.get().getApplication()).setState(3);

        ZipperLockScreenActivity activity = controller.setup().get();
        SettingsStore store = new SettingsStore(activity, SettingsKeys.LOCKED);
        assertEquals(ScreenOnService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals("true", store.read());
        ImageView view = (ImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(view.getDrawable());

        // Mid-height maps to an overlay below the last one, so on release the zipper closes again
        // and the activity keeps running.
        drag(activity, view.getHeight() / 2f);
        assertFalse(activity.isFinishing());
        // One pixel above the bottom maps to the last overlay, so the release finishes the
        // activity.
        drag(activity, view.getHeight() - 1);
        assertTrue(activity.isFinishing());
        // Driving the lifecycle through destroy runs onDestroy, which writes "false" to the locked
        // setting.
        controller.pause().stop().destroy();
        assertEquals("false", store.read());
    }
}
