package com.calnorix.templateproject.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Bitmap resizing helpers.
 */
public class BitmapUtil {

	/**
	 * @return a new bitmap of newWidth x newHeight holding the whole source
	 */
	public static Bitmap getNewResizedBitmap(Bitmap source, int newHeight, int newWidth) {
		// Note the argument order: height comes before width here, unlike scale and
		// createScaledBitmap.
		return Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
	}

	/**
	 * @return the source scaled to width x height, wrapped in a drawable
	 */
	public static BitmapDrawable scale(Bitmap source, int width, int height) {
		// Filtering is on (true), which gives smoother scaling at some cost in speed.
		return new BitmapDrawable(Bitmap.createScaledBitmap(source, width, height, true));
	}
}
