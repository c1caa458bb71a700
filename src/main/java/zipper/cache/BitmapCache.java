/*
 * Renders composite images from a base picture and numbered zipper layers, saves them as PNG files
 * under an external-storage directory named after the app package, and later decodes them into an
 * ImageView. cachePage renders and saves one page for overlays 1 to overlayCount, skipping files
 * already on disk; showPage reads by the same file name from ZipperDrawables.
 */
package zipper.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapCache {
	Context context;
	/**
	 * Upper bound of the overlay loop in cachePage; ZipperDrawables maps zipper layers only up to
	 * 11.
	 */
	public int overlayCount = 11;

	public BitmapCache (Context context) {
		this.context = context;
	}
	
	public static Bitmap decodeFile(String pathName) {
		return BitmapFactory.decodeFile(pathName);
	}

	private void saveBitmap (Bitmap bitmap, int pageOverlay, int zipperOverlay) {
		File path = getCacheFile(pageOverlay, zipperOverlay);

		if (!path.exists()) {

			FileOutputStream fOut = null;
			boolean saved = false;

			try {
				fOut = new FileOutputStream(path);
				// A failed compress or an exception leaves saved false, and the finally block
				// deletes the partial file so isSaved will not treat it as cached.
				saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fOut != null)
						fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (!saved)
					path.delete();
			}
		}
	}

	private boolean isSaved (int pageOverlay, int zipperOverlay) {
		File path = getCacheFile(pageOverlay, zipperOverlay);

		return path.exists();
	}

	private File getCacheFile (int pageOverlay, int zipperOverlay) {
		String fileName = ZipperDrawables.zipperFileName(pageOverlay, zipperOverlay);
		File mydir = new File(getCacheDir());
		mydir.mkdir();
		return new File(mydir, fileName);
	}

	public Bitmap renderBitmap (int pageOverlay, int zipperOverlay) {
		Bitmap bitmap = null;
		try {
			Bitmap basePic = BitmapFactory.decodeResource(context.getResources(), ZipperDrawables.getPicDrawable(pageOverlay));
			if(basePic != null) {
				if(zipperOverlay == 0) {
					Bitmap zipperCompleteOverlay = BitmapFactory.decodeResource(context.getResources(), ZipperDrawables.getZipperDrawable(zipperOverlay, "b"));
					bitmap = BitmapCompositor.overlay(basePic, zipperCompleteOverlay);
				}
				else {
					Bitmap zipperPartialOverlay = BitmapFactory.decodeResource(context.getResources(), ZipperDrawables.getZipperDrawable(zipperOverlay, "a"));
					Bitmap zipperPartialUnderlay = BitmapFactory.decodeResource(context.getResources(), ZipperDrawables.getZipperDrawable(zipperOverlay, "b"));
					
					// The "a" layer is drawn over the base, that result is tinted, then the "b"
					// layer goes on top; overlay 0 skips the tint and uses only the "b" layer.
					bitmap = BitmapCompositor.overlay(BitmapCompositor.tint(BitmapCompositor.overlay(basePic, zipperPartialOverlay), Color.CYAN, Color.TRANSPARENT), zipperPartialUnderlay);
				}
	
				return bitmap;
				}
			}
		catch(Exception e) {
			
		}
		return null;
	}

	public String getCacheDir () {
		return Environment.getExternalStorageDirectory() + "/" + context.getPackageName();
	}

	public void cachePage (int page) {
		for(int i = 1; i <= overlayCount; i++) {
			if(!isSaved(page, i)) {
				Bitmap bitmap = renderBitmap(page, i);
				if(bitmap != null)
					saveBitmap(bitmap, page, i);
			}
		}
	}

	public void showPage (ImageView imageView, int page, int overlay) {
		// Leaves the view unchanged when the file is missing or cannot be decoded, for example
		// before cachePage has run for that page.
		String fullPath = getFullPath(ZipperDrawables.zipperFileName(page, overlay));
		Bitmap bitmap = decodeFile(fullPath);
		if(bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	public String getFullPath (String fileName) {
		return getCacheDir() + "/" + fileName;
	}

}
