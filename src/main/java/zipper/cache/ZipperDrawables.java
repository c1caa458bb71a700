/*
 * Maps page and zipper numbers to drawable resource ids and builds the cache file name shared by
 * rendering and display.
 */
package zipper.cache;

import com.zipperlockscreentiger.R;

public class ZipperDrawables {
	
	public static int getPicDrawable(int pageNum) {
		// Only pages 0 to 2 have pictures; any other page gives 0.
		if(pageNum == 0)
			return R.drawable.pic_0;
		else if(pageNum == 1)
			return R.drawable.pic_1;
		else if(pageNum == 2)
			return R.drawable.pic_2;
		else
			return 0;
	}
	
	/**
	 * Layer "a" and layer "b" each exist for zipper numbers 1 to 11; zipper 0, higher numbers or
	 * any other which value fall through to 0.
	 */
	public static int getZipperDrawable(int zipperNum, String which) {
		if(which == "a") {
			if(zipperNum == 1)
				return R.drawable.zipper_1_a;
			else if(zipperNum == 2)
				return R.drawable.zipper_2_a;
			else if(zipperNum == 3)
				return R.drawable.zipper_3_a;
			else if(zipperNum == 4)
				return R.drawable.zipper_4_a;
			else if(zipperNum == 5)
				return R.drawable.zipper_5_a;
			else if(zipperNum == 6)
				return R.drawable.zipper_6_a;
			else if(zipperNum == 7)
				return R.drawable.zipper_7_a;
			else if(zipperNum == 8)
				return R.drawable.zipper_8_a;
			else if(zipperNum == 9)
				return R.drawable.zipper_9_a;
			else if(zipperNum == 10)
				return R.drawable.zipper_10_a;
			else if(zipperNum == 11)
				return R.drawable.zipper_11_a;
		}
		if(which == "b") {
			if(zipperNum == 1)
				return R.drawable.zipper_1_b;
			else if(zipperNum == 2)
				return R.drawable.zipper_2_b;
			else if(zipperNum == 3)
				return R.drawable.zipper_3_b;
			else if(zipperNum == 4)
				return R.drawable.zipper_4_b;
			else if(zipperNum == 5)
				return R.drawable.zipper_5_b;
			else if(zipperNum == 6)
				return R.drawable.zipper_6_b;
			else if(zipperNum == 7)
				return R.drawable.zipper_7_b;
			else if(zipperNum == 8)
				return R.drawable.zipper_8_b;
			else if(zipperNum == 9)
				return R.drawable.zipper_9_b;
			else if(zipperNum == 10)
				return R.drawable.zipper_10_b;
			else if(zipperNum == 11)
				return R.drawable.zipper_11_b;
		}
		return 0;
	}

	public static String zipperFileName(int pageOverlay, int zipperOverlay) {
		// For example page 1, overlay 3 gives "zipper_1_3.png"; the name has no directory, so
		// callers resolve it against the cache directory.
		return "zipper_" + pageOverlay + "_" + zipperOverlay + ".png";
	}
}
