/*
 * Builds new ARGB_8888 bitmaps from existing ones. overlay draws top over base at the origin,
 * clipped to the size of base. tint swaps every pixel that exactly matches a colour for a
 * replacement.
 */
package zipper.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;

class BitmapCompositor {

	static Bitmap overlay(Bitmap base, Bitmap top) {
		Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(base, 0, 0, null);
		canvas.drawBitmap(top, 0, 0, null);
		return bitmap;
	}

	static Bitmap tint(Bitmap src, int color, int replacement) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			// The match is on the full ARGB value, so a pixel whose alpha differs is left
			// unchanged.
			if (pixels[i] == color)
				pixels[i] = replacement;
		}
		Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
