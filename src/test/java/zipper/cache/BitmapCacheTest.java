/*
 * Checks that BitmapCache writes eleven overlay files for each of pages 0 to 2 and none for page
 * 3. It also checks that each file combines a page colour, transparent opened rows and the dark
 * pixel at (24, 77). Other tests cover that existing files are kept, that CacheUpdater caches one
 * more page per run up to three, and that showPage leaves the view unchanged for an uncached page.
 */
package zipper.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapCacheTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    private final BitmapCache cache = new BitmapCache(activity);

    /**
     * Resolves the file name that ZipperDrawables gives a page and overlay into the cache
     * directory.
     */
    private File cached(int page, int overlay) {
        return new File(cache.getFullPath(ZipperDrawables.zipperFileName(page, overlay)));
    }

    @Test
    public void cachePageComposesPictureZipperAndPull() {
        // One expected opaque colour for each of pages 0, 1 and 2, read at the bottom-left corner.
        int[] colors = {0xffcc2222, 0xff22aa22, 0xff2244cc};
        for (int page = 0; page < 3; page++) {
            cache.cachePage(page);
            for (int overlay = 1; overlay <= 11; overlay++)
                assertTrue(cached(page, overlay).exists());
            Bitmap bitmap = BitmapCache.decodeFile(cached(page, 11).getPath());
            // The alpha byte is 0 at the top of the fully opened overlay, so that pixel is
            // transparent.
            assertEquals(0, bitmap.getPixel(24, 1) >>> 24);
            assertEquals(colors[page], bitmap.getPixel(0, 79));
            assertEquals(0xff202020, bitmap.getPixel(24, 77));
        }
        // At overlay 5, row 60 already shows the page colour while row 20 is still transparent.
        Bitmap halfOpen = BitmapCache.decodeFile(cached(0, 5).getPath());
        assertEquals(colors[0], halfOpen.getPixel(24, 60));
        assertEquals(0, halfOpen.getPixel(24, 20) >>> 24);

        cache.cachePage(3);
        // Page 3 is beyond the three pages, so nothing is written for it.
        assertFalse(cached(3, 1).exists());
    }

    @Test
    public void cachePageKeepsExistingFile() throws Exception {
        new File(cache.getCacheDir()).mkdirs();
        // A file written beforehand must survive cachePage byte for byte, while the overlays that
        // were missing are still created.
        Files.write(cached(0, 1).toPath(), new byte[] {1, 2, 3});
        cache.cachePage(0);
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(cached(0, 1).toPath()));
        assertTrue(cached(0, 2).exists());
    }

    @Test
    public void cacheUpdaterCachesOnePagePerRun() {
        CacheUpdater updater = new CacheUpdater(activity);
        LockStateStore store = new LockStateStore(activity);
        for (int run = 0; run < 4; run++) {
            updater.run();
            // The state rises by one per run and stays at 3 on the fourth run, and exactly pages 0
            // to run have files.
            assertEquals(Math.min(run + 1, 3), store.getState());
            for (int page = 0; page < 3; page++)
                assertEquals(page <= run, cached(page, 11).exists());
        }
    }

    @Test
    public void showPageShowsCachedPictureOrLeavesViewAsItWas() {
        cache.cachePage(0);
        ImageView view = new ImageView(activity);
        cache.showPage(view, 0, 5);
        Drawable shown = view.getDrawable();
        assertNotNull(shown);
        // Page 1 was never cached, so the drawable from page 0 must stay in place.
        cache.showPage(view, 1, 5);
        assertSame(shown, view.getDrawable());
    }
}
