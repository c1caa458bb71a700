/*
 * Shows a zipper picture as the lock screen and unlocks when the zipper is dragged fully open.
 * onCreate starts ScreenOnService and writes "true" to the locked setting. It then picks a random
 * page from the cached count kept by LockStateStore, and starts a CacheUpdater thread before the
 * first image is shown. Each touch maps its height to an overlay from 1 to cache.overlayCount, and
 * onDestroy writes "false" back.
 */
package com.zipperlockscreentiger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.Random;

import services.ScreenOnService;
import settings.SettingsKeys;
import settings.SettingsStore;
import zipper.cache.BitmapCache;
import zipper.cache.CacheUpdater;
import zipper.cache.LockStateStore;

// The lock screen: dragging down opens the zipper, and reaching the bottom unlocks.
public class ZipperLockScreenActivity extends Activity {

    private BitmapCache cache;
    private ImageView imageView;
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, ScreenOnService.class));
        new SettingsStore(this, SettingsKeys.LOCKED).write("true");
        // The stored state is capped at 3, so only pages 0 to 2 can be chosen.
        int cachedPages = Math.min(new LockStateStore(this).getState(), 3);
        // With no cached pages, page 0 is used because nextInt(0) would throw.
        page = (cachedPages == 0) ? 0 : new Random().nextInt(cachedPages);
        new Thread(new CacheUpdater(this)).start();

        cache = new BitmapCache(this);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(imageView);
        cache.showPage(imageView, page, 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The cast binds before the multiply, so with 11 overlays and height 800, y 400 gives 1 +
        // 400*11/800 = 6 and y 799 gives 11; the result is clamped to 1..overlayCount.
        int overlay = Math.max(1, Math.min(cache.overlayCount, 1 + (int) event.getY() * cache.overlayCount / imageView.getHeight()));
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (overlay == cache.overlayCount) {
                finish();
                return true;
            }
            // Letting go before the last overlay closes the zipper again.
            overlay = 1;
        }
        cache.showPage(imageView, page, overlay);
        return true;
    }

    @Override
    protected void onDestroy() {
        new SettingsStore(this, SettingsKeys.LOCKED).write("false");
        super.onDestroy();
    }
}
