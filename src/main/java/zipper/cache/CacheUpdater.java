/*
 * Caches one page per run, tracking progress in a stored state counter.
 */
package zipper.cache;

import android.app.Activity;

public class CacheUpdater implements Runnable {

    private final Activity activity;

    public CacheUpdater(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BitmapCache cache = new BitmapCache(activity);
        LockStateStore lockStateStore = new LockStateStore(activity);
        int state = lockStateStore.getState();
        // state is read once, so each run advances one step: 0 caches page 0 and stores 1, the
        // next run caches page 1, and 3 or more does nothing.
        if(state == 0) {
            cache.cachePage(0);
            lockStateStore.setState(1);
        }
        if(state == 1) {
            cache.cachePage(1);
            lockStateStore.setState(2);
        }
        if(state == 2) {
            cache.cachePage(2);
            lockStateStore.setState(3);
        }
    }
}
